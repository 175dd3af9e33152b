/*
 * Encrypts or decrypts exactly one 16-byte AES block per call through the platform cipher. init
 * must run before processBlock, and each block is transformed on its own, with no chaining.
 */
package blockengine;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import keyparams.KeyParam;

// AES on a single 16-byte block; the platform cipher does the rounds.
public class BlockEngine {
    private Cipher aes;

    public void init(boolean forEncryption, KeyParam key) {
        try {
            // ECB with no padding makes each doFinal a plain single-block transform, which leaves
            // chaining to the caller.
            aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key.key, "AES"));
        } catch (GeneralSecurityException e) {
            // Cipher rejects keys other than 16, 24 or 32 bytes, and that rejection surfaces here
            // as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException("AES key must be 128, 192 or 256 bits", e);
        }
    }

    public void processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        try {
            // Always reads 16 bytes from inOff. doFinal returns the cipher to its just-initialised
            // state, so the next block uses the same key.
            aes.doFinal(in, inOff, 16, out, outOff);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

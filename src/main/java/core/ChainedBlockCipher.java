/*
 * Runs CBC over a BlockEngine. Encryption XORs each plaintext block into the running chain value
 * and encrypts the result. Decryption decrypts each block and XORs it with the previous
 * ciphertext. The chain array carries this state between processBlock calls, reset reloads it from
 * the saved IV, and init must come before any block.
 */
package core;

import blockengine.BlockEngine;

import java.util.Arrays;

import keyparams.KeyWithIv;

// CBC mode over a 16-byte block engine.
public class ChainedBlockCipher {
    private final BlockEngine engine;
    /**
     * Filled by copying from the params, so it needs at least 16 bytes there, and later changes to
     * the caller's array have no effect.
     */
    private final byte[] iv = new byte[16];
    /**
     * After each block it holds the latest ciphertext, which becomes the XOR input for the next
     * block.
     */
    private final byte[] chain = new byte[16];
    private boolean forEncryption;

    public ChainedBlockCipher(BlockEngine engine) {
        this.engine = engine;
    }

    // Null parameters keep the current key and IV.
    public void init(boolean forEncryption, KeyWithIv params) {
        this.forEncryption = forEncryption;
        if (params != null) {
            System.arraycopy(params.iv, 0, iv, 0, iv.length);
            // The engine is keyed in the same direction, because CBC decryption needs the block
            // decryptor.
            engine.init(forEncryption, params.key);
        }
        // Rewinds the chain to the IV, so every init starts a new message.
        reset();
    }

    public int blockSize() {
        return 16;
    }

    public void reset() {
        System.arraycopy(iv, 0, chain, 0, chain.length);
    }

    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (forEncryption) {
            for (int i = 0; i < 16; i++) {
                // chain becomes previous ciphertext XOR plaintext, and encrypting it in place
                // gives both the output block and the next chain value.
                chain[i] ^= in[inOff + i];
            }
            engine.processBlock(chain, 0, chain, 0);
            System.arraycopy(chain, 0, out, outOff, 16);
        } else {
            // Saved first: in and out may be the same array.
            byte[] next = Arrays.copyOfRange(in, inOff, inOff + 16);
            engine.processBlock(in, inOff, out, outOff);
            for (int i = 0; i < 16; i++) {
                out[outOff + i] ^= chain[i];
            }
            // The saved ciphertext becomes the chain value for the next block.
            System.arraycopy(next, 0, chain, 0, 16);
        }
        return 16;
    }
}

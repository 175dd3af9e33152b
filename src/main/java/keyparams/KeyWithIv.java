/*
 * Bundles a key with the IV that ChainedBlockCipher copies during init.
 */
package keyparams;

public class KeyWithIv {
    public final KeyParam key;
    public final byte[] iv;

    public KeyWithIv(KeyParam key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}

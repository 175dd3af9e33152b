/*
 * Holds raw key bytes and stores the array as given, without copying it.
 */
package keyparams;

public class KeyParam {
    public final byte[] key;

    public KeyParam(byte[] key) {
        this.key = key;
    }
}

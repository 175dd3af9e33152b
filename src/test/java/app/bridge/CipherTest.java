/*
 * Compares the TypedHolder cipher path with the JDK's AES/CBC/PKCS5Padding. Encrypted output must
 * match byte for byte, and decryption must restore the input for lengths that fall on and off
 * block boundaries. Every round trip splits its input across two updates before doFinal. Further
 * cases expect a wrong key to fail rather than return bytes, and a negative update length to be
 * rejected.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {
    /**
     * A 256-bit key whose bytes run 0 through 31.
     */
    private static final byte[] KEY = new byte[32];
    private static final byte[] IV = new byte[16];

    static {
        for (int i = 0; i < 32; i++) {
            KEY[i] = (byte) i;
        }
        // The IV is zero apart from byte 3, so a non-zero IV gets exercised.
        IV[3] = 42;
    }

    // Three bytes first, then the rest in one update, so blocks come from the buffer and the input.
    private static byte[] run(boolean encrypt, byte[] in) {
        TypedHolder holder = new TypedHolder(encrypt, KEY, IV);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For empty input first is 0, so both updates pass a length of zero.
        int first = Math.min(3, in.length);
        for (byte[] part : new byte[][] {
                holder.updateCipher(in, 0, first), holder.updateCipher(in, first, in.length - first)}) {
            // A null part is skipped rather than written.
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        byte[] last = holder.doFinal();
        out.write(last, 0, last.length);
        return out.toByteArray();
    }

    @Test
    public void matchesJdkCbcAndDecryptsBack() throws Exception {
        // The JDK's PKCS5Padding on 16-byte AES blocks pads the same way as PKCS#7.
        Cipher jdk = Cipher.getInstance("AES/CBC/PKCS5Padding");
        jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // 0 bytes give one block made entirely of padding, 16 bytes give an extra full block (32
        // bytes), and 5 and 40 end mid-block (16 and 48 bytes).
        for (int len : new int[] {0, 5, 16, 40}) {
            byte[] plain = new byte[len];
            for (int i = 0; i < len; i++) {
                plain[i] = (byte) (i * 7);
            }
            byte[] encrypted = run(true, plain);
            // jdk.doFinal returns the JDK cipher to its init state, so each length starts again
            // from the same IV.
            assertArrayEquals(jdk.doFinal(plain), encrypted);
            assertArrayEquals(plain, run(false, encrypted));
        }
    }

    @Test(expected = IllegalStateException.class)
    public void wrongKeyFailsInsteadOfReturningBytes() {
        byte[] encrypted = run(true, new byte[] {1, 2, 3, 4, 5});
        // With a different key the final block decrypts to noise, and the test expects the padding
        // failure to surface as IllegalStateException.
        TypedHolder holder = new TypedHolder(false, new byte[32], IV);
        holder.updateCipher(encrypted, 0, encrypted.length);
        holder.doFinal();
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeLengthThrows() {
        // A negative length must be rejected with IllegalArgumentException before any processing
        // happens.
        new TypedHolder(true, KEY, IV).updateCipher(new byte[4], 0, -1);
    }
}

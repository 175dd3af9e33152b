/*
 * Checks Reed-Solomon correction in binary fields and in the PDF417 prime field. Each test builds
 * a code word, corrupts some symbols and expects the originals back. It then adds more errors than
 * the check symbols can fix and expects a failure. Code words come from multiplying the message by
 * the generator polynomial, so every syndrome is zero, and TypedHolder supplies the decoders.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import decoding.ChecksumError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pdf417.ModularField;
import reedsolomon.GaloisField;
import reedsolomon.GaloisPolynomial;
import reedsolomon.ReedSolomonError;
import shared.ModularPolynomial;

@RunWith(RobolectricTestRunner.class)
public class ErrorCorrectionTest {
    private static final ModularField F = ModularField.DEFAULT_FIELD;

    // Message times the generator, the product of (x - alpha^(i + base)); rx = received.
    private static int[] rsWord(GaloisField f, int ec, int... message) {
        GaloisPolynomial p = new GaloisPolynomial(f, message);
        for (int i = 0; i < ec; i++) {
            // In a binary field minus equals plus, so the factor {1, alpha^(i+base)} is x -
            // alpha^(i+base).
            p = p.multiply(new GaloisPolynomial(f, new int[]{1, f.expTable[i + f.generatorBase]}));
        }
        return p.coefficients;
    }

    @Test
    public void correctsGf256() throws Exception {
        // A 256-element field whose generator roots start at alpha^0, unlike the default field's
        // base of 1.
        GaloisField f = new GaloisField(0x11D, 256, 0);
        // 6 message symbols plus 8 check symbols make a 14-symbol word, which can correct up to 4
        // errors.
        int[] word = rsWord(f, 8, 72, 101, 108, 108, 111, 33);
        int[] rx = word.clone();
        // Four errors, the limit for 8 check symbols; e.g. index 3 is XORed with 197.
        for (int i : new int[]{0, 3, 7, 13}) {
            rx[i] ^= 200 - i;
        }
        new TypedHolder(f).correctErrors(rx, 8);
        assertArrayEquals(word, rx);

        // Five fresh errors at 0, 3, 6, 9 and 12 on the corrected word go past the limit of 4.
        for (int i = 0; i < 5; i++) {
            rx[i * 3] ^= 17 + i;
        }
        assertThrows(ReedSolomonError.class, () -> new TypedHolder(f).correctErrors(rx, 8));
    }

    @Test
    public void decodesAllAndEven() throws Exception {
        GaloisField f = GaloisField.DEFAULT_FIELD;
        int[] word = rsWord(f, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // Bytes 1..20 hold the 20-symbol word, and byte 0 is left unused.
        byte[] all = new byte[21];
        for (int i = 0; i < 20; i++) {
            // Symbols of the 64-element default field fit in a byte.
            all[i + 1] = (byte) word[i];
        }
        byte[] expected = all.clone();
        // Three errors, within the five that 10 check symbols allow.
        for (int i : new int[]{1, 4, 9}) {
            all[i] ^= i;
        }
        new TypedHolder(16).decodeRs(all, 1, 10, 10, 0);
        assertArrayEquals(expected, all);

        // 4 message and 3 check symbols, placed only on even indices so the odd bytes stay zero.
        int[] half = rsWord(f, 3, 40, 41, 42, 43);
        byte[] even = new byte[14];
        for (int i = 0; i < 7; i++) {
            even[2 * i] = (byte) half[i];
        }
        expected = even.clone();
        // A single error at index 4, which is symbol 2 of the word.
        even[4] ^= 12;
        new TypedHolder(16).decodeRs(even, 0, 8, 6, 1);
        assertArrayEquals(expected, even);

        // Six errors on the odd indices 1 to 11 of the corrected array, one more than five.
        for (int i = 1; i < 13; i += 2) {
            all[i] ^= 3;
        }
        // Here the failure surfaces as ChecksumError, not as ReedSolomonError.
        assertThrows(ChecksumError.class, () -> new TypedHolder(16).decodeRs(all, 1, 10, 10, 0));
    }

    /**
     * Corrects a word with 8 check symbols in four steps: syndromes, Euclid's algorithm for the
     * locator and evaluator, error positions and values, and finally subtraction at each position.
     */
    private static void pdf417Correct(int[] rx) throws ChecksumError {
        TypedHolder h = new TypedHolder(17);
        int[] s = new int[8];
        for (int i = 0; i < 8; i++) {
            // s[7-i] is the received polynomial evaluated at alpha^(i+1), so S1 becomes the
            // constant term of s.
            s[7 - i] = new ModularPolynomial(F, rx).evaluateAt(F.expTable[i + 1]);
        }
        // Runs against x^8, one degree per check symbol; so[0] is then used as the locator and
        // so[1] as the evaluator.
        ModularPolynomial[] so = h.runEuclidPolynomials(F.monomial(8, 1), new ModularPolynomial(F, s), 8);
        int[] at = h.findErrorPositions(so[0]);
        int[] v = h.computeErrorValues(so[1], so[0], at);
        for (int i = 0; i < at.length; i++) {
            // Each position comes back as alpha^e, where e counts from the low-degree end; e.g. a
            // value of 3 has log 1 and maps to index rx.length - 2.
            int k = rx.length - 1 - F.logTable[at[i]];
            // Prime-field errors are undone by subtraction, not by XOR.
            rx[k] = F.subtract(rx[k], v[i]);
        }
    }

    @Test
    public void correctsPdf417() throws Exception {
        // 12 message symbols in 0..928, including both extremes, 0 and 928.
        ModularPolynomial p = new ModularPolynomial(F, new int[]{9, 900, 0, 45, 7, 1, 928, 3, 17, 6, 5, 4});
        for (int i = 1; i <= 8; i++) {
            // Multiplies in x - alpha^i for i = 1..8, giving a 20-symbol word whose syndromes are
            // all zero.
            p = p.multiply(new ModularPolynomial(F, new int[]{1, F.subtract(0, F.expTable[i])}));
        }
        int[] rx = p.coefficients.clone();
        // Three errors at 0, 9 and 19, within the four that 8 check symbols correct; e.g. index 9
        // gains 809 mod 929.
        for (int i : new int[]{0, 9, 19}) {
            rx[i] = F.add(rx[i], 800 + i);
        }
        pdf417Correct(rx);
        assertArrayEquals(p.coefficients, rx);

        // Six more errors at 0, 3, ..., 15 go past the limit of four.
        for (int i = 0; i < 6; i++) {
            rx[i * 3] = F.add(rx[i * 3], 100 + i);
        }
        assertThrows(ChecksumError.class, () -> pdf417Correct(rx));
    }
}

/*
 * Computes arithmetic in a binary extension field of the given size, where addition is XOR and
 * multiply and inverse go through exp and log tables. The constructor builds those tables by
 * repeated doubling and reduces by the primitive polynomial. generatorBase is kept for callers
 * that build generator polynomials starting at alpha^base.
 */
package reedsolomon;

public final class GaloisField {
    // MaxiCode's field: x^6 + x + 1, generator roots starting at alpha^1.
    public static final GaloisField DEFAULT_FIELD = new GaloisField(0x43, 64, 1);

    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            // Doubling multiplies by alpha. Once x reaches size, XOR with the primitive clears the
            // overflow bit; e.g. with 0x43 and size 64, 32 doubles to 64, and 64 ^ 0x43 gives 3.
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    public GaloisPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size-1 because alpha^(size-1) is 1; e.g. in size 64, logs 40 and 30
        // sum to 70, which wraps to 7.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // alpha^(size-1-log a) times alpha^(log a) is alpha^(size-1), which is 1; inverse(1)
        // therefore reads expTable[size-1], the wrapped 1.
        return expTable[size - 1 - logTable[a]];
    }
}

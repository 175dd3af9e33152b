/*
 * Represents polynomials over GaloisField, stored highest degree first with leading zeros
 * stripped, so the zero polynomial is the single coefficient 0. Addition and subtraction are the
 * same XOR of aligned coefficients. Multiplication convolves coefficients using field products,
 * and every operation returns a new polynomial.
 */
package reedsolomon;

import java.util.Arrays;

public final class GaloisPolynomial {
    private final GaloisField field;
    // Highest degree first.
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        int first = 0;
        // Keeps at least one element, so all-zero input becomes {0} with degree 0; e.g. {0, 0, 5,
        // 1} becomes {5, 1}.
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        // The copy means the caller's array is never shared with the polynomial.
        this.coefficients = Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // This check works only because the constructor strips leading zeros, so only the zero
        // polynomial starts with 0.
        return coefficients[0] == 0;
    }

    public int coefficient(int degree) {
        // Indexes from the end; for {5, 1}, coefficient(0) is 1 and coefficient(1) is 5.
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        int result = 0;
        for (int c : coefficients) {
            // Horner's rule from the highest coefficient down, with XOR standing in for addition.
            result = field.multiply(a, result) ^ c;
        }
        return result;
    }

    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        int[] a = coefficients;
        int[] b = other.coefficients;
        if (a.length < b.length) {
            a = b;
            b = coefficients;
        }
        int[] sum = a.clone();
        // Aligns the shorter polynomial with the low-degree end; e.g. {1, 2, 3} plus {4} gives {1,
        // 2, 3 ^ 4}.
        int shift = a.length - b.length;
        for (int i = 0; i < b.length; i++) {
            sum[shift + i] ^= b[i];
        }
        return new GaloisPolynomial(field, sum);
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        int[] b = other.coefficients;
        // Degrees add, so m and n terms give m + n - 1 product terms.
        int[] product = new int[coefficients.length + b.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < b.length; j++) {
                product[i + j] ^= field.multiply(coefficients[i], b[j]);
            }
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial multiply(int scalar) {
        // Scalar and monomial products reuse the general multiply with a one-term polynomial, and
        // coefficient 0 gives zero.
        return multiply(field.monomial(0, scalar));
    }

    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        return multiply(field.monomial(degree, coefficient));
    }
}

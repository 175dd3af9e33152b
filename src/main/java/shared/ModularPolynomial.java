/*
 * Represents polynomials over ModularField, stored highest degree first with leading zeros
 * stripped. Unlike the binary-field version, subtraction differs from addition and works by adding
 * the coefficient-wise negation. Every result is a new polynomial, and all coefficient arithmetic
 * goes through the field, so results stay reduced whenever the inputs are.
 */
package shared;

import java.util.Arrays;

import pdf417.ModularField;

public final class ModularPolynomial {
    public final ModularField field;
    // Highest degree first.
    public final int[] coefficients;

    public ModularPolynomial(ModularField field, int[] coefficients) {
        this.field = field;
        int first = 0;
        // Leaves at least one coefficient, so {0, 0} becomes {0}.
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // This check works only because of the stripping, so only the zero polynomial starts with
        // 0.
        return coefficients[0] == 0;
    }

    public int coefficient(int degree) {
        // For {2, 0, 7}, coefficient(0) is 7 and coefficient(2) is 2.
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        int result = 0;
        for (int c : coefficients) {
            // Horner's rule; {2, 0, 7} at 3 steps through 2, 6 and 25.
            result = field.add(field.multiply(a, result), c);
        }
        return result;
    }

    public ModularPolynomial add(ModularPolynomial other) {
        int[] a = coefficients;
        int[] b = other.coefficients;
        if (a.length < b.length) {
            a = b;
            b = coefficients;
        }
        int[] sum = a.clone();
        // Aligns the shorter polynomial with the low-degree end before adding term by term.
        int shift = a.length - b.length;
        for (int i = 0; i < b.length; i++) {
            sum[shift + i] = field.add(sum[shift + i], b[i]);
        }
        return new ModularPolynomial(field, sum);
    }

    public ModularPolynomial subtract(ModularPolynomial other) {
        return add(other.negative());
    }

    public ModularPolynomial negative() {
        int[] negated = new int[coefficients.length];
        for (int i = 0; i < negated.length; i++) {
            // Computes 0 - c mod modulus, so 5 becomes 924 and 0 stays 0.
            negated[i] = field.subtract(0, coefficients[i]);
        }
        return new ModularPolynomial(field, negated);
    }

    public ModularPolynomial multiply(ModularPolynomial other) {
        int[] b = other.coefficients;
        int[] product = new int[coefficients.length + b.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < b.length; j++) {
                // Each partial product is reduced before it is accumulated; e.g. 928 * 928 is
                // 861,184, which reduces to 1 because 928 is -1.
                product[i + j] = field.add(product[i + j], field.multiply(coefficients[i], b[j]));
            }
        }
        return new ModularPolynomial(field, product);
    }

    public ModularPolynomial multiply(int scalar) {
        // A scalar of 0 gives the zero polynomial through monomial.
        return multiply(field.monomial(0, scalar));
    }
}

/*
 * Computes arithmetic modulo a prime, by default 929 with generator 3, for the PDF417 polynomials.
 * The constructor fills exp and log tables by repeated multiplication by the generator, so inverse
 * is a table lookup. add, subtract and multiply reduce by the modulus directly, and zero and one
 * are shared polynomial constants.
 */
package pdf417;

import shared.ModularPolynomial;

public final class ModularField {
    public static final ModularField DEFAULT_FIELD = new ModularField(929, 3);

    private final int modulus;
    public final int[] expTable;
    public final int[] logTable;
    public final ModularPolynomial zero;
    public final ModularPolynomial one;

    public ModularField(int modulus, int generator) {
        this.modulus = modulus;
        expTable = new int[modulus];
        logTable = new int[modulus];
        int x = 1;
        for (int i = 0; i < modulus; i++) {
            // expTable[i] is generator^i mod modulus; with 929 and 3 it runs 1, 3, 9, 27 and so
            // on.
            expTable[i] = x;
            x = x * generator % modulus;
        }
        // For a prime modulus, generator^(modulus-1) is 1 again, so the loop stops before it would
        // overwrite logTable[1]. logTable[0] keeps 0 and carries no meaning.
        for (int i = 0; i < modulus - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new ModularPolynomial(this, new int[]{0});
        one = new ModularPolynomial(this, new int[]{1});
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int subtract(int a, int b) {
        // Adding modulus first keeps results non-negative for inputs in 0..modulus-1; e.g.
        // subtract(0, 5) gives 924.
        return (modulus + a - b) % modulus;
    }

    public int multiply(int a, int b) {
        // Inputs below 929 keep a*b under 863,041, well inside int range.
        return a * b % modulus;
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // a^-1 is g^(m-1-log a); e.g. inverse(3) reads expTable[927], and 3 times that is 3^928,
        // which is 1.
        return expTable[modulus - 1 - logTable[a]];
    }

    public ModularPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        // Coefficients are stored highest degree first, so the lone coefficient goes at index 0
        // and degree zeros follow it.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new ModularPolynomial(this, coefficients);
    }
}

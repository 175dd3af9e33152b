/*
 * Unchecked error for input whose length doesn't fit the cipher, such as an incomplete last block.
 */
package cryptoerrors;

public class DataLengthError extends RuntimeException {
    public DataLengthError(String message) {
        super(message);
    }
}

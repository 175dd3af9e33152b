/*
 * Checked exception with a message; the tests expect it from correctErrors when there are too many
 * errors to fix.
 */
package reedsolomon;

public class ReedSolomonError extends Exception {
    public ReedSolomonError(String message) {
        super(message);
    }
}

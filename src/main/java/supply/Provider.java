/*
 * Returns an object each time get is called.
 */
package supply;

public interface Provider {
    Object get();
}

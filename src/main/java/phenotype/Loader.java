/*
 * Produces an object each time get is called.
 */
package phenotype;

public interface Loader {
    Object get();
}

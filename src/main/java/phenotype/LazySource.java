/*
 * Supplies an object on demand through get.
 */
package phenotype;

public interface LazySource {
    Object get();
}

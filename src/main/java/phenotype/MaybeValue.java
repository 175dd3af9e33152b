/*
 * An optional value; NoValue throws from get, so check isPresent first.
 */
package phenotype;

public interface MaybeValue {
    boolean isPresent();

    Object get();
}

/*
 * A present MaybeValue; isPresent always returns true, and get returns the wrapped object even
 * when it is null.
 */
package phenotype;

public class SomeValue implements MaybeValue {
    private final Object value;

    public SomeValue(Object value) {
        this.value = value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }
}

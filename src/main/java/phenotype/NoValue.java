/*
 * The single absent MaybeValue: isPresent returns false and get throws IllegalStateException.
 */
package phenotype;

public class NoValue implements MaybeValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("no value");
    }
}

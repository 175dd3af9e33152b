/*
 * Key-based reads and writes of longs, strings, booleans and ints, with presence checks and the
 * underlying bundle returned as a plain Object.
 */
package bundles;

public interface BundleAccess {
    void putLong(String key, Long value);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    Object getBundle();

    String getString(String key);

    Integer getInt(String key);

    Long getLong(String key);

    boolean containsKey(String key);
}

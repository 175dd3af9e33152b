/*
 * Stores a small map as two parallel arrays and finds keys by linear search, so each lookup or put
 * costs time proportional to size. Keys are compared with Objects.equals, so null works as a key.
 * put either overwrites in place or appends, and there is no removal.
 */
package collection;

import java.util.Arrays;
import java.util.Objects;

public class ArrayBackedMap<K, V> {
    /**
     * keys[i] pairs with values[i] for every i below size, and slots from size onward are unused.
     */
    Object[] keys;
    Object[] values;
    int size;

    public ArrayBackedMap() {
        this(4);
    }

    ArrayBackedMap(int capacity) {
        keys = new Object[capacity];
        values = new Object[capacity];
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            V old = (V) values[i];
            values[i] = value;
            return old;
        }
        // Growing from n to 2n + 1 also copes with a zero capacity: 0 grows to 1 and 4 grows to 9.
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2 + 1);
            values = Arrays.copyOf(values, size * 2 + 1);
        }
        keys[size] = key;
        values[size++] = value;
        return null;
    }

    @SuppressWarnings("unchecked")
    public V getOrDefault(Object key, V defaultValue) {
        int i = indexOfKey(key);
        return i < 0 ? defaultValue : (V) values[i];
    }
}

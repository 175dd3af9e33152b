/*
 * Exposes ArrayBackedMap as a java.util.Map. put and get go straight to the arrays, and the other
 * AbstractMap operations work through entrySet. Entries keep insertion order, and get returns null
 * both for a missing key and for a key mapped to null.
 */
package collection;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class CompactMap<K, V> extends AbstractMap<K, V> {
    private final ArrayBackedMap<K, V> entries;

    public CompactMap(int capacity) {
        entries = new ArrayBackedMap<>(capacity);
    }

    @Override
    public V put(K key, V value) {
        return entries.put(key, value);
    }

    @Override
    public V get(Object key) {
        return entries.getOrDefault(key, null);
    }

    // A read-only snapshot: removing through it throws rather than silently missing the arrays.
    @Override
    @SuppressWarnings("unchecked")
    public Set<Entry<K, V>> entrySet() {
        Set<Entry<K, V>> set = new LinkedHashSet<>();
        // Reads the package-private fields directly and builds a fresh set on each call, so every
        // entrySet costs O(size).
        for (int i = 0; i < entries.size; i++) {
            set.add(new SimpleImmutableEntry<>((K) entries.keys[i], (V) entries.values[i]));
        }
        return Collections.unmodifiableSet(set);
    }
}

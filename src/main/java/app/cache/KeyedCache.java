/*
 * Minimal cache contract: look up a value by key or store one.
 */
package app.cache;

public interface KeyedCache<K, V> {
    V fetch(K key);
    V put(K key, V value);
}

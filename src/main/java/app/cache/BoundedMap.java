package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion-ordered map that holds at most capacity entries. A put that goes past the capacity
 * drops the oldest entry.
 */
public class BoundedMap<K, V> extends LinkedHashMap<K, V> {
    public final int capacity;

    public BoundedMap(int capacity) {
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}

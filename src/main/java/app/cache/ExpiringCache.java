/*
 * Caches values with a fixed time to live on top of a BoundedMap built with the given capacity,
 * wrapping each value with its expiry time. Each put stamps the entry with the current time plus
 * timeToLive. Only get checks that time, removing and hiding an expired entry; containsKey, size,
 * keySet, values and entrySet read the stored entries as they are. entrySet and values build new
 * sets from those entries.
 */
package app.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ExpiringCache<K, V> implements KeyedCache<K, V>, Map<K, V> {

  /**
   * Pairs a value with the absolute millisecond time after which get treats it as gone.
   */
  public static class TimedValue<V> {
    public final V value;
    public final long expiresAt;

    public TimedValue(V value, long timeToLive) {
      this.value = value;
      expiresAt = System.currentTimeMillis() + timeToLive;
    }

    @Override
    public boolean equals(Object o) {
      // Equality and hash use only the wrapped value, so two wraps of equal values with different
      // expiry times are equal.
      if (!(o instanceof TimedValue)) return false;
      TimedValue other = (TimedValue) o;
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return value.hashCode();
    }
  }

  /**
   * Plain key and value holder; entrySet fills it with copies, so setValue changes only the
   * holder, not the cache.
   */
  public static class SimpleEntry<K, V> implements Map.Entry<K, V> {
    public final K key;
    public V value;

    public SimpleEntry(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public V getValue() {
      return value;
    }

    @Override
    public V setValue(V value) {
      V prev = this.value;
      this.value = value;
      return prev;
    }
  }

  public final BoundedMap<K, TimedValue<V>> entries;
  public long timeToLive;

  /**
   * The BoundedMap is created before timeToLive is checked, so a zero or negative timeToLive
   * throws IllegalArgumentException after it is built.
   */
  public ExpiringCache(int capacity, long timeToLive) {
    entries = new BoundedMap<>(capacity);
    if (timeToLive <= 0) {
      throw new IllegalArgumentException();
    }
    this.timeToLive = timeToLive;
  }

  @Override
  public V fetch(K key) {
    return get(key);
  }

  @Override
  public void clear() {
    entries.clear();
  }

  @Override
  public boolean containsKey(Object key) {
    // Does not check expiry, so an expired key still counts until get removes it.
    return entries.containsKey(key);
  }

  @Override
  public boolean containsValue(Object value) {
    for (TimedValue<V> stored : entries.values()) {
      // Null-safe: a stored null matches only a null argument.
      if (stored.value == null ? value == null : stored.value.equals(value)) return true;
    }
    return false;
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    HashSet<Entry<K, V>> set = new HashSet<>();
    Set<Entry<K, TimedValue<V>>> hidden = entries.entrySet();
    Entry<K, TimedValue<V>> pair;
    Iterator<Entry<K, TimedValue<V>>> iterator = hidden.iterator();
    while (iterator.hasNext()) {
      pair = iterator.next();
      set.add(new SimpleEntry<K, V>(pair.getKey(), pair.getValue().value));
    }
    return set;
  }

  @Deprecated
  @Override
  public V get(Object key) {
    TimedValue<V> value = entries.get(key);
    if (value == null) return null;
    // Expired entries are dropped on lookup.
    boolean expired = System.currentTimeMillis() > value.expiresAt;
    if (expired) {
      remove(key);
      return null;
    }
    return value.value;
  }

  @Override
  public boolean isEmpty() {
    return entries.isEmpty();
  }

  @Override
  public Set<K> keySet() {
    return entries.keySet();
  }

  @Override
  public V put(K key, V value) {
    TimedValue<V> prev;
    // Writing a key again replaces its entry and so restarts its expiry time.
    prev = entries.put(key, new TimedValue<V>(value, timeToLive));
    return prev != null ? prev.value : null;
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> collection) {
    Set<? extends Entry<? extends K, ? extends V>> items = collection.entrySet();
    for (Entry<? extends K, ? extends V> item : items) {
      put(item.getKey(), item.getValue());
    }
  }

  @Override
  public V remove(Object key) {
    TimedValue<V> existing = entries.remove(key);
    if (existing == null) return null;
    return existing.value;
  }

  @Override
  public int size() {
    return entries.size();
  }

  @Override
  public Collection<V> values() {
    // Collected into a HashSet, so equal values under different keys appear once.
    HashSet<V> set = new HashSet<>();
    for (TimedValue<V> value : entries.values()) {
      set.add(value.value);
    }
    return set;
  }
}

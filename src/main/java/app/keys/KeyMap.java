/*
 * Holds short-keyed KeyEntry values under a group key. Two maps are compared by group key, by
 * entry count, and by every entry whose key KeyFilter.ignoredKeys does not list.
 */
package app.keys;

import java.util.HashMap;
import java.util.Map;

public class KeyMap {
    public static final int[] indices = {0, 1, 2, 3, 4};
    public final int groupKey;
    public final Map<Short, KeyEntry> entries;

    public KeyMap(int i) {
        this.entries = new HashMap<>();
        this.groupKey = i;
    }

    public static int[] getIndices() {
        // Returns the shared static array itself, so writes through the result change it for every
        // caller.
        return indices;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof KeyMap) {
            KeyMap keyMap = (KeyMap) obj;
            // The size test counts ignored entries too. With 7 and 9 ignored, {1:a, 7:x} and {1:a,
            // 9:y} are equal, but {1:a} and {1:a, 7:x} are not.
            if (keyMap.groupKey != this.groupKey || keyMap.entries.size() != this.entries.size()) {
                return false;
            }
            for (KeyEntry keyEntry : keyMap.entries.values().toArray(new KeyEntry[keyMap.entries.size()])) {
                // Both maps' entries are walked. Entries under ignored keys are skipped
                // whatever the other map holds for them.
                if (!KeyFilter.ignoredKeys.contains(Short.valueOf(keyEntry.key)) && !keyEntry.equals(this.entries.get(Short.valueOf(keyEntry.key)))) {
                    return false;
                }
            }
            // The reverse pass checks this map's non-ignored keys against the other map. The first
            // pass misses such keys when the other map holds an ignored key in their place.
            for (KeyEntry keyEntry : this.entries.values()) {
                if (!KeyFilter.ignoredKeys.contains(Short.valueOf(keyEntry.key)) && !keyEntry.equals(keyMap.entries.get(Short.valueOf(keyEntry.key)))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}

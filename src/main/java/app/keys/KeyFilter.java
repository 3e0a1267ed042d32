package app.keys;

import java.util.HashSet;
import java.util.Set;

/**
 * Keys that KeyMap.equals leaves out of the comparison. Empty unless a caller adds keys.
 */
public class KeyFilter {
    public static final Set<Short> ignoredKeys = new HashSet<>();
}

package app.keys;

/**
 * One entry of a KeyMap, stored under its key.
 */
public class KeyEntry {
    public short key;

    /**
     * Entries are equal when their keys are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof KeyEntry && ((KeyEntry) obj).key == this.key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}

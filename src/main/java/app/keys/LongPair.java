/*
 * An immutable pair of longs with value equality, a matching hash and a "first/second" text form.
 */
package app.keys;

public class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof LongPair) {
            LongPair longPair = (LongPair) obj;
            return this.first == longPair.first && this.second == longPair.second;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each long to 32 bits as Long.hashCode does, then combines the two: first=1 and
        // second=2 give 1*31+2 = 33.
        int h = (int) (this.first ^ (this.first >>> 32));
        return (h * 31) + ((int) (this.second ^ (this.second >>> 32)));
    }

    @Override
    public String toString() {
        // For first=-1 and second=5 this yields "-1/5".
        StringBuilder sb = new StringBuilder();
        sb.append(this.first);
        sb.append("/");
        sb.append(this.second);
        return sb.toString();
    }
}

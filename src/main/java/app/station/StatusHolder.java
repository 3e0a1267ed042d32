/*
 * Mutable status record: an integer state starting at 0, a timestamp and an optional change
 * listener.
 */
package app.station;

public class StatusHolder {

    public static interface StatusListener {
        void onStatusChanged();
    }

    public int state = 0;
    public long timestamp;
    public StatusListener listener;
}

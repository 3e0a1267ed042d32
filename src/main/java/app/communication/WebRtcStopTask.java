/*
 * Runnable that sets the given WebRtcConnection's closing flag if it is not set already; running
 * it more than once has the same effect as running it once.
 */
package app.communication;

import com.eldalix.android.babymonitor3g.communication.WebRtcConnection;

public class WebRtcStopTask implements Runnable {
    public final WebRtcConnection connection;
    public final String connectionId;

    public WebRtcStopTask(WebRtcConnection connection, String connectionId) {
        this.connection = connection;
        this.connectionId = connectionId;
    }

    @Override
    public void run() {
        if (!connection.closing) {
            connection.closing = true;
        }
    }
}

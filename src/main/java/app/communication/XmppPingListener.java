/*
 * Reacts to a failed XMPP ping by resetting the connection's retry count to zero and then
 * scheduling a reconnect, so the reconnect starts with a fresh count.
 */
package app.communication;

import com.eldalix.android.babymonitor3g.communication.XmppConnection;

import org.jivesoftware.smackx.ping.PingFailedListener;

public class XmppPingListener implements PingFailedListener {
    public final XmppConnection connection;

    public XmppPingListener(XmppConnection connection) {
        this.connection = connection;
    }

    @Override
    public void pingFailed() {
        connection.retryCount = 0;
        connection.scheduleReconnect();
    }
}

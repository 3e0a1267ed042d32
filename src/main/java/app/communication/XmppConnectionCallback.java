/*
 * Receives the result of the server-host lookup for an XMPP connection. It records whether the
 * lookup worked in connectionFlags, and on success it stores the host and port in AppSettings.
 * Either way it posts XmppConnection.doXmppConnect to the connection's handler and clears
 * pendingCall.
 */
package app.communication;

import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.settings.xmpp.AppSettings;
import app.pairing2.ServerApi;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Callback for obtaining the XMPP server host.
 */
public class XmppConnectionCallback implements ServerApi.ServerDataCallback {
    public final XmppConnection connection;

    public XmppConnectionCallback(XmppConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onError(int errorCode) {
        String message = "[XMPP] We cannot obtain server host name. Error code = " + errorCode;
        connection.connectionFlags.hostLookupSucceeded = false;

        // On error the connect is posted only while MonitorService is running; on success it is
        // posted unconditionally.
        if(MonitorService.running) {
            connection.handler.post(() -> XmppConnection.doXmppConnect(connection));
        }

        connection.pendingCall = null;
    }

    @Override
    public void onSuccess(String value) {
        AppSettings settings = AppSettings.getInstance(connection.context);

        connection.connectionFlags.hostLookupSucceeded = true;

        String host = null;
        int port = -1;
        try {
            // A scheme is prefixed so URI parses the value as an authority. For example,
            // "example.org:5223" gives host "example.org" and port 5223, and a value without a
            // port gives -1.
            URI uri = new URI("my://"+value);
            host = uri.getHost();
            port = uri.getPort();
        } catch (URISyntaxException e) {
            String message = "[XMPP] Cannot parse URI " + value;
        }

        if (host != null && host.length() > 0) {
            settings.xmppHost = host;
            // Any non-positive port, including -1 for a missing port, is stored as -1.
            settings.portOverride = port > 0 ? port : -1;
        } else {
            // An empty or unparsable value clears the stored host instead of keeping the earlier
            // one.
            settings.xmppHost = "";
            settings.portOverride = -1;
        }

        String message = "[XMPP] Server host loaded. Server is on " + value;

        connection.handler.post(() -> XmppConnection.doXmppConnect(connection));
        // Cleared once the lookup result is handled, on both the error and success paths.
        connection.pendingCall = null;
    }
}

/*
 * Result handler for the XMPP connection: each result is posted to
 * MonitorService.commandDispatcher's thread and passed to RpcClient.deliverResult with the fixed
 * label "Xmpp". XMPP and WebRTC results therefore resolve pending requests on the same thread, and
 * the dispatcher must exist when a result arrives.
 */
package app.communication;

import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONObject;

public class XmppResultRelay implements Connection.ResultHandler {
    public final RpcClient rpcClient;
    public final XmppConnection xmppConnection;

    public XmppResultRelay(RpcClient client, XmppConnection xmppConnection) {
        this.rpcClient = client;
        this.xmppConnection = xmppConnection;
    }

    @Override
    public void onMessage(final String packetId, final String method,
                          final JSONObject result) {
        MonitorService.commandDispatcher.handler.post(new Runnable() {
            @Override
            public void run() {
                RpcClient.deliverResult(rpcClient, packetId, method, result, "Xmpp");
            }
        });
    }
}

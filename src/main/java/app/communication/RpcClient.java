/*
 * Sends commands to a station over the best available connection. WebRTC is used when the command
 * allows it and that link is connected; otherwise the connection field is the fallback, so it must
 * be set before sending. For an RPC, the packet id is stored in pendingRequests with its callback,
 * and a 10-second timeout message is queued. Whichever comes first, deliverResult or the timeout,
 * removes the entry atomically and fires the callback, so each callback gets at most one of result
 * or timeout.
 */
package app.communication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldalix.android.babymonitor3g.communication.exception.RpcCannotSendException;
import com.eldalix.android.babymonitor3g.communication.exception.RpcTimeoutException;

import app.communication.rpc.Message2;
import app.communication.rpc.command.RpcCommandBase;
import app.remote.commands.RemoteCommand;
import rpc.callback.RpcCallback;
import app.monitor.service.MonitorState;
import app.station.StationConnection;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RpcClient {

    public Connection connection;
    /**
     * Keyed by packet id. Results remove entries on the dispatcher thread and timeouts remove them
     * on the main thread, hence a concurrent map.
     */
    public ConcurrentHashMap<String, PendingRpc> pendingRequests = new ConcurrentHashMap<String, PendingRpc>();
    public final RpcTimeoutHandler responseHandler;

    public RpcClient() {
        responseHandler = new RpcTimeoutHandler(Looper.getMainLooper());
    }

    public static void deliverResult(RpcClient client, String packetId, String method, JSONObject result, String logLabel) {
        // The atomic remove decides the winner: a result that arrives after its timeout, or with
        // an unknown id, finds nothing and only builds a log message.
        PendingRpc pending = client.pendingRequests.remove(packetId);
        if (pending != null) {
            pending.listener.onResult(method, result);

            // remove request from pending list
            client.pendingRequests.remove(packetId);
        } else {
            if (result != null) {
                String message = "RPC result NOT processed, id = " + packetId + ", result = " + result.toString();
            }
            else {
                String message = "RPC result NOT processed, id = " + packetId;
            }
        }
    }

    /**
     * If the command needs monitoring and none is running, it returns without calling callback.
     * Having no connection gives onError with an empty JSON object. A transport send error gives
     * onError with null JSON and RpcCannotSendException.
     */
    public void sendRpc(final RpcCommandBase command, final RpcCallback callback,
                        final StationConnection station) {
        if (command.requiresMonitoring() && !MonitorState.isMonitoring()) {
            String message = "Cannot send RPC, we are not monitoring. Rpc = " + command.name;
            return;
        }

        Connection usableConnection = null;

        // An XMPP-only command always skips the WebRTC link and uses the connection field.
        if (!command.isXmppOnly() &&
                station.getWebRtcConnection() != null && station.getWebRtcConnection().isConnected()) {
            usableConnection = station.getWebRtcConnection();
        }
        if (usableConnection == null || !usableConnection.isConnected()) {
            usableConnection = connection;
        }

        if (usableConnection == null) {
            callback.onError(new JSONObject(), new RpcTimeoutException("We do not have any available connection."));
            return;
        }

        if (usableConnection.isConnected()) {
            // RPCs are addressed to the station's getStationJid, while one-way commands below go
            // to getOwnJid.
            final String m = station.getStationJid().toString();
            final String connectionName = usableConnection.getName();

            usableConnection.sendCommand(command, m, new RpcListener() {
                @Override
                public void onPacketId(String packetId) {
                    pendingRequests.put(packetId, new PendingRpc(command, callback));

                    Message msg = responseHandler.obtainMessage();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("packetID", packetId);
                    msg.setData(bundle);
                    // The timeout is not cancelled when a result arrives; the handler later finds
                    // no entry under this "packetID" and returns.
                    responseHandler.sendMessageDelayed(msg, 10000);

                    String message = "[" + connectionName + "] Start RPC call " + command.name + ", packetID: " + packetId + ", to: " + m;
                }

                @Override
                public void onError() {
                    callback.onError(null, new RpcCannotSendException("Cannot send message with packetId = null"));
                }
            });
        }
        else {
            callback.onError(new JSONObject(), new RpcTimeoutException("We do not have any available connected connection."));
        }
    }

    /**
     * One-way send with no callback: every failure, including an exception thrown by the
     * transport, only builds a log message.
     */
    public void sendCommand(final RemoteCommand command, final StationConnection station) {
        if (command.requiresMonitoring() && !MonitorState.isMonitoring()) {
            String message = "Cannot send command, we are not monitoring. Command = " + command.name;
            return;
        }

        Connection usableConnection = null;

        if (!command.isXmppOnly() &&
                station.getWebRtcConnection() != null && station.getWebRtcConnection().isConnected()) {
            usableConnection = station.getWebRtcConnection();
        }
        if (usableConnection == null || !usableConnection.isConnected()) {
            usableConnection = connection;
        }

        if (usableConnection == null) {
            return;
        }

        if (usableConnection.isConnected()) {
            try {
                final String m = station.getOwnJid().toString();
                final String connectionName = usableConnection.getName();

                usableConnection.sendCommand(command, m, new RpcListener() {
                    @Override
                    public void onError() {
                        String message = "[" + connectionName + "] Cannot sent command " + command.name;
                    }

                    @Override
                    public void onPacketId(String packetId) {
                        String message = "[" + connectionName + "] Sent command " + command.name;
                    }
                });

                // Returning here after a successful hand-off skips the final failure message
                // below.
                return;
            } catch (Exception e) {
                String message = "Error with " + e.toString();
            }
        }

        String message = "We cannot send command " + command.name + " via any possible data channel.";
    }

    /**
     * Bound to the main looper, so timeout errors reach callbacks on the main thread while results
     * arrive on the dispatcher thread.
     */
    public class RpcTimeoutHandler extends Handler {
        public RpcTimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String packetID = data.getString("packetID");

            PendingRpc pending = pendingRequests.remove(packetID);

            if (pending == null)
                return;

            // On timeout the callback receives null JSON and an RpcTimeoutException.
            pending.listener.onError(null, new RpcTimeoutException("timeout"));
            pendingRequests.remove(packetID);

            super.handleMessage(msg);
        }
    }

    public class PendingRpc {
        public RpcCallback listener;

        /**
         * callback must be non-null. Because this runs in onPacketId, a null callback throws only
         * after the transport has issued a packet id, and nothing is stored.
         */
        public PendingRpc(Message2 command, RpcCallback callback) {
            this.listener = callback;

            if (callback == null) {
                throw new IllegalArgumentException("XmlRpcClientListener is NULL.");
            }
        }
    }

    /**
     * The transport reports exactly the packet id it assigned, or an error when it could not send.
     */
    public interface RpcListener {

        void onError();

        void onPacketId(String packetId);
    }
}

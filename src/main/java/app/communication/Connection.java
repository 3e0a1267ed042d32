/*
 * Abstraction over one transport, which RpcClient treats as either XMPP or a WebRTC link. It sends
 * RPC or one-way commands to an identifier, reporting the packet id or a send error through
 * RpcClient.RpcListener. Incoming results go to the ResultHandler and incoming commands go to the
 * CommandListener.
 */
package app.communication;

import org.json.JSONObject;
import org.jxmpp.jid.Jid;

import app.communication.rpc.RpcCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.remote.commands.RemoteCommand;

public interface Connection {

    void setResultHandler(ResultHandler resultHandler);

    void setCommandListener(CommandListener commandListener);

    void sendCommand(RpcCommandBase command, String identifier, RpcClient.RpcListener callback);

    void sendCommand(RemoteCommand command, String identifier, RpcClient.RpcListener callback);

    boolean isConnected();

    String getName();

    interface ResultHandler {
        /**
         * packetId is the same id earlier passed to RpcListener.onPacketId, which RpcClient uses
         * to find the waiting callback.
         */
        void onMessage(String packetId, String method, JSONObject result);
    }

    /**
     * Receives incoming commands. onRpc is one-way; onRpcWithCallback expects an answer through
     * the callback.
     */
    interface CommandListener {
        void onRpc(String method, JSONObject params, Jid source);

        void onRpcWithCallback(String method, JSONObject params, Jid source, ResponseCallback callback);
    }

    interface ResponseCallback {
        void onSuccess(RpcCommand.RpcResponse response);

        /**
         * CommandDispatcher passes -1 both for unknown commands and for refused senders.
         */
        void onFailure(int error);
    }
}

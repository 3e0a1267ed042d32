/*
 * Bridges a connection's incoming commands to CommandDispatcher. Each callback only posts a
 * runnable onto the dispatcher's thread, so the connection's thread returns at once and dispatch
 * runs serially, labelled with the connection's name.
 */
package app.communication;

import org.json.JSONObject;
import org.jxmpp.jid.Jid;

public class CommandRelay implements Connection.CommandListener {
    public final CommandDispatcher dispatcher;
    public final Connection connection;

    public CommandRelay(CommandDispatcher dispatcher, Connection connection) {
        this.dispatcher = dispatcher;
        this.connection = connection;
    }

    public void onRpc(final String method, final JSONObject params,
                      final Jid source) {
        dispatcher.handler.post(() -> CommandDispatcher.dispatchMessage(dispatcher, method, params, source, connection.getName()));
    }

    public void onRpcWithCallback(final String method, final JSONObject params,
                                  final Jid source, final Connection.ResponseCallback callback) {
        // The response callback is invoked later from the dispatcher thread, not from the thread
        // that called this method.
        dispatcher.handler.post(() -> CommandDispatcher.dispatchRpc(dispatcher, method, params, source, callback, connection.getName()));
    }
}

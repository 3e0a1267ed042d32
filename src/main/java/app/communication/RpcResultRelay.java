/*
 * Connection.ResultHandler bound at construction to one RpcClient and one connection. Because of
 * the posting, results resolve pendingRequests on the same thread, and in the same serial order,
 * as incoming commands. MonitorService.commandDispatcher must be non-null whenever a result
 * arrives.
 */
package app.communication;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONObject;

/**
 * Moves each result onto MonitorService.commandDispatcher's handler, so deliverResult runs
 * there, labelled with the connection name.
 */
public class RpcResultRelay implements Connection.ResultHandler {
    public final RpcClient rpcClient;
    public final Connection connection;

    public RpcResultRelay(RpcClient client, Connection connection) {
        this.rpcClient = client;
        this.connection = connection;
    }

    @Override
    public void onMessage(final String packetId, final String method,
                          final JSONObject result) {
        MonitorService.commandDispatcher.handler.post(new Runnable() {
            @Override
            public void run() {
                RpcClient.deliverResult(rpcClient, packetId, method, result, connection.getName());
            }
        });
    }
}

package app.communication.rpc;

import l.a.a.i_2;

/**
 * Listener for incoming RPC messages. The argument is named from, like RpcCommandBase.from.
 */
public interface RpcListener {
    void onMessage(i_2 from);
}

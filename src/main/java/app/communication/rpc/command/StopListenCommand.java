/*
 * Handles a stop-listen request by resuming the sending parent station; if no station is found for
 * from, execute throws NullPointerException.
 */
package app.communication.rpc.command;

import android.content.Context;

public class StopListenCommand extends RpcCommandBase {

    public StopListenCommand() {
        super("eventStopListen");
    }

    public StopListenCommand(Context context) {
        super("eventStopListen");
    }

    @Override
    public RpcResponse execute() {
        getStation().resume();
        return new RpcResponse();
    }
}

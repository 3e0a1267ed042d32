/*
 * Handles a start-listen request by pausing the sending parent station; if no station is found for
 * from, execute throws NullPointerException.
 */
package app.communication.rpc.command;

import android.content.Context;

public class StartListenCommand extends RpcCommandBase {

    public StartListenCommand() {
        super("eventStartListen");
    }

    public StartListenCommand(Context context) {
        super("eventStartListen");
    }

    @Override
    public RpcResponse execute() {
        getStation().pause();
        return new RpcResponse();
    }
}

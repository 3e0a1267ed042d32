/*
 * Handles a stop-live-video request by calling register on the sender's parent station. A sender
 * with no station is ignored, and both paths return an empty response.
 */
package app.communication.rpc.command;

import android.content.Context;

public class StopLiveVideoCommand extends RpcCommandBase {

    public StopLiveVideoCommand() {
        super("eventStopLiveVideo");
    }

    public StopLiveVideoCommand(Context context) {
        super("eventStopLiveVideo");
    }

    @Override
    public RpcResponse execute() {
        if(getStation() == null)
            return new RpcResponse();

        getStation().register();
        return new RpcResponse();
    }
}

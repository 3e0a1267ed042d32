/*
 * Passes a stop request to the station controller, flagged as a trial stop when params hold
 * isTrialStop true; a missing or non-boolean value counts as false. Marked XMPP-only, it replies
 * with an empty response.
 */
package app.communication.rpc.command;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;

public class StopMonitoringBabyCommand extends RpcCommandBase {

    public StopMonitoringBabyCommand() {
        super("stopMonitoringBaby");
    }

    @Override
    public RpcResponse execute() {
        boolean isTrialStop = false;
        if (params != null && params.has("isTrialStop")) {
            try {
                isTrialStop = params.getBoolean("isTrialStop");
            } catch (JSONException e) {
                // Do nothing.
            }
        }

        MonitorService.stationController.handleStopRequest(isTrialStop);
        return new RpcResponse();
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }
}

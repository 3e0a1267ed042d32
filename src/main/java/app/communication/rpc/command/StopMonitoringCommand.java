/*
 * Disconnects the sending station through the monitoring controller and replies with an empty
 * response; create returns a new instance, and the command is XMPP-only.
 */
package app.communication.rpc.command;

import com.eldalix.android.babymonitor3g.service.MonitorService;

public class StopMonitoringCommand extends RpcCommandBase {

    public StopMonitoringCommand() {
        super("stopMonitoring");
    }

    public static StopMonitoringCommand create() {
        return new StopMonitoringCommand();
    }

    @Override
    public RpcResponse execute() {
        MonitorService.monitoringController.disconnectStation(from);
        return new RpcResponse();
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }
}

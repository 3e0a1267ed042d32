/*
 * Restarts monitoring for the sending station. It replies babyreplyconnected, or babyreplynoaudio
 * when audio is not ready, and either reply carries the transport's payload. It reports that it
 * needs no active monitoring and is XMPP-only.
 */
package app.communication.rpc.command;

import com.eldalix.android.babymonitor3g.audio.AudioIsNotReadyException;
import com.eldalix.android.babymonitor3g.service.MonitorService;

public class RestartMonitoringParentCommand extends RpcCommandBase {

    public RestartMonitoringParentCommand() {
        super("restartMonitoringParent");
    }

    @Override
    public RpcResponse execute() {
        boolean result;
        try {
            MonitorService.monitoringController.startStation(from, params);
            result = true;
        } catch (AudioIsNotReadyException e) {
            result = false;
        }

        // An AudioIsNotReadyException selects the no-audio reply instead of failing the command.
        String type = result ? "babyreplyconnected" : "babyreplynoaudio";
        return new RpcResponse(type, MonitorService.monitoringController.getTransport().buildPayload());
    }

    @Override
    public boolean requiresMonitoring() {
        return false;
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }
}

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
            MonitorService.monitoringController.restartMonitoring(from, params);
            result = true;
        } catch (AudioIsNotReadyException e) {
            result = false;
        }

        String type = result ? "babyreplyconnected" : "babyreplynoaudio";
        return new RpcResponse(type, MonitorService.monitoringController.getStatus().toJson());
    }

    @Override
    public boolean isQueueable() {
        return false;
    }

    @Override
    public boolean isMonitoringToggle() {
        return true;
    }
}

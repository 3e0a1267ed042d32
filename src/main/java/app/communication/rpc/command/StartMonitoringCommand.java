/*
 * Starts monitoring with the sending station, using the request params and false as the third
 * argument. It replies connected or no-audio with the transport payload. from must be set first;
 * the command reports that it needs no active monitoring and is XMPP-only.
 */
package app.communication.rpc.command;

import android.content.Context;

import com.eldalix.android.babymonitor3g.audio.AudioIsNotReadyException;
import com.eldalix.android.babymonitor3g.service.MonitorService;

public class StartMonitoringCommand extends RpcCommandBase {

    public StartMonitoringCommand(Context context) {
        super("startMonitoring");
    }

    @Override
    public RpcResponse execute() {
        // length is the Jid's character count, so an empty Jid is rejected as well as a null one.
        if (from == null || from.length() == 0) {
            throw new IllegalArgumentException("'From' is not set. Please use setFrom(secondStationFullJID) method.");
        }

        boolean result = true;
        try {
            MonitorService.monitoringController.startStationWithOptions(from, params, false);
        } catch (AudioIsNotReadyException e) {
            result = false;
        }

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

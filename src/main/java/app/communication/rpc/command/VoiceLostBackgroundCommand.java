/*
 * Sends an audio-state event code to the current baby station and returns an empty response. The
 * static sendVoiceEvent is shared with the other voice commands, each passing its own code. A null
 * station is skipped.
 */
package app.communication.rpc.command;

import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;

public class VoiceLostBackgroundCommand extends RpcCommandBase {
    public VoiceLostBackgroundCommand() {
        super("eventVoiceLostBackgroundMode");
    }

    public static RpcResponse sendVoiceEvent(int event, BabyConnectedStation station) {
        if(station != null) {
            station.applyAudioState(event);
        }

        return new RpcResponse();
    }

    @Override
    public RpcResponse execute() {
        return sendVoiceEvent(-100, getBabyStation());
    }
}

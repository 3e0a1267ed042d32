/*
 * Sends its own audio-state code to the current baby station through the shared
 * VoiceLostBackgroundCommand helper.
 */
package app.communication.rpc.command;

public class VoiceOnAgainCommand extends RpcCommandBase {
    public VoiceOnAgainCommand() {
        super("eventVoiceOnAgain");
    }

    @Override
    public RpcResponse execute() {
        return VoiceLostBackgroundCommand.sendVoiceEvent(10, getBabyStation());
    }
}

/*
 * Sends its own audio-state code to the current baby station through the shared
 * VoiceLostBackgroundCommand helper.
 */
package app.communication.rpc.command;

public class VoiceLostTmpCommand extends RpcCommandBase{
    public VoiceLostTmpCommand() {
        super("eventVoiceLostTmp");
    }

    @Override
    public RpcResponse execute() {
        return VoiceLostBackgroundCommand.sendVoiceEvent(-101, getBabyStation());
    }
}

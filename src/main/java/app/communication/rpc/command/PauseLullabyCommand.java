/*
 * Pause-lullaby command whose execute only returns an empty response.
 */
package app.communication.rpc.command;

public class PauseLullabyCommand extends RpcCommandBase {

    public PauseLullabyCommand() {
        super("eventPauseLullaby");
    }

    @Override
    public RpcResponse execute() {
        new RuntimeException("Not implemented yet.");

        return new RpcResponse();
    }
}

/*
 * Start-lullaby command whose execute only returns an empty response.
 */
package app.communication.rpc.command;

public class StartLullabyCommand extends RpcCommandBase {

    public StartLullabyCommand() {
        super("eventStartLullaby");
    }

    @Override
    public RpcResponse execute() {
        new RuntimeException("Not implemented yet.");

        return new RpcResponse();
    }
}

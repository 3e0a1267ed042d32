package app.remote.commands;

import app.communication.rpc.Message2;
import app.communication.rpc.RpcListener;

import org.json.JSONObject;

/**
 * This is base class of all commands
 */

public abstract class RemoteCommand extends Message2 implements RpcListener {

    /**
     * Subclasses pass their fixed command name; incoming fields are read from payload in
     * onMessage.
     */
    public RemoteCommand(String name) {
        super(name);
    }

    // Payload reference to be filled when parsing
    public JSONObject payload = new JSONObject();

}

package app.communication.rpc;

/**
 * Base of every command that travels between the stations: RpcCommandBase (RPC with a reply) and
 * RemoteCommand (one-way message). CommandDispatcher keys the handlers by name; the transports
 * write command as the wire name. The three checks are asked by CommandDispatcher.isAllowed
 * (receiving) and RpcClient (sending); subclasses override them.
 */
public abstract class Message2 {

    public String name;

    /**
     * The same name as sent on the wire ("command" of a message, method of an RPC).
     */
    public String command;

    public Message2(String name) {
        this.name = name;
        this.command = name;
    }

    /**
     * Accept it only from a device with a mutual roster subscription.
     */
    public boolean requiresKnownDevice() {
        return true;
    }

    /**
     * Accept it only from a connected station, and send it only while monitoring.
     */
    public boolean requiresMonitoring() {
        return true;
    }

    /**
     * Send it over XMPP even when the station's WebRTC connection is up.
     */
    public boolean isXmppOnly() {
        return false;
    }
}

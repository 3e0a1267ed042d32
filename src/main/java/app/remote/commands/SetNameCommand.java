/*
 * Stores the name sent in a setname message as the pending pairing name. The message is accepted
 * over XMPP only, even from unknown devices and when not monitoring.
 */
package app.remote.commands;

import app.pairing2.PairingManager;

import org.json.JSONException;

import org.jxmpp.jid.Jid;

public class SetNameCommand extends RemoteCommand {

    public SetNameCommand() {
        super("setname");
    }

    @Override
    public void onMessage(Jid src) {
        String name;
        try {
            // Without a data key the pending name is left unchanged.
            name = payload.getString("data");
        } catch (JSONException e) {
            return;
        }

        PairingManager.pendingName = name;
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }

    @Override
    public boolean requiresKnownDevice() {
        return false;
    }

    @Override
    public boolean requiresMonitoring() {
        return false;
    }

}

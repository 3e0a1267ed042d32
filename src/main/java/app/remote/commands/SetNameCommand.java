package app.remote.commands;

import app.pairing2.PairingManager;

import org.json.JSONException;

import peer.link.core.RemoteSource;

public class SetNameCommand extends RemoteCommand {

    public SetNameCommand() {
        super("setname");
    }

    @Override
    public void onMessage(RemoteSource src) {
        String name;
        try {
            name = payload.getString("data");
        } catch (JSONException e) {
            return;
        }

        // Stored only in PairingManager.pendingName. A missing data field returns early and leaves
        // the previous value.
        PairingManager.pendingName = name;
    }

    @Override
    public boolean isBinary() {
        return true;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

}

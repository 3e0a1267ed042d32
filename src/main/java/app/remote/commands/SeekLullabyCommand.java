package app.remote.commands;

import peer.link.core.RemoteSource;

public class SeekLullabyCommand extends RemoteCommand {
    public SeekLullabyCommand() {
        super("eventSeekLullaby");
    }

    /**
     * Received messages are accepted and ignored; nothing is read from payload.
     */
    @Override
    public void onMessage(RemoteSource src) {
    }
}

/*
 * Handler for eventSeekLullaby that accepts the message and does nothing.
 */
package app.remote.commands;

import org.jxmpp.jid.Jid;

public class SeekLullabyCommand extends RemoteCommand {
    public SeekLullabyCommand() {
        super("eventSeekLullaby");
    }

    @Override
    public void onMessage(Jid src) {
    }
}

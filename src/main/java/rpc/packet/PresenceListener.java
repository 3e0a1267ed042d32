package rpc.packet;

import com.eldalix.android.babymonitor3g.otto.busevent.BEParingPresence;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationPresence;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

/**
 * Třída obsluhující odchycené presence.
 * Pokud se jedná o presence, které souvisejí s rosterem a pairingem (subscription),
 * vysílá událost o pairingu, jinak událost o presence stanice.
 */
public class PresenceListener implements StanzaListener {
    @Override
    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {

        // The cast assumes only presence stanzas reach this listener; any other stanza throws
        // ClassCastException.
        Presence presence = (Presence) packet;

        Jid station = presence.getFrom();

        //Vysíláme pokud se jedná o roster a stanici
        if (presence.getType().equals(Presence.Type.subscribe) || presence.getType().equals(Presence.Type.subscribed) || presence.getType().equals(Presence.Type.unsubscribed)) {

            // Subscribe, subscribed and unsubscribed are posted only as pairing events, and the
            // method returns before the station branch below.
            EventBusHolder.EventBus.post(new BEParingPresence(station, presence.getType()));

            //Při odebrání ze subscription odstraníme stanici z rosteru
            if (presence.getType().equals(Presence.Type.unsubscribed)) {
                String message = "Removed station from roster " + station;
                // An unsubscribed presence also drops the sending station from the roster.
                MonitorService.removeRosterEntry(station.asBareJid());
            }

            return;
        }

        //Jinak se jedná o presence stanice s prioritou 88
        if (presence.getType() != null && presence.getPriority() == 88) {

            // Only presences with priority 88 count as station presence. A missing status is
            // posted as MY-UNKNOWN, so subscribers never receive a null status.
            if (presence.getStatus() != null) {
                EventBusHolder.EventBus.post(new BEStationPresence(station, presence.getType(), presence.getStatus()));
            } else {
                EventBusHolder.EventBus.post(new BEStationPresence(station, presence.getType(), "MY-UNKNOWN"));
            }
        }

    }
}

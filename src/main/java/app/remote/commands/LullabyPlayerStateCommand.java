/*
 * Passes a lullaby player state update from the baby station to its lullaby player, provided a
 * station is connected and its config lists lullabies.
 */
package app.remote.commands;

import app.battery.ParentStationManager;
import app.lullaby.LullabyPlayer;

import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jxmpp.jid.Jid;

public class LullabyPlayerStateCommand extends RemoteCommand {

    public LullabyPlayerStateCommand() {
        super("lullabyPlayerStateUpdate");
    }

    @Override
    public void onMessage(Jid src) {

        ParentStationManager controller = MonitorService.stationController;
        if (controller == null || controller.getStation() == null)
            return;

        // Only parent station
        BabyConnectedStation bc = controller.getStation();
        if (!bc.getConfig().functions.hasLullabies())
            return;

        LullabyPlayer lc = bc.getAudioController();

        // Only payloads with the state key are applied, and the full payload is handed over with
        // false.
        if (payload.has("lullabyPlayerState")) {

            lc.applyItem(payload, false);
        }
    }

}

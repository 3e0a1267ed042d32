/*
 * Forwards a dog command player state update from the baby station to that station's dog command
 * player, but only when a station is connected and its config lists dog commands.
 */
package app.remote.commands;

import app.battery.ParentStationManager;
import app.voicecommand.ui.DogCommandPlayer;

import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jxmpp.jid.Jid;

public class DogCommandPlayerStateCommand  extends RemoteCommand {

    public DogCommandPlayerStateCommand() {
        super("dogCommandPlayerStateUpdate");
    }

    @Override
    public void onMessage(Jid src) {

        ParentStationManager controller = MonitorService.stationController;
        if (controller == null || controller.getStation() == null)
            return;

        // Only parent station
        BabyConnectedStation bc = controller.getStation();
        if (!bc.getConfig().functions.hasDogCommands()) {
            return;
        }

        DogCommandPlayer dc = bc.getDogController();

        // Payloads without the state key are ignored, and the whole payload, not just that key,
        // goes to applyItem with false.
        if (payload.has("dogCommandPlayerState")) {

            dc.applyItem(payload, false);
        }
    }

}

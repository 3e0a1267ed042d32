package app.remote.commands;

import app.battery.ParentStationManager;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jxmpp.jid.Jid;

public class AliveTestCommand extends RemoteCommand {

    public AliveTestCommand() {
        super("aliveTest");
    }

    /**
     * Ignored unless the station controller reports started; then each alive test refreshes the
     * station.
     */
    @Override
    public void onMessage(Jid src) {

        // Only for parent station
        if (MonitorService.stationController == null || !MonitorService.stationController.isStationStarted()) {
            return;
        }

        ParentStationManager controller = MonitorService.stationController;
        controller.refreshStation();
    }

}

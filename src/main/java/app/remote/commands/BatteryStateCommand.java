/*
 * Applies a batteryState message from the baby station to the battery object of the connected
 * station, and scales the level when the station's API version is 4 or higher.
 */
package app.remote.commands;

import app.battery.BabyStationBattery;
import app.battery.ParentStationManager;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;

import org.jxmpp.jid.Jid;

public class BatteryStateCommand extends RemoteCommand {

    public double batteryLevel;

    public BatteryStateCommand() {
        super("batteryState");
    }

    @Override
    public void onMessage(Jid src) {

        ParentStationManager controller = MonitorService.stationController;

        if (controller == null || controller.getStation() == null)
            return;

        // Only parent station
        BabyStationBattery battery = controller.getStation().getMediaSettings();

        int state = 0;

        try {
            // A missing level or state throws into the empty catch, so the battery keeps its
            // previous values.
            double level = payload.getDouble("level");
            if (payload.getInt("state") != 0)
                state = payload.getInt("state");

            // Protocol version 4 and later report the level in percent
            if (MonitorService.stationController.getStation().getConfig().apiVersion >= 4) {
                // Example: at version 4 a reported 85 becomes 0.85, while a station below version
                // 4 has its level passed through unchanged.
                level = level / 100.0;
            }

            if (battery != null) {
                battery.setBatteryLevel(state, level);
            }
        } catch (JSONException e) {
        }
    }

}

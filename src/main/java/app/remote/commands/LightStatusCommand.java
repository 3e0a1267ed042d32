/*
 * Carries the baby station's light sensor state. createLightUpdate builds the outgoing payload,
 * and onMessage turns a received one into a light update on the event bus, but only while the
 * station controller reports the station started.
 */
package app.remote.commands;

import com.eldalix.android.babymonitor3g.otto.Bus;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;

import org.json.JSONException;
import org.json.JSONObject;

import org.jxmpp.jid.Jid;

public class LightStatusCommand extends RemoteCommand {

    public LightStatusCommand() {
        super("lightStatusUpdate");
    }

    public static LightStatusCommand createLightUpdate(boolean on, int luxValue) {
        LightStatusCommand command = new LightStatusCommand();
        JSONObject obj = new JSONObject();
        try {

            // A lux of zero or less is left out of the payload, so the receiver keeps its default
            // of -1 for it.
            if (luxValue > 0) {
                obj.put("level", luxValue);
            }

            obj.put("on", on);

        } catch (JSONException e) {
        }
        command.payload = obj;
        return command;
    }

    @Override
    public void onMessage(Jid src) {

        // Only for parent station
        if (MonitorService.stationController == null || !MonitorService.stationController.isStationStarted()) {
            return;
        }

        int lux = -1;
        boolean on = false;
        if (payload != null) {
            try {

                if (payload.has("level")) {
                    lux = payload.getInt("level");
                }

                // A missing or non-boolean on value is caught and leaves on false, but a level
                // already read is kept.
                on = payload.getBoolean("on");

            } catch (JSONException e) {}
        }
        EventBusHolder.bus.post(new Bus.LightUpdateFromBabyStation(on, lux));

    }

}

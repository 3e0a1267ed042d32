/*
 * Carries the baby profile and microphone sensitivity between stations. createSettingsUpdate
 * builds the payload from a profile. onMessage writes a received payload into the connected
 * station's profile and battery status, then posts a station info update on the bus.
 */
package app.remote.commands;

import app.battery.BabyStationBattery;
import app.monitor.station.BabyProfile;

import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.EventBusHolder;

import org.json.JSONException;
import org.json.JSONObject;

import org.jxmpp.jid.Jid;

public class RemoteSettingsCommand extends RemoteCommand {

    public RemoteSettingsCommand() {
        super("remoteSettingsUpdate");
    }

    public static RemoteSettingsCommand createSettingsUpdate(BabyProfile profile, String sensitivity) {
        RemoteSettingsCommand command = new RemoteSettingsCommand();
        try {
            JSONObject root = new JSONObject();
            command.payload = root;

            // With baby details disabled, sex and skin color are left out; the receiver then sets
            // sex to an empty string and keeps the old skin color.
            if (!AppFlags.babyDetailsDisabled) {
                // Baby sex
                root.put("babySex", profile.babySex);
                // Skin color
                root.put("babySkinColor", profile.skinColor);
            }


            root.put("babyName", profile.babyName);
            // Sensitivity is sent as a string and parsed back to an int on receipt.
            root.put("MicSensitivity", sensitivity);
        }
        catch (JSONException e) {}

        return command;
    }

    @Override
    public void onMessage(Jid src) {

        String name, sex;
        JSONObject obj = payload;
        try {
            sex = "";
            if (obj.has("babySex"))
                sex = obj.getString("babySex");

            name = "";
            if (obj.has("babyName"))
                name = obj.getString("babyName");

            // MicSensitivity is the one required key; without it the catch ends the handler before
            // any profile field changes.
            String sensitivity = obj.getString("MicSensitivity");

            // Getting media settings from station.
            BabyProfile profile = MonitorService.stationController.getStation().getMediaSettings().status.profile;

            // An absent name or sex overwrites the profile with an empty string rather than
            // keeping the old value.
            profile.babySex = sex;
            profile.babyName = name;

            if (obj.has("babySkinColor"))
                profile.setSkinColor(obj.getInt("babySkinColor"));

            BabyStationBattery batt = MonitorService.stationController.getStation().getMediaSettings();

            // TODO: Remove int -> String -> int convert
            int sens = Integer.valueOf(sensitivity);

            batt.status.micSensitivity = sens;

            batt.status.profile = profile;

            EventBusHolder.bus.post(new BEStationInfoUpdate());
        }
        catch (JSONException e) {
        }

    }

}

/*
 * Applies baby profile and microphone sensitivity values sent by one station and saves them. It
 * forwards the new settings to every other station in the controller's list. The reply echoes the
 * stored values under an empty command name. Name, sex and skin colour are optional, and
 * MicSensitivity is required.
 */
package app.communication.rpc.command;

import android.content.Context;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import java.util.List;

import app.remote.commands.RemoteSettingsCommand;
import app.settings.xmpp.AppSettings;
import app.monitor.station.BabyProfile;
import app.station.StationConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSettingsSetCommand extends RpcCommandBase {

    public Context context;

    public RemoteSettingsSetCommand() {
        super("remoteSettingsSet");
    }

    public RemoteSettingsSetCommand(Context context) {
        super("remoteSettingsSet");
        this.context = context;
    }

    @Override
    public RpcResponse execute() {

        JSONObject response = new JSONObject();

        // Without a monitoring controller nothing is applied and the reply is empty.
        if (MonitorService.monitoringController == null) {
            return new RpcResponse();
        }

        try {
            // A missing babySex or babyName sets that profile field to an empty string instead of
            // leaving it unchanged.
            String babySex = "";
            if (params.has("babySex")) {
                babySex = params.getString("babySex");
            }

            String babyName = "";
            if (params.has("babyName")) {
                babyName = params.getString("babyName");
            }

            // A missing key throws here, before any profile change, so nothing is saved and the
            // reply has no fields.
            String micSensitivity = params.getString("MicSensitivity");

            BabyProfile babyProfile = MonitorService.monitoringController.getBabyProfile();
            babyProfile.babyName = babyName;
            babyProfile.babySex = babySex;

            if (params.has("babySkinColor")) {
                babyProfile.setSkinColor(params.getInt("babySkinColor"));
            }

            babyProfile.save();


            AppSettings settings = AppSettings.getInstance(context);
            settings.edit().putString("microphone_sensitivity_new", micSensitivity).apply();

            // Parsed and shifted by one, so "2" becomes range index 3; a non-numeric string throws
            // NumberFormatException, which the JSONException catch does not handle.
            int sensitivity = Integer.valueOf(micSensitivity) + 1;
            MonitorService.monitoringController.getSoundLevelCalculator().rangeIndex = sensitivity;

            response.put("babyName", babyProfile.babyName);
            response.put("babySex", babyProfile.babySex);
            response.put("babySkinColor", babyProfile.skinColor);
            response.put("MicSensitivity", micSensitivity);

            List<StationConnection> allStations = MonitorService.monitoringController.getStations();
            // Synchronizing on the list keeps other code holding the same lock from changing it
            // during the loop.
            synchronized (allStations) {
                for (StationConnection station : allStations) {
                    // The sending station is skipped; every other station gets an update built
                    // from the saved profile and the sensitivity string.
                    if (!station.getStationJid().equals(from)) {
                        String message = "Sending remote settings to parent station: " + station.getStationJid();

                        MonitorService.connectionHolder.sendCommand(RemoteSettingsCommand.createSettingsUpdate(babyProfile, micSensitivity), station);
                    }
                }
            }
        } catch (JSONException e) {
        }

        return new RpcResponse("", response);
    }
}

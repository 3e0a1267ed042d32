/*
 * Builds the JSON payload a station sends to describe itself, from the baby profile, the network
 * type, the feature names in the inherited function set, the remote settings and the version info.
 * The whole data object is serialized and HTML-escaped into one "data" string, set next to a fixed
 * apiVersion of 5.
 */
package app.station;

import android.content.Context;
import android.content.pm.PackageManager;

import app.monitor.station.BabyProfile;
import app.monitor.station.BabyProfileJson;
import app.text.util.NetworkUtils;
import app.text.util.TextUtils;
import app.voicecommand.ui.CommandPlayer;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyStationConfig extends StationConfig {

    public CommandPlayer dogCommands;

    public BabyStationConfig(Context context) {
        super(context);
    }

    public JSONObject buildPayload() {
        // The profile is loaded fresh on every call, so the payload reflects the latest saved name
        // and sex.
        BabyProfile profile = new BabyProfile();
        profile.load();

        // Reads the static MonitorService.monitoringController, which must already be set or this
        // call throws.
        String settingsJsonStr = MonitorService.monitoringController.getMicSensitivity();

        JSONObject payload = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("babyName", profile.babyName);
            dataJson.put("babySex", profile.babySex);
            // Wi-Fi is sent as an integer, 1 when on Wi-Fi and 0 otherwise.
            dataJson.put("onWifi", NetworkUtils.isOnWifi(context) ? 1 : 0);

            // The "camera" key is always present as true or false, while the keys below are only
            // added when their function name is in the set.
            if (functions.functions.contains("camera")) {
                dataJson.put("camera", true);
            } else {
                dataJson.put("camera", false);
            }

            if (functions.functions.contains("videoCapture")) {
                dataJson.put("videoCapture", true);
            }

            if (functions.functions.contains("supportsPtt")) {
                // Even when "supportsPtt" is listed, the value sent is false on a device without a
                // microphone.
                dataJson.put("supportsPtt", context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE));
            }

            if (functions.functions.contains("babySkinColor")) {
                dataJson.put("babySkinColor", true);
            }

            dataJson.put("functions", functions.toJsonArray());
            dataJson.put("remoteSettings", BabyProfileJson.toJson(profile, settingsJsonStr));

            dataJson.put("version", versionInfo.toJson());

            // Needs both the "dogCommands" function and a non-null dogCommands player set by the
            // owner of this config.
            if (functions.functions.contains("dogCommands") && dogCommands != null) {
                dataJson.put("dogCommands", dogCommands.getCommandsJson());
            }

            // The data is escaped and stored as a string rather than as a nested JSON object.
            payload.put("data", TextUtils.escapeHtml(dataJson.toString()));
            payload.put("apiVersion", 5);
        } catch (JSONException e) {
        }

        // If a put throws, the payload holds only what was added before that put.
        return payload;
    }


}

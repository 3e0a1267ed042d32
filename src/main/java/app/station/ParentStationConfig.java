/*
 * Builds the settings reply a station sends: apiVersion, version info, and the function list
 * nested under "stationSettings". This is the same shape the ParentStation constructor reads.
 * apiVersion is 0 unless it has been set.
 */
package app.station;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentStationConfig extends StationConfig {

    public ParentStationConfig(Context context) {
        super(context);
    }

    public JSONObject buildSettingsJson() {
        JSONObject reply = new JSONObject();
        JSONObject stationSettings = new JSONObject();
        try {
            stationSettings.put("functions", functions.toJsonArray());

            reply.put("apiVersion", apiVersion);
            reply.put("version", versionInfo.toJson());
            reply.put("stationSettings", stationSettings);
        } catch (JSONException e) {
            // This should not happen.
        }

        return reply;
    }
}

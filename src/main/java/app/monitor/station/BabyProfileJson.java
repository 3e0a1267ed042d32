/*
 * Converts a baby profile plus microphone sensitivity settings to and from a JSON object. fromJson
 * fills this instance's fields from a configuration inside a single try block, so a missing
 * required key ends parsing at that point and keeps whatever was already read. toJson is static
 * and builds a fresh object from a given BabyProfile and a sensitivity string, using the same key
 * names that fromJson reads.
 */
package app.monitor.station;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyProfileJson {

    public BabyProfile profile;
    /**
     * Stays 0 until fromJson reads MicSensitivity.
     */
    public int micSensitivity = 0;
    public ArrayList<Integer> micSensitivityValues;
    public ArrayList<Integer> skinColorValues;

    public BabyProfileJson() {
        profile = new BabyProfile();
        micSensitivityValues = new ArrayList<>();
        skinColorValues = new ArrayList<>();
    }

    /**
     * micSensitivityValues, MicSensitivity and babyName are required here, because getJSONArray,
     * getInt and getString throw on absent keys; the exception is swallowed and the remaining keys
     * are left unread.
     */
    public void fromJson(JSONObject configuration) {
        JSONArray temp;
        try {
            temp = configuration.getJSONArray("micSensitivityValues");
            // Clearing first makes a repeated call replace the list rather than append to it.
            micSensitivityValues.clear();
            for (int i = 0; i < temp.length(); i++) {
                micSensitivityValues.add(temp.getInt(i));
            }

            // skin color values are optional
            if (configuration.has("babySkinColorValues")) {
                temp = configuration.getJSONArray("babySkinColorValues");
                // Cleared only when the key is present, so a configuration without it keeps the
                // previously parsed skin color values.
                skinColorValues.clear();
                for (int i = 0; i < temp.length(); i++) {
                    skinColorValues.add(temp.getInt(i));
                }
            }



            // getInt also accepts a numeric string, which is the form toJson writes for this key.
            micSensitivity = configuration.getInt("MicSensitivity");

            profile.babyName = configuration.getString("babyName");

            if(configuration.has("babySex")){
                profile.babySex = configuration.getString("babySex");
            }

            if (configuration.has("babySkinColor")) {
                // Goes through setSkinColor so the id snaps to a known color, e.g. 47 becomes 40
                // and 75 becomes 60.
                profile.setSkinColor(configuration.getInt("babySkinColor"));
            }

        } catch (JSONException e) {
        }
    }

    public static JSONObject toJson(BabyProfile babyProfile, String micSensitivity) {
        JSONObject data = new JSONObject();
        // Fixed list of offered sensitivity choices, -1 through 3.
        final JSONArray nullOption = new JSONArray();
        nullOption.put(-1);
        nullOption.put(0);
        nullOption.put(1);
        nullOption.put(2);
        nullOption.put(3);

        // baby skin colors.
        final JSONArray skinColors = new JSONArray();
        // Lists the ids of the predefined skin colors, 10 to 60 in steps of ten.
        for (BabyProfile.SkinColor color : BabyProfile.SKIN_COLORS) {
            skinColors.put(color.skinId);
        }

        try {
            data.put("micSensitivityValues", nullOption);
            data.put("MicSensitivity", micSensitivity);

            // adds baby skin color values and the current setting.
            data.put("babySkinColorValues", skinColors);
            data.put("babySkinColor", babyProfile.skinColor);

            // org.json drops a key whose value is null, so a null babySex is absent, matching the
            // has check in fromJson.
            data.put("babySex", babyProfile.babySex);
            data.put("babyName", babyProfile.babyName);
        } catch (JSONException ignored) {
        }
        return data;
    }
}

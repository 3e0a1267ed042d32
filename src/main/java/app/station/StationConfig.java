/*
 * Base configuration shared by station types. It holds the context, the local app version and
 * build read at construction, an integer apiVersion that starts at 0 and a set of function names
 * that gate features. The inner VersionInfo and FunctionSet classes are tied to their config
 * object, and subclasses serialize them into their own payloads.
 */
package app.station;

import android.content.Context;

import app.icons.AppUtils;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StationConfig {

    public final Context context;
    /**
     * Filled with this app's version and build. ParentStation overwrites these with the remote's
     * values when its settings include them.
     */
    public final VersionInfo versionInfo;
    public final FunctionSet functions;

    public int apiVersion;

    public StationConfig(Context context) {
        this.context = context;
        versionInfo = new VersionInfo();
        versionInfo.version = AppUtils.getAppVersionName(this.context);
        versionInfo.build = String.valueOf(AppUtils.getVersionCode(this.context));
        functions = new FunctionSet();
    }

    public class VersionInfo {
        public String version;
        public String build;

        public JSONObject toJson() {
            JSONObject res = new JSONObject();

            try {
                res.put("version", VersionInfo.this.version);
                res.put("build", VersionInfo.this.build);
                res.put("platform", "android");
            } catch (JSONException e) {
            }

            return res;
        }
    }

    public class FunctionSet {

        public HashSet<String> functions = new HashSet<>();

        /**
         * A JSONException stops the loop, and names added before the failing index are kept.
         */
        public void addFunctions(JSONArray functionsJson) {
            try {
                for (int i = 0; i < functionsJson.length(); ++i) {
                    String functionName = functionsJson.getString(i);
                    addFunction(functionName);
                }
            } catch (JSONException e) {
                // In case of parsing error, do nothing
            }
        }

        public void addFunction(String functionName) {
            // Set semantics: a duplicate name is ignored and the set is left unchanged.
            if (functions.add(functionName) == false) {
                String logMsg = "addFunction: Function '" + functionName + "' already added.";
            }
        }

        public boolean hasLullabies() {
            return functions.contains("lullabies");
        }

        public boolean hasOpusCodec() {
            return functions.contains("opusCodec");
        }

        public boolean hasDogCommands() {
            return functions.contains("dogCommands");
        }

        /**
         * The order follows HashSet iteration, not the order in which names were added.
         */
        public JSONArray toJsonArray() {
            JSONArray res = new JSONArray();

            for (String function : functions) {
                res.put(function);
            }

            return res;
        }

    }
}

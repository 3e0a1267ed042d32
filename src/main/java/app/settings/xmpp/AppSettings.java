/*
 * Stores app settings in the default SharedPreferences, with getInstance lazily creating and
 * caching one instance. The constructor first rewrites values kept in older formats, then writes
 * each DEFAULTS entry whose key is absent and registers a change listener. Last it creates the
 * launch statistics and trial counter, whose initialisers read and write settings through the same
 * instance. Typed getters accept only keys listed in DEFAULTS whose default has the matching Java
 * type, while the put methods write any key.
 */
package app.settings.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.eldalix.android.babymonitor3g.R;

import app.AppConstants;
import app.icons.AppUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppSettings {

    /**
     * Set by the first getInstance call and reused afterwards, so the Context passed on that call
     * is the one kept.
     */
    public static AppSettings instance = null;
    /**
     * The XMPP host used while xmppHost is empty (no host loaded from the server yet).
     */
    public final String tag = AppConstants.XMPP_SERVER_DOMAIN;

    public Context context;
    public SharedPreferences preferences;
    /**
     * The XMPP host and a port (-1: none, then xmppPort is used) loaded from the server.
     */
    public String xmppHost = "";
    public int xmppPort = 5222;
    public int portOverride = -1;

    /**
     * Does nothing on change; it is kept in a field because SharedPreferences holds registered
     * listeners only weakly.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    };

    /**
     * The Java type of each default selects the put method used when seeding and the only getter
     * that accepts the key. Numeric-looking values such as video_quality_wifi "40" are strings and
     * must be read with getString.
     */
    public static final Map<String, Object> DEFAULTS = new HashMap<String, Object>() {
        {
            put("login", "");
            put("password", "");
            put("fullname", "");

            put("baby_name", "");
            put("baby_sex", "");
            put("baby_skin_color", 20);

            put("microphone_sensitivity_new", "1");

            put("powersaving_camera_auto_off", true);
            put("powersaving_lcd_dimming", true);
            put("vibration_on_background", true);
            put("awake_sleep_notifications", true);

            put("statistics_app_runs", 0);

            put("bs_is_last_camera_ffc", false);

            put("p2p_video_cellular", true);

            put("video_quality_wifi", String.valueOf(40));
            put("video_quality_cellular", String.valueOf(20));
            put("video_crop_format", String.valueOf(0));

            put("tv_overlay_settings", "1");
            put("basic_last_version_code", 0);
            put("basic_first_version_code", 0);

            put("basic_date_first_launch", 0L);
            put("basic_date_last_launch", 0L);
            put("basic_launch_count", 0);
            put("video_light_intensity", 1);

            put("trial_date", 0L);
            put("trial_used", 0);

            put("dialog_welcome_overlay_shown", false);
            put("dialog_mute_mode_shown", false);
            put("dialog_permission_dnd_dont_ask_again_checked", false);
            put("dialog_init_permission_list_displayed", false);
            put("dialog_permission_dnd_dialog_displayed", false);

            put("tooltip_pair_another_device", false);

            put("disconnect_alert_sound_repeat", false);
            put("disconnect_alert_sound_delay", String.valueOf(5000));
            put("disconnect_alert_sound", String.valueOf(0));
            put("disconnect_alert_sound_enabled", true);

            put("nightmode_only_longer_noise", true);

            put("last_crash", 0L);
            put("close_normally", true);
        }
    };

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /**
     * Migration.
     */
    public AppSettings(Context context) {

        this.context = context;

        // init storage
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // migrate setting "baby_sex"
        String babySex = preferences.getString("baby_sex", "");
        // A stored "boy" is cleared to the empty string; any other value is left as it is.
        if (babySex.equals("boy")) {
            String babySexValue = "";        // unknown
            edit().putString("baby_sex", babySexValue).apply();
        }

        // migrate setting "microphone_sensitivity"
        if (preferences.contains("microphone_sensitivity")) {
            String oldValue = preferences.getString("microphone_sensitivity", "");
            if (oldValue != "") {
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                String newValue = "";
                // Old levels 9, 7, 5, 3 and 1 become 3, 2, 1, 0 and -1. Any other value writes an
                // empty string, which getMicrophoneSensitivity reads as the default 1.
                switch (oldValue) {
                    case "9": newValue = "3";
                        break;
                    case "7": newValue = "2";
                        break;
                    case "5": newValue = "1";
                        break;
                    case "3": newValue = "0";
                        break;
                    case "1": newValue = "-1";
                        break;
                }
                preferencesEditor.putString("microphone_sensitivity_new", newValue);
                // Removing the old key makes this migration run only once.
                preferencesEditor.remove("microphone_sensitivity");
                preferencesEditor.apply();
            }
        }

        // set default basic settings
        for (Map.Entry<String, Object> entry : DEFAULTS.entrySet()) {

            String key = entry.getKey();
            Object value = entry.getValue();

            // Stored values win: only missing keys get their default, so user choices survive each
            // construction.
            if (preferences.contains(key)) {
                continue;
            }

            if (value instanceof Long) {

                putLong(key, (long)value);

            } else if (value instanceof Integer) {

                putInt(key, (Integer)value);

            } else if (value instanceof Boolean) {

                putBoolean(key, (Boolean)value);

            } else if (value instanceof String) {

                putString(key, (String)value);

            } else {
                String message = "Cannot set default settings. Key:" + key + ", Value:" + value;
            }
        }

        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        // Created last, after seeding. Their initialisers read settings through the typed getters
        // and write launch and trial values, and each construction replaces these static fields.
        launchStats = new LaunchStats();
        trialCounter = new TrialCounter();
        placeholder = new SettingsPlaceholder();
    }

    // basic methods

    public String getString(String key) {
        if (!DEFAULTS.containsKey(key)) {
            throw new IllegalArgumentException("Key in preference is not defined.");
        }

        if (!(DEFAULTS.get(key) instanceof String)) {
            throw new IllegalArgumentException("Value in preference key " + key + " cannot be String.");
        }

        return preferences.getString(key, (String) DEFAULTS.get(key));
    }

    public int getInt(String key) {
        if (!DEFAULTS.containsKey(key)) {
            throw new IllegalArgumentException("Key in preference '" + key + "' is not defined.");
        }

        if (!(DEFAULTS.get(key) instanceof Integer)) {
            throw new IllegalArgumentException("Value in preference key " + key + " cannot be int.");
        }

        return preferences.getInt(key, (int) DEFAULTS.get(key));
    }

    public long getLong(String key) {
        if (!DEFAULTS.containsKey(key)) {
            throw new IllegalArgumentException("Key in preference '" + key + "' is not defined.");
        }

        if (!(DEFAULTS.get(key) instanceof Long)) {
            throw new IllegalArgumentException("Value in preference key " + key + " cannot be int.");
        }

        return preferences.getLong(key, (long) DEFAULTS.get(key));
    }

    public Boolean getBoolean(String key) {
        if (!DEFAULTS.containsKey(key)) {
            throw new IllegalArgumentException("Key in preference is not defined.");
        }

        if (!(DEFAULTS.get(key) instanceof Boolean)) {
            throw new IllegalArgumentException("Value in preference key " + key + " cannot be Boolean.");
        }

        return preferences.getBoolean(key, (boolean) DEFAULTS.get(key));
    }

    /**
     * Each put opens a fresh editor and applies asynchronously. It checks no DEFAULTS entry and
     * returns the value it was given.
     */
    public String putString(String key, String value) {
        edit().putString(key, value).apply();
        return value;
    }

    public int putInt(String key, int value) {
        edit().putInt(key, value).apply();
        return value;
    }

    public long putLong(String key, long value) {
        edit().putLong(key, value).apply();
        return value;
    }

    public boolean putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
        return value;
    }

    public final SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    // getters and setters

    public int getBabySkinColor() {
        // Reads directly with the literal default 20, which matches DEFAULTS, without the
        // typed-getter checks.
        return preferences.getInt("baby_skin_color", 20);
    }

    /**
     * An empty stored value, for example one left by an unmatched migration, falls back to the
     * default "1" and returns 1. Any other non-numeric text throws NumberFormatException.
     */
    public int getMicrophoneSensitivity() {
        String value = preferences.getString("microphone_sensitivity_new", "");
        if (!value.equals("")) {
            return Integer.valueOf(value);
        }
        return Integer.valueOf((String) DEFAULTS.get("microphone_sensitivity_new"));
    }

    public boolean isLastCameraFfc() {
        return preferences.getBoolean("bs_is_last_camera_ffc", false);
    }

    public void saveLastCrashTime() {
        edit().putLong("last_crash", System.currentTimeMillis()).apply();
    }

    public void markCloseNormally() {
        putBoolean("close_normally", true);
    }

    public boolean isPermissionListDisplayed() {
        return getBoolean("dialog_init_permission_list_displayed");
    }

    /**
     * Marks the activity-log tooltip as seen, so AppUtils.showActivityLogTooltip no longer shows it.
     */
    public void setSeenActivityLogListTooltip(boolean seen) {
        // The key tooltip_activity_log_history is not in DEFAULTS, so it can be written here, but
        // getBoolean throws for it.
        putBoolean("tooltip_activity_log_history", seen);
    }

    /**
     * An empty key means the current disconnect_alert_sound setting. The key is parsed as an int:
     * "1" selects the discrete sound, "0" and any other number the default one. Non-numeric text
     * throws NumberFormatException.
     */
    public int getAlertSoundResource(String key) {

        int resId;

        if (key.isEmpty()) {
            key = getDisconnectAlertSound();
        }

        int id = Integer.parseInt(key);
        switch (id) {

            case 1:
                resId = R.raw.lost_connection_discrete;
                break;

            case 0:
            default:
                resId = R.raw.lost_connection;
                break;
        }

        return resId;
    }

    /**
     * values and entries are parallel resource arrays. The stored Wi-Fi quality string is looked
     * up in values, and the entry at the same index is returned. A value missing from values gives
     * index -1 and an ArrayIndexOutOfBoundsException.
     */
    public String getVideoQualityName() {

        String key = getVideoQualityWifi();
        String[] values = context.getResources().getStringArray(R.array.video_quality_values);
        int pos = Arrays.asList(values).indexOf(key);
        String entries[] = context.getResources().getStringArray(R.array.video_quality_entries);

        return entries[pos];
    }

    public String getVideoQualityCellular() {
        String key = getString("video_quality_cellular");
        return key;
    }

    public String getVideoQualityWifi() {
        String key = getString("video_quality_wifi");
        return key;
    }

    public String getDisconnectAlertSound() {
        return getString("disconnect_alert_sound");
    }

    public String getDisconnectAlertSoundDelay() {
        return getString("disconnect_alert_sound_delay");
    }

    public boolean isDisconnectAlertSoundRepeat() {
        return getBoolean("disconnect_alert_sound_repeat");
    }

    public boolean isDisconnectAlertSoundEnabled() {
        return getBoolean("disconnect_alert_sound_enabled");
    }

    // objects

    public static LaunchStats launchStats;
    /**
     * Static but built from an instance: each AppSettings construction replaces launchStats,
     * trialCounter and placeholder.
     */
    public static TrialCounter trialCounter;
    public static SettingsPlaceholder placeholder;

    /**
     * The instance initialiser runs before the constructor body. It reads stored launch values and
     * records the first version code once. It also bumps the launch count and the last launch time
     * on every construction. The constructor then compares the installed version code to the last
     * stored one.
     */
    public class LaunchStats {

        public long firstLaunchDate;
        public int currentVersionCode;
        public int lastVersionCode;
        public int firstVersionCode;

        public boolean upgraded = false;
        public boolean firstInstall = false;
        public boolean versionChanged = false;

        {

            // read values from storage
            long lastLaunchDate = getLong("basic_date_last_launch");
            lastVersionCode = getInt("basic_last_version_code");
            firstVersionCode = getInt("basic_first_version_code");
            int launchCount = getInt("basic_launch_count");
            firstLaunchDate = getLong("basic_date_first_launch");

            // set values
            if (firstVersionCode == 0) {
                // A zero first version code means none has been recorded yet, so the current one
                // is saved once.
                firstVersionCode = getAppVersionCode();
                putInt("basic_first_version_code", firstVersionCode);
            }

            putLong("basic_date_last_launch", System.currentTimeMillis());
            launchCount ++;
            putInt("basic_launch_count", launchCount);
        }

        public LaunchStats() {

            currentVersionCode = getAppVersionCode();

            // Example: stored 0 and installed 42 sets firstInstall and saves the first launch
            // time. Stored 41 and installed 42 sets upgraded and versionChanged. An equal or lower
            // installed code sets no flag and keeps the stored code.
            if (currentVersionCode > lastVersionCode) {

                boolean firstInstall = lastVersionCode == 0;

                if (firstInstall) {
                    this.firstInstall = true;
                    firstLaunchDate = System.currentTimeMillis();
                    putLong("basic_date_first_launch", firstLaunchDate);
                } else {
                    upgraded = true;
                    versionChanged = true;
                }

                putInt("basic_last_version_code", currentVersionCode);
            }
        }

        /**
         * Returns 0 when the package manager cannot find this app's package.
         */
        public final int getAppVersionCode() {
            int code = 0;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                code = packageInfo.versionCode;
            }catch (PackageManager.NameNotFoundException ex) {
            }

            return code;
        }
    }

    /**
     * Allows 30 trial uses. The count resets to 0 once AppUtils.minutesBetween of the current date
     * and the stored trial date reaches 10, and negative counts are clamped to 0.
     */
    public class TrialCounter {

        public int trialUsed;

        /**
         * Loads the stored count and clamps a negative one to 0 at once.
         */
        public TrialCounter() {
            this.trialUsed = getInt("trial_used");
            clampTrialUsed();
        }

        /**
         * Returns false without writing when no uses are left. Otherwise it refreshes the count,
         * which may reset it, stores it incremented, and stamps trial_date with the current time,
         * so the ten-minute reset counts from the latest use. Example: 29 used leaves 1 and
         * becomes 30, and the next call within the window returns false.
         */
        public boolean useTrialDay() {

            if (getTrialDaysLeft() == 0) {
                return false;
            }

            trialUsed = refreshTrialUsed();
            putInt("trial_used", ++trialUsed);
            putLong("trial_date", System.currentTimeMillis());

            return getTrialDaysLeft() >= 0;
        }

        public final void clampTrialUsed() {

            if (trialUsed < 0) {
                trialUsed = 0;
                putInt("trial_used", trialUsed);
            }
        }

        /**
         * Not read-only: refreshTrialUsed may reset and store the count. 25 used gives 5, and more
         * than 30 gives 0.
         */
        public int getTrialDaysLeft() {
            int daysLeft = 30 - refreshTrialUsed();
            if (daysLeft < 0) {
                return 0;
            }
            return daysLeft;
        }

        /**
         * Works on the in-memory trialUsed and writes it back only when it resets or clamps.
         */
        public final int refreshTrialUsed() {

            Date currentDate = new Date();
            long trialDate = getLong("trial_date");

            Date trialRegisteredDate = new Date(trialDate);

            if (AppUtils.minutesBetween(currentDate, trialRegisteredDate) >= 10L) {
                trialUsed = 0;
                putInt("trial_used", trialUsed);
            }

            clampTrialUsed();

            return trialUsed;
        }

    }

    public class SettingsPlaceholder {

    }
}

package app.ui.monitor;

import android.content.SharedPreferences;

import com.eldalix.android.babymonitor3g.activity.MainActivity;

import app.settings.xmpp.AppSettings;

/**
 * Asks once for a rating: from the fifth launch on, the home screen shows the love function (rate,
 * recommend, share) a single time.
 */
public class RateAppPrompt implements Runnable {
    public static final int MIN_LAUNCHES = 5;

    public final MainActivity activity;

    public RateAppPrompt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        AppSettings settings = AppSettings.getInstance(activity);
        SharedPreferences preferences = settings.preferences;
        if (preferences.getBoolean("rate_app_prompt_shown", false)
                || settings.getInt("basic_launch_count") < MIN_LAUNCHES) {
            return;
        }
        preferences.edit().putBoolean("rate_app_prompt_shown", true).apply();
        activity.showLoveFunction(null);
    }
}

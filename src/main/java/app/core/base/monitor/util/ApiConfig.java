package app.core.base.monitor.util;

/** Keys of the app at its servers. */
public class ApiConfig {
    /** The app's key at the help-article server (GET /articles/<appKey>). */
    public static String getApiKey() {
        return "babymonitor3g-android";
    }
}

package app;

/**
 * Constants and feature switches of the app. The server the app talks to (registration, pairing
 * codes, XMPP host lookup, messages, help articles, server status) is set in ONE place: the system
 * property "app.server" (host:port of the HTTPS API; default localhost:8443, this machine), and
 * "app.xmpp.domain" (default localhost). The internet reachability check asks the host of
 * "app.internet.check" (default: the API server).
 */
public final class AppConstants {
    public static final String serverHost = System.getProperty("app.server", "localhost:8443");
    public static final String XMPP_SERVER_DOMAIN = System.getProperty("app.xmpp.domain", "localhost");
    public static final String domain = XMPP_SERVER_DOMAIN;
    public static final String SERVER_STATUS_URL = "https://" + serverHost + "/status.csv";
    public static final String HELP_URL_PREFIX = "https://" + serverHost + "/help/apphelp.php?name=help&lang=";
    public static final String INTERNET_CHECK_URL = System.getProperty("app.internet.check", "https://" + serverHost + "/");
    public static final String LICENSE_URL_PREFIX = "https://" + serverHost + "/help/apphelp.php?name=license&lang=";

    public static final String appName = "BabyMonitor3G";
    public static final String LOG_TAG = "BabyMonitor3G";

    public static boolean dogCommandsEnabled = true;
    public static boolean lullabyEnabled = true;
    public static boolean noiseDetectionEnabled = true;
    public static boolean showMuteButton = true;
    public static boolean wearEnabled = true;

    public static boolean EVERY_NOISE_ENABLED = true;
    public static boolean LULLABIES_ENABLED = true;
    public static boolean MICROPHONE_BLOCK_ENABLED = true;
    public static boolean MUTE_MODE_ENABLED = true;
    public static boolean NIGHT_MODE_ENABLED = true;
    public static boolean VIDEO_SNAPSHOT_ENABLED = true;
    public static boolean IS_SPEECH_RECOGNITION_AVAILABLE = false;

    private AppConstants() {
    }
}

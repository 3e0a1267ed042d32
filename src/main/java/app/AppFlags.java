package app;

import com.eldalix.android.babymonitor3g.BuildConfig;

/**
 * Build and feature flags of this build (the full phone build of the baby monitor), read in if
 * statements all over the app. Values come from BuildConfig where it has them; the rest are the
 * defaults of the full, non-demo, non-test phone build.
 */
public final class AppFlags {
    public static boolean debug = BuildConfig.DEBUG;
    public static boolean isDebugMode = BuildConfig.DEBUG;
    public static boolean debugBuild = BuildConfig.DEBUG;
    public static boolean DEBUG = BuildConfig.DEBUG;
    public static Boolean debugFlag = BuildConfig.DEBUG;

    public static boolean screenshotMode = BuildConfig.SCREENSHOTS;
    public static boolean isScreenshotMode = BuildConfig.SCREENSHOTS;

    public static boolean isDogMonitor = BuildConfig.DOGMONITOR;
    public static boolean ENABLE_DOG_SOUNDS_AND_SIGN_LANGUAGE = BuildConfig.DOGMONITOR;

    /** The free (trial) flavours are the ones that are not "...Full". */
    public static boolean trialVersion = !BuildConfig.FLAVOR_type.endsWith("Full");
    public static boolean isTrial = trialVersion;
    public static boolean isFreeVersion = trialVersion;
    public static boolean trialCheckEnabled = trialVersion;

    public static boolean isWear = "wear".equals(BuildConfig.FLAVOR_platform);
    public static boolean TV_MODE = "tv".equals(BuildConfig.FLAVOR_platform);
    public static boolean s_isTablet = "tablet".equals(BuildConfig.FLAVOR_platform);

    /** 1 = Google Play, 2 = Samsung store, 3 = Amazon Appstore. */
    public static Integer storeType = 1;
    /** 2 and 3 are the other products; any other value is the baby monitor. */
    public static int productType = 1;

    public static boolean demoMode = false;
    public static boolean isDemoBuild = false;
    public static boolean testMode = false;
    public static boolean isTestMode = false;
    public static boolean fakeBabyPs = false;
    public static boolean isParentStation = false;
    public static boolean PARENT_ONLY = false;
    public static boolean legacyApp = false;
    public static boolean ffcFlag = false;
    public static boolean useDevTurn = false;
    public static boolean nativeDrawing = false;
    public static boolean alternativeArtwork = false;
    public static boolean KEEP_BABY_GENDER = false;
    public static boolean babySkinColorDisabled = false;
    public static boolean babyDetailsDisabled = false;
    public static boolean mp3Disabled = false;
    public static boolean muteDisabled = false;

    public static boolean isVoiceEnabled = true;
    public static boolean webRtcEnabled = true;
    public static boolean batteryInfoEnabled = true;
    public static boolean relativeTimeInNearTime = false;

    private AppFlags() {
    }
}

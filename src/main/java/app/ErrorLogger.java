package app;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/** Reports caught exceptions to the crash reporter (and the log). */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        Log.w(TAG, e);
        if (Fabric.isInitialized()) {
            Crashlytics.logException(e);
        }
    }

    public static void logException(Throwable e) {
        log(e);
    }

    /** Called before the app dies of an uncaught exception; reports are written at once, so nothing is pending. */
    public static void flush() {
    }

    private ErrorLogger() {
    }
}

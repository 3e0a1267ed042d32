/* Stand-in for com.crashlytics.android.Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by
 * the registry): keeps the reported exceptions, keys and user id in memory and writes them to
 * android.util.Log; nothing is uploaded. */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics extends Kit<Void> {
    static final String TAG = "Crashlytics";

    private static final Map<String, String> keys = new LinkedHashMap<String, String>();
    private static final List<Throwable> loggedExceptions = new ArrayList<Throwable>();
    private static String userIdentifier;

    public Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        synchronized (loggedExceptions) {
            loggedExceptions.add(throwable);
        }
        Log.e(TAG, "logged exception (user=" + userIdentifier + ", keys=" + keysSnapshot() + ")", throwable);
    }

    public static void setString(String key, String value) {
        if (key == null) {
            Log.w(TAG, "Attempting to set custom attribute with null key, ignoring.");
            return;
        }
        // This stub caps neither the number of keys nor the length of values; Crashlytics keeps at
        // most 64 custom keys and trims long values.
        synchronized (keys) {
            keys.put(key, value);
        }
        Log.d(TAG, "setString " + key + "=" + value);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.d(TAG, "setUserIdentifier " + identifier);
    }

    private static Map<String, String> keysSnapshot() {
        synchronized (keys) {
            return Collections.unmodifiableMap(new LinkedHashMap<String, String>(keys));
        }
    }
}

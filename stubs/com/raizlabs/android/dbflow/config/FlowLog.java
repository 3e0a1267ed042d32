/* Stand-in for DBFlow 4 (not served by the registry): FlowLog, logging through android.util.Log from level E up (DBFlow's default minimum). */
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public class FlowLog {

    private static final String TAG = "FlowLog";

    public enum Level {
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), WTF(Log.ASSERT);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private static final Level minimumLevel = Level.E;

    public static void log(Level level, String message) {
        if (level.ordinal() >= minimumLevel.ordinal()) {
            Log.println(level.priority, TAG, String.valueOf(message));
        }
    }
}

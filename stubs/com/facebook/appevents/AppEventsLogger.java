/* Stand-in for the Facebook SDK's AppEventsLogger (facebook-core): an analytics service that is not
 * rebuilt here. activateApp only notes the start in the log; nothing is sent anywhere. */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public final class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }

    private AppEventsLogger() {
    }
}

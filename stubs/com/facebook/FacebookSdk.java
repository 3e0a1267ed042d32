/* Stand-in for the Facebook SDK's FacebookSdk (facebook-core): an analytics service that is not
 * rebuilt here. The switches the app sets change nothing, since nothing is ever sent. */
package com.facebook;

public final class FacebookSdk {
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }

    private FacebookSdk() {
    }
}

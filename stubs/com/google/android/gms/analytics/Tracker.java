/* Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics-impl, not served by the
 * registry): send() keeps each hit in memory and writes it to android.util.Log; no network. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    static final String TAG = "GAv4";

    private final String configName;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private boolean advertisingIdCollection;

    Tracker(String configName) {
        this.configName = configName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        synchronized (hits) {
            hits.add(hit);
        }
        Log.i(TAG, "hit (tracker " + configName + ", adid=" + advertisingIdCollection + "): " + hit);
    }
}

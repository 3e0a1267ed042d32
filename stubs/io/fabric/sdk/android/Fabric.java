/* Stand-in for io.fabric.sdk.android.Fabric (io.fabric.sdk.android:fabric, not served by the registry):
 * with(...) remembers the kits it was given and logs them; nothing is sent anywhere. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    static final String TAG = "Fabric";

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                Context app = context.getApplicationContext();
                singleton = new Fabric(app != null ? app : context,
                        Collections.unmodifiableList(new ArrayList<Kit>(Arrays.asList(kits))));
                // Kits are only stored and logged here, never started; real Fabric initializes
                // each kit.
                for (Kit kit : kits) {
                    Log.i(TAG, "Initializing " + kit.getClass().getName() + " (stand-in, reports stay on this device)");
                }
            }
            return singleton;
        }
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}

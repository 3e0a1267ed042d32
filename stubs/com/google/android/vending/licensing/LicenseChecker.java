/* Stand-in for the Play Licensing library's LicenseChecker (LVL, not served by the registry). It plays a
 * licence server that always refuses: every checkAccess() ends in callback.dontAllow(Policy.NOT_LICENSED),
 * posted to the main looper as the real checker calls back on the main thread. Nothing changes this. */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LicenseChecker {
    private static final String TAG = "LicenseChecker";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        Log.i(TAG, "Licence check: the stand-in licence server refuses (NOT_LICENSED)");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

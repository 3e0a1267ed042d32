/* Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served by the registry):
 * the one result this stand-in reports, SERVICE_MISSING (no YouTube player service on this device). */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player service is not available on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

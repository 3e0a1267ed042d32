package com.eldalix.android.babymonitor3g;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part that Robolectric leaves out: navigating up (Activity.navigateUpTo) finishes the
 * activity, as the system does; Robolectric keeps no task to go back to, so the parent screen
 * is not brought forward.
 */
@Implements(Activity.class)
public class HostActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        activity.finish();
        return false;
    }
}

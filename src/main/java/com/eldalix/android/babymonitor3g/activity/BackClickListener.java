package com.eldalix.android.babymonitor3g.activity;

import android.view.View;

/** The toolbar's navigation (back) button of YouTubeActivity: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    public final YouTubeActivity activity;

    public BackClickListener(YouTubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

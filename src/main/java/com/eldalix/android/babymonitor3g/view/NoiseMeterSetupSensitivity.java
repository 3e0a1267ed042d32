/*
 * Supplies a LevelIndicatorLayout with nine image items and a padding of 1, used to preview
 * sensitivity. Shown items take one of two images by position, and hidden items go back to the
 * inactive image. Each new item is created showing the inactive image.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.controls.LevelIndicatorLayout;

import com.eldalix.android.babymonitor3g.R;

public class NoiseMeterSetupSensitivity extends LevelIndicatorLayout {

    public NoiseMeterSetupSensitivity(Context context) {
        super(context);
    }

    public NoiseMeterSetupSensitivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoiseMeterSetupSensitivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemShown(int indexInLayout, View singleLevelView) {
        // With nine items, indexes 0 to 2 show the normal active image and indexes 3 to 8 show the
        // high-level image. A change to getItems leaves this threshold of 3 fixed.
        if (indexInLayout >= 3) {
            ((ImageView) singleLevelView).setImageResource(R.drawable.bs_monitor_noise_hi_level_vect);
        } else {
            ((ImageView) singleLevelView).setImageResource(R.drawable.bs_monitor_noise_level_active_vect);
        }
    }

    @Override
    public void onItemHidden(int indexInLayout, View singleLevelView) {
        ((ImageView) singleLevelView).setImageResource(R.drawable.bs_monitor_noise_level_inactive_vect);
    }

    @Override
    public int getItems() {
        return 9;
    }

    @Override
    public int getPadding() {
        return 1;
    }

    @Override
    public View getSingleView() {
        // context here is the field inherited from LevelIndicatorLayout.
        ImageView ret = new ImageView(context);
        ret.setImageResource(R.drawable.bs_monitor_noise_level_inactive_vect);
        ret.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ret.setAdjustViewBounds(true);
        return ret;
    }

}

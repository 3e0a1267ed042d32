/*
 * Supplies a LevelIndicatorLayout with nine image items and a padding of 4. The items switch
 * between the bs active and inactive noise-level images as they are shown or hidden. Each new item
 * is created showing the inactive image.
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

public class NoiseMeterBS extends LevelIndicatorLayout {

    public NoiseMeterBS(Context context) {
        super(context);
    }

    public NoiseMeterBS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoiseMeterBS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemShown(int indexInLayout, View singleLevelView) {
        ((ImageView) singleLevelView).setImageResource(R.drawable.bs_monitor_noise_level_active_vect);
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
        return 4;
    }

    @Override
    public View getSingleView() {
        // context here is the field inherited from LevelIndicatorLayout.
        ImageView ret = new ImageView(context);
        ret.setImageResource(R.drawable.bs_monitor_noise_level_inactive_vect);
        // Wrap-content size with adjusted view bounds lets each item take its image's own
        // proportions.
        ret.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ret.setAdjustViewBounds(true);
        return ret;
    }

}

/*
 * Supplies a LevelIndicatorLayout with nine image items and a padding of 4. The items switch
 * between the ps active and inactive noise-level images as they are shown or hidden. It differs
 * from NoiseMeterBS in its images and in giving each item a layout weight.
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

public class NoiseMeterPS extends LevelIndicatorLayout {

    public NoiseMeterPS(Context context) {
        super(context);
    }

    public NoiseMeterPS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoiseMeterPS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemShown(int indexInLayout, View singleLevelView) {
        ((ImageView)singleLevelView).setImageResource(R.drawable.ps_monitor_noise_level_active_vect);
    }

    @Override
    public void onItemHidden(int indexInLayout, View singleLevelView) {
        ((ImageView)singleLevelView).setImageResource(R.drawable.ps_monitor_noise_level_inactive_vect);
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
        ret.setImageResource(R.drawable.ps_monitor_noise_level_inactive_vect);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A weight of 1 on every item makes them split the leftover space along the layout's
        // orientation equally, instead of keeping only their wrap-content size.
        lp.weight = 1;
        ret.setLayoutParams(lp);
        ret.setAdjustViewBounds(true);
        return ret;
    }

}

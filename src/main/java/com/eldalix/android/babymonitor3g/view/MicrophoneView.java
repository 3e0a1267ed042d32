/*
 * Shows a microphone image whose active overlay is filled from the bottom up by a given
 * percentage, then drains back to empty. setClipping raises the fill at once and starts a 200 ms
 * ObjectAnimator that drives setAnimationClipping down to 0. clipLevel remembers the value shown
 * most recently, so lower readings are ignored until the fill has dropped below them.
 */
package com.eldalix.android.babymonitor3g.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.eldalix.android.babymonitor3g.R;

public class MicrophoneView extends FrameLayout {

    public ClipDrawable clipDrawable;
    public int clipLevel;


    public MicrophoneView(Context context) {
        super(context);
        init(context);
    }

    public MicrophoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MicrophoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_microphone, this);

        // In a layout editor the method returns early, leaving clipDrawable null.
        if (isInEditMode()) {
            return;
        }

        ImageView clipImageView = findViewById(R.id.clipImage);
        // With bottom gravity and vertical clipping, the visible part of the overlay grows upward
        // from its base.
        clipImageView.setImageDrawable(new ClipDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ps_monitor_ptt_microphone_active_vec, null), Gravity.BOTTOM, ClipDrawable.VERTICAL));
        clipDrawable = (ClipDrawable) clipImageView.getDrawable();
        setAnimationClipping(0);

    }

    //
    // Clipping animation
    //

    public void setAnimationClipping(int clipPercentage) {
        // ClipDrawable levels run from 0 to 10000, so a percentage is scaled by 100: 50 gives
        // 5000, which shows the lower half.
        clipDrawable.setLevel(clipPercentage * 100);
        this.clipLevel = clipPercentage;
    }

    public ObjectAnimator clipAnimator;

    public void setClipping(int clipPercentage) {
        // For example, if the fill has drained to 30, then setClipping(20) is ignored and
        // setClipping(40) restarts from 40.
        if (clipPercentage < clipLevel) {
            return;
        }
        setAnimationClipping(clipPercentage);

        if (clipAnimator != null) {
            clipAnimator.cancel();
        }

        // The property name "animationClipping" makes the animator call setAnimationClipping on
        // each frame, so clipLevel falls with the animation.
        clipAnimator = ObjectAnimator.ofInt(this, "animationClipping", new int[]{clipPercentage, 0});
        clipAnimator.setDuration(200);
        clipAnimator.start();

    }
}

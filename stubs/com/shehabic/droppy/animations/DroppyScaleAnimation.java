// Stand-in for Droppy 0.6.0's com.shehabic.droppy.animations.DroppyScaleAnimation: the menu grows
// from its top-right corner.
package com.shehabic.droppy.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class DroppyScaleAnimation implements DroppyAnimation {

    @Override
    public void animateShow(View popupView, View anchor) {
        ScaleAnimation grow = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        grow.setDuration(150);
        popupView.startAnimation(grow);
    }
}

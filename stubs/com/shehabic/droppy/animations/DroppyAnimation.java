// Stand-in for Droppy 0.6.0's com.shehabic.droppy.animations.DroppyAnimation: how a menu appears.
package com.shehabic.droppy.animations;

import android.view.View;

public interface DroppyAnimation {
    void animateShow(View popupView, View anchor);
}

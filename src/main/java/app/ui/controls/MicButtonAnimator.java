/*
 * Runnable that marks the mic view disabled and grows its background over 250 ms to the base scale
 * plus scaleDelta on each axis. Where the platform supports it, it also flattens the mic button's
 * elevation.
 */
package app.ui.controls;

import android.os.Build;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.eldalix.android.babymonitor3g.view.PSVoiceCommandsMicView;

public class MicButtonAnimator implements Runnable {
    public final PSVoiceCommandsMicView view;

    public MicButtonAnimator(PSVoiceCommandsMicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.isEnabled = false;
        view.btnMicBackground.animate()
                             .setDuration(250)
                             .setInterpolator(new FastOutSlowInInterpolator())
                             .scaleX(view.bgBaseScaleX + view.scaleDelta)
                             .scaleY(view.bgBaseScaleY + view.scaleDelta);
        // setElevation exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.btnMic.setElevation(0.0f);
        }
    }
}

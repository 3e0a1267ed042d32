/*
 * Forwards touches on the night-mode bottom bar to PSNightModeFragment.onBottomBarTouch through
 * one shared, stateless instance.
 */
package app.pairing.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.eldalix.android.babymonitor3g.fragment.parentstation.PSNightModeFragment;

public final class NightModeBottomBarTouchListener implements View.OnTouchListener {
    public static final NightModeBottomBarTouchListener INSTANCE = new NightModeBottomBarTouchListener();

    private NightModeBottomBarTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PSNightModeFragment.onBottomBarTouch(view, motionEvent);
        // Returns false so the event is not consumed and other handling still runs.
        return false;
    }
}

/*
 * Forwards touches on the night-mode main layout to PSNightModeFragment.onMainLayoutTouch through
 * one shared, stateless instance.
 */
package app.pairing.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.eldalix.android.babymonitor3g.fragment.parentstation.PSNightModeFragment;

public final class NightModeMainLayoutTouchListener implements View.OnTouchListener {
    public static final NightModeMainLayoutTouchListener INSTANCE = new NightModeMainLayoutTouchListener();

    private NightModeMainLayoutTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PSNightModeFragment.onMainLayoutTouch(view, motionEvent);
        // Returns false so the event is not consumed and other handling still runs.
        return false;
    }
}

/*
 * Shared stateless touch listener that hands every touch to the night-mode view's static handler
 * and returns false, so the event is not consumed.
 */
package app.ui.controls;

import android.view.MotionEvent;
import android.view.View;

import com.eldalix.android.babymonitor3g.view.PSNightModeActivityLogView;

public final class NightModeTouchListener implements View.OnTouchListener {
    public static final NightModeTouchListener INSTANCE = new NightModeTouchListener();

    private NightModeTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PSNightModeActivityLogView.handleDisplayTouch(view, event);
        return false;
    }
}

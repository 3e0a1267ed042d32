package app.text.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the window's decor view by AppUtils.setScreenBrightness: consumes every touch that
 * reaches it.
 */
public class TouchBlocker implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

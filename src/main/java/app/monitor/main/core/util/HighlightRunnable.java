package app.monitor.main.core.util;

import android.os.Handler;
import android.view.View;

/**
 * One highlight pulse of a menu item (the snapshot entry of the overflow menu): the view is shown
 * pressed and released again 500 ms later on the given handler.
 */
public class HighlightRunnable implements Runnable {
    public final View view;
    public final Handler handler;

    public HighlightRunnable(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        view.setPressed(true);
        handler.postDelayed(() -> view.setPressed(false), 500);
    }
}

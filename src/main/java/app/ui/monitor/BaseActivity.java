package app.ui.monitor;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.eldalix.android.babymonitor3g.MyApp;

/**
 * Base of the app's activities: a fragment may take the key presses (e.g. volume keys) while it is
 * shown. While a screen is in front, MyApp.BackgroundMonitor holds it (paused set, foregroundActivity
 * the screen); when it leaves, the service is stopped after a while unless monitoring needs it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.backgroundMonitor.cancel();
        MyApp.BackgroundMonitor.paused = true;
        MyApp.BackgroundMonitor.foregroundActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApp.BackgroundMonitor.paused = false;
        MyApp.BackgroundMonitor.foregroundActivity = null;
        MyApp.backgroundMonitor.checkMonitorService();
    }

    /** Gets the key presses first; returns true when it used the key. */
    public interface KeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    private KeyDownListener keyDownListener;

    public void setKeyDownListener(KeyDownListener listener) {
        keyDownListener = listener;
    }

    public void removeKeyDownListener() {
        keyDownListener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyDownListener != null && keyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package app.ui.monitor;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's activities: a fragment may take the key presses (e.g. volume keys) while it is shown. */
public class BaseActivity extends AppCompatActivity {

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

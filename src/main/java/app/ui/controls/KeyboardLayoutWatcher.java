package app.ui.controls;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes: after each layout of the watched
 * layout, the window's visible frame is compared with the height of its root view, and a quarter
 * or more hidden counts as an open keyboard. The first check always reports the current state.
 */
public class KeyboardLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardLayoutListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public final List<KeyboardLayoutListener> listeners = new ArrayList<>();
    public final View rootView;
    public final ViewGroup layout;
    public Boolean keyboardShown;

    public KeyboardLayoutWatcher(View rootView, ViewGroup layout) {
        this.rootView = rootView;
        this.layout = layout;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        boolean shown = height - visible.height() > height / 4;
        if (keyboardShown != null && keyboardShown == shown) {
            return;
        }
        keyboardShown = shown;
        // A copy, since a listener may remove itself.
        for (KeyboardLayoutListener listener : new ArrayList<>(listeners)) {
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}

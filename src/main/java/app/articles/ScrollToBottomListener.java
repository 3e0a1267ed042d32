/*
 * A layout listener that is added to a NestedScrollView's ViewTreeObserver and used for a single
 * layout pass.
 */
package app.articles;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls the NestedScrollView down and then up once layout is complete, then stops listening.
 */
public final class ScrollToBottomListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NestedScrollView scrollView;

    public ScrollToBottomListener(final NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            scrollView.fullScroll(View.FOCUS_UP);
            // Removing the listener inside the callback means it acts only on the first layout
            // pass after it is added.
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}

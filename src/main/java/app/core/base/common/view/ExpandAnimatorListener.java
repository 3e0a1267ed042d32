package app.core.base.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.eldalix.android.babymonitor3g.view.VideoErrorView;

/**
 * End of VideoErrorView.expand: the card is laid out again at its final, expanded size.
 */
public class ExpandAnimatorListener extends AnimatorListenerAdapter {
    public final VideoErrorView view;

    public ExpandAnimatorListener(VideoErrorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.requestLayout();
    }
}

package app.core.base.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.eldalix.android.babymonitor3g.view.VideoErrorView;

/**
 * End of VideoErrorView.collapse: the card, now a circle around the icon, is laid out again at its
 * final size.
 */
public class CollapseAnimatorListener extends AnimatorListenerAdapter {
    public final VideoErrorView view;

    public CollapseAnimatorListener(VideoErrorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.requestLayout();
    }
}

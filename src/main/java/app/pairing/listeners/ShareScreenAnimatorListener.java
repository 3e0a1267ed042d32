/*
 * Ties the share-screen animation to a PSPreviewVideoFragment. The overlay layout becomes visible
 * when the animation starts, and the fragment's static onShareAnimationEnd handles the end. Cancel
 * and repeat do nothing.
 */
package app.pairing.listeners;

import android.animation.Animator;
import android.view.View;

import com.eldalix.android.babymonitor3g.fragment.parentstation.PSPreviewVideoFragment;

public class ShareScreenAnimatorListener implements Animator.AnimatorListener {

    public final PSPreviewVideoFragment fragment;

    public ShareScreenAnimatorListener(PSPreviewVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.fragment.shareScreenAnimationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator also reports end after a cancel, so this runs in that case too.
        PSPreviewVideoFragment.onShareAnimationEnd(this.fragment);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        //no-op
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

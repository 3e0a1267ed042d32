/*
 * Starts the share screen's split animation once the animation layout has been laid out: it shows
 * the layout, moves its top part up and its bottom part down by half the layout's height, then
 * unregisters itself so this happens once.
 */
package app.pairing.listeners;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.eldalix.android.babymonitor3g.fragment.parentstation.ShareVideoSnapshotFragment;

public class ShareAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShareVideoSnapshotFragment fragment;

    public ShareAnimationLayoutListener(ShareVideoSnapshotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // While the layout field is null the listener stays registered and tries again on the next
        // layout; e.g. a height of 400 px moves each part 200 px.
        if (this.fragment.shareScreenAnimationLayout != null) {
            int linePosition = this.fragment.shareScreenAnimationLayout.getHeight() / 2;
            this.fragment.shareScreenAnimationLayout.setVisibility(0);
            this.fragment.shareScreenAnimationTop.animate().translationYBy(-linePosition);
            this.fragment.shareScreenAnimationBottom.animate().translationYBy(linePosition);
            int sdk = Build.VERSION.SDK_INT;
            this.fragment.shareScreenAnimationLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}

/*
 * Runnable that shows the fragment's box-info view and sets the zoomed camera preview to GONE,
 * which removes it from layout instead of only hiding it.
 */
package app.pairing.listeners;

import android.view.View;

import com.eldalix.android.babymonitor3g.fragment.parentstation.PSPreviewVideoFragment;

public class ShowBoxInfoRunnable implements Runnable {

    public final PSPreviewVideoFragment fragment;

    public ShowBoxInfoRunnable(PSPreviewVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mBoxInfo.setVisibility(View.VISIBLE);
        this.fragment.mZoomCameraPreview.setVisibility(View.GONE);
    }
}

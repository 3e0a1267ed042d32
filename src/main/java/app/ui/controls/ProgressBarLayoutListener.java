/*
 * Once the command image has been laid out, sizes the progress bar to the image's width and height
 * plus unitPx each, then unregisters itself so this runs once. While either view is null it stays
 * registered and retries on the next layout pass.
 */
package app.ui.controls;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.eldalix.android.babymonitor3g.view.PSVoiceCommandProgressView;

public class ProgressBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PSVoiceCommandProgressView view;

    public ProgressBarLayoutListener(PSVoiceCommandProgressView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.imgCommand != null && view.progressBar != null) {
            int width = view.imgCommand.getWidth() + view.unitPx;
            int height = view.imgCommand.getHeight() + view.unitPx;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

            view.progressBar.setLayoutParams(layoutParams);

            view.imgCommand.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}

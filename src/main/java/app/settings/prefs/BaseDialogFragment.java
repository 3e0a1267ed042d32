/*
 * Sizes a dialog's window from the screen's pixel size: resizeDialog picks the landscape or
 * portrait ratio and cap, multiplies the screen width and height by that ratio, and lowers the
 * result to the cap when one was set. The setters only store values, so they must run before
 * resizeDialog to take effect; with none of them called the window is as large as the screen.
 */
package app.settings.prefs;

import android.app.Dialog;
import android.util.DisplayMetrics;

import app.icons.AppUtils;
import app.ui.dialog.ResizableDialogFragment;

/**
 * Dialog base whose window size is a share of the screen, capped in dp: each pair of values is
 * given for landscape first, then portrait.
 */
public class BaseDialogFragment extends ResizableDialogFragment {
    private double widthRatioLandscape = 1, widthRatioPortrait = 1;
    private double heightRatioLandscape = 1, heightRatioPortrait = 1;
    /**
     * Integer.MAX_VALUE stands for no cap, and resizeDialog skips the cap step for it, so it never
     * goes through the dp-to-pixel conversion.
     */
    private int maxWidthLandscape = Integer.MAX_VALUE, maxHeightLandscape = Integer.MAX_VALUE;
    private int maxWidthPortrait = Integer.MAX_VALUE, maxHeightPortrait = Integer.MAX_VALUE;

    public void setWidthRatios(double landscape, double portrait) {
        widthRatioLandscape = landscape;
        widthRatioPortrait = portrait;
    }

    public void setHeightRatios(double landscape, double portrait) {
        heightRatioLandscape = landscape;
        heightRatioPortrait = portrait;
    }

    public void setMaxDimensions(int widthLandscape, int heightLandscape, int widthPortrait, int heightPortrait) {
        maxWidthLandscape = widthLandscape;
        maxHeightLandscape = heightLandscape;
        maxWidthPortrait = widthPortrait;
        maxHeightPortrait = heightPortrait;
    }

    public void resizeDialog(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        boolean landscape = AppUtils.isLandscape(getResources());
        // The cast truncates: a 1080 px wide screen at a ratio of 0.9 gives 972.
        int width = (int) (metrics.widthPixels * (landscape ? widthRatioLandscape : widthRatioPortrait));
        int height = (int) (metrics.heightPixels * (landscape ? heightRatioLandscape : heightRatioPortrait));
        int maxWidth = landscape ? maxWidthLandscape : maxWidthPortrait;
        int maxHeight = landscape ? maxHeightLandscape : maxHeightPortrait;
        // With a cap of 400 dp, the width becomes the smaller of 972 and 400 dp converted to
        // pixels.
        if (maxWidth != Integer.MAX_VALUE) {
            width = Math.min(width, AppUtils.dpToPx((float) maxWidth));
        }
        if (maxHeight != Integer.MAX_VALUE) {
            height = Math.min(height, AppUtils.dpToPx((float) maxHeight));
        }
        dialog.getWindow().setLayout(width, height);
    }
}

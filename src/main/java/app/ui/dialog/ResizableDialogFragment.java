package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.icons.AppUtils;

/**
 * Dialog base. On a tablet, onResume sets a fixed window size unless
 * isFullScreenDialog() returns true.
 */
public class ResizableDialogFragment extends DialogFragment {

    // NOTE: dedicated to be overriden with full screen mode in subclasses
    public boolean isFullScreenDialog() { return false; }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        if (dialog != null && getRetainInstance()) {
            // For a retained instance, clearing the dismiss message stops the dialog from
            // dismissing itself when its view is destroyed on recreation.
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isTablet(getActivity())) {
            if (!this.isFullScreenDialog()) {
                Resources resources = this.getResources();
                // Landscape gets 620×510 dp, portrait 500×600 dp.
                if (AppUtils.isLandscape(resources)) {
                    this.getDialog().getWindow().setLayout(AppUtils.dpToPx(620.0F), AppUtils.dpToPx(510.0F));
                } else {
                    this.getDialog().getWindow().setLayout(AppUtils.dpToPx(500.0F), AppUtils.dpToPx(600.0F));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

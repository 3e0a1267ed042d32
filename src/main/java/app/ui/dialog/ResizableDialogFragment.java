package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import b.l.a.b_2;
import b.v.x;

/**
 * Dialog base. When x.l(getActivity()) is true, onResume sets a fixed window size unless
 * isFullScreenDialog() returns true.
 */
public class ResizableDialogFragment extends b_2 {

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
        if (x.l(getActivity())) {
            if (!this.isFullScreenDialog()) {
                Resources resources = this.getResources();
                // x.a(resources) chooses between 620×510 and 500×600, each passed through x.c.
                if (x.a(resources)) {
                    this.getDialog().getWindow().setLayout(x.c(620.0F), x.c(510.0F));
                } else {
                    this.getDialog().getWindow().setLayout(x.c(500.0F), x.c(600.0F));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

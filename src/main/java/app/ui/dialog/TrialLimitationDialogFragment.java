/*
 * Full-screen, non-cancelable dialog telling the user how many trial minutes are available. The
 * count comes from the availableMinutes argument. OK posts a DialogFragmentButtonClick event with
 * code 101 on the shared event bus, and the buy button logs the press and opens the store listing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import app.EventBusHolder;

public class TrialLimitationDialogFragment extends ResizableDialogFragment {

    /**
     * True keeps ResizableDialogFragment's onResume from giving the window a fixed tablet size,
     * for this class and its subclasses.
     */
    @Override
    public boolean isFullScreenDialog() { return true; }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // NotLicensedDialogFragment extends this class, and instances of it keep the default
        // window animations.
        if (!(this instanceof NotLicensedDialogFragment)) {
            final Window window = this.getDialog().getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.DialogAnimation;
        }

        // Together with setCancelable(false) on the builder, this keeps the dialog up until a
        // button is pressed.
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments bundle must be set; a missing key yields 0. For example 5 picks the plural
        // form for 5 and also fills its placeholder, giving a text like "5 minutes".
        int availableMinutes = getArguments().getInt("availableMinutes");
        final String minutes = this.getResources().getQuantityString(R.plurals.dialog_trial_limitation_minutes, availableMinutes, availableMinutes);

        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(this.getString(R.string.dialog_trial_limitation_title))
                .setMessage(this.getString(R.string.dialog_trial_limitation_text, minutes))
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						// Code 101 differs from the 90 posted by TrialExpiredDialogFragment, so
						// receivers can tell the two dialogs apart.
						EventBusHolder.EventBus.post(new BusEvents.DialogFragmentButtonClick(101));
                    }
                })
                .setNeutralButton(R.string.button_buy_full_version, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						AppUtils.logUiAction(getActivity(), "button_press", "dialog_trial_info_purchase_full");
						AppUtils.openStoreListing(getActivity(), "com.eldalix.android.babymonitor3g");
                    }
                })
                .create();
    }
}

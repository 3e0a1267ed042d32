/*
 * Full-screen dialog telling the user the trial has ended. OK and cancel both post a
 * DialogFragmentButtonClick event with code 90 on the shared event bus, so a receiver handles both
 * alike.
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

public class TrialExpiredDialogFragment extends ResizableDialogFragment {

    /**
     * Returning true keeps ResizableDialogFragment's onResume from giving the window a fixed
     * tablet size.
     */
    @Override
    public boolean isFullScreenDialog() { return true; }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Window window = this.getDialog().getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Changing the attributes object sets the window animations; the dialog already exists
        // here, since onCreateDialog runs first.
        attributes.windowAnimations = R.style.DialogAnimation;

        // If the dialog does get cancelled, this reports code 90 like the OK button, so receivers
        // see one outcome for both paths.
        this.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBusHolder.EventBus.post(new BusEvents.DialogFragmentButtonClick(90));
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Track view
        AppUtils.logCheckpoint(this.getActivity(), "trialExpired");

        // The tracking call above runs on every dialog creation, recreation included. The buy
        // button posts no bus event; it logs the press and passes the package name to openStoreListing.
        return new AlertDialog.Builder(this.getActivity())
                .setCancelable(false)
                .setTitle(this.getString(R.string.dialog_trial_expired_title))
                .setMessage(this.getString(R.string.dialog_trial_expired_text))
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						// The button press also dismisses the dialog, which is AlertDialog's
						// default after a button click, so the event is posted as the dialog
						// closes.
						EventBusHolder.EventBus.post(new BusEvents.DialogFragmentButtonClick(90));
                    }
                })
                .setNeutralButton(R.string.button_buy_full_version, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						AppUtils.logUiAction(getActivity(), "button_press", "dialog_trial_expired_purchase_full");
						// The package name is fixed here rather than read from the running app, so
						// the same store listing opens whatever app is running.
						AppUtils.openStoreListing(getActivity(), "com.eldalix.android.babymonitor3g");
                    }
                })
                .create();
    }
}

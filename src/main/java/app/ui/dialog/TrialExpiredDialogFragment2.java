/*
 * Full-screen notice that the trial has run out and renewal needs a wait of some minutes. The wait
 * comes from the "minutesToWait" argument and goes into a plural-aware string. OK and cancel both
 * post the same DialogFragmentButtonClick event with 90 on the shared bus, so listeners get the
 * same event from either. The neutral button logs the press and opens a store listing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.EventBusHolder;
import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

public class TrialExpiredDialogFragment2 extends ResizableDialogFragment {

	public TrialExpiredDialogFragment2() {
	}

	@Override
	public boolean isFullScreenDialog() {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Attached here, once the dialog exists, so a cancel reports the same as OK.
		getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				EventBusHolder.bus.post(new BusEvents.DialogFragmentButtonClick(90));
			}
		});
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A missing argument reads as 0 minutes.
		int minutesToWaitForRenew = getArguments().getInt("minutesToWait");
		// The count is passed twice: once to choose the plural form and once as the number shown
		// in it.
		String topText = getResources().getQuantityString(R.plurals.dialog_trial_wait_for_renew_minutes, minutesToWaitForRenew, minutesToWaitForRenew);
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setCancelable(false)
				.setTitle(getString(R.string.dialog_trial_expired_title))
				.setMessage(getString(R.string.dialog_trial_wait_for_renew_text, topText))
				.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventBusHolder.bus.post(new BusEvents.DialogFragmentButtonClick(90));
					}
				})
				.setNeutralButton(R.string.button_buy_full_version, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.logUiAction(getActivity(), "button_press", "dialog_trial_expired_waiting_purchase_full");
						// The package name is fixed here, so this always opens the listing of that
						// one package.
						AppUtils.openStoreListing(getActivity(), "com.example.monitor");
					}
				})
				.create();
		return dialog;
	}
}

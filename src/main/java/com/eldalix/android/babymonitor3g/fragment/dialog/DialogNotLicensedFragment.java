/*
 * Shows a licence-verification dialog and runs a licence check while it is open. onCreateDialog
 * builds a LicenseVerifier with a callback and starts checkLicense. It then inflates a custom
 * layout and wraps it in an AlertDialog. Each outcome reported through allow, dontAllow or
 * applicationError is posted to the fragment's Handler, which dismisses the dialog and logs the
 * reason code through ErrorLogger. The fragment is retained across activity recreation, and
 * onDestroyView keeps the retained dialog from being dismissed along with its view.
 */
package com.eldalix.android.babymonitor3g.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.eldalix.android.babymonitor3g.R;

import app.ErrorLogger;
import app.ui.monitor.LicenseVerifier;

public class DialogNotLicensedFragment extends DialogFragment
{
	public class LicenseErrorException extends Exception {

		public LicenseErrorException(String detailMessage) {
			super(detailMessage);
		}
	}

	/**
	 * Carries a reason or error code to ErrorLogger.logException as the exception message; the
	 * callbacks below create one and log it rather than throw it.
	 */
	public class LicenseAllowException extends Exception {

		public LicenseAllowException(String detailMessage) {
			super(detailMessage);
		}
	}
	
	public class LicenseNotValidException extends Exception {

		public LicenseNotValidException(String detailMessage) {
			super(detailMessage);
		}
	}

	/** Gives the buttons of a licence failure (help, e-mail to support) this dialog. */
	public class LicenseDialogHandler {
		/**
		 * An inner class already holds its enclosing fragment; this field exposes that same
		 * instance to whoever holds the handler.
		 */
		public final DialogNotLicensedFragment fragment = DialogNotLicensedFragment.this;
	}

	/**
	 * Replaced on every onCreateDialog call, so each new dialog starts its own check.
	 */
	public LicenseVerifier licenseChecker;

	public ViewFlipper viewFlipper;

	/**
	 * Built without a Looper argument, so it posts to the thread that constructed the fragment,
	 * whatever thread the verifier reports on.
	 */
	public Handler handler = new Handler();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        // onCreateDialog has already run by now, so getDialog returns the live dialog whose window
        // takes the animation style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the running check and its callback tied to one fragment
        // across configuration changes.
        this.setRetainInstance(true);
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

        this.licenseChecker = new LicenseVerifier(this.getContext(), new LicenseCheckerCallback() {
            @Override
            public void allow(final int reason) {

                // dismiss and the log are posted rather than run inline; allow, applicationError
                // and dontAllow all close the dialog the same way.
                handler.post(() -> {
                    dismiss();
                    ErrorLogger.logException(new LicenseAllowException("Reason = " + reason));
                });
            }

            @Override
            public void applicationError(final int errorCode) {

                handler.post(() -> {
                    dismiss();
                    ErrorLogger.logException(new LicenseAllowException("Reason = " + errorCode));
                });
            }

            // Unlike the posted callbacks, these two call dismiss directly on whatever thread
            // invokes them.
            public void handleFailure(int errorCode) {
                dismiss();
                ErrorLogger.logException(new LicenseAllowException("Reason = " + errorCode));
            }

            public void handleError(int errorCode) {
                dismiss();
                ErrorLogger.logException(new LicenseAllowException("Reason = " + errorCode));
            }

            @Override
            public void dontAllow(final int reason) {

                handler.post(() -> {
                    dismiss();
                    ErrorLogger.logException(new LicenseAllowException("Reason = " + reason));
                });
            }
        });

		// start license verification
		this.licenseChecker.checkLicense();
		// Inflated with a null parent because the AlertDialog supplies the container through
		// setView.
		View customView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_not_licensed, null);
		viewFlipper = (ViewFlipper) customView.findViewById(R.id.viewFlipper);

		// The one button has an empty listener; AlertDialog closes itself after a button click, so
		// pressing it only dismisses the dialog.
		return new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.license_verification_license))
            .setView(customView)
			.setPositiveButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).create();
	}

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // clear the dismiss message so the retained dialog is not dismissed with the view
        if (dialog != null && this.getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
	public void onResume() {  
        super.onResume();
    }  
}

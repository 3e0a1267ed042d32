/*
 * Reports false to the pairing callback when the confirm dialog's Cancel button is pressed, the
 * same answer a cancelled dialog gives through CancelDialogListener.
 */
package app.device.discovery;

import android.content.DialogInterface;

import app.pairing2.PairingManager;

public final class NegativeDialogListener implements DialogInterface.OnClickListener {
    private final PairingManager.ConfirmListener.BooleanCallback callback;

    public NegativeDialogListener(PairingManager.ConfirmListener.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface box, int button) {
        this.callback.onResult(false);
    }
}

/*
 * Reports true to the pairing callback when the confirm dialog's OK button is pressed; it is the
 * only dialog listener here that accepts the pairing.
 */
package app.device.discovery;

import android.content.DialogInterface;

import app.pairing2.PairingManager;

public final class PositiveDialogListener implements DialogInterface.OnClickListener {
    private final PairingManager.ConfirmListener.BooleanCallback callback;

    public PositiveDialogListener(PairingManager.ConfirmListener.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface box, int button) {
        this.callback.onResult(true);
    }
}

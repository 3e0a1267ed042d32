/*
 * Answers the pairing confirm dialog with false when the dialog is cancelled, for instance by the
 * back key, so backing out counts as a refusal.
 */
package app.device.discovery;

import android.content.DialogInterface;

import app.pairing2.PairingManager;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    private final PairingManager.ConfirmListener.BooleanCallback callback;

    public CancelDialogListener(PairingManager.ConfirmListener.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface box) {
        this.callback.onResult(false);
    }
}

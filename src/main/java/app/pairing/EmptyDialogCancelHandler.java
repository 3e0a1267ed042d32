/*
 * Supplies one shared, stateless cancel listener through INSTANCE; its onCancel ignores the dialog
 * it receives and does nothing.
 */
package app.pairing;

import android.content.DialogInterface;

public final class EmptyDialogCancelHandler implements DialogInterface.OnCancelListener {
    public static final EmptyDialogCancelHandler INSTANCE = new EmptyDialogCancelHandler();

    private EmptyDialogCancelHandler() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

/*
 * Shares one click listener via INSTANCE; its onClick takes no action for any button and makes no
 * call on the dialog it receives.
 */
package app.pairing;

import android.content.DialogInterface;

public final class EmptyDialogDismissListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogDismissListener INSTANCE = new EmptyDialogDismissListener();

    private EmptyDialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

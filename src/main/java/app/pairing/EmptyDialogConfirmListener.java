/*
 * One shared OnClickListener, reached through INSTANCE, whose onClick does nothing for any button;
 * the private constructor keeps it single.
 */
package app.pairing;

import android.content.DialogInterface;

public final class EmptyDialogConfirmListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogConfirmListener INSTANCE = new EmptyDialogConfirmListener();

    private EmptyDialogConfirmListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Exposes one shared click listener through INSTANCE whose onClick ignores both the dialog and
 * which button was pressed.
 */
package app.pairing;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    private EmptyDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

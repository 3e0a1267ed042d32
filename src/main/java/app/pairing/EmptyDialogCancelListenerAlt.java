/*
 * Holds one shared OnCancelListener in INSTANCE; the private constructor prevents other instances,
 * and onCancel leaves the cancelled dialog untouched.
 */
package app.pairing;

import android.content.DialogInterface;

public final class EmptyDialogCancelListenerAlt implements DialogInterface.OnCancelListener {
    public static final EmptyDialogCancelListenerAlt INSTANCE = new EmptyDialogCancelListenerAlt();

    private EmptyDialogCancelListenerAlt() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

/*
 * Provides a single cancel listener, reachable only through INSTANCE since the constructor is
 * private, that reacts to no cancel.
 */
package app.pairing;

import android.content.DialogInterface;

public final class EmptyDialogCancelListener implements DialogInterface.OnCancelListener {
    public static final EmptyDialogCancelListener INSTANCE = new EmptyDialogCancelListener();

    private EmptyDialogCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

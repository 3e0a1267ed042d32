/*
 * A dialog button listener that does nothing. Its constructor is private, so the single static
 * instance is shared by all users.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        // Do nothing
    }
}

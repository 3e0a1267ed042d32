/*
 * Sets the fragment's errorDialogShown flag back to false whenever the dialog this listener is
 * attached to is dismissed, for any reason.
 */
package app.voicecommand.ui;

import android.content.DialogInterface;

import com.eldalix.android.babymonitor3g.voicecommand.PSVoiceCommandsFragment;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final PSVoiceCommandsFragment fragment;

    public DismissListener(PSVoiceCommandsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.errorDialogShown = false;
    }
}

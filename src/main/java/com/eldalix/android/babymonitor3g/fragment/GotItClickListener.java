/*
 * Holds the dialog fragment passed to its constructor and dismisses that same fragment on the
 * click, so each listener instance serves only one dialog.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.view.View;

/** "OK" of the voice-command introduction: closes the dialog. */
public class GotItClickListener implements View.OnClickListener {

    public final PSVoiceCommandAddNewDialogFragment fragment;

    public GotItClickListener(PSVoiceCommandAddNewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

package com.eldalix.android.babymonitor3g.fragment;

import android.view.View;

/**
 * "Show me" of the voice-command introduction: closes the dialog so the screen behind it, where
 * commands are added, can be used.
 */
public class ShowMeHowClickListener implements View.OnClickListener {

    public final PSVoiceCommandAddNewDialogFragment fragment;

    public ShowMeHowClickListener(PSVoiceCommandAddNewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

package app.monitor.core.main.voicecommand;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldalix.android.babymonitor3g.voicecommand.BSVoiceCommandAddNewFragment;

/**
 * Watches the name field of a stored command being edited. It is added after the stored name is
 * filled in, so only the user's edits reach it, and any such edit enables saving.
 */
public class CommandNameWatcher implements TextWatcher {

    public final BSVoiceCommandAddNewFragment fragment;

    public CommandNameWatcher(BSVoiceCommandAddNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.setSaveButtonEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

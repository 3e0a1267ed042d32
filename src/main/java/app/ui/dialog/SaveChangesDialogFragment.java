package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import b.l.a.b_2;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.voicecommand.BSVoiceCommandAddNewFragment;

/**
 * Asks whether to keep edits. Both buttons dismiss the edited fragment and clear its unsaved flag;
 * only Save stores the changes first.
 */
public class SaveChangesDialogFragment extends b_2 {
    public SaveChangesCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new b.c.k.k_2.a_2(getActivity())
                .setMessage(R.string.dialog_save_changes_desc)
                .setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback is read once into a local. When it is null, the button does
                        // nothing beyond closing this dialog.
                        SaveChangesCallback current = callback;
                        if (current != null) {
                            // callback must be a BSVoiceCommandAddNewFragment.SaveChangesHandler,
                            // or this cast throws ClassCastException.
                            BSVoiceCommandAddNewFragment.SaveChangesHandler handler = (BSVoiceCommandAddNewFragment.SaveChangesHandler) current;
                            BSVoiceCommandAddNewFragment.saveChanges(handler.fragment);
                            handler.fragment.dismiss();
                            BSVoiceCommandAddNewFragment.setUnsavedChanges(handler.fragment, false);
                        }
                    }
                })
                .setNegativeButton(R.string.button_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveChangesCallback current = callback;
                        if (current != null) {
                            BSVoiceCommandAddNewFragment.SaveChangesHandler handler = (BSVoiceCommandAddNewFragment.SaveChangesHandler) current;
                            handler.fragment.dismiss();
                            BSVoiceCommandAddNewFragment.setUnsavedChanges(handler.fragment, false);
                        }
                    }
                })
                .create();
    }

    public interface SaveChangesCallback {
    }
}

/*
 * Builds the alert dialog that forwards its two buttons to the current SaveChangesCallback.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.eldalix.android.babymonitor3g.R;

/**
 * Asks whether to keep edits. Save hands the changes to the callback to store, Discard lets it
 * drop them; either way the callback closes the edited screen.
 */
public class SaveChangesDialogFragment extends DialogFragment {
    /**
     * Set by the owner after creating the fragment. It is kept in no bundle, so a recreated
     * instance starts with null, and presses do nothing until it is set again.
     */
    public SaveChangesCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_save_changes_desc)
                .setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read once into a local, so the null check and the call use
                        // the same reference even if the field is reassigned meanwhile.
                        SaveChangesCallback current = callback;
                        if (current != null) {
                            current.saveChanges();
                        }
                    }
                })
                .setNegativeButton(R.string.button_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveChangesCallback current = callback;
                        if (current != null) {
                            current.discardChanges();
                        }
                    }
                })
                .create();
    }

    /**
     * Each button press calls exactly one of these methods. Closing the dialog without a button,
     * for example with back, calls neither, since no cancel listener is set.
     */
    public interface SaveChangesCallback {
        void saveChanges();

        void discardChanges();
    }
}

/*
 * Prepares the rename dialog's text field once the dialog is on screen. It takes the focus first,
 * then puts the cursor after the last character so that typing extends the current name, and then
 * asks for the soft keyboard.
 */
package app.settings.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eldalix.android.babymonitor3g.fragment.ManageDevicesFragment;

/** The rename dialog is shown: the name field gets the focus, the cursor at its end, and the keyboard. */
public class EditShowListener implements DialogInterface.OnShowListener {

    public final ManageDevicesFragment fragment;
    public final EditText editText;

    public EditShowListener(ManageDevicesFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case no keyboard is requested.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

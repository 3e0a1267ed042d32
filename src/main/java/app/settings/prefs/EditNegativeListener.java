package app.settings.prefs;

import android.content.DialogInterface;
import android.view.ActionMode;

import com.eldalix.android.babymonitor3g.fragment.ManageDevicesFragment;

/** "Cancel" of the rename dialog: nothing is renamed and the action mode ends. */
public class EditNegativeListener implements DialogInterface.OnClickListener {

    public final ManageDevicesFragment fragment;
    public final ActionMode mode;

    public EditNegativeListener(ManageDevicesFragment fragment, ActionMode mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mode.finish();
    }
}

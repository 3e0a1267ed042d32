package app.settings.prefs;

import android.content.DialogInterface;
import android.view.ActionMode;

import com.eldalix.android.babymonitor3g.fragment.ManageDevicesFragment;

/** The rename dialog dismissed with back or a tap outside: the action mode ends. */
public class EditCancelListener implements DialogInterface.OnCancelListener {

    public final ManageDevicesFragment fragment;
    public final ActionMode mode;

    public EditCancelListener(ManageDevicesFragment fragment, ActionMode mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mode.finish();
    }
}

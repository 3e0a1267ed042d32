package app.settings.prefs;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.ActionMode;
import android.widget.EditText;

import com.eldalix.android.babymonitor3g.fragment.ManageDevicesFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.roster.RosterEntry;
import org.jxmpp.jid.BareJid;

/**
 * "Yes" of the rename dialog: the roster entry of the device gets the typed name (off the main
 * thread, since it is a server request), then the list is reloaded. The action mode ends at once.
 */
public class EditPositiveListener implements DialogInterface.OnClickListener {

    public final ManageDevicesFragment fragment;
    public final BareJid jid;
    public final EditText editText;
    public final ActionMode mode;

    public EditPositiveListener(ManageDevicesFragment fragment, BareJid jid, EditText editText, ActionMode mode) {
        this.fragment = fragment;
        this.jid = jid;
        this.editText = editText;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String name = editText.getText().toString();
        // Created on the main thread, so the refresh runs there.
        final Handler handler = new Handler();
        new Thread(() -> {
            try {
                RosterEntry entry = MonitorService.xmppConnection.getRoster().getEntry(jid);
                entry.setName(name);
            } catch (Exception e) {
                // no connection or no such entry: the name stays as it was
            }
            handler.post(fragment::refreshDevices);
        }).start();
        mode.finish();
    }
}

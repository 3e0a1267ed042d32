package app.ui.monitor;

import android.content.DialogInterface;
import android.view.View;

import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.fragment.dialog.InitialConnectionErrorFragment;

import app.EventBusHolder;

/**
 * Base of the screens that follow the XMPP connection: while resumed it takes the connection
 * state from the bus (XmppConnection.BEXmppConnection) and hands it to handleConnectionState.
 * Subclasses get the clicks of the views they register.
 */
public class ConnectionAwareActivity extends BaseActivity implements View.OnClickListener {

    /** Tag of the connection-error dialog (InitialConnectionErrorFragment). */
    public static final String CONNECTION_DIALOG_TAG = "initialConnectionError";

    @Override
    public void onResume() {
        super.onResume();
        EventBusHolder.bus.register(this);
    }

    @Override
    public void onPause() {
        EventBusHolder.bus.unregister(this);
        super.onPause();
    }

    public void onEventMainThread(XmppConnection.BEXmppConnection event) {
        handleConnectionState(event);
    }

    /**
     * A connection closes the connection-error dialog; a loss that outlasts the 25 s grace period
     * of XmppConnection opens it. Screens that ignore the connection override this.
     */
    public void handleConnectionState(XmppConnection.BEXmppConnection connectionState) {
        if (isFinishing()) {
            return;
        }
        if (connectionState.isConnectedState()) {
            dismissConnectionDialog();
        } else if (!connectionState.isConnectedOrInGracePeriod()) {
            showInitialConnectionError(null);
        }
    }

    /** Sends the clicks of the view with this id to onClick. */
    public void registerClickListener(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /** Shows the connection-error dialog once; dismissListener runs when the user closes it. */
    public void showInitialConnectionError(DialogInterface.OnDismissListener dismissListener) {
        if (isFinishing()) {
            return;
        }
        InitialConnectionErrorFragment dialog = (InitialConnectionErrorFragment)
                getSupportFragmentManager().findFragmentByTag(CONNECTION_DIALOG_TAG);
        if (dialog == null) {
            dialog = new InitialConnectionErrorFragment();
        }
        if (dismissListener != null || !dialog.isAdded()) {
            dialog.dismissListener = dismissListener;
        }
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), CONNECTION_DIALOG_TAG);
        }
    }

    /** Closes the dialog the connection state opened (no listener), not the diagnosis Help opened. */
    public void dismissConnectionDialog() {
        InitialConnectionErrorFragment dialog = (InitialConnectionErrorFragment)
                getSupportFragmentManager().findFragmentByTag(CONNECTION_DIALOG_TAG);
        if (dialog != null && dialog.isAdded() && dialog.dismissListener == null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}

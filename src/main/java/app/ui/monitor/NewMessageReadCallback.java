package app.ui.monitor;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.messaging.main.model.NewMessage;
import com.eldalix.android.messaging.main.request.MessageError;

import app.messaging.client.callback.MessageCallbackListener;

/**
 * Shows the outcome of the new-message check on the home screen: a message of type love lights
 * the heart button, any other the message button; no message hides them.
 */
public class NewMessageReadCallback implements MessageCallbackListener {
    public final MainActivity activity;
    /** When the check began (System.currentTimeMillis()). */
    public final long startTime;

    public NewMessageReadCallback(MainActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    /** A message stored from an earlier check. */
    public void onNewMessage(NewMessage message) {
        if (activity.isFinishing()) {
            return;
        }
        if (NewMessage.TYPE_LOVE.equals(message.getType())) {
            activity.toggleLoveButton();
        } else {
            activity.showNewMessageButton();
        }
    }

    public void onNoMessage() {
        if (!activity.isFinishing()) {
            activity.updateNewMessageButton();
        }
    }

    /** The server's answer carried a message (already stored by NewMessageCallback). */
    public void onMessageRead(NewMessage message) {
        onNewMessage(message);
    }

    /** The server's answer carried no message. */
    public void onNoMessageResult() {
        onNoMessage();
    }

    /** The check failed; the buttons stay as they are. */
    public void onErrorResult(MessageError error) {
    }
}

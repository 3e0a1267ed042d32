/*
 * Handles the server's reply to a new-message check, persisting any returned message through
 * MessageManager and reporting the outcome to the listener. A reply carrying a message stores its
 * id, url, title and type until markRead succeeds; a reply without one clears whatever was stored.
 */
package app.messaging.client;

import com.eldalix.android.messaging.main.model.MessageResponse;
import com.eldalix.android.messaging.main.model.NewMessage;
import com.eldalix.android.messaging.main.request.MessageError;

import app.messaging.client.callback.MessageCallbackListener;
import app.ui.monitor.NewMessageReadCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewMessageCallback implements Callback {
    /**
     * Each notification casts this to NewMessageReadCallback, so the listener passed in must
     * implement that interface or a ClassCastException is thrown.
     */
    public final MessageCallbackListener listener;
    public final MessageManager owner;

    public NewMessageCallback(MessageManager owner, MessageCallbackListener callback) {
        this.owner = owner;
        this.listener = callback;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        MessageError error = new MessageError();

        error.setErrorType(MessageError.CONNECTION_ERROR);

        try {
            if (retrofitError != null) {
                error.setErrorMessage("Server communication error " + retrofitError);
            } else {
                error.setErrorMessage("Unknown server communication error");
            }
        } catch (Exception e) {
            ((NewMessageReadCallback) listener).onErrorResult(error);
        }

        ((NewMessageReadCallback) listener).onErrorResult(error);
    }

    @Override
    public void success(Object o, Response response) {
        MessageResponse responseObj = (MessageResponse) o;

        // The check time is saved first, on both the message and the no-message path, but not on
        // failure.
        MessageManager.saveLastCheckTime();

        if (responseObj.getMessage() != null) {
            // The response-level type is copied onto the message before storing, so
            // new_message_type holds the response's type.
            responseObj.getMessage().setType(responseObj.getType());
            // Store the new message until it is marked as read.
            NewMessage message = responseObj.getMessage();
            if (message != null) {
                MessageManager.putPref("new_message_id", message.getId());
                MessageManager.putPref("new_message_url", message.getUrl());
                MessageManager.putPref("new_message_title", message.getTitle());
                MessageManager.putPref("new_message_type", message.getType());
            }
            ((NewMessageReadCallback) listener).onMessageRead(responseObj.getMessage());
        } else {
            ((NewMessageReadCallback) listener).onNoMessageResult();
            // The listener is told before the stored fields are cleared.
            MessageManager.clearNewMessage();
        }
    }
}

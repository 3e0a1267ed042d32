/*
 * Receives the reply to MessageManager.markRead: success drops the stored pending message, while a
 * failure leaves it stored, so hasNewMessage still reports it.
 */
package app.messaging.client;

import com.eldalix.android.messaging.main.model.MessageResponse;
import com.eldalix.android.messaging.main.request.MessageError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessageReadedCallback implements Callback {

    public MessageReadedCallback(MessageManager owner) {
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        MessageError error = new MessageError();

        error.setErrorType(MessageError.CONNECTION_ERROR);

        if (retrofitError != null) {
            try {
                // Reading the body can throw, so any exception there is caught and ignored and
                // failure never propagates it.
                if (retrofitError.getBody() != null) {
                    error.setErrorMessage(retrofitError.getBody().toString());
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void success(Object o, Response response) {
        MessageResponse responseObj = (MessageResponse) o;
        // The stored message is cleared whatever the response contains.
        MessageManager.clearNewMessage();
    }
}

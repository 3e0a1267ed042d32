package app.messaging.client.callback;

/** Receiver of the results of a new-message request (see NewMessageCallback). */
public interface MessageCallbackListener {
}

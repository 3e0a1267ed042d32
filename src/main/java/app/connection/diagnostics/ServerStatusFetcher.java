/*
 * Holds the status values LocalizedMessageCallback reports and the interface that receives its
 * results.
 */
package app.connection.diagnostics;

public class ServerStatusFetcher {
    public int status = -1;
    public int fallbackStatus = 2;

    public interface FetchCallback {
        void onResult(int status);

        void onMessage(String message);
    }
}

/*
 * Handles the reply to the start-monitoring RPC sent by ParentStationManager.startMonitoring: a
 * usable reply hands off to StartMonitoringThread, and anything else reports a negative code to
 * the listener, which must be a StartListener.
 */
package app.battery;

import com.eldalix.android.babymonitor3g.activity.PSSelectDeviceActivity.StartListener;
import com.eldalix.android.babymonitor3g.communication.exception.RpcTimeoutException;

import app.events.EventMarker;
import rpc.callback.RpcCallback;

import org.json.JSONObject;

public class StartMonitoringCallback implements RpcCallback {
    public final ParentStationManager manager;
    public final EventMarker listener;

    public StartMonitoringCallback(ParentStationManager manager, EventMarker listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResult(String callResult, JSONObject result) {
        // A "babyreplynoaudio" reply fails with -1 before any setup.
        if (callResult.equals("babyreplynoaudio")) {
            ((StartListener) listener).onStartFailed(-1);
            return;
        }
        // run() is called directly, so the setup runs on the thread that delivers this reply.
        new StartMonitoringThread(this, result).run();
    }

    @Override
    public void onError(JSONObject originalMessage, Exception error) {
        // Timeouts report -2 and other errors -100; after either, the "reciever" message is sent.
        if (error instanceof RpcTimeoutException) {
            ((StartListener) listener).onStartFailed(-2);
        } else {
            ((StartListener) listener).onStartFailed(-100);
        }

        manager.stopReceiver();
    }
}

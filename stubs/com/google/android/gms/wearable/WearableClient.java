/* The Wear data layer stand-in's client (see Wearable): what new GoogleApiClient.Builder(context).addApi(Wearable.API)
 * .build() gives on a device; the host hands it out there, telling it whether a watch is linked. Connecting always
 * succeeds: connect() reports onConnected on the main looper after the next frame (behind a new window's first
 * layout), as Play services does once bound, after a round trip. Disconnecting drops the message listeners added
 * through it. The other members of GoogleApiClient are not used by the app. */
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.view.Choreographer;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WearableClient extends GoogleApiClient {
    final Context context;
    final boolean watchLinked;
    private final List<ConnectionCallbacks> callbacks;
    private volatile boolean connecting;
    private volatile boolean connected;

    public WearableClient(Context context, List<ConnectionCallbacks> callbacks, boolean watchLinked) {
        this.context = context;
        this.watchLinked = watchLinked;
        this.callbacks = callbacks;
    }

    @Override
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        Handler main = new Handler(context.getMainLooper());
        main.post(() -> Choreographer.getInstance().postFrameCallback(frame -> main.post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        })));
    }

    @Override
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connecting = false;
        connected = true;
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public void disconnect() {
        connecting = false;
        connected = false;
        Wearable.disconnected(this);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override public boolean hasConnectedApi(Api<?> api) { throw unused(); }
    @Override public ConnectionResult getConnectionResult(Api<?> api) { throw unused(); }
    @Override public ConnectionResult blockingConnect() { throw unused(); }
    @Override public void reconnect() { throw unused(); }
    @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw unused(); }
    @Override public void stopAutoManage(FragmentActivity activity) { throw unused(); }
    @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { throw unused(); }
    @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { throw unused(); }
    @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { throw unused(); }
    @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { throw unused(); }
    @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { throw unused(); }
    @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { throw unused(); }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { throw unused(); }

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not used by the app, not in the stand-in");
    }
}

/* Stand-in for play-services-wearable's WearableListenerService (compiled over the AAR's), part of the data layer
 * stand-in (see Wearable): a service the data layer hands data changes and messages to, each on the service's own
 * thread as on a device. Once the host has created it, it tells the data layer, which then hands it what waited
 * for it. */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

public abstract class WearableListenerService extends Service {
    private HandlerThread thread;
    private volatile boolean destroyed;
    Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("WearableListenerService");
        thread.start();
        handler = new Handler(thread.getLooper());
        // Once the subclass's onCreate has run, as Play services binds a service that is created.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                Wearable.created(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        Wearable.destroyed(this);
        thread.quitSafely();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }

    public void onConnectedNodes(List<Node> connectedNodes) {
    }
}

/*
 * Turns connectivity broadcasts into "network.status.changed" intents for a service in the app's
 * own package, but only while MonitorService reports running. Each onReceive sets a static
 * received flag that clearReceived resets. It also keeps the last network type name in static
 * state so the outgoing intent can say whether the type changed. With no active network, it
 * reports disconnected and empties the remembered type.
 */
package com.eldalix.android.babymonitor3g.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.icons.AppUtils;

public class NetworkConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so it outlives receiver instances; set on every broadcast, even when monitoring is
     * off.
     */
    private static boolean received;
    /**
     * Null at first and emptied on disconnect, so the next network's type name compares as a
     * change.
     */
    private static String lastNetworkType;

    public static void clearReceived() {
        received = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        received = true;
        if (!MonitorService.running)
            return;

        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);


        if (cm == null)
            return;

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null) {
            Intent emptyIntent = new Intent("network.status.changed");
            // Naming the package makes the service intent explicit, which Android requires for
            // startService.
            emptyIntent.setPackage(context.getPackageName());
            emptyIntent.putExtra("networkChanged", true);
            emptyIntent.putExtra("connectedOrConnecting", false);
            emptyIntent.putExtra("connected", false);
            context.startService(emptyIntent);
            // Empties the remembered type so the next network that comes up is reported as
            // changed.
            lastNetworkType = "";
            return;
        }
        if (MonitorService.running) {
            String type = info.getTypeName();
            boolean connectedOrConnecting = info.isConnectedOrConnecting();
            boolean connected = info.isConnected();

            boolean networkChanged = false;
            // Example: last WIFI, now MOBILE gives networkChanged true and stores MOBILE; a
            // repeated MOBILE broadcast then gives false.
            if (!type.equals(lastNetworkType)) {
                networkChanged = true;
                lastNetworkType = type;
            }
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Logged when Wi-Fi or mobile is connected, whichever is active; the label is the
            // active network's type name.
            if (wifi != null && wifi.isConnected() || gprs != null && gprs.isConnected()) {
                AppUtils.sendAnalyticsEvent("network", "network_connected", info.getTypeName(), null);
            }

            Intent changeIntent = new Intent("network.status.changed");
            changeIntent.setPackage(context.getPackageName());

            changeIntent.putExtra("networkChanged", networkChanged);
            changeIntent.putExtra("connectedOrConnecting", connectedOrConnecting);
            changeIntent.putExtra("connected", connected);
            context.startService(changeIntent);
        }
    }
}

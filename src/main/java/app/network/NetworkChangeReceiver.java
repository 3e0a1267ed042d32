/*
 * Turns connectivity broadcasts into a "network.status.changed" intent, started as a foreground
 * service within this app's package, but only while MonitorService.running is set. It reads the
 * active network and compares its type name with the static lastNetworkType to flag a change. It
 * sends an analytics event when Wi-Fi or mobile data is connected. With no active network it sends
 * a fully disconnected status instead.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.service.MonitorService;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    /**
     * Type name of the last active network. It is null at first and empty after a disconnect, so
     * the next network of any type counts as changed.
     */
    public static String lastNetworkType;

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (!MonitorService.running) {
            return;
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return;
        }

        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // In the disconnected case networkChanged is always true, and clearing lastNetworkType
        // makes the next reconnection report a change as well.
        if (activeNetwork == null) {

            Intent networkStatusIntent = new Intent("network.status.changed");
            networkStatusIntent.setPackage(context.getPackageName());
            networkStatusIntent.putExtra("networkChanged", true);
            networkStatusIntent.putExtra("connectedOrConnecting", false);
            networkStatusIntent.putExtra("connected", false);
            ContextCompat.startForegroundService(MyApp.appContext, networkStatusIntent);

            lastNetworkType = "";
            return;
        }

        if (!MonitorService.running) {
            return;
        }

        String networkType = activeNetwork.getTypeName();
        boolean connectedOrConnecting = activeNetwork.isConnectedOrConnecting();
        boolean connected = activeNetwork.isConnected();
        boolean networkChanged = false;

        // Example: "WIFI" after "" sets networkChanged, and a second "WIFI" broadcast leaves it
        // false.
        if (!networkType.equals(lastNetworkType)) {

            lastNetworkType = networkType;
            networkChanged = true;
        }

        NetworkInfo netInfoWiFi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo netInfoGprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is tested first, so at most one event is sent. Its label is the active network's
        // type name either way.
        if ((netInfoWiFi != null) && (netInfoWiFi.isConnected())) {
            AppUtils.sendAnalyticsEvent("network", "network_connected", activeNetwork.getTypeName(), null);
        }
        else if ((netInfoGprs != null) && (netInfoGprs.isConnected())) {
            AppUtils.sendAnalyticsEvent("network", "network_connected", activeNetwork.getTypeName(), null);
        }

        Intent networkStatusIntent = new Intent("network.status.changed");
        networkStatusIntent.setPackage(context.getPackageName());
        networkStatusIntent.putExtra("networkChanged", networkChanged);
        networkStatusIntent.putExtra("connectedOrConnecting", connectedOrConnecting);
        networkStatusIntent.putExtra("connected", connected);
        ContextCompat.startForegroundService(MyApp.appContext, networkStatusIntent);
    }

    public static void reset() {
    }
}

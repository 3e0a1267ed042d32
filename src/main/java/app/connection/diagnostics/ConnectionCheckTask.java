/*
 * Works out why the app cannot reach its servers and posts one result code from 0 to 9. run probes
 * Wi-Fi internet, then NetworkUtils.isGoogleComAccessible, and, when both pass, an XMPP connection
 * started through MonitorService. It then reads the flight mode, roaming and mobile-data settings.
 * All readings go into one ConnectionChecker.ConnectionState. A fixed order of checks picks the
 * code, which ConnectionChecker.dispatch hands to the checker's Handler. run sleeps and polls, so
 * it blocks its thread for at least two seconds whenever the XMPP probe runs.
 */
package app.connection.diagnostics;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppConstants;
import app.pairing2.ServerApi;
import app.text.util.NetworkUtils;

import okhttp3.Request;

public class ConnectionCheckTask implements Runnable {
    /**
     * Supplies the Context used for system services and settings, and the Handler that every
     * result passes through.
     */
    public final ConnectionChecker checker;
    public final ConnectionChecker.ResultCallback2 callback;

    public ConnectionCheckTask(ConnectionChecker checker, ConnectionChecker.ResultCallback2 resultCallback) {
        this.checker = checker;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        // The three probes below run only when this is true. Otherwise ourHttpServiceWorks,
        // possibleToConnectXmpp and googleComAccessible stay false, and the result comes from the
        // no-Wi-Fi branch: code 1, 2, 3 or 4.
        boolean connectedToWifiInternet = NetworkUtils.isConnectedToWifiInternet(this.checker.context);
        boolean connectedToWifi = NetworkUtils.isConnectedToWifi(this.checker.context);
        boolean ourHttpServiceWorks = false;
        boolean possibleToConnectXmpp = false;
        boolean googleComAccessible = false;
        if (connectedToWifiInternet) {
            googleComAccessible = NetworkUtils.isGoogleComAccessible();
            // If this fails, XMPP is never tried, so the code can only be 8, 3, 1 or 9.
            if (googleComAccessible) {
                // Ask the service to connect, then wait until the connection attempt has finished
                Intent intent = new Intent("action.XMPP.CONNECT");
                intent.setPackage(MyApp.appContext.getPackageName());
                ContextCompat.startForegroundService(this.checker.context, intent);
                try {
                    // The pause comes before MonitorService.xmppConnection is read. If that is
                    // still null afterwards, both XMPP results stay false.
                    Thread.sleep(2000L);
                } catch (InterruptedException ignored) {
                }
                XmppConnection xmppConnection = MonitorService.xmppConnection;
                if (xmppConnection != null) {
                    // The loop has no time limit, so run goes on only after attemptFinished
                    // becomes true. An interrupt during a sleep is swallowed and polling
                    // continues.
                    XmppConnection.ConnectionFlags connectionFlags = xmppConnection.connectionFlags;
                    // Polls once per second until the flags report attemptFinished. hostLookupSucceeded and
                    // hasLiveConnection are read only after that.
                    while (!connectionFlags.attemptFinished) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    // A successful host lookup alone counts as the HTTP service working, even with
                    // no live connection. That combination leads to code 5 or 6.
                    ourHttpServiceWorks = connectionFlags.hostLookupSucceeded;
                    possibleToConnectXmpp = xmppConnection.hasLiveConnection();
                }
            }
        }
        // inDataRoaming is only recorded in ConnectionState. The choice of code below uses
        // isNetworkRoaming instead.
        boolean inDataRoaming;
        try {
            // Network type 0 is ConnectivityManager.TYPE_MOBILE. A null NetworkInfo throws inside
            // the try and reads as not roaming.
            NetworkInfo networkInfo = ((ConnectivityManager) this.checker.context.getApplicationContext().getSystemService("connectivity")).getNetworkInfo(0);
            inDataRoaming = networkInfo.isConnected() && networkInfo.isRoaming();
        } catch (Exception e) {
            inDataRoaming = false;
        }
        boolean isInFlightMode;
        try {
            // Below API 17 these settings are read from Settings.System; from
            // API 17 on they are read from Settings.Global. A missing key reads as 0, so flight
            // mode and roaming data count as off.
            isInFlightMode = Build.VERSION.SDK_INT < 17
                    ? Settings.System.getInt(this.checker.context.getContentResolver(), "airplane_mode_on", 0) != 0
                    : Settings.Global.getInt(this.checker.context.getContentResolver(), "airplane_mode_on", 0) != 0;
        } catch (Exception e) {
            isInFlightMode = false;
        }
        boolean hasRoamingDataEnabledInSettings;
        try {
            hasRoamingDataEnabledInSettings = Build.VERSION.SDK_INT < 17
                    ? Settings.System.getInt(this.checker.context.getContentResolver(), "data_roaming", 0) == 1
                    : Settings.Global.getInt(this.checker.context.getContentResolver(), "data_roaming", 0) == 1;
        } catch (Exception e) {
            hasRoamingDataEnabledInSettings = false;
        }
        // The default of 1 makes a missing key read as mobile data on. Any exception, however,
        // reads as off, which steers a device without Wi-Fi internet toward code 1.
        boolean hasMobileDataEnabledInSettings;
        try {
            hasMobileDataEnabledInSettings = Build.VERSION.SDK_INT < 17
                    ? Settings.Secure.getInt(this.checker.context.getContentResolver(), "mobile_data", 1) == 1
                    : Settings.Global.getInt(this.checker.context.getContentResolver(), "mobile_data", 1) == 1;
        } catch (Exception e) {
            hasMobileDataEnabledInSettings = false;
        }
        boolean isNetworkRoaming;
        try {
            // Any failure, including a missing telephony service, counts as not roaming, so code 3
            // cannot be chosen then.
            isNetworkRoaming = ((TelephonyManager) this.checker.context.getApplicationContext().getSystemService("phone")).isNetworkRoaming();
        } catch (Exception e) {
            isNetworkRoaming = false;
        }
        final ConnectionChecker.ConnectionState connectionState = this.checker.new ConnectionState(connectedToWifiInternet, connectedToWifi, ourHttpServiceWorks, possibleToConnectXmpp, googleComAccessible, inDataRoaming, isInFlightMode, hasRoamingDataEnabledInSettings, hasMobileDataEnabledInSettings, isNetworkRoaming);
        // The checks run in this order and the first match wins, so a live XMPP connection gives 0
        // even when other readings look bad. Example: no Wi-Fi internet, flight mode off, mobile
        // data on, and roaming on a network with roaming data off gives 3.
        if (possibleToConnectXmpp) {
            ConnectionChecker.dispatch(this.checker, this.callback, 0, connectionState);
        } else if (!connectedToWifiInternet) {
            // Flight mode is tested before mobile data, so a device in flight mode with data off
            // gets 2, not 1.
            if (isInFlightMode) {
                ConnectionChecker.dispatch(this.checker, this.callback, 2, connectionState);
            } else if (!hasMobileDataEnabledInSettings) {
                ConnectionChecker.dispatch(this.checker, this.callback, 1, connectionState);
            } else if (isNetworkRoaming && !hasRoamingDataEnabledInSettings) {
                ConnectionChecker.dispatch(this.checker, this.callback, 3, connectionState);
            } else {
                ConnectionChecker.dispatch(this.checker, this.callback, 4, connectionState);
            }
        } else if (ourHttpServiceWorks) {
            // Wi-Fi internet with a working host lookup but no live XMPP connection gives 5 when
            // on Wi-Fi and 6 otherwise.
            if (connectedToWifi) {
                ConnectionChecker.dispatch(this.checker, this.callback, 5, connectionState);
            } else {
                ConnectionChecker.dispatch(this.checker, this.callback, 6, connectionState);
            }
        } else if (googleComAccessible) {
            // Both fetch callbacks dispatch code 7. onMessage first stores the server's text on
            // connectionState, so the posted result can append it. The status comes from the API
            // server, so the fetch uses its pinned client.
            ServerStatusFetcher serverStatusFetcher = new ServerStatusFetcher();
            // The request runs on OkHttp's threads and run returns at once. Code 7 is dispatched
            // later, from the callback, through the same Handler.
            ServerApi.httpClient.newCall(new Request.Builder().url(AppConstants.SERVER_STATUS_URL).build()).enqueue(new LocalizedMessageCallback(serverStatusFetcher, new ServerStatusFetcher.FetchCallback() {
                @Override
                public void onResult(int status) {
                    ConnectionChecker connectionChecker = ConnectionCheckTask.this.checker;
                    ConnectionChecker.dispatch(connectionChecker, ConnectionCheckTask.this.callback, 7, connectionState);
                }

                @Override
                public void onMessage(String message) {
                    connectionState.message = message;
                    ConnectionChecker connectionChecker = ConnectionCheckTask.this.checker;
                    ConnectionChecker.dispatch(connectionChecker, ConnectionCheckTask.this.callback, 7, connectionState);
                }
            }));
        } else if (connectedToWifi) {
            ConnectionChecker.dispatch(this.checker, this.callback, 8, connectionState);
        } else if (isNetworkRoaming && !hasRoamingDataEnabledInSettings) {
            // Roaming is tested before mobile data here, the reverse of the order in the no-Wi-Fi
            // branch.
            ConnectionChecker.dispatch(this.checker, this.callback, 3, connectionState);
        } else if (!hasMobileDataEnabledInSettings) {
            ConnectionChecker.dispatch(this.checker, this.callback, 1, connectionState);
        } else {
            ConnectionChecker.dispatch(this.checker, this.callback, 9, connectionState);
        }
    }
}

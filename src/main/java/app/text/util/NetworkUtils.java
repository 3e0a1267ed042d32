package app.text.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import app.AppConstants;
import app.icons.AppUtils;

/**
 * Network state checks. The Context checks read the active network from ConnectivityManager and
 * return at once; isGoogleComAccessible and isConnected() make a real request and block, so they
 * belong on a background thread.
 */
public class NetworkUtils {

    /** True when the active network (Wi-Fi or mobile) is connected. */
    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnectedToWifiInternet(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the active network is a connected Wi-Fi network. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isOnWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isConnectedToWifi(Context context) {
        return isWifiConnected(context);
    }

    /** The active network's type and state for the log, e.g. "WIFI CONNECTED", or "NONE". */
    public static String getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName() + " " + info.getState();
    }

    /** Whether the internet host of AppConstants.INTERNET_CHECK_URL accepts a connection within 5 seconds. */
    public static boolean isGoogleComAccessible() {
        URI uri = URI.create(AppConstants.INTERNET_CHECK_URL);
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), 5000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether the internet answers, checked with a real request (see isGoogleComAccessible). */
    public static boolean isConnected() {
        return isGoogleComAccessible();
    }
}

/*
 * Links a diagnosis run to its result. ConnectionCheckTask reads device state through context,
 * packs it into a ConnectionState and calls dispatch. dispatch wraps the code and state in a
 * ConnectionResultTask and posts it to handler, so the result is applied on the thread that
 * created the checker rather than the thread that ran the checks.
 */
package app.connection.diagnostics;

import android.content.Context;
import android.os.Handler;

public class ConnectionChecker {
    public Context context;
    /**
     * new Handler() binds to the Looper of the thread constructing the checker. The checker must
     * therefore be created on a thread that has a Looper, and every dispatched result runs on that
     * thread.
     */
    public Handler handler = new Handler();

    /**
     * A non-static inner class, so it is created through a checker instance. All flags are final.
     * Only message can change: the status fetch sets it for code 7, and it stays null otherwise.
     */
    public class ConnectionState {
        public final boolean connectedToWifi;
        public final boolean connectedToWifiInternet;
        public final boolean googleComAccessible;
        public final boolean inDataRoaming;
        public final boolean inFlightMode;
        public final boolean mobileDataEnabled;
        public final boolean ourHttpServiceWorks;
        public final boolean possibleToConnectXmpp;
        public final boolean roamingDataEnabled;
        public String message;

        // networkRoaming is accepted but not stored
        public ConnectionState(boolean connectedToWifiInternet, boolean connectedToWifi, boolean ourHttpServiceWorks, boolean possibleToConnectXmpp, boolean googleComAccessible, boolean inDataRoaming, boolean inFlightMode, boolean roamingDataEnabled, boolean mobileDataEnabled, boolean networkRoaming) {
            this.connectedToWifiInternet = connectedToWifiInternet;
            this.connectedToWifi = connectedToWifi;
            this.ourHttpServiceWorks = ourHttpServiceWorks;
            this.possibleToConnectXmpp = possibleToConnectXmpp;
            this.googleComAccessible = googleComAccessible;
            this.inDataRoaming = inDataRoaming;
            this.inFlightMode = inFlightMode;
            this.roamingDataEnabled = roamingDataEnabled;
            this.mobileDataEnabled = mobileDataEnabled;
        }

        public String getMessage() {
            return this.message;
        }

        /**
         * message is left out of this text.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("ConnectionState{isConnectedToWifiInternet=");
            builder.append(this.connectedToWifiInternet);
            builder.append(", isConnectedToWifi=");
            builder.append(this.connectedToWifi);
            builder.append(", isOurHttpServiceWorks=");
            builder.append(this.ourHttpServiceWorks);
            builder.append(", isPossibleToConnectXmpp=");
            builder.append(this.possibleToConnectXmpp);
            builder.append(", isGoogleComAccessible=");
            builder.append(this.googleComAccessible);
            builder.append(", isInDataRoaming=");
            builder.append(this.inDataRoaming);
            builder.append(", isInFlightMode=");
            builder.append(this.inFlightMode);
            builder.append(", hasRoamingDataEnabledInSettings=");
            builder.append(this.roamingDataEnabled);
            builder.append(", hasMobileDataEnabledInSettings=");
            builder.append(this.mobileDataEnabled);
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * Declares no methods. ConnectionResultTask casts it to
     * InitialConnectionErrorFragment.ErrorFragmentCallback, so any other implementation fails with
     * a ClassCastException when the result runs.
     */
    public interface ResultCallback2 {
    }

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns at once. The result task runs later on the handler's thread, so the fragment is
     * updated there, not on the caller's thread.
     */
    public static void dispatch(ConnectionChecker connectionChecker, ResultCallback2 resultCallback2, int code, ConnectionState connectionState) {
        connectionChecker.handler.post(new ConnectionResultTask(connectionChecker, resultCallback2, code, connectionState));
    }
}

/*
 * Turns one diagnosis code and its ConnectionState into the content of the connection error
 * screen. run executes on the checker's Handler thread and casts the callback to the fragment's
 * ErrorFragmentCallback to reach the fragment. If the fragment is still added, run resets its
 * solution list and fills errorCode, supportSubject, searchKeyword, faqCount and faqItems for the
 * code, then sets checking. Each code from 0 to 9 also logs its own event through
 * AppUtils.logConnectionError.
 */
package app.connection.diagnostics;

import android.content.Context;
import android.content.Intent;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.dialog.InitialConnectionErrorFragment;

import java.util.ArrayList;

public class ConnectionResultTask implements Runnable {
    public final ConnectionChecker.ResultCallback2 callback;
    /**
     * Values 0 to 9 are handled, each matching one branch of ConnectionCheckTask.run. Any other
     * value falls to the default case.
     */
    public final int code;
    public final ConnectionChecker.ConnectionState state;

    /**
     * The checker argument is not kept. Only the callback, the code and the state are needed to
     * update the fragment.
     */
    public ConnectionResultTask(ConnectionChecker connectionChecker, ConnectionChecker.ResultCallback2 resultCallback2, int code, ConnectionChecker.ConnectionState connectionState) {
        this.callback = resultCallback2;
        this.code = code;
        this.state = connectionState;
    }

    @Override
    public void run() {
        // Throws ClassCastException for any ResultCallback2 that is not an ErrorFragmentCallback.
        InitialConnectionErrorFragment.ErrorFragmentCallback errorFragmentCallback = (InitialConnectionErrorFragment.ErrorFragmentCallback) this.callback;
        int code = this.code;
        ConnectionChecker.ConnectionState connectionState = this.state;
        InitialConnectionErrorFragment fragment = errorFragmentCallback.outer;
        StringBuilder builder = new StringBuilder();
        builder.append("onHasSolution ").append(code).append(", ");
        builder.append(connectionState.toString());
        builder.toString();
        // A fragment that is no longer added is left untouched. A result that arrives after that
        // has no effect, and checking keeps its old value.
        if (fragment.isAdded()) {
            // A fresh list on each run keeps solutions from an earlier result from piling up.
            // faqCount receives a drawable resource here, and every case below replaces it.
            fragment.faqItems = new ArrayList();
            fragment.faqCount = R.drawable.img_error_no_connection;
            switch (code) {
                // Code 0 means a live XMPP connection. No solutions are added, so faqItems stays
                // empty.
                case 0:
                    fragment.errorCode = 0;
                    fragment.faqCount = R.drawable.img_error_connection_ok;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_connection_ok_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_connection_ok_desc);
                    AppUtils.logConnectionError(fragment.getActivity(), "NO_PROBLEM");
                    break;
                // Code 1 means mobile data is off in settings and nothing checked earlier explains
                // the failure. The Wi-Fi solution comes first, and the cellular one second.
                case 1:
                    fragment.errorCode = 1;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_no_internet_connection_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_no_connection_cellular_off_desc);
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_any_to_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    // The cellular-data solution is added only when the device has a mobile
                    // network. Cases 3, 4, 5, 8 and 9 use the same gate.
                    if (AppUtils.hasMobileNetwork((Context) fragment.getActivity())) {
                        fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_turn_on_cellular_data), new Intent("android.settings.DATA_ROAMING_SETTINGS")));
                    }
                    fragment.faqCount = R.drawable.img_error_data_disabled_no_wifi;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_NO_WIFI_CELLULAR_DATA_OFF");
                    break;
                // Code 2 means flight mode is on without Wi-Fi internet. Both solutions are always
                // added, with no mobile-network gate.
                case 2:
                    fragment.errorCode = 2;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_flight_mode_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_flight_mode_desc);
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_turn_flight_mode_off), new Intent("android.settings.AIRPLANE_MODE_SETTINGS")));
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_any_to_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    fragment.faqCount = R.drawable.img_error_flight_mode;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_NO_WIFI_FLIGHT_MODE_ON");
                    break;
                // Code 3 means roaming on a network while roaming data is off in settings. It is
                // reached from both the no-Wi-Fi branch and the failed-Wi-Fi branch.
                case 3:
                    fragment.errorCode = 3;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_no_internet_connection_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_cellular_data_roaming_desc);
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_any_to_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    if (AppUtils.hasMobileNetwork((Context) fragment.getActivity())) {
                        // The roaming item opens the same DATA_ROAMING_SETTINGS screen as the
                        // cellular-data items of codes 1, 4 and 9.
                        fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_allow_cellular_data_roaming), new Intent("android.settings.DATA_ROAMING_SETTINGS")));
                    }
                    fragment.faqCount = R.drawable.img_error_data_disabled;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_NO_WIFI_CELLULAR_ROAMING_DATA_OFF");
                    break;
                // Code 4 means no Wi-Fi internet, flight mode off, mobile data on and no roaming
                // block. It shares its title, description and solutions with code 9 but uses a
                // different image and log event.
                case 4:
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_no_internet_connection_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_no_connection_no_internet_desc);
                    fragment.errorCode = 4;
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_any_to_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    if (AppUtils.hasMobileNetwork((Context) fragment.getActivity())) {
                        fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_turn_on_cellular_data), new Intent("android.settings.DATA_ROAMING_SETTINGS")));
                    }
                    fragment.faqCount = R.drawable.img_error_no_connection;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_NO_NETWORKS_AT_ALL");
                    break;
                // Code 5 means the host lookup succeeded but no live XMPP connection followed
                // while on Wi-Fi. The open-port item carries no Intent.
                case 5:
                    fragment.errorCode = 5;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_limited_network_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_limited_network_firewall_desc);
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_open_port)));
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_another_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    if (AppUtils.hasMobileNetwork((Context) fragment.getActivity())) {
                        fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_use_cellular_network), new Intent("android.settings.DATA_ROAMING_SETTINGS")));
                    }
                    fragment.faqCount = R.drawable.img_error_wifi_firewall;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_POOR_WIFI_OR_FIREWALL_BLOCK_PORT");
                    break;
                // Code 6 is code 5's situation when not on Wi-Fi. The first item passes a null
                // Intent explicitly, and no cellular item is offered.
                case 6:
                    fragment.errorCode = 6;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_limited_cellular_network_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_limited_cellular_network_desc);
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_contact_provide_ask_voip), null));
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_any_to_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    fragment.faqCount = R.drawable.img_error_fup;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_FUP_OR_OPERATOR_BLOCK_OR_POOR_NETWORK");
                    break;
                // Code 7 means isGoogleComAccessible passed but the host lookup failed. No
                // solutions are added. With a server message, a description D and a message M
                // become D, two newlines, then M.
                case 7:
                    fragment.errorCode = 7;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_servers_down_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_servers_down_desc);
                    // message is null unless the status file held a message for the app's language
                    // or for English. Otherwise only the plain description is shown.
                    if (connectionState.getMessage() != null) {
                        // Append the message published by the server status file
                        StringBuilder messageBuilder = new StringBuilder();
                        messageBuilder.append(fragment.searchKeyword).append("\n\n");
                        messageBuilder.append(connectionState.getMessage());
                        fragment.searchKeyword = messageBuilder.toString();
                    }
                    fragment.faqCount = R.drawable.img_error_server_down;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_OUR_SERVER_DOWN");
                    break;
                // Code 8 means being on Wi-Fi while isGoogleComAccessible failed. Only this case
                // can list four solutions, and two of them carry no Intent.
                case 8:
                    fragment.errorCode = 8;
                    fragment.faqCount = R.drawable.img_error_no_internet_wifi;
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_no_internet_on_wifi_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_no_internet_on_current_wifi_desc);
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_login_to_wifi)));
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_another_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    if (AppUtils.hasMobileNetwork((Context) fragment.getActivity())) {
                        fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_use_cellular_network), new Intent("android.settings.DATA_ROAMING_SETTINGS")));
                    }
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_contact_internet_provider)));
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_WIFI_WITHOUT_INTERNET");
                    break;
                // Code 9 means Wi-Fi internet was reported but nothing was reachable, the device
                // is not on Wi-Fi, mobile data is on, and there is no roaming block.
                case 9:
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_no_internet_connection_title);
                    fragment.searchKeyword = fragment.getString(R.string.init_connection_error_no_connection_no_internet_desc);
                    fragment.errorCode = 9;
                    fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_connect_any_to_wifi), new Intent("android.settings.WIFI_SETTINGS")));
                    if (AppUtils.hasMobileNetwork((Context) fragment.getActivity())) {
                        fragment.faqItems.add(fragment.new FaqItem(fragment.getString(R.string.init_connection_error_solution_turn_on_cellular_data), new Intent("android.settings.DATA_ROAMING_SETTINGS")));
                    }
                    // Unlike code 4, this case shows the data-disabled image, the same one code 3
                    // uses.
                    fragment.faqCount = R.drawable.img_error_data_disabled;
                    AppUtils.logConnectionError(fragment.getActivity(), "PROBLEM_NO_WORKING_INTERNET_CONNECTION");
                    break;
                // An unknown code sets only the title and the image. errorCode and searchKeyword
                // keep whatever values they had before, and no event is logged.
                default:
                    fragment.supportSubject = fragment.getString(R.string.init_connection_error_no_internet_connection_title);
                    fragment.faqCount = R.drawable.img_error_no_connection;
                    break;
            }
            // Set last, and only for an added fragment, in every case including the default.
            fragment.checking = true;
        }
    }
}

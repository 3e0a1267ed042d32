/*
 * Keeps the app's in-app message state in static fields and the default shared preferences.
 * Constructing a MessageManager fills the static context, credentials, language and version, after
 * which the static helpers store, load and clear the one pending message under four new_message_*
 * keys. NewMessageCallback writes a fetched message there, and markRead asks the server through
 * MessageApiClient to mark it read, with MessageReadedCallback clearing it on success. All
 * instances share the same static state.
 */
package app.messaging.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import app.AppConstants;
import app.icons.AppUtils;

import app.messaging.client.api.MessageApiClient;

import com.eldalix.android.messaging.main.model.MessageResponse;
import com.eldalix.android.messaging.main.model.NewMessage;
import com.eldalix.android.messaging.main.request.MessageError;
import com.eldalix.android.messaging.main.request.MessageReadedRequest;

public class MessageManager  extends MessageResponse {
    public static Context appContext;
    public static SharedPreferences preferences;

    /**
     * Set by the constructor; markRead throws a RuntimeException while it is still false.
     */
    public static boolean initialized = false;

    public static PackageInfo packageInfo;
    public static String versionName;
    /**
     * Three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000.
     */
    public static long checkInterval = 3 * 60 * 60 * 1000;
    public static String apiKey;
    public static String userId;
    /** The language of the messages (the app's lang_code). */
    public static String language;
    /** Base URL of the message server (POST /getMessage, /messageReaded). */
    public static String serverUrl = "https://" + AppConstants.serverHost;
    public static String sdkVersion = Integer.toString(Build.VERSION.SDK_INT);

    /**
     * Every argument lands in a static field, so a later construction replaces the values all
     * callers see.
     */
    public MessageManager(Context context, String userId, String apiKey, String language) {
        this.appContext = context;
        this.apiKey = apiKey;
        this.userId = userId;
        this.language = language;

        // The static preference helpers below read this field, so a constructor call must have run
        // before any of them.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

        // If the package lookup fails, the stack trace is printed and packageInfo and versionName
        // keep their earlier values, null on the first call; construction still completes.
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.initialized = true;
    }

    public static void putPref(String key, String value) {
        SharedPreferences.Editor edt = preferences.edit();
        edt.putString(key, value);
        edt.commit();
    }

    public static String getPref(String key) {
        // A missing key reads as the empty string rather than null.
        return preferences.getString(key, "");
    }


    public static void saveLastCheckTime() {
        long currentTime = System.currentTimeMillis();

        SharedPreferences.Editor edt = preferences.edit();
        // Stored as epoch milliseconds under its own key, apart from the four message keys.
        edt.putLong("last_new_message_check_time", currentTime);
        edt.commit();
    }

    public static void clearNewMessage() {
        // Writing null through putString removes the key, so getPref later returns "" for each of
        // the four fields.
        putPref("new_message_id", null);
        putPref("new_message_url", null);
        putPref("new_message_title", null);
        putPref("new_message_type", null);
    }

    public static NewMessage loadNewMessage() {
        NewMessage message = null;

        String log = "Latest message IDD: " + (getPref("new_message_id") != null) + "  value" + getPref("new_message_id");

        // A stored message counts only when its id is non-empty; the url, title and type may each
        // read back as "" if absent.
        if (getPref("new_message_id") != null && !getPref("new_message_id").isEmpty()) {
            message = new NewMessage();
            message.setId(getPref("new_message_id"));
            message.setUrl(getPref("new_message_url"));
            message.setTitle(getPref("new_message_title"));
            message.setType(getPref("new_message_type"));
        }

        return message;
    }

    /**
     * Sends no request when AppUtils.hasMobileNetwork(appContext) is false. Otherwise the server is told this message id
     * was read, and success clears the stored message.
     */
    public void markRead(String messageId) {
        if (!initialized) {
            throw new RuntimeException("Method Init() not called");
        }

        if (!AppUtils.hasMobileNetwork(appContext)) {
            MessageError error = new MessageError();
            error.setErrorType(MessageError.NO_INTERNET_ERROR);
            return;
        }

        MessageApiClient client = new MessageApiClient(appContext);

        MessageReadedRequest request = new MessageReadedRequest(apiKey,
                userId, messageId);

        // The Retrofit call reports back through MessageReadedCallback rather than returning a
        // result here.
        client.getService().messageReaded(request, new MessageReadedCallback(this));
    }

    public boolean hasNewMessage() {
        return loadNewMessage() != null;
    }
}

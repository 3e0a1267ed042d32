/*
 * Holds the pairing server's endpoints and one shared OkHttpClient. The client is built once in
 * the static initializer with a 20-second connect timeout, connection retries, a custom trust
 * manager and an interceptor that sets the User-Agent. register creates an account locally, with a
 * generated jid and a random password, posts it to the registration endpoint and maps the reply's
 * results field to a RegistrationCallback. The callback interfaces and RegistrationResult are
 * shared with the other pairing classes, which send their own requests on httpClient.
 */
package app.pairing2;

import android.content.Context;
import android.os.Build;

import com.eldalix.android.babymonitor3g.MyApp;

import app.AppConstants;
import app.AppFlags;
import app.icons.AppUtils;

import app.text.util.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class ServerApi {
    public static final String jidSuffix = "@" + AppConstants.domain;
    public static final String registerUrl = "https://" + AppConstants.serverHost + "/registration/register";
    public static final String linkRequestsUrl = "https://" + AppConstants.serverHost + "/link_requests";
    public static final String serverDataUrl = "https://" + AppConstants.serverHost + "/serverdata";
    public static final String jidFromCodeUrl = "https://" + AppConstants.serverHost + "/jid_from_code";
    /**
     * Static initializers run in textual order, so this is set before the block below passes it to
     * createSslContext.
     */
    public static X509TrustManager trustManager = AppUtils.loadTrustManager();
    public static OkHttpClient httpClient;

    static {
        // Shaped like "<name>(Android) /<version> (<maker> <model>;  Android <release>)". The
        // double space after the semicolon comes from the literals.
        String userAgent = AppConstants.appName + "(Android) /" + AppUtils.getAppVersionName(MyApp.appContext) + " (" + Build.MANUFACTURER + " " + Build.MODEL + "; " + " Android " + Build.VERSION.RELEASE + ")";

        try {
            // Encodes with the platform default charset and decodes as US-ASCII, so ASCII text is
            // unchanged and each non-ASCII byte becomes the replacement character.
            userAgent = new String(userAgent.getBytes(), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Only the connect timeout is set, at 20 000 ms, so the read and write timeouts keep
        // OkHttp's defaults.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(new UserAgentInterceptor(userAgent))
                .sslSocketFactory(AppUtils.createSslContext(trustManager).getSocketFactory(), trustManager)
                .build();
    }

    /**
     * Added as a network interceptor, so it runs for each network request, including redirects and
     * retries. It replaces any User-Agent set earlier by OkHttp or by the caller.
     */
    public static class UserAgentInterceptor implements Interceptor {
        public final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .header("User-Agent", userAgent)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }


    /**
     * In the callbacks shown, -1 means a transport failure and -2 means an unreadable reply.
     */
    public static interface ServerDataCallback {
        void onSuccess(String data);

        void onError(int errorcode);
    }

    /**
     * Besides -1 and -2, LinkRequestCallback reports -3 when the server refuses the code.
     */
    public static interface JidCallback {
        void onResult(ServerApi.RegistrationResult result);

        void onError(int errorcode);
    }

    /**
     * register reports -1 for transport, -2 for an unreadable or unknown reply, -4 for
     * alreadyerror and -5 for uiderror.
     */
    public static interface RegistrationCallback {
        void onSuccess(RegistrationResult result);

        void onError(int errorcode);
    }

    /**
     * password is set only by the three-argument constructor, which register uses; the pairing
     * lookup leaves it null.
     */
    public static class RegistrationResult {
        public Jid jid;
        public String name;
        public String password;

        public RegistrationResult(Jid jid, String name) {
            this.jid = jid;
            this.name = name;
        }

        public RegistrationResult(Jid jid, String name, String password) {
            this.jid = jid;
            this.name = name;
            this.password = password;
        }
    }

    public static void register(RegistrationCallback callback, Context context) {
        String fullname = Build.MANUFACTURER;
        // Uppercases the first letter of the manufacturer and appends the model; for example,
        // "maker" and model "X1" give "Maker X1".
        fullname = fullname.substring(0, 1).toUpperCase() + fullname.substring(1) + " " + Build.MODEL;
        // A fresh random UUID is hashed with a fixed suffix, so every call produces a different
        // account name.
        String name = TextUtils.md5Hex(UUID.randomUUID().toString() + "&*#$JI:ODA#");
        String device_type = "a";

        if (AppFlags.s_isTablet) {
            device_type = "b";
        }

        String advert_mode = String.valueOf(AppUtils.getVersionCode(context));
        // Left-pads the version code with zeros to three characters: 7 gives "007", while 1234
        // stays "1234".
        advert_mode = String.format("%" + 3 + "s", advert_mode).replace(' ', '0');

        name += "_" + device_type + advert_mode;

        String os_name = "5";

        if (AppUtils.isTablet(context)) {
            os_name = "6";
        }

        // For a phone with version code 7, the name is now "<hash>_a007__5", and the checksum is
        // appended after it.
        name += "__" + os_name;

        // four-character checksum of the name so far
        name += TextUtils.md5Hex(name).substring(0, 4);


        Jid jid = null;
        try {
            // The resource is always "ios". If JidCreate rejects the string, jid stays null.
            jid = JidCreate.from(name + jidSuffix + "/ios");
        } catch (XmppStringprepException e) {
        }
        // Twelve characters: the first six of each of two separate random UUIDs, which are all hex
        // digits.
        String password = UUID.randomUUID().toString().substring(0, 6) + UUID.randomUUID().toString().substring(0, 6);

        FormBody postData = new FormBody.Builder()
                .add("login_uuid", jid.toString())
                .add("login_fullname", fullname)
                .add("login_password", password)
                .build();

        // Built before sending, so the callback receives the same jid, fullname and password that
        // were posted.
        final RegistrationResult result = new RegistrationResult(jid, fullname, password);


        Request request = new Request.Builder().url(registerUrl).post(postData).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseString = response.body().string();
                    JSONObject object = new JSONObject(responseString);
                    String results = object.getString("results");
                    if (results == null) {
                        callback.onError(-5);
                        return;
                    }
                    // The status code isn't checked; only the results value decides the outcome,
                    // and any other value or an unreadable body ends at -2.
                    switch (results) {
                        case "ok": {
                            callback.onSuccess(result);
                            // Logged after onSuccess returns, on OkHttp's callback thread.
                            AppUtils.logCheckpoint(context, "deviceRegisteredSuccessfully");
                            return;
                        }
                        case "uiderror": {
                            callback.onError(-5);
                            return;
                        }
                        case "alreadyerror": {
                            callback.onError(-4);
                            return;
                        }
                        default:
                            break;
                    }
                } catch (JSONException e) {
                }
                callback.onError(-2);
            }
        });
    }
}

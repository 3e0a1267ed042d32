/*
 * Second initialization step, obtaining a station session code unless one is already held. It
 * posts the stored full name as form field name to the link-requests URL ending in the app
 * signature, and JidFromCodeCallback passes the response string to the ServerDataCallback. On
 * success that string becomes both the station session and the pairing code; any error is reported
 * as -1, so the manager pauses until retry.
 */
package app.init;

import android.content.Context;

import com.eldalix.android.babymonitor3g.MyApp;

import app.settings.xmpp.AppSettings;
import app.pairing2.JidFromCodeCallback;
import app.pairing2.ServerApi;

import okhttp3.FormBody;
import okhttp3.Request;

public class RegistrationStep implements InitializationManager.InitializationStep {

    public Context context;

    public RegistrationStep(Context context) {
        this.context = context;
    }
    @Override
    public void execute(final InitializationManager.StepCallback callback) {
        final String stationSession = MyApp.appManager.stationSession;
        // Null and empty both count as having no session, so either sends a new request.
        if (stationSession != null && stationSession.length() > 0) {
            callback.onComplete();
            return;
        }
        // fullname is the value LoginStep saves after registering.
        final String fullname = AppSettings.getInstance(context).getString("fullname");
        String uid = MyApp.appManager.getAppSignature();

        ServerApi.ServerDataCallback sdc = new ServerApi.ServerDataCallback() {
            @Override
            public void onSuccess(String response) {
                String log = "onSuccess, code = " + response;
				MyApp.appManager.stationSession = response;
				MyApp.appManager.pairingCode = response;
                callback.onComplete();
            }

            @Override
            public void onError(int error) {
                String log = "onError, error = " + error;
                callback.onError(-1);
            }
        };

        String url = ServerApi.linkRequestsUrl + "/" + uid;
        FormBody formBody = new FormBody.Builder()
                .add("name", fullname)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // enqueue runs the request asynchronously, so execute returns first; the callback later
        // resumes the manager through startTask, which posts back to the initialization thread.
        ServerApi.httpClient.newCall(request).enqueue(new JidFromCodeCallback(sdc));

    }

    @Override
    public boolean isRetryable() {
        return true;
    }
}

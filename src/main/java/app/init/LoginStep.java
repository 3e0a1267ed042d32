/*
 * First initialization step, ensuring login credentials are stored. If a login is already saved it
 * completes at once; otherwise it registers with the server, stores the returned bare JID as login
 * together with password and full name in AppSettings, and asks the app manager for the station
 * session before completing. Any registration error is reported as -1, which makes the manager
 * pause this retryable step.
 */
package app.init;

import android.content.Context;

import com.eldalix.android.babymonitor3g.MyApp;

import app.pairing2.ServerApi;
import app.settings.xmpp.AppSettings;

public class LoginStep implements InitializationManager.InitializationStep {
    public Context context;

    public LoginStep(Context context) {
        this.context = context;
    }

    @Override
    public void execute(final InitializationManager.StepCallback callback) {

        final AppSettings settings = AppSettings.getInstance(context);
        // loginIgnored is true when the stored login is empty, and only then does registration
        // run.
        boolean loginIgnored = settings.getString("login").isEmpty();
        if (!loginIgnored) {
            callback.onComplete();
            return;
        }

        ServerApi.register(new ServerApi.RegistrationCallback() {
            @Override
            public void onSuccess(ServerApi.RegistrationResult result) {
                String login = result.jid.asBareJid().toString();
                settings.edit().putString("login", login).apply();

                String password = result.password;
                settings.edit().putString("password", password).apply();

                String fullname = result.name;
                settings.edit().putString("fullname", fullname).apply();

                MyApp.appManager.getStationSession();
                callback.onComplete();
            }

            @Override
            public void onError(int error) {
                callback.onError(-1);
            }
        }, context);
    }

    @Override
    public boolean isRetryable() {
        return true;
    }
}

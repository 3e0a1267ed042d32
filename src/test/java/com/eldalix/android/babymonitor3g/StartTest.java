/*
 * Drives MainActivity through Robolectric against the local servers and checks start-up,
 * reconnection and the error box's diagnosis by polling shared static state
 * (MonitorService.xmppConnection, AppSettings, MyApp.appManager) with Launch.await. Every test
 * starts its own activity through start(); the @Before method first clears the static account and
 * connection left by an earlier test in the same JVM, and the @After method tears the activity and
 * services down. Tests that fake the API swap the static ServerApi.httpClient for a copy with an
 * interceptor and restore the original in finally, since every later test would otherwise inherit
 * the fake. The diagnosis tests also hold app requests on a CountDownLatch to freeze the check
 * while it runs.
 */
package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.fragment.dialog.InitialConnectionErrorFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.pairing.PairingWizardDialogFragment;
import app.pairing2.ServerApi;
import app.settings.xmpp.AppSettings;
import app.ui.monitor.ConnectionAwareActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The first start against the local servers (bash stubs/server/start.sh): registration, pairing
 * code, XMPP connection, home screen; when the start fails, the error box's connection diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set by start() and read by stop(); it stays null if a test fails before starting the
     * activity, which is why stop() checks it.
     */
    private ActivityController<MainActivity> main;

    /** A fresh install: no account and no connection left from another test in this JVM. */
    @Before
    public void freshInstall() {
        // Dropping the cached settings makes the next AppSettings.getInstance reload them, so the
        // start sees no stored login unless this test made one.
        AppSettings.instance = null;
        MonitorService.xmppConnection = null;
    }

    /**
     * Runs after every test, even a failed one; secondStartLogsInWithTheStoredAccount also calls
     * it directly between its two starts.
     */
    @After
    public void stop() throws Exception {
        if (main != null) {
            // Walks the lifecycle down in order, so the activity unregisters what it registered
            // before the services stop.
            main.pause().stop().destroy();
        }
        Launch.stopServices();
    }

    private static boolean connected() {
        // The null check comes first: the @Before method clears the field, and it stays null until
        // the service builds its connection.
        return MonitorService.xmppConnection != null && MonitorService.xmppConnection.state == XmppConnection.CONNECTED;
    }

    private MainActivity start() {
        // setup() runs create, start and resume, so the activity is shown and its views can be
        // looked up at once.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @Test
    public void firstStartRegistersConnectsAndShowsThePairingWizard() throws Exception {
        MainActivity activity = start();
        TextView connecting = activity.findViewById(R.id.connectionState);
        assertTrue("connecting screen", connecting.isShown() && connecting.getText().length() > 0);
        // Sixty seconds leave time for the registration request, the TLS handshake and the XMPP
        // login against the local servers.
        assertTrue("XMPP connects", Launch.await(StartTest::connected, 60000));
        AppSettings settings = AppSettings.getInstance(activity);
        // The account was registered on the local server, whose XMPP domain is localhost, so the
        // stored login is a bare JID there.
        assertTrue(settings.getString("login").endsWith("@localhost"));
        assertFalse(settings.getString("password").isEmpty());
        // The code must be exactly nine digits, the form the wizard groups in threes.
        assertTrue("pairing code", Launch.await(() -> MyApp.appManager.pairingCode.matches("\\d{9}"), 10000));
        assertTrue("wizard", Launch.await(() -> wizard(activity) != null, 10000));
        assertEquals("foreground notification", 999, shadowOf(MonitorService.instance).getLastForegroundNotificationId());
    }

    @Test
    public void wizardBabyStationStepShowsThePairingCode() throws Exception {
        MainActivity activity = start();
        assertTrue(Launch.await(() -> connected() && MyApp.appManager.pairingCode.matches("\\d{9}"), 60000));
        assertTrue(Launch.await(() -> wizard(activity) != null && wizard(activity).getView() != null, 10000));
        View wizardView = wizard(activity).getView();
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.buttonWelcomeNext) != null, 5000));
        wizardView.findViewById(R.id.buttonWelcomeNext).performClick();
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.buttonBabyStation) != null, 5000));
        wizardView.findViewById(R.id.buttonBabyStation).performClick();
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.pairingCode) != null, 5000));
        String code = MyApp.appManager.pairingCode;
        // The wizard shows the code in three groups of three separated by spaces: a code of
        // 123456789 must read "123 456 789".
        assertEquals(code.substring(0, 3) + " " + code.substring(3, 6) + " " + code.substring(6, 9),
                ((TextView) wizardView.findViewById(R.id.pairingCode)).getText().toString());
    }

    @Test
    public void secondStartLogsInWithTheStoredAccount() throws Exception {
        MainActivity activity = start();
        assertTrue(Launch.await(StartTest::connected, 60000));
        String login = AppSettings.getInstance(activity).getString("login");
        // The first start is torn down by hand; the stored account in AppSettings survives because
        // only the @Before method clears it.
        stop();
        // Clearing the field keeps connected() from seeing the first run's connection, so the wait
        // below can only pass on the new one.
        MonitorService.xmppConnection = null;

        start();
        assertTrue(Launch.await(StartTest::connected, 60000));
        // The same login proves the second start reused the stored account and did not register a
        // new one.
        assertEquals(login, AppSettings.getInstance(RuntimeEnvironment.getApplication()).getString("login"));
    }

    @Test
    public void refusedRegistrationStoresNoAccountAndDoesNotConnect() throws Exception {
        OkHttpClient client = ServerApi.httpClient;
        // Every API request gets a 200 whose results value is not "ok", the value StationClient
        // takes as a successful registration.
        ServerApi.httpClient = client.newBuilder()
                .addInterceptor(chain -> answer(chain.request(), 200, "{\"results\":\"uiderror\"}")).build();
        try {
            MainActivity activity = start();
            // await returns false once its 8 seconds run out, so this passes only if no connection
            // came up during that time.
            assertFalse(Launch.await(StartTest::connected, 8000));
            assertTrue(AppSettings.getInstance(activity).getString("login").isEmpty());
        } finally {
            ServerApi.httpClient = client;
        }
    }

    @Test
    public void losingTheConnectionSchedulesAReconnect() throws Exception {
        start();
        assertTrue(Launch.await(StartTest::connected, 60000));
        XmppConnection xmpp = MonitorService.xmppConnection;
        // The network drops: the socket under the XMPP stream closes.
        Field socket = XMPPTCPConnection.class.getDeclaredField("socket");
        // The socket field of XMPPTCPConnection is private, so reflection opens it to close the
        // stream from underneath Smack.
        socket.setAccessible(true);
        ((Socket) socket.get(xmpp.connection)).close();
        // DELAYED_RETRY must appear before the reconnect; a check of the connected state alone
        // would also pass if the close were never noticed.
        assertTrue("retry scheduled", Launch.await(() -> xmpp.state == XmppConnection.DELAYED_RETRY, 10000));
        assertTrue("connected again", Launch.await(StartTest::connected, 30000));
    }

    @Test
    public void networkLossWaitsForTheNetworkAndItsReturnReconnects() throws Exception {
        MainActivity activity = start();
        assertTrue(Launch.await(StartTest::connected, 60000));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device's network has a type name, which Robolectric's default one lacks.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");

        // No active network, then the broadcast the app listens for, so it re-reads connectivity
        // and sees none.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("waits for the network",
                Launch.await(() -> MonitorService.xmppConnection.state == XmppConnection.WAITING_FOR_NETWORK, 10000));

        // With the Wi-Fi info in place, the same broadcast now reports a network and should end
        // the wait.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("connected again", Launch.await(StartTest::connected, 30000));
    }

    @Test
    public void disconnectActionClosesTheConnection() throws Exception {
        MainActivity activity = start();
        assertTrue(Launch.await(StartTest::connected, 60000));
        // The package makes the intent explicit; since Android 5.0 startService throws
        // IllegalArgumentException for an implicit intent.
        activity.startService(new Intent("action.XMPP.DISCONNECT").setPackage(activity.getPackageName()));
        assertTrue(Launch.await(() -> MonitorService.xmppConnection.state == XmppConnection.DISCONNECTED, 10000));
        // Passes when the connection object is gone as well as when it still exists but is closed.
        assertFalse(MonitorService.xmppConnection.connection != null && MonitorService.xmppConnection.connection.isConnected());
    }

    @Test
    public void theHelpButtonsDiagnosisShowsTheServersStatus() throws Exception {
        // The API's app services fail (503: no registration, no XMPP host) while its status file
        // answers, first as the API's own (status,0: no message), then with the messages of its
        // status data. While held, the app services do not answer until released.
        AtomicReference<String> status = new AtomicReference<>();
        AtomicReference<CountDownLatch> hold = new AtomicReference<>();
        OkHttpClient client = ServerApi.httpClient;
        // Requests for /status.csv go to the real server until a status is set; every other
        // request waits on the current latch, if one is set, and then gets a 503.
        ServerApi.httpClient = client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals("/status.csv")) {
                return status.get() == null ? chain.proceed(chain.request()) : answer(chain.request(), 200, status.get());
            }
            // The latch is read once, so a request that began while it was set still waits even if
            // diagnosis() clears the reference meanwhile.
            CountDownLatch held = hold.get();
            if (held != null) {
                try {
                    // The wait is bounded at 60 seconds, so a latch that is never released cannot
                    // block the app's thread forever; when it times out, the request still gets
                    // the 503.
                    held.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An Interceptor may only throw IOException, so the interrupt is wrapped in
                    // one.
                    throw new IOException(e);
                }
            }
            return answer(chain.request(), 503, "");
        }).build();
        try {
            MainActivity activity = start();
            String serversDown = activity.getString(R.string.init_connection_error_servers_down_desc);
            assertEquals(serversDown, diagnosis(activity, hold));

            // The status data is a first line of "status,1" followed by the lines of the stub
            // server's file, joined with newlines.
            status.set("status,1\n" + String.join("\n", Files.readAllLines(Paths.get("stubs/server/data/status-messages.csv"))));
            // The description is the servers-down text, a blank line, then the status data's
            // message.
            assertEquals(serversDown + "\n\nThe server is not reachable at the moment. Please try again later.", diagnosis(activity, hold));
        } finally {
            // Releases any request still held, so app threads do not stay blocked into the next
            // test when an assertion fails halfway.
            if (hold.get() != null) {
                hold.get().countDown();
            }
            ServerApi.httpClient = client;
        }
    }

    @Test
    public void theHelpButtonsDiagnosisReachesItsResultWhileTheServicesFail() throws Exception {
        // The API's app services answer 503 at once, also to the retry that the diagnosis' check makes.
        OkHttpClient client = ServerApi.httpClient;
        // No latch here: every app-service request, including the retry the check makes, gets its
        // 503 at once.
        ServerApi.httpClient = client.newBuilder().addInterceptor(chain -> chain.request().url().encodedPath().equals("/status.csv")
                ? chain.proceed(chain.request()) : answer(chain.request(), 503, "")).build();
        try {
            MainActivity activity = start();
            View help = activity.findViewById(R.id.helpButton);
            assertTrue("error box", Launch.await(help::isShown, 10000));
            help.performClick();
            assertTrue("diagnosis", Launch.await(() -> diagnosisFragment(activity) != null && diagnosisFragment(activity).getView() != null, 5000));
            InitialConnectionErrorFragment diagnosis = diagnosisFragment(activity);
            // The Got it button appears only once the diagnosis has its result, so this waits for
            // the check to finish despite the failures.
            assertTrue("result", Launch.await(() -> diagnosis.mGotItButton.isShown(), 30000));
        } finally {
            ServerApi.httpClient = client;
        }
    }

    /**
     * The error box's help button, while the API's app services do not answer (the check's retry
     * of the registration waits): returns the diagnosis' text once shown, then Got it; the
     * services answer again, so the error box comes back.
     */
    private static String diagnosis(MainActivity activity, AtomicReference<CountDownLatch> hold) throws Exception {
        View help = activity.findViewById(R.id.helpButton);
        assertTrue("error box", Launch.await(help::isShown, 10000));
        // The latch is set before the click, so the registration retry the check makes blocks
        // until the text has been read.
        hold.set(new CountDownLatch(1));
        help.performClick();
        assertTrue("diagnosis", Launch.await(() -> diagnosisFragment(activity) != null && diagnosisFragment(activity).getView() != null, 5000));
        InitialConnectionErrorFragment diagnosis = diagnosisFragment(activity);
        // Up to 30 seconds for the check to reach its result and show the Got it button.
        assertTrue("result", Launch.await(() -> diagnosis.mGotItButton.isShown(), 30000));
        assertEquals(activity.getString(R.string.init_connection_error_servers_down_title), diagnosis.tvConnectionErrorTitle.getText().toString());
        String text = diagnosis.tvConnectionErrorDesc.getText().toString();
        diagnosis.mGotItButton.performClick();
        // getAndSet(null) clears the latch before releasing it: the held request then answers and
        // later ones get their 503 without waiting.
        hold.getAndSet(null).countDown();
        return text;
    }

    private static InitialConnectionErrorFragment diagnosisFragment(MainActivity activity) {
        // The diagnosis is the dialog ConnectionAwareActivity shows under its connection tag, and
        // it is null while none is shown.
        return (InitialConnectionErrorFragment) activity.getSupportFragmentManager().findFragmentByTag(ConnectionAwareActivity.CONNECTION_DIALOG_TAG);
    }

    /** The API's answer, played by the test. */
    private static Response answer(Request request, int code, String body) {
        // Builds the reply without any network call; OkHttp's builder needs a request, a protocol,
        // a code and a non-null message, so the message is empty.
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.parse("text/plain"), body)).build();
    }

    private static Fragment wizard(MainActivity activity) {
        // The wizard is found by its type rather than by a tag; the first match is returned, and
        // null while none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PairingWizardDialogFragment) {
                return fragment;
            }
        }
        return null;
    }
}

package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.EditText9DigitCode;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.pairing.NearbyPairingFragment;
import app.pairing.PairingWizardDialogFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Pairing from the parent station: the app enters the 9-digit code of a baby station, which is
 * played here by a plain Smack client with its own account on the local servers.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private static final String API = "https://localhost:8443";
    private ActivityController<MainActivity> main;
    private XMPPTCPConnection baby;
    private final List<String> chats = new CopyOnWriteArrayList<>();

    @After
    public void stop() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        Launch.stopServices();
        if (baby != null) {
            baby.disconnect();
        }
    }

    @Test
    public void parentStationPairsWithTheCodeOfABabyStation() throws Exception {
        // The baby station: an account, its code, a login, and a yes to every subscription.
        SSLContext tls = tls();
        OkHttpClient http = new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), trustManager()).build();
        String local = UUID.randomUUID().toString().replace("-", "");
        String password = "pw" + local.substring(0, 10);
        String reply = post(http, "/registration/register", "login_uuid", local + "@localhost/ios",
                "login_fullname", "Baby room", "login_password", password);
        assertEquals("ok", new JSONObject(reply).getString("results"));
        BareJid babyJid = JidCreate.bareFrom(local + "@localhost");
        String code = new JSONArray(post(http, "/link_requests/" + babyJid, "name", "Baby room")).getJSONArray(0).getString(0);
        baby = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setUsernameAndPassword(local, password).setResource("ios")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(tls).setHostnameVerifier(OkHostnameVerifier.INSTANCE).build());
        Roster.getInstanceFor(baby).setSubscriptionMode(Roster.SubscriptionMode.manual);
        baby.addAsyncStanzaListener(stanza -> {
            Presence presence = (Presence) stanza;
            if (presence.getType() == Presence.Type.subscribe) {
                Presence subscribed = new Presence(Presence.Type.subscribed);
                subscribed.setTo(presence.getFrom().asBareJid());
                baby.sendStanza(subscribed);
                Presence subscribe = new Presence(Presence.Type.subscribe);
                subscribe.setTo(presence.getFrom().asBareJid());
                baby.sendStanza(subscribe);
            }
        }, StanzaTypeFilter.PRESENCE);
        baby.addAsyncStanzaListener(stanza -> chats.add(((Message) stanza).getBody()), StanzaTypeFilter.MESSAGE);
        baby.connect().login();
        baby.sendStanza(new Presence(Presence.Type.available));

        // The parent station: the wizard, Next, Parent station, the code, Send.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        assertTrue(Launch.await(() -> MonitorService.xmppConnection != null
                && MonitorService.xmppConnection.state == XmppConnection.CONNECTED, 60000));
        assertTrue(Launch.await(() -> wizard(activity) != null && wizard(activity).getView() != null, 10000));
        PairingWizardDialogFragment wizard = wizard(activity);
        View wizardView = wizard.getView();
        click(wizardView, R.id.buttonWelcomeNext);
        click(wizardView, R.id.buttonParentStation);
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.etCode) != null, 5000));
        ((EditText9DigitCode) wizardView.findViewById(R.id.etCode)).setText(code);
        assertTrue("code complete", ((EditText9DigitCode) wizardView.findViewById(R.id.etCode)).isFullyEntered());
        click(wizardView, R.id.buttonSend);

        assertTrue("wizard leaves the code step", Launch.await(() -> current(wizard) instanceof NearbyPairingFragment, 20000));
        Roster roster = MonitorService.xmppConnection.getRoster();
        assertTrue("roster entry", Launch.await(() -> roster.getEntry(babyJid) != null, 5000));
        RosterEntry entry = roster.getEntry(babyJid);
        assertEquals("Baby room", entry.getName());
        assertTrue("subscribed to the baby station", Launch.await(() -> roster.getEntry(babyJid).canSeeHisPresence(), 5000));
        // The app told the baby station its name in a "setname" chat before asking to subscribe.
        JSONObject setName = new JSONObject(chats.get(0));
        assertEquals("setname", setName.getString("command"));
        assertEquals(MyApp.appManager.deviceName, setName.getJSONObject("params").getString("data"));
        // The app accepted the baby station's subscription back (subscribed): the pairing is mutual.
        BareJid parentJid = MonitorService.xmppConnection.connection.getUser().asBareJid();
        assertTrue("mutual", Launch.await(() -> Roster.getInstanceFor(baby).getEntry(parentJid) != null
                && Roster.getInstanceFor(baby).getEntry(parentJid).canSeeHisPresence(), 5000));
    }

    private static void click(View root, int id) throws Exception {
        assertTrue(Launch.await(() -> root.findViewById(id) != null && root.findViewById(id).isShown(), 5000));
        root.findViewById(id).performClick();
    }

    private static String post(OkHttpClient http, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return http.newCall(new Request.Builder().url(API + path).post(body.build()).build()).execute().body().string();
    }

    private static X509TrustManager trustManager() throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        try (FileInputStream in = new FileInputStream("stubs/tls/server.crt")) {
            store.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    private static SSLContext tls() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new X509TrustManager[] {trustManager()}, null);
        return context;
    }

    private static Fragment current(PairingWizardDialogFragment wizard) {
        return wizard.getChildFragmentManager().findFragmentById(R.id.wizardContainer);
    }

    private static PairingWizardDialogFragment wizard(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PairingWizardDialogFragment) {
                return (PairingWizardDialogFragment) fragment;
            }
        }
        return null;
    }
}

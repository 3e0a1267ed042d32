package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.settings.xmpp.RpcQueryIq;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;
import rpc.packet.RpcRequest;

/**
 * The other device, played by a plain Smack client with its own account on the local servers: an
 * account, its 9-digit code, a login, a yes to every subscription, the chats it receives and the
 * RPCs it sends.
 * BabyStationClient and ParentStationClient add each role's part.
 */
public class StationClient {
    private static final String API = "https://localhost:8443";
    public final BareJid jid;
    public final String code;
    public final XMPPTCPConnection connection;
    public final List<String> chats = new CopyOnWriteArrayList<>();
    protected final OkHttpClient http;

    public StationClient(String name) throws Exception {
        SSLContext tls = tls();
        http = new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), trustManager()).build();
        String local = UUID.randomUUID().toString().replace("-", "");
        String password = "pw" + local.substring(0, 10);
        String reply = post("/registration/register", "login_uuid", local + "@localhost/ios",
                "login_fullname", name, "login_password", password);
        assertEquals("ok", new JSONObject(reply).getString("results"));
        jid = JidCreate.bareFrom(local + "@localhost");
        code = new JSONArray(post("/link_requests/" + jid, "name", name)).getJSONArray(0).getString(0);
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setUsernameAndPassword(local, password).setResource("ios")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(tls).setHostnameVerifier(OkHostnameVerifier.INSTANCE).build());
        Roster.getInstanceFor(connection).setSubscriptionMode(Roster.SubscriptionMode.manual);
        connection.addAsyncStanzaListener(stanza -> {
            Presence presence = (Presence) stanza;
            if (presence.getType() == Presence.Type.subscribe) {
                Presence subscribed = new Presence(Presence.Type.subscribed);
                subscribed.setTo(presence.getFrom().asBareJid());
                connection.sendStanza(subscribed);
                Presence subscribe = new Presence(Presence.Type.subscribe);
                subscribe.setTo(presence.getFrom().asBareJid());
                connection.sendStanza(subscribe);
            }
        }, StanzaTypeFilter.PRESENCE);
        connection.addAsyncStanzaListener(stanza -> chats.add(((Message) stanza).getBody()), StanzaTypeFilter.MESSAGE);
        connection.connect().login();
        connection.sendStanza(new Presence(Presence.Type.available));
    }

    /**
     * Sends the RPC (method and params) to the other station's online resource; the answer
     * (RpcQueryIq: command and params) lands in the returned reference. As the app's
     * XmppConnection, it takes the result and skips the error reply the other station's Smack adds
     * for an IQ it has no request handler for.
     */
    public AtomicReference<RpcQueryIq> call(Jid station, String method, JSONObject params) throws Exception {
        AtomicReference<RpcQueryIq> reply = new AtomicReference<>();
        RpcRequest request = new RpcRequest(method, params);
        request.setTo(station);
        connection.addAsyncStanzaListener(answer -> {
            if (answer instanceof RpcQueryIq && ((IQ) answer).getType() == IQ.Type.result
                    && request.getStanzaId().equals(answer.getStanzaId())) {
                reply.set((RpcQueryIq) answer);
            }
        }, StanzaTypeFilter.IQ);
        connection.sendStanza(request);
        return reply;
    }

    public void disconnect() {
        connection.disconnect();
    }

    public static void click(View root, int id) throws Exception {
        assertTrue(Launch.await(() -> root.findViewById(id) != null && root.findViewById(id).isShown(), 5000));
        root.findViewById(id).performClick();
    }

    /**
     * Waits until the app's roster holds this station both ways: the server confirms the last
     * subscription a moment after the wizard shows its last step, as a user would wait to read it.
     */
    public void awaitMutual() throws Exception {
        assertTrue("mutual", Launch.await(() -> MonitorService.xmppConnection.getRoster().getEntry(jid) != null
                && MonitorService.xmppConnection.getRoster().getEntry(jid).getType() == RosterPacket.ItemType.both, 5000));
    }

    /** MainActivity's home screen: the wizard gone, the two role buttons shown. */
    public static boolean homeScreen(MainActivity activity) {
        return BabyStationClient.wizard(activity) == null && activity.findViewById(R.id.buttonBabyStation).isShown()
                && activity.findViewById(R.id.buttonParentStation).isShown();
    }

    protected String get(String path) throws Exception {
        return http.newCall(new Request.Builder().url(API + path).get().build()).execute().body().string();
    }

    protected String post(String path, String... form) throws Exception {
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
}

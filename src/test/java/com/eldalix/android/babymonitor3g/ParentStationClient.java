package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import app.device.discovery.NsdDeviceDiscovery;
import app.pairing.BabyPairingFragment;
import app.pairing.PairingWizardDialogFragment;
import app.settings.xmpp.RpcQueryIq;
import rpc.packet.RpcResponseParser;

/**
 * A parent station played by a plain Smack client (StationClient): it pairs with a baby station's
 * code as the app's parent station does (PairingManager.startPairing: the "setname" chat, then the
 * roster entry that asks for a subscription) and sends it the startMonitoring RPC as
 * ParentStationManager.startMonitoring does, the remoteSettingsSet RPC as RemoteSettingsFragment does,
 * the eventPlayCommand RPC as PSVoiceCommandsFragment does, the eventCapturePhoto RPC as
 * ShowPhotoFragment does and the eventStartLiveVideo RPC as BabyConnectedStation does
 * (StationClient.call). Also the baby station's side of the pairing wizard, for the tests that
 * need a paired app.
 */
public class ParentStationClient extends StationClient {

    public ParentStationClient(String name) throws Exception {
        super(name);
        // The app's own parser reads the RPC answers (as XmppConnection registers it).
        ProviderManager.addIQProvider("query", "jabber:iq:rpc", new RpcResponseParser());
    }

    /** Looks the baby station's code up, tells it this station's name and asks to subscribe. */
    public BareJid pairWith(String babyCode, String name) throws Exception {
        JSONObject found = new JSONArray(get("/jid_from_code/" + babyCode)).getJSONObject(0);
        assertEquals("ok", found.getString("results"));
        BareJid baby = JidCreate.bareFrom(found.getString("jid"));
        Message setName = new Message(baby, Message.Type.chat);
        setName.setBody(new JSONObject().put("command", "setname")
                .put("params", new JSONObject().put("data", name)).toString());
        connection.sendStanza(setName);
        Roster.getInstanceFor(connection).createEntry(baby, found.getString("name"), null);
        return baby;
    }

    /**
     * The baby station's side, in the app (started, not paired): once connected with its code, the
     * wizard, Next, Baby station;
     * this station enters the code shown, the user confirms its request, and once paired both ways
     * the wizard's OK; the app ends the wizard on its home screen. Returns the baby station's JID.
     */
    public BareJid pairAsBaby(MainActivity activity) throws Exception {
        assertTrue(Launch.await(() -> MonitorService.xmppConnection != null
                && MonitorService.xmppConnection.state == XmppConnection.CONNECTED
                && MyApp.appManager.pairingCode.matches("\\d{9}"), 60000));
        assertTrue(Launch.await(() -> BabyStationClient.wizard(activity) != null
                && BabyStationClient.wizard(activity).getView() != null, 10000));
        PairingWizardDialogFragment wizard = BabyStationClient.wizard(activity);
        View wizardView = wizard.getView();
        click(wizardView, R.id.buttonWelcomeNext);
        click(wizardView, R.id.buttonBabyStation);
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.pairingCode) != null, 5000));
        assertNotNull("code advertised on the LAN", shadowOf(nsdManager()).getRegistrationListener(advertised()));
        BareJid babyJid = pairWith(MyApp.appManager.pairingCode, "Parent phone");
        assertTrue("confirm dialog", Launch.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("paired", Launch.await(() -> BabyStationClient.current(wizard) instanceof BabyPairingFragment, 10000));
        awaitMutual();
        click(wizardView, R.id.buttonDone);
        assertTrue("home screen", Launch.await(() -> homeScreen(activity), 5000));
        return babyJid;
    }

    /** The service the app's baby station step registers (NsdDeviceDiscovery). */
    public static NsdServiceInfo advertised() {
        NsdDeviceDiscovery discovery = new NsdDeviceDiscovery(RuntimeEnvironment.getApplication());
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(discovery.buildServiceName());
        info.setServiceType(discovery.serviceType);
        return info;
    }

    public static NsdManager nsdManager() {
        return (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);
    }

    /** Sends startMonitoring with this station's settings to the baby station's online resource. */
    public AtomicReference<RpcQueryIq> startMonitoring(Jid babyStation, JSONObject settings) throws Exception {
        return call(babyStation, "startMonitoring", settings);
    }

    /**
     * Sends remoteSettingsSet with the params RemoteSettingsFragment.onPause puts in (a parent
     * that is not the legacy app: babySex, babySkinColor, babyName, MicSensitivity).
     */
    public AtomicReference<RpcQueryIq> remoteSettingsSet(Jid babyStation, String babyName, String babySex,
                                                         int babySkinColor, String micSensitivity) throws Exception {
        return call(babyStation, "remoteSettingsSet", new JSONObject().put("babySex", babySex)
                .put("babySkinColor", babySkinColor).put("babyName", babyName).put("MicSensitivity", micSensitivity));
    }

    /** Sends eventPlayCommand with the command's id as the baby station lists it ("dc" + its row id). */
    public AtomicReference<RpcQueryIq> playCommand(Jid babyStation, String commandId) throws Exception {
        return call(babyStation, "eventPlayCommand", new JSONObject().put("id", commandId));
    }

    /** Sends eventCapturePhoto with the one param ShowPhotoFragment puts in: flashParameter. */
    public AtomicReference<RpcQueryIq> capturePhoto(Jid babyStation, boolean flash) throws Exception {
        return call(babyStation, "eventCapturePhoto", new JSONObject().put("flashParameter", flash));
    }

    /** Sends eventStartLiveVideo with the videoSettings a parent on wifi puts in (low quality: 20). */
    public AtomicReference<RpcQueryIq> startLiveVideo(Jid babyStation) throws Exception {
        return call(babyStation, "eventStartLiveVideo", new JSONObject().put("videoSettings", new JSONObject()
                .put("wifiq", 20).put("3gq", 20).put("onWifi", 1).put("videoCodec", "H264OLD")));
    }
}

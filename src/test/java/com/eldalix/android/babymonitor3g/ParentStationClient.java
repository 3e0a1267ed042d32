package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

import java.util.concurrent.atomic.AtomicReference;

import app.settings.xmpp.RpcQueryIq;
import rpc.packet.RpcRequest;
import rpc.packet.RpcResponseParser;

/**
 * A parent station played by a plain Smack client (StationClient): it pairs with a baby station's
 * code as the app's parent station does (PairingManager.startPairing: the "setname" chat, then the
 * roster entry that asks for a subscription) and sends it the startMonitoring RPC as
 * ParentStationManager.startMonitoring does, the remoteSettingsSet RPC as RemoteSettingsFragment does,
 * the eventPlayCommand RPC as PSVoiceCommandsFragment does, the eventCapturePhoto RPC as
 * ShowPhotoFragment does and the eventStartLiveVideo RPC as BabyConnectedStation does.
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
     * Sends startMonitoring with this station's settings to the baby station's online resource;
     * the answer (RpcQueryIq: command and params) lands in the returned reference. As the app's
     * XmppConnection, it takes the result and skips the error reply the baby station's Smack adds
     * for an IQ it has no request handler for.
     */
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

    private AtomicReference<RpcQueryIq> call(Jid babyStation, String method, JSONObject params) throws Exception {
        AtomicReference<RpcQueryIq> reply = new AtomicReference<>();
        RpcRequest request = new RpcRequest(method, params);
        request.setTo(babyStation);
        connection.addAsyncStanzaListener(answer -> {
            if (answer instanceof RpcQueryIq && ((IQ) answer).getType() == IQ.Type.result
                    && request.getStanzaId().equals(answer.getStanzaId())) {
                reply.set((RpcQueryIq) answer);
            }
        }, StanzaTypeFilter.IQ);
        connection.sendStanza(request);
        return reply;
    }
}

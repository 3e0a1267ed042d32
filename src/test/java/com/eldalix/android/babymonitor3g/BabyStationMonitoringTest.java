package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.activity.BabyStationActivity;
import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import app.AppFlags;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;
import rpc.packet.RpcRequest;

/**
 * The baby station at work: paired with a parent station (a plain Smack client, ParentStationClient)
 * and opened by the user, the app answers the parent's startMonitoring RPC with
 * "babyreplyconnected" and its status, then sends what the microphone hears as voiceFromBaby chats;
 * its screen names the parent while it monitors; a trial build's cut stops the parent plainly.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyStationMonitoringTest {
    ActivityController<MainActivity> main;
    ActivityController<BabyStationActivity> station;
    ParentStationClient parent;

    @After
    public void stop() throws Exception {
        if (station != null) {
            station.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        Launch.stopServices();
        ShadowAudioRecord.clearSource();
        if (parent != null) {
            parent.disconnect();
        }
    }

    @Test
    public void theBabyStationAnswersStartMonitoringAndSendsAudio() throws Exception {
        AppSettings.instance = null;
        parent = new ParentStationClient("Parent phone");
        // The microphone: a loud 440 Hz tone.
        long[] sample = {0};
        microphone(() -> (int) (12000 * Math.sin(2 * Math.PI * 440 * sample[0]++ / 16000)));

        startMonitoredBabyStation();
        assertTrue("voiceFromBaby", Launch.await(() -> parent.chats.stream()
                .anyMatch(body -> body.contains("\"voiceFromBaby\"")), 10000));
        // A batch of 25 Opus frames (the parent has opusCodec).
        assertEquals(25, frames(voiceFromBaby().get(0)));
    }

    /** The microphone: these samples, 20 ms per read as a device's recorder delivers them. */
    private static void microphone(IntSupplier nextSample) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) nextSample.getAsInt();
                }
                try {
                    Thread.sleep(sizeInShorts / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInShorts;
            }
        });
    }

    /** The frames of a voiceFromBaby batch, each its length (little-endian, as the parent's AudioPlayer reads it) and its bytes. */
    private static int frames(String voice) throws Exception {
        ByteBuffer batch = ByteBuffer.wrap(Base64.getMimeDecoder().decode(
                new JSONObject(voice).getJSONObject("params").getString("data"))).order(ByteOrder.LITTLE_ENDIAN);
        int frames = 0;
        while (batch.hasRemaining()) {
            short length = batch.getShort();
            assertTrue(length > 0);
            batch.position(batch.position() + length);
            frames++;
        }
        return frames;
    }

    @Test
    public void audioSentWhenTheSoundStopsIsNotSentAgainWhenItReturns() throws Exception {
        AppSettings.instance = null;
        parent = new ParentStationClient("Parent phone");
        // The microphone: a baby's loud noise while loud is set, a quiet room's otherwise.
        AtomicBoolean loud = new AtomicBoolean(true);
        Random noise = new Random(1);
        microphone(() -> loud.get() ? noise.nextInt(24000) - 12000 : noise.nextInt(200) - 100);
        startMonitoredBabyStation();
        assertTrue("voiceFromBaby", Launch.await(() -> voiceFromBaby().size() > 0, 10000));

        // The sound stops: 1.5 s later the baby station sends what it still holds, and stops sending.
        loud.set(false);
        Thread.sleep(3000);
        int sent = voiceFromBaby().size();
        assertTrue(frames(voiceFromBaby().get(sent - 1)) < 25);
        // It returns: the baby station sends again, none of it a batch it sent before.
        loud.set(true);
        assertTrue("voiceFromBaby again", Launch.await(() -> voiceFromBaby().size() > sent + 1, 10000));
        List<String> batches = voiceFromBaby();
        assertEquals(batches.size(), new HashSet<>(batches).size());
    }

    private List<String> voiceFromBaby() {
        return parent.chats.stream().filter(body -> body.contains("\"voiceFromBaby\"")).collect(Collectors.toList());
    }

    @Test
    public void theBabyStationScreenShowsTheParentOnlyWhileItMonitors() throws Exception {
        AppSettings.instance = null;
        parent = new ParentStationClient("Parent phone");
        Jid babyStation = startMonitoredBabyStation();
        TextView connectedTo = station.get().findViewById(R.id.stationName);
        assertTrue("connected to", Launch.await(() -> connectedTo.isShown()
                && connectedTo.getText().toString().equals("Connected to Parent phone"), 5000));

        // The parent stops (ParentStationManager.stopMonitoringWithCallback): the screen waits again.
        parent.call(babyStation, "stopMonitoring", new JSONObject());
        assertTrue("waiting", Launch.await(() -> !MonitorService.monitoringController.isActive() && !connectedTo.isShown(), 10000));
    }

    @Test
    public void aLaterSessionWithAParentThatIsNotMultiParentIsReportedAsOneParent() throws Exception {
        // The app's parent station asks with multiParent; the baby station says so in its presence.
        AppSettings.instance = null;
        parent = new ParentStationClient("Parent phone");
        Jid babyStation = startMonitoredBabyStation();
        Roster roster = Roster.getInstanceFor(parent.connection);
        assertTrue("multi-parent", Launch.await(() -> "senderconnectedmultiparent".equals(roster.getPresence(babyStation.asBareJid()).getStatus()), 5000));
        parent.call(babyStation, "stopMonitoring", new JSONObject());
        assertTrue("stopped", Launch.await(() -> !MonitorService.monitoringController.isActive(), 10000));

        // Then a parent without that function starts it again.
        JSONObject settings = MonitorService.stationController.getStationSettings().buildSettingsJson();
        JSONArray functions = settings.getJSONObject("stationSettings").getJSONArray("functions");
        for (int i = functions.length() - 1; i >= 0; i--) {
            if ("multiParent".equals(functions.getString(i))) {
                functions.remove(i);
            }
        }
        AtomicReference<RpcQueryIq> reply = parent.startMonitoring(babyStation, settings);
        assertTrue("RPC answer", Launch.await(() -> reply.get() != null, 10000));
        assertTrue("one parent", Launch.await(() -> "senderconnected".equals(roster.getPresence(babyStation.asBareJid()).getStatus()), 5000));
    }

    @Test
    public void theTrialsCutStopsTheParentAsAStopFromTheBabyStation() throws Exception {
        // A trial build's baby station, started by the parent: 30 minutes on, it cuts the monitoring.
        AppSettings.instance = null;
        AppFlags.trialVersion = true;
        try {
            parent = new ParentStationClient("Parent phone");
            AtomicReference<RpcRequest> stop = new AtomicReference<>();
            parent.connection.addAsyncStanzaListener(rpc -> stop.set((RpcRequest) rpc),
                    rpc -> rpc instanceof RpcRequest && ((RpcRequest) rpc).methodName.equals("stopMonitoringBaby"));
            startMonitoredBabyStation();
            ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
            assertTrue("stopMonitoringBaby", Launch.await(() -> stop.get() != null, 10000));
            // Not the parent's own trial stop (no message): the parent says "Monitoring stopped".
            assertFalse(stop.get().params.getBoolean("isTrialStop"));
        } finally {
            AppFlags.trialVersion = false;
        }
    }

    /**
     * Pairs the app (the baby station's wizard step) with this.parent, opens the Baby station and
     * lets the parent start monitoring it; returns the baby station's online resource. Also used
     * by RemoteSettingsTest.
     */
    Jid startMonitoredBabyStation() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        BareJid babyJid = parent.pairAsBaby(activity);
        Roster parentRoster = Roster.getInstanceFor(parent.connection);

        // Home screen, Baby station (the user granted the microphone, the camera and the
        // do-not-disturb access).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        StationClient.click(activity.getWindow().getDecorView(), R.id.buttonBabyStation);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BabyStationActivity.class.getName(), started.getComponent().getClassName());
        station = Robolectric.buildActivity(BabyStationActivity.class, started).setup();
        assertTrue("baby station online", Launch.await(() -> parentRoster.getPresence(babyJid).isAvailable(), 10000));

        // The parent starts monitoring, with the settings the app's parent station sends.
        Presence online = parentRoster.getPresence(babyJid);
        JSONObject settings = MonitorService.stationController.getStationSettings().buildSettingsJson();
        AtomicReference<RpcQueryIq> reply = parent.startMonitoring(online.getFrom(), settings);
        assertTrue("RPC answer", Launch.await(() -> reply.get() != null, 10000));
        assertEquals("babyreplyconnected", reply.get().command);
        // Its status advertises the device's camera and microphone.
        JSONObject status = new JSONObject(reply.get().params.getString("data"));
        assertTrue(status.getBoolean("camera") && status.getBoolean("videoCapture") && status.getBoolean("supportsPtt"));
        return online.getFrom();
    }
}

package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.activity.PSSelectDeviceActivity;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.fragment.parentstation.PSPreviewFragment;
import com.eldalix.android.babymonitor3g.fragment.parentstation.ParentStationFragment;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.roster.Roster;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.battery.ParentStationManager;
import app.icons.AppUtils;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;
import de.greenrobot.event.EventBus;
import rpc.packet.RpcRequest;

/**
 * The parent station's start: paired with a baby station (BabyStationClient), the app's "Parent
 * station" button opens the station choice; a click on the station's tile sends it the
 * startMonitoring RPC, which the baby station answers as the app's baby station does
 * (StartMonitoringCommand: "babyreplyconnected" and its status), and the parent station screen opens.
 * Then, while monitoring: the notification's Mute and Stop, and the disconnect alarm when the baby
 * station's sound is lost and returns (its eventVoiceLostTmp and eventVoiceOnAgain); the lullaby list.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentStationStartTest {
    private ActivityController<MainActivity> main;
    private ActivityController<PSSelectDeviceActivity> select;
    ActivityController<ParentStationActivity> parentScreen;
    BabyStationClient baby;
    /** The RPCs the baby station received. */
    final List<RpcRequest> calls = new CopyOnWriteArrayList<>();
    /** The baby station's answers (command and params) by method; startMonitoring's is "babyreplyconnected", status(). */
    final Map<String, RpcQueryIq> answers = new ConcurrentHashMap<>();

    @After
    public void stop() throws Exception {
        if (parentScreen != null) {
            parentScreen.pause().stop().destroy();
        }
        if (select != null) {
            select.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        Launch.stopServices();
        if (baby != null) {
            baby.disconnect();
        }
        // The process ends: FileProvider's cached paths name this test's directories.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @Test
    public void aClickOnThePairedStationStartsMonitoringIt() throws Exception {
        Intent next = startMonitoringTheBabyStation();
        assertEquals(ParentStationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MonitorService.stationController.isMonitoring());
    }

    /**
     * Pairs the app (the parent station's wizard step) with this.baby, opens the station choice and
     * starts monitoring it with a click on its tile; returns the intent of the parent station
     * screen the app then opens. The baby station ("Baby room", unless the test made this.baby)
     * answers as the app's baby station with an Opus microphone does ("babyreplyconnected" and its
     * status to startMonitoring), or as answers tells.
     */
    Intent startMonitoringTheBabyStation() throws Exception {
        return startMonitoringTheBabyStation("remoteSettings", "opusCodec");
    }

    /** As above, for a baby station with the given functions. Also used by VideoTest and PhotoTest. */
    Intent startMonitoringTheBabyStation(String... functions) throws Exception {
        // A fresh install: the settings singleton outlives the test's application (it would keep the
        // account, already paired, of an earlier test).
        AppSettings.instance = null;
        if (baby == null) {
            baby = new BabyStationClient("Baby room");
        }
        baby.connection.registerIQRequestHandler(new AbstractIqRequestHandler("query", "jabber:iq:rpc",
                IQ.Type.set, IQRequestHandler.Mode.async) {
            @Override
            public IQ handleIQRequest(IQ iq) {
                RpcRequest call = (RpcRequest) iq;
                calls.add(call);
                RpcQueryIq answer = answers.get(call.methodName);
                RpcQueryIq reply = new RpcQueryIq();
                reply.setType(IQ.Type.result);
                reply.setStanzaId(iq.getStanzaId());
                reply.setTo(iq.getFrom());
                reply.command = answer == null ? "babyreplyconnected" : answer.command;
                reply.params = answer == null ? status(functions) : answer.params;
                return reply;
            }
        });

        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        assertTrue(Launch.await(() -> MonitorService.xmppConnection != null
                && MonitorService.xmppConnection.state == XmppConnection.CONNECTED, 60000));
        baby.pairAsParent(activity);
        Roster roster = MonitorService.xmppConnection.getRoster();
        assertTrue("paired, baby station online", Launch.await(() -> MonitorService.monitorState.isParentConnected()
                && roster.getPresence(baby.jid).isAvailable(), 10000));

        // On the home screen: Parent station; the host starts the activity the app asked for.
        BabyStationClient.click(activity.getWindow().getDecorView(), R.id.buttonParentStation);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PSSelectDeviceActivity.class.getName(), started.getComponent().getClassName());
        select = Robolectric.buildActivity(PSSelectDeviceActivity.class, started).setup();
        View tiles = select.get().findViewById(R.id.devicesContainer);
        assertTrue("tile", Launch.await(() -> tiles.findViewById(R.id.deviceName) != null, 5000));
        assertEquals("Baby room", ((TextView) tiles.findViewById(R.id.deviceName)).getText().toString());

        BabyStationClient.click(tiles, R.id.connectedDeviceLayout);
        assertTrue("startMonitoring RPC", Launch.await(() -> !calls.isEmpty(), 10000));

        // The answer: monitoring runs and the parent station screen opens.
        assertTrue("ParentStationActivity", Launch.await(() -> select.get().isFinishing(), 10000));
        Intent next = shadowOf(select.get()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void theNotificationMutesAndUnmutesTheBabyStation() throws Exception {
        startMonitoringTheBabyStation();
        ParentStationManager station = MonitorService.stationController;
        assertEquals("Mute", notificationText(R.id.btnMute));

        notification(false).findViewById(R.id.btnMute).performClick();
        assertTrue("muted", Launch.await(() -> station.isMuted() && volume(station) == 0f, 5000));
        assertEquals("Unmute", notificationText(R.id.btnMute));

        notification(false).findViewById(R.id.btnMute).performClick();
        assertTrue("unmuted", Launch.await(() -> !station.isMuted() && volume(station) == 1f, 5000));
        assertEquals("Mute", notificationText(R.id.btnMute));
    }

    @Test
    public void stopInTheNotificationEndsMonitoringAndLeavesTheParentScreen() throws Exception {
        parentScreen = Robolectric.buildActivity(ParentStationActivity.class, startMonitoringTheBabyStation()).setup();
        notification(true).findViewById(R.id.btnStop).performClick();
        assertTrue("stopMonitoring RPC", Launch.await(() -> calls.stream().anyMatch(call -> "stopMonitoring".equals(call.methodName)), 10000));
        assertTrue("parent screen left", Launch.await(() -> parentScreen.get().isFinishing(), 10000));
        assertFalse(MonitorService.stationController.isMonitoring());
    }

    @Test
    public void theDisconnectAlarmStopsWhenTheBabyStationsSoundReturns() throws Exception {
        startMonitoringTheBabyStation();
        ParentStationManager.DisconnectAlarm alarm = MonitorService.stationController.disconnectAlarm;
        Jid app = MonitorService.xmppConnection.connection.getUser();

        // The baby station's sound is lost for a while: after the set delay the alarm sounds.
        baby.call(app, "eventVoiceLostTmp", new JSONObject());
        assertTrue("alarm", Launch.await(() -> alarm.alertActive, 10000));
        assertEquals(R.raw.lost_connection, shadowOf(AppUtils.mediaPlayer).getSourceResId());

        // Its sound returns: the alarm stops and the found-connection chime plays once.
        baby.call(app, "eventVoiceOnAgain", new JSONObject());
        assertTrue("alarm stopped", Launch.await(() -> !alarm.alertActive && !alarm.alertPending
                && shadowOf(AppUtils.mediaPlayer).getSourceResId() == R.raw.find_connection, 5000));
    }

    @Test
    public void theParentStationHearsTheBabyWakeUp() throws Exception {
        startMonitoringTheBabyStation();
        Jid app = MonitorService.xmppConnection.connection.getUser();
        // The baby cries: half a second of loud sound every half second, which the parent's
        // speaker plays and its awake detection measures.
        long[] sent = {0};
        assertTrue("awake", Launch.await(() -> {
            if (System.currentTimeMillis() - sent[0] >= 500) {
                sent[0] = System.currentTimeMillis();
                try {
                    baby.sendVoice(app, 12000);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return "Anna is awake".equals(notificationText(R.id.txtTitle));
        }, 10000));
    }

    @Test
    public void theScreenShowsTheBabyAsleepWhenItsCryEndsAtOnce() throws Exception {
        parentScreen = Robolectric.buildActivity(ParentStationActivity.class, startMonitoringTheBabyStation()).setup();
        ParentStationFragment screen = (ParentStationFragment) parentScreen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        PSPreviewFragment preview = screen.previewFragment;
        BooleanSupplier asleep = () -> preview.mSleepingLayout.isShown() && !preview.mAwakeLayout.isShown();
        // The parent's awake detection (on its audio thread) tells of the quiet, then of a short
        // cry and the quiet after it before the screen has drawn the cry.
        Thread quiet = new Thread(() -> EventBus.getDefault().post(new BusEvents.BabyAwakeState(false, 0)));
        quiet.start();
        quiet.join();
        assertTrue("asleep", Launch.await(asleep, 5000));
        Thread cry = new Thread(() -> {
            EventBus.getDefault().post(new BusEvents.BabyAwakeState(true, 50));
            EventBus.getDefault().post(new BusEvents.BabyAwakeState(false, 0));
        });
        cry.start();
        cry.join();
        assertTrue("asleep again", Launch.await(asleep, 5000));
    }

    @Test
    public void theLullabyListShowsTheBabyStationsLullabiesToTap() throws Exception {
        // A baby station with a lullaby: the info bar's lullaby opens the list, and a tap on its row plays it.
        JSONObject status = status("remoteSettings", "opusCodec", "lullabies");
        status.put("data", new JSONObject(status.getString("data")).put("lullabies",
                new JSONArray("[{\"id\":\"1\",\"name\":\"Brahms\",\"loop\":false,\"duration\":120}]")).toString());
        RpcQueryIq connected = new RpcQueryIq();
        connected.command = "babyreplyconnected";
        connected.params = status;
        answers.put("startMonitoring", connected);
        parentScreen = Robolectric.buildActivity(ParentStationActivity.class, startMonitoringTheBabyStation()).setup();
        BabyStationClient.click(parentScreen.get().getWindow().getDecorView(), R.id.lullabyInfoLayout);
        Fragment screen = parentScreen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("lullabies", Launch.await(() -> screen.getChildFragmentManager().findFragmentByTag("lullabies") != null
                && screen.getChildFragmentManager().findFragmentByTag("lullabies").getView() != null, 5000));
        RecyclerView rows = screen.getChildFragmentManager().findFragmentByTag("lullabies").getView().findViewById(R.id.lullabyList);
        assertTrue("a row", Launch.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0, 5000));
        rows.getChildAt(0).performClick();
        assertTrue("eventStartLullaby", Launch.await(() -> calls.stream().anyMatch(call -> "eventStartLullaby".equals(call.methodName)), 10000));
    }

    /** The monitoring notification (id 999) as the system shows it, collapsed or expanded. */
    private static View notification(boolean expanded) {
        Context context = RuntimeEnvironment.getApplication();
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999);
        return (expanded ? shown.bigContentView : shown.contentView).apply(context, new FrameLayout(context));
    }

    private static String notificationText(int id) {
        return ((TextView) notification(false).findViewById(id)).getText().toString();
    }

    /** The volume of the parent's speaker track. */
    private static float volume(ParentStationManager station) {
        return ReflectionHelpers.getField(station.getAudioPlayer().audioTrack, "mLeftVolume");
    }

    /** The status a baby station sends with its answer (BabyStationConfig.buildPayload, in short). */
    static JSONObject status(String... functions) {
        try {
            JSONObject remoteSettings = new JSONObject().put("micSensitivityValues", new JSONArray("[-1,0,1,2,3]"))
                    .put("MicSensitivity", 2).put("babyName", "Anna").put("babySex", "_girl");
            JSONObject data = new JSONObject().put("babyName", "Anna").put("babySex", "_girl")
                    .put("functions", new JSONArray(functions)).put("remoteSettings", remoteSettings);
            return new JSONObject().put("data", data.toString()).put("apiVersion", 5);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

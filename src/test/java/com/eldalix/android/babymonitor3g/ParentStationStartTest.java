package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.activity.PSSelectDeviceActivity;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;
import rpc.packet.RpcRequest;

/**
 * The parent station's start: paired with a baby station (BabyStationClient), the app's "Parent
 * station" button opens the station choice; a click on the station's tile sends it the
 * startMonitoring RPC, which the baby station answers as the app's baby station does
 * (StartMonitoringCommand: "babyreplyconnected" and its status), and the parent station screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentStationStartTest {
    ActivityController<MainActivity> main;
    ActivityController<PSSelectDeviceActivity> select;
    ActivityController<ParentStationActivity> station;
    BabyStationClient baby;
    final List<RpcRequest> calls = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        if (station != null) {
            station.pause().stop().destroy();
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
        // A fresh install: the settings singleton outlives the test's application (it would keep the
        // account, already paired, of an earlier test).
        AppSettings.instance = null;
        baby = new BabyStationClient("Baby room");
        Intent next = startMonitoring("remoteSettings");
        assertEquals("startMonitoring", calls.get(0).methodName);
        assertEquals(MonitorService.xmppConnection.connection.getUser(), calls.get(0).getFrom());
        assertNotNull(next);
        assertEquals(ParentStationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MonitorService.stationController.isMonitoring());
    }

    /**
     * Pairs the app as parent station with this.baby, which answers startMonitoring as the app's
     * baby station does with the given functions, and clicks the station's tile; returns the
     * intent of the parent station screen that opens. Also used by VideoTest.
     */
    Intent startMonitoring(String... functions) throws Exception {
        baby.connection.registerIQRequestHandler(new AbstractIqRequestHandler("query", "jabber:iq:rpc",
                IQ.Type.set, IQRequestHandler.Mode.async) {
            @Override
            public IQ handleIQRequest(IQ iq) {
                calls.add((RpcRequest) iq);
                RpcQueryIq reply = new RpcQueryIq();
                reply.setType(IQ.Type.result);
                reply.setStanzaId(iq.getStanzaId());
                reply.setTo(iq.getFrom());
                reply.command = "babyreplyconnected";
                reply.params = status(functions);
                return reply;
            }
        });

        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        assertTrue(Launch.await(() -> MonitorService.xmppConnection != null
                && MonitorService.xmppConnection.state == XmppConnection.CONNECTED, 60000));
        baby.pairAsParent(activity).dismiss();
        Roster roster = MonitorService.xmppConnection.getRoster();
        assertTrue("paired, baby station online", Launch.await(() -> MonitorService.connectivityHelper.isParentConnected()
                && roster.getPresence(baby.jid).isAvailable(), 10000));

        // Back on the home screen (paused and resumed, it shows the role buttons once paired):
        // Parent station; the host starts the activity the app asked for.
        main.pause().resume();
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
        return shadowOf(select.get()).getNextStartedActivity();
    }

    /** The status a baby station sends with its answer (BabyStationConfig.buildPayload, in short). */
    private static JSONObject status(String... functions) {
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

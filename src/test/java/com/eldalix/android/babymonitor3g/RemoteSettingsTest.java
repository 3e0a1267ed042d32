package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.monitor.station.BabyProfile;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;

/**
 * Remote settings: the parent station (the Smack client) of a monitored baby station sends
 * remoteSettingsSet as RemoteSettingsFragment does; the baby station (the app) saves the baby's
 * name, sex and skin colour (BabyProfile.save) and the microphone sensitivity, gives it to the
 * sound level calculator and replies with the values it applied.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    private final BabyStationMonitoringTest setup = new BabyStationMonitoringTest();

    @After
    public void stop() throws Exception {
        setup.stop();
    }

    @Test
    public void theBabyStationAppliesTheParentsRemoteSettings() throws Exception {
        AppSettings.instance = null;
        setup.parent = new ParentStationClient("Parent phone");
        Jid babyStation = setup.startMonitoredBabyStation();

        // 35 is no skin colour id: it is rounded down to 30.
        AtomicReference<RpcQueryIq> reply = setup.parent.remoteSettingsSet(babyStation, "Emma", "_girl", 35, "2");
        assertTrue("RPC answer", Launch.await(() -> reply.get() != null, 10000));

        // The reply: the values applied (the command is empty).
        assertEquals("", reply.get().command);
        assertEquals("Emma", reply.get().params.getString("babyName"));
        assertEquals("_girl", reply.get().params.getString("babySex"));
        assertEquals(30, reply.get().params.getInt("babySkinColor"));
        assertEquals("2", reply.get().params.getString("MicSensitivity"));

        // Stored: the profile (BabyProfile.save) and the sensitivity.
        AppSettings settings = AppSettings.getInstance(MyApp.appContext);
        assertEquals("Emma", settings.getString("baby_name"));
        assertEquals("_girl", settings.getString("baby_sex"));
        assertEquals(30, settings.getBabySkinColor());
        assertEquals(2, settings.getMicrophoneSensitivity());
        BabyProfile stored = new BabyProfile();
        stored.load();
        assertEquals("Emma", stored.babyName);
        assertEquals("_girl", stored.babySex);
        assertEquals(30, stored.skinColor);

        // The running baby station uses them: its profile, and the sensitivity plus one as the
        // sound level calculator's range.
        assertEquals("Emma", MonitorService.monitoringController.getBabyProfile().babyName);
        assertEquals(3, MonitorService.monitoringController.getSoundLevelCalculator().rangeIndex);
    }
}

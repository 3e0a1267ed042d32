package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.settings.xmpp.AppSettings;

/**
 * Pairing from the parent station: the app enters the 9-digit code of a baby station, which is
 * played here by a plain Smack client with its own account on the local servers (BabyStationClient).
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private ActivityController<MainActivity> main;
    private BabyStationClient baby;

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
        // A fresh install: the settings singleton outlives the test's application (it would keep the
        // account, already paired, of an earlier test).
        AppSettings.instance = null;
        baby = new BabyStationClient("Baby room");
        BareJid babyJid = baby.jid;

        // The parent station: the wizard, Next, Parent station, the code, Send.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        assertTrue(Launch.await(() -> MonitorService.xmppConnection != null
                && MonitorService.xmppConnection.state == XmppConnection.CONNECTED, 60000));
        baby.pairAsParent(activity);

        Roster roster = MonitorService.xmppConnection.getRoster();
        assertTrue("roster entry", Launch.await(() -> roster.getEntry(babyJid) != null, 5000));
        RosterEntry entry = roster.getEntry(babyJid);
        assertEquals("Baby room", entry.getName());
        assertTrue("subscribed to the baby station", Launch.await(() -> roster.getEntry(babyJid).canSeeHisPresence(), 5000));
        // The app told the baby station its name in a "setname" chat before asking to subscribe.
        JSONObject setName = new JSONObject(baby.chats.get(0));
        assertEquals("setname", setName.getString("command"));
        assertEquals(MyApp.appManager.deviceName, setName.getJSONObject("params").getString("data"));
        // The app accepted the baby station's subscription back (subscribed): the pairing is mutual.
        BareJid parentJid = MonitorService.xmppConnection.connection.getUser().asBareJid();
        assertTrue("mutual", Launch.await(() -> Roster.getInstanceFor(baby.connection).getEntry(parentJid) != null
                && Roster.getInstanceFor(baby.connection).getEntry(parentJid).canSeeHisPresence(), 5000));
    }
}

package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.activity.ManageDeviceActivity;
import com.eldalix.android.babymonitor3g.activity.PSSelectDeviceActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.EditText9DigitCode;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import app.core.base.monitor.DeviceTypes;
import app.pairing.NearbyPairingFragment;
import app.pairing.PairingWizardDialogFragment;
import app.pairing.PairingWizardFragment;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.DeviceItem;

/**
 * Pairing: as the parent station the app enters the 9-digit code of a baby station, played here by
 * a plain Smack client with its own account on the local servers (BabyStationClient); as the baby
 * station it shows its code to a parent station played the same way (ParentStationClient).
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private ActivityController<MainActivity> main;
    private ActivityController<ManageDeviceActivity> manage;
    private ActivityController<PSSelectDeviceActivity> select;
    private BabyStationClient baby;
    private BabyStationClient second;
    private ParentStationClient parent;

    @After
    public void stop() throws Exception {
        if (manage != null) {
            manage.pause().stop().destroy();
        }
        if (select != null) {
            select.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        Launch.stopServices();
        for (StationClient station : new StationClient[] {baby, second, parent}) {
            if (station != null) {
                station.disconnect();
            }
        }
    }

    /**
     * A fresh install paired as the parent station with this.baby ("Baby room"): the wizard, Next,
     * Parent station, the code, Send, OK; the wizard ends on the home screen with the role buttons
     * (BabyStationClient.pairAsParent).
     */
    private MainActivity pairedWithBabyRoom() throws Exception {
        // The settings singleton outlives the test's application (it would keep the account,
        // already paired, of an earlier test).
        AppSettings.instance = null;
        baby = new BabyStationClient("Baby room");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Launch.await(() -> MonitorService.xmppConnection != null
                && MonitorService.xmppConnection.state == XmppConnection.CONNECTED, 60000));
        baby.pairAsParent(main.get());
        return main.get();
    }

    @Test
    public void parentStationPairsWithTheCodeOfABabyStation() throws Exception {
        pairedWithBabyRoom();
        BareJid babyJid = baby.jid;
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

    @Test
    public void babyStationPairsWithTheParentStationThatEntersItsCode() throws Exception {
        AppSettings.instance = null;
        parent = new ParentStationClient("Parent phone");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // The wizard ends on the home screen with the role buttons (ParentStationClient.pairAsBaby).
        BareJid babyJid = parent.pairAsBaby(activity);

        Roster roster = MonitorService.xmppConnection.getRoster();
        assertEquals("Parent phone", roster.getEntry(parent.jid).getName());
        assertTrue("mutual", Launch.await(() -> Roster.getInstanceFor(parent.connection).getEntry(babyJid).canSeeHisPresence(), 5000));
        // Its code step is gone: the code is no longer advertised.
        assertNull(shadowOf(ParentStationClient.nsdManager()).getRegistrationListener(ParentStationClient.advertised()));
    }

    @Test
    public void manageDevicesAddsASecondStationFromItsMenu() throws Exception {
        MainActivity activity = pairedWithBabyRoom();
        second = new BabyStationClient("Nursery");
        second.pairAsParent(addDevice(activity));

        assertTrue("wizard ended", Launch.await(() -> manage.get().getSupportFragmentManager().findFragmentByTag("WizardWindow") == null, 5000));
        ListView list = manage.get().findViewById(android.R.id.list);
        assertEquals(new HashSet<>(Arrays.asList("Baby room", "Nursery")), new HashSet<>(names(list)));
    }

    @Test
    public void theCodeOfAStationAlreadyPairedSaysSo() throws Exception {
        MainActivity activity = pairedWithBabyRoom();
        // The station is online: its contact is its presence's full JID.
        assertTrue(Launch.await(() -> MonitorService.xmppConnection.getRoster().getPresence(baby.jid).isAvailable(), 5000));
        View wizardView = addDevice(activity).getView();
        BabyStationClient.click(wizardView, R.id.buttonParentStation);
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.etCode) != null, 5000));
        ((EditText9DigitCode) wizardView.findViewById(R.id.etCode)).setText(baby.code);
        BabyStationClient.click(wizardView, R.id.buttonSend);
        String paired = activity.getString(R.string.pairing_error_already_paired, "Baby room");
        assertTrue(paired, Launch.await(() -> message().equals(paired), 10000));
    }

    @Test
    public void aStationFoundNearbyIsListedAndPairedByTheCodeItAdvertises() throws Exception {
        MainActivity activity = pairedWithBabyRoom();
        second = new BabyStationClient("Nursery");
        ViewGroup tiles = stationsNearby(activity);
        discovered(service(activity, second.code), true);
        assertTrue("listed by its code", Launch.await(() -> names(tiles).contains(second.code), 5000));

        // Picked: the wizard pairs with its code; its OK ends it, and the station is listed as paired.
        tiles.getChildAt(names(tiles).indexOf(second.code)).findViewById(R.id.connectedDeviceLayout).performClick();
        assertTrue("paired", Launch.await(() -> nearbyWizard() != null && nearbyWizard().getChildFragmentManager()
                .findFragmentById(R.id.wizardContainer) instanceof NearbyPairingFragment, 20000));
        second.awaitMutual();
        BabyStationClient.click(nearbyWizard().getView(), R.id.buttonDone);
        assertTrue("listed as paired", Launch.await(() -> names(tiles).contains("Nursery"), 5000));
    }

    @Test
    public void aStationPickedNearbyWithAnUnknownCodeSaysSo() throws Exception {
        MainActivity activity = pairedWithBabyRoom();
        ViewGroup tiles = stationsNearby(activity);
        discovered(service(activity, "000000000"), true);
        assertTrue(Launch.await(() -> names(tiles).contains("000000000"), 5000));
        tiles.getChildAt(names(tiles).indexOf("000000000")).findViewById(R.id.connectedDeviceLayout).performClick();
        String wrong = activity.getString(R.string.pairing_error_wrong_code);
        assertTrue(wrong, Launch.await(() -> message().equals(wrong), 10000));
    }

    @Test
    public void aStationFoundTwiceIsListedOnceAndGoesWithItsLoss() throws Exception {
        MainActivity activity = pairedWithBabyRoom();
        ViewGroup tiles = stationsNearby(activity);
        // NSD reports a station once per network interface, both before the main thread runs.
        NsdServiceInfo service = service(activity, "111111111");
        discovered(service, true);
        discovered(service, true);
        assertTrue(Launch.await(() -> names(tiles).contains("111111111"), 5000));
        assertEquals(Arrays.asList("Baby room", "111111111"), names(tiles));
        discovered(service, false);
        assertTrue("gone", Launch.await(() -> names(tiles).equals(Arrays.asList("Baby room")), 5000));
    }

    /** Home menu, Manage devices: the paired station; its menu's Add device, the wizard. */
    private PairingWizardDialogFragment addDevice(MainActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_manage_devices);
        manage = Robolectric.buildActivity(ManageDeviceActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ListView list = manage.get().findViewById(android.R.id.list);
        assertTrue(Launch.await(() -> names(list).equals(Arrays.asList("Baby room")), 5000));
        BabyStationClient.click(manage.get().getWindow().getDecorView(), R.id.action_add);
        assertTrue(Launch.await(() -> manage.get().getSupportFragmentManager().findFragmentByTag("WizardWindow") != null, 5000));
        return (PairingWizardDialogFragment) manage.get().getSupportFragmentManager().findFragmentByTag("WizardWindow");
    }

    /** Parent station: the paired station, and the discovery runs. */
    private ViewGroup stationsNearby(MainActivity activity) throws Exception {
        BabyStationClient.click(activity.getWindow().getDecorView(), R.id.buttonParentStation);
        select = Robolectric.buildActivity(PSSelectDeviceActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ViewGroup tiles = select.get().findViewById(R.id.devicesContainer);
        assertTrue(Launch.await(() -> names(tiles).equals(Arrays.asList("Baby room")), 5000));
        return tiles;
    }

    /**
     * The network: the service a station's code step registers, as the app's baby station names it
     * (its own id, code and kind).
     */
    private static NsdServiceInfo service(MainActivity activity, String code) {
        DeviceTypes parentPhone = MyApp.appManager;
        MyApp.appManager = new DeviceTypes(activity);
        MyApp.appManager.deviceId = UUID.randomUUID().toString();
        MyApp.appManager.pairingCode = code;
        MyApp.appManager.suffix = "a";
        NsdServiceInfo service = ParentStationClient.advertised();
        MyApp.appManager = parentPhone;
        return service;
    }

    /** The network: the parent's discovery hears of the service (found) or of its loss. */
    private static void discovered(NsdServiceInfo service, boolean found) {
        for (NsdManager.DiscoveryListener listener : shadowOf(ParentStationClient.nsdManager())
                .getDiscoveryListeners(service.getServiceType())) {
            if (found) {
                listener.onServiceFound(service);
            } else {
                listener.onServiceLost(service);
            }
        }
    }

    /** The message of the dialog shown last, or "". */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return text == null ? "" : text.getText().toString();
    }

    private PairingWizardFragment nearbyWizard() {
        return (PairingWizardFragment) select.get().getSupportFragmentManager().findFragmentByTag("wizard");
    }

    private static List<String> names(ViewGroup tiles) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(((TextView) tiles.getChildAt(i).findViewById(R.id.deviceName)).getText().toString());
        }
        return names;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((DeviceItem) list.getAdapter().getItem(i)).name);
        }
        return names;
    }
}

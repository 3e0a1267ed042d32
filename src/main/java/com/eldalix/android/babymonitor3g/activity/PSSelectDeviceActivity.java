package com.eldalix.android.babymonitor3g.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jxmpp.jid.Jid;

import java.util.ArrayList;

import app.device.discovery.DeviceCallback;
import app.device.discovery.DeviceCode;
import app.device.discovery.DiscoveryFactory;
import app.events.EventMarker;
import app.icons.AppUtils;
import app.pairing.PairingWizardFragment;
import app.pairing.listeners.ConnectedDeviceFragment;
import app.settings.xmpp.DeviceItem;
import app.ui.monitor.BaseActivity;

/**
 * The parent station's choice of the baby station to listen to (button "parent station" of the
 * home screen). Its listeners take the stations found on the LAN and the outcome of the start.
 */
public class PSSelectDeviceActivity extends BaseActivity
        implements ConnectedDeviceFragment.OnDeviceClickListener {

    /** Outcome of ParentStationManager.startMonitoring (see StartMonitoringCallback). */
    public interface StartListener extends EventMarker {
        void onMonitoringStarted();

        /** -1 the baby station has no audio, -2 no answer in time, -100 any other error. */
        void onStartFailed(int error);
    }

    /** Baby stations appearing and disappearing on the LAN (JmDNS / NSD discovery). */
    public interface DeviceDiscoveryListener extends DeviceCallback {
        void onDeviceFound(Jid jid);

        void onDeviceLost(Jid jid);
    }

    /** The tile being clicked: OnDeviceClickListener.onDeviceClicked() does not say which one. */
    public ConnectedDeviceFragment clickedTile;

    /** Finds the baby stations nearby while this screen is shown. */
    public DiscoveryFactory discovery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_select_device);
        showPairedDevices();
        discovery = new DiscoveryFactory(this);
    }

    /**
     * One tile per paired station (the roster), tagged with its bare JID; a station that has its
     * tile (on a restore the fragment manager brings the tiles back itself) gets no second one.
     */
    public void showPairedDevices() {
        ArrayList<DeviceItem> devices = MonitorService.getContacts();
        if (devices != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (DeviceItem device : devices) {
                String tag = device.jid.asBareJid().toString();
                if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                    transaction.add(R.id.devicesContainer, ConnectedDeviceFragment.newInstance(device.jid, device.name), tag);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        discovery.discovery.start(discoveryListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        discovery.discovery.stop();
    }

    /**
     * A station found nearby gets a tile beside the paired ones, named by the code its service name
     * carries (AppUtils.parseDeviceCode) and tagged with that name; it goes when the station does.
     * The discovery calls from its own thread.
     */
    public final DeviceDiscoveryListener discoveryListener = new DeviceDiscoveryListener() {
        @Override
        public void onDeviceFound(final Jid jid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed() && getSupportFragmentManager().findFragmentByTag(jid.toString()) == null) {
                        DeviceCode code = AppUtils.parseDeviceCode(jid.toString());
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.devicesContainer, ConnectedDeviceFragment.newInstance(jid, code.license), jid.toString())
                                .commitNowAllowingStateLoss();
                    }
                }
            });
        }

        @Override
        public void onDeviceLost(final Jid jid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Fragment tile = getSupportFragmentManager().findFragmentByTag(jid.toString());
                    if (!isDestroyed() && tile != null) {
                        getSupportFragmentManager().beginTransaction().remove(tile).commitAllowingStateLoss();
                    }
                }
            });
        }
    };

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // ConnectedDeviceFragment.onAttach has just taken this activity as its listener; each
        // tile notes itself before the click reaches onDeviceClicked.
        if (fragment instanceof ConnectedDeviceFragment) {
            final ConnectedDeviceFragment tile = (ConnectedDeviceFragment) fragment;
            tile.listener = new ConnectedDeviceFragment.OnDeviceClickListener() {
                @Override
                public void onDeviceClicked() {
                    clickedTile = tile;
                    PSSelectDeviceActivity.this.onDeviceClicked();
                }
            };
        }
    }

    /**
     * Starts monitoring the clicked station; the station key is its roster name. A station found
     * nearby has no account known yet, only its service name (Utils.parseJid): the pairing wizard
     * pairs with the code it carries, and once it ends the paired stations are listed again.
     */
    @Override
    public void onDeviceClicked() {
        if (clickedTile.deviceJid.getLocalpartOrNull() == null) {
            PairingWizardFragment wizard = new PairingWizardFragment();
            Bundle arguments = new Bundle();
            arguments.putString("paringCode", AppUtils.parseDeviceCode(clickedTile.deviceJid.toString()).license);
            wizard.setArguments(arguments);
            wizard.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isDestroyed()) {
                        showPairedDevices();
                    }
                }
            });
            wizard.show(getSupportFragmentManager(), "wizard");
            return;
        }
        MonitorService.stationController.startMonitoring(clickedTile.deviceJid, clickedTile.deviceName, startListener);
    }

    /**
     * This activity's answer to the start (a class cannot implement its own nested interface). The
     * callbacks come from the RPC thread.
     */
    public final StartListener startListener = new StartListener() {
        @Override
        public void onMonitoringStarted() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(PSSelectDeviceActivity.this, ParentStationActivity.class));
                    finish();
                }
            });
        }

        @Override
        public void onStartFailed(int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PSSelectDeviceActivity.this, R.string.ps_error_baby_station_disconnected, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
}

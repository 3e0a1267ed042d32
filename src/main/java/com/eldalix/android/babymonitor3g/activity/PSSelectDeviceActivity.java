package com.eldalix.android.babymonitor3g.activity;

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
import app.events.EventMarker;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_select_device);

        // One tile per paired station (the roster); on a restore the fragment manager brings the
        // tiles back itself.
        ArrayList<DeviceItem> devices = MonitorService.getContacts();
        if (savedInstanceState == null && devices != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (DeviceItem device : devices) {
                transaction.add(R.id.devicesContainer, ConnectedDeviceFragment.newInstance(device.jid, device.name));
            }
            transaction.commit();
        }
    }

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

    /** Starts monitoring the clicked station; the station key is its roster name. */
    @Override
    public void onDeviceClicked() {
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

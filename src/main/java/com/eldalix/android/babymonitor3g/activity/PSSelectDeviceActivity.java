package com.eldalix.android.babymonitor3g.activity;

import org.jxmpp.jid.Jid;

import app.device.discovery.DeviceCallback;
import app.events.EventMarker;
import app.ui.monitor.BaseActivity;

/**
 * The parent station's choice of the baby station to listen to (button "parent station" of the
 * home screen). Its listeners take the stations found on the LAN and the outcome of the start.
 */
public class PSSelectDeviceActivity extends BaseActivity {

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
}

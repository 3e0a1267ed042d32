/*
 * Posted 500 ms after monitoring starts, registers the manager's battery receiver for
 * battery-change broadcasts and resets BatteryReceiver.lastLevel to 0.
 */
package app.monitor.station;

import android.content.Intent;
import android.content.IntentFilter;

import com.eldalix.android.babymonitor3g.receiver.BatteryReceiver;

/**
 * Registers the battery receiver {@link BatteryReceiver} dynamically.
 */

public class BatteryReceiverRegistrar implements Runnable {
    public final BabyStationManager mgr;

    public BatteryReceiverRegistrar(BabyStationManager mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        BabyStationManager.contextOf(mgr).registerReceiver(mgr.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryReceiver.lastLevel = 0;
    }
}

/*
 * Records each reported level on the parent station manager and, while monitoring, vibrates the
 * device for 500 ms when a nonzero level arrives, the background monitor is idle and at least five
 * seconds have passed since the last update. The background monitor's last run counts as an
 * update, and each vibration restarts the five-second window.
 */
package app.battery;

import android.content.Context;
import android.os.Vibrator;

import com.eldalix.android.babymonitor3g.MyApp;

import app.audio.playback.AudioPlayer;

public class BackgroundVibrationListener implements AudioPlayer.PlaybackListener {
    public final ParentStationManager monitor;

    public BackgroundVibrationListener(ParentStationManager parentMonitor) {
        monitor = parentMonitor;
    }

    @Override
    public void onBatteryLevel(int percent) {
        if (!monitor.isMonitoring()) return;
        monitor.noiseLevel = percent;
        monitor.lastNoiseTime = System.currentTimeMillis();
        // A zero level is stored but neither marks station activity nor vibrates.
        if (percent == 0) return;
        monitor.getStation().markActivity();
        long backgroundRunTime = MyApp.backgroundMonitor.lastRunTime;
        if (backgroundRunTime > monitor.lastUpdateTime) {
            monitor.lastUpdateTime = backgroundRunTime;
        }
        long currentTime = System.currentTimeMillis();
        // For example, lastUpdateTime 10000 and now 15001 give a 5001 ms gap, so vibration is
        // considered; at 15000 it is not.
        if (currentTime - monitor.lastUpdateTime > 5000) {
            if (MyApp.backgroundMonitor.isBackgroundIdle()) {
                Vibrator vibrator = (Vibrator) monitor.context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator.hasVibrator() && monitor.deviceStatus.getBoolean("vibration_on_background")) {
                    vibrator.vibrate(500);
                    monitor.lastUpdateTime = currentTime;
                }
            }
        }
    }
}

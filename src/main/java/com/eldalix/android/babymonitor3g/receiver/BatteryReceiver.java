/*
 * Turns battery-change broadcasts into BatteryLevelChangedOnMyDevice bus events while
 * MonitorService is running. processBatteryIntent maps the platform status to a small code and
 * computes the charge fraction. When level or scale is missing, it retries after a delay. It posts
 * only when the level or code differs from the static last values. resetLastLevel clears the
 * remembered level, so the next reading with a nonzero level is posted again even if nothing
 * changed.
 */
package com.eldalix.android.babymonitor3g.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;

public class BatteryReceiver extends BroadcastReceiver {

  /**
   * Last posted status code and raw level, shared by all calls because they are static; both start
   * at 0.
   */
  public static int lastStatus;
  public static int lastLevel;

  public BatteryReceiver() {
    super();
  }

  public static void resetLastLevel() {
    lastLevel = 0;
  }

  public static void processBatteryIntent(final Intent intent, final Context context) {
    int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    boolean isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
    boolean isDischarging = batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING
        || batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING;
    boolean isFull = batteryStatus == BatteryManager.BATTERY_STATUS_FULL;

    // Codes are 2 for charging, 1 for discharging or not charging, 3 for full, and 0 for any other
    // status, including a missing one (-1).
    int status = 0;
    if (isCharging) {
      status = 2;
    } else if (isDischarging) {
      status = 1;
    } else if (isFull) {
      status = 3;
    }

    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

    String log = "[Battery] level = " + level + ", scale = " + scale
        + ", state = " + status + ", batteryStatus = " + batteryStatus;

    // Values not available yet: ask again for the sticky battery intent later
    if (level == -1 || scale == -1) {
      // The no-argument Handler uses the calling thread's looper. The retry calls
      // processBatteryIntent directly, so it bypasses the running check in onReceive. It repeats
      // every 2000 ms while the values stay missing.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
          Intent intent = context.getApplicationContext().registerReceiver(null, intentfilter);
          processBatteryIntent(intent, context.getApplicationContext());
        }
      }, 2000);
      return;
    }

    // Fraction of full charge, for example level 45 with scale 100 gives 0.45.
    float batteryLevel = (float) level / (float) scale;
    if (level != lastLevel || status != lastStatus) {
      lastStatus = status;
      lastLevel = level;
      final long now = System.currentTimeMillis();
      EventBusHolder.EventBus.post(new BusEvents.BatteryLevelChangedOnMyDevice(batteryLevel, status));
    }
  }

  @Override
  public void onReceive(final Context context, Intent intent) {
    if (!MonitorService.running) {
      return;
    }
    processBatteryIntent(intent, context);
    return;
  }
}

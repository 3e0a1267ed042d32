/*
 * Handles three broadcast actions for the parent station controller: mute, unmute and stop
 * monitoring. Every action is ignored unless MonitorService is running, because
 * MonitorService.stationController is created in its onCreate. Mute and unmute change the
 * controller first and then post MuteModeChanged, so listeners see the state already applied. Stop
 * monitoring sends the visible parent-station screen back to its parent once the stop completes.
 */
package com.eldalix.android.babymonitor3g.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NavUtils;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.events.ResultListener;

public class MuteAndStopMonitoringReceiver extends BroadcastReceiver {
  public MuteAndStopMonitoringReceiver() {
    super();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (MonitorService.running) {
      if ("MUTE_ACTION".equals(action)) {
        MonitorService.stationController.enableMuteMode();
        EventBusHolder.EventBus.post(new BusEvents.MuteModeChanged(true));
      } else if ("UNMUTE_ACTION".equals(action)) {
        MonitorService.stationController.disableMuteMode();
        EventBusHolder.EventBus.post(new BusEvents.MuteModeChanged(false));
      } else if ("STOP_MONITORING_ACTION".equals(action)) {
        // Both callbacks do the same thing, so a failed stop still leaves the parent-station
        // screen.
        MonitorService.stationController.stopMonitoringWithCallback(new ResultListener() {
          @Override
          public void onError() {
            navigateUpIfParentStation(MuteAndStopMonitoringReceiver.this);
          }

          @Override
          public void onSuccess() {
            navigateUpIfParentStation(MuteAndStopMonitoringReceiver.this);
          }
        });
      }
    }
  }

  /**
   * Navigates up only while BackgroundMonitor.paused is set and the foreground activity is a
   * ParentStationActivity.
   */
  public static void navigateUpIfParentStation(MuteAndStopMonitoringReceiver receiver) {
    if (receiver == null) {
      throw null;
    }
    if (MyApp.BackgroundMonitor.paused) {
      boolean isParentStation = MyApp.BackgroundMonitor.foregroundActivity instanceof ParentStationActivity;
      if (isParentStation) {
        Activity activity = MyApp.BackgroundMonitor.foregroundActivity;
        // The parent intent comes from the activity's declared parent; setFlags replaces any flags
        // it already had with this single value before navigating up.
        Intent parentIntent = NavUtils.getParentActivityIntent(activity);
        parentIntent.setFlags(67108864);
        activity.navigateUpTo(parentIntent);
      }
    }
  }
}

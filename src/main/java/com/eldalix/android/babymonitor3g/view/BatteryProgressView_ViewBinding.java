/*
 * Binds the four child views of BatteryProgressView by id and clears them again. The constructor
 * looks each view up in source and fails if one is missing or has the wrong type. unbind nulls the
 * same fields and may run only once, because a second call finds target already cleared and
 * throws.
 */
package com.eldalix.android.babymonitor3g.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class BatteryProgressView_ViewBinding implements Unbinder {
  public BatteryProgressView target;

  public BatteryProgressView_ViewBinding(BatteryProgressView target, View source) {
    this.target = target;

    target.flBatteryProgress = Utils.findRequiredViewAsType(source, R.id.fl_battery_progress, "field 'flBatteryProgress'", FrameLayout.class);
    target.mBatteryFrame = Utils.findRequiredViewAsType(source, R.id.batteryFrame, "field 'mBatteryFrame'", ImageView.class);
    target.mBatteryForeground = Utils.findRequiredViewAsType(source, R.id.batteryProgress, "field 'mBatteryForeground'", ImageView.class);
    target.mBatteryLevel = Utils.findRequiredViewAsType(source, R.id.batteryLevel, "field 'mBatteryLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is detected.
    this.target = null;

    target.flBatteryProgress = null;
    target.mBatteryFrame = null;
    target.mBatteryForeground = null;
    target.mBatteryLevel = null;
  }
}

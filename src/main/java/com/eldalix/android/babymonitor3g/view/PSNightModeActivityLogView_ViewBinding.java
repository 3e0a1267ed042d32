/*
 * Binds the RecyclerView and title TextView of PSNightModeActivityLogView by id, failing when
 * either view is missing or of another type, and unbind clears both fields.
 */
package com.eldalix.android.babymonitor3g.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class PSNightModeActivityLogView_ViewBinding implements Unbinder {
  public PSNightModeActivityLogView target;

  public PSNightModeActivityLogView_ViewBinding(PSNightModeActivityLogView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activitylogScrollView, "field 'mRecyclerView'", RecyclerView.class);
    target.activityLogTitle = Utils.findRequiredViewAsType(source, R.id.activityLogTitle, "field 'activityLogTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PSNightModeActivityLogView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.activityLogTitle = null;
  }
}

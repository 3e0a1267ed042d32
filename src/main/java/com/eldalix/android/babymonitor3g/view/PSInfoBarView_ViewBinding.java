/*
 * Connects a PSInfoBarView to its inflated layout. Each of its ten view fields is found by id with
 * a type check. The battery switcher and lullaby area get click listeners that call the view's
 * onClick and onLullabyInfoLayoutClick. The two clickable views are also kept in fields of their
 * own, so unbind can detach their listeners after the target's fields are cleared.
 */
package com.eldalix.android.babymonitor3g.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class PSInfoBarView_ViewBinding implements Unbinder {
    public PSInfoBarView target;

    /**
     * Held only so unbind can remove the click listeners installed on these views.
     */
    public View batterySwitcherView;
    public View lullabyInfoLayoutView;

    public PSInfoBarView_ViewBinding(final PSInfoBarView target, View source) {
        this.target = target;

        target.mStationName = Utils.findRequiredViewAsType(source, R.id.stationName, "field 'mStationName'", TextView.class);
        target.mBatteryLevel = Utils.findRequiredViewAsType(source, R.id.batteryProgressView, "field 'mBatteryLevel'", BatteryProgressView.class);
        target.mMonitoringDuration = Utils.findRequiredViewAsType(source, R.id.monitoringDuration, "field 'mMonitoringDuration'", TextView.class);

        // The view is found first and cast separately because it serves both the field and the
        // click handler; the description string appears in the exception if the id is absent.
        View batteryView = Utils.findRequiredView(source, R.id.batteryViewSwitcher, "field 'mBatteryViewSwitcher' and method 'onClick'");
        target.mBatteryViewSwitcher = Utils.castView(batteryView, R.id.batteryViewSwitcher, "field 'mBatteryViewSwitcher'", ViewSwitcher.class);
        batterySwitcherView = batteryView;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding to
        // doClick.
        batteryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        target.mLullabyViewSwitcher = Utils.findRequiredViewAsType(source, R.id.lullabyViewSwitcher, "field 'mLullabyViewSwitcher'", ViewSwitcher.class);
        target.mLullabyTime = Utils.findRequiredViewAsType(source, R.id.lullabyTime, "field 'mLullabyTime'", TextView.class);
        target.mLullabyLoopIcon = Utils.findRequiredViewAsType(source, R.id.loopIcon_infobar, "field 'mLullabyLoopIcon'", ImageView.class);
        target.mLullabyNoteIcon = Utils.findRequiredViewAsType(source, R.id.lullabyNoteIcon, "field 'mLullabyNoteIcon'", ImageView.class);
        target.mMuteModeIcon = Utils.findRequiredViewAsType(source, R.id.muteModeIcon, "field 'mMuteModeIcon'", ImageView.class);

        // Same pattern as the battery switcher: one lookup feeds the field, the listener and the
        // saved reference.
        View lullabyView = Utils.findRequiredView(source, R.id.lullabyInfoLayout, "field 'mLullabyInfoLayout' and method 'onLullabyInfoLayoutClick'");
        target.mLullabyInfoLayout = Utils.castView(lullabyView, R.id.lullabyInfoLayout, "field 'mLullabyInfoLayout'", LinearLayout.class);
        lullabyInfoLayoutView = lullabyView;
        lullabyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLullabyInfoLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        PSInfoBarView target = this.target;
        // Unbinding twice throws, since the target reference is dropped on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStationName = null;
        target.mBatteryLevel = null;
        target.mMonitoringDuration = null;
        target.mBatteryViewSwitcher = null;
        target.mLullabyViewSwitcher = null;
        target.mLullabyTime = null;
        target.mLullabyLoopIcon = null;
        target.mLullabyNoteIcon = null;
        target.mMuteModeIcon = null;
        target.mLullabyInfoLayout = null;

        // Listeners are removed through the saved views, not through the target, whose fields are
        // already null at this point.
        batterySwitcherView.setOnClickListener(null);
        batterySwitcherView = null;
        lullabyInfoLayoutView.setOnClickListener(null);
        lullabyInfoLayoutView = null;
    }
}

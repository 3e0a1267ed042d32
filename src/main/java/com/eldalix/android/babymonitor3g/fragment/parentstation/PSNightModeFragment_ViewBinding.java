/*
 * Connects PSNightModeFragment's view fields to the views of its inflated layout. ButterKnife.bind
 * finds this class from the fragment's class name and calls the constructor, which looks up each
 * field's view by id in the given root. unbind later clears those same fields. The root passed in
 * must hold every listed id.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.BatteryProgressView;
import com.eldalix.android.babymonitor3g.view.PSNightModeActivityLogView;

public class PSNightModeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are set; it becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    public PSNightModeFragment target;

    public PSNightModeFragment_ViewBinding(PSNightModeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has a different type, so a layout change shows up here and not as a
        // later null field.
        target.mExitNightMode = Utils.findRequiredViewAsType(source, R.id.buttonExit, "field 'mExitNightMode'", Button.class);
        target.mSleepingText = Utils.findRequiredViewAsType(source, R.id.sleepingText, "field 'mSleepingText'", TextView.class);
        target.mAwakeText = Utils.findRequiredViewAsType(source, R.id.awakeText, "field 'mAwakeText'", TextView.class);
        // mainLinearLayout is typed as ViewGroup, so any layout class under that id is accepted.
        target.mainLinearLayout = Utils.findRequiredViewAsType(source, R.id.mainLinearLayout, "field 'mainLinearLayout'", ViewGroup.class);
        target.mBatteryLevelView = Utils.findRequiredViewAsType(source, R.id.batteryProgressNightMode, "field 'mBatteryLevelView'", BatteryProgressView.class);
        target.mNightModeBottomBar = Utils.findRequiredViewAsType(source, R.id.nighModeBottomBar, "field 'mNightModeBottomBar'", RelativeLayout.class);
        target.buttonNighModeSettings = Utils.findRequiredViewAsType(source, R.id.buttonNighModeSettings, "field 'buttonNighModeSettings'", ImageButton.class);
        target.toggleMute = Utils.findRequiredViewAsType(source, R.id.toggleMute, "field 'toggleMute'", ImageButton.class);
        target.layoutMuteMode = Utils.findRequiredViewAsType(source, R.id.layoutMuteMode, "field 'layoutMuteMode'", LinearLayout.class);
        target.layoutLongerNoiseOnly = Utils.findRequiredViewAsType(source, R.id.layoutLongerNoiseOnly, "field 'layoutLongerNoiseOnly'", LinearLayout.class);
        target.mNighModeActivityLog = Utils.findRequiredViewAsType(source, R.id.nighModeActivityLog, "field 'mNighModeActivityLog'", PSNightModeActivityLogView.class);
        target.imBackground = Utils.findRequiredViewAsType(source, R.id.imBackground, "field 'imBackground'", ImageView.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", LinearLayout.class);
        target.tvLongerNoiseTime = Utils.findRequiredViewAsType(source, R.id.tvLongerNoiseTime, "field 'tvLongerNoiseTime'", TextView.class);
        target.mErrorChip = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'mErrorChip'", LinearLayout.class);
        target.sleepingLayout = Utils.findRequiredViewAsType(source, R.id.sleepingLayout, "field 'sleepingLayout'", LinearLayout.class);
        target.tvNightModeErrorConnectionDesc = Utils.findRequiredViewAsType(source, R.id.tvNightModeErrorConnectionDesc, "field 'tvNightModeErrorConnectionDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before the fields are nulled, so a second call finds null
        // and throws instead of clearing the fields twice.
        PSNightModeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree; any later use
        // of these fields in the fragment meets null until the views are bound again.
        target.mExitNightMode = null;
        target.mSleepingText = null;
        target.mAwakeText = null;
        target.mainLinearLayout = null;
        target.mBatteryLevelView = null;
        target.mNightModeBottomBar = null;
        target.buttonNighModeSettings = null;
        target.toggleMute = null;
        target.layoutMuteMode = null;
        target.layoutLongerNoiseOnly = null;
        target.mNighModeActivityLog = null;
        target.imBackground = null;
        target.mainContent = null;
        target.tvLongerNoiseTime = null;
        target.mErrorChip = null;
        target.sleepingLayout = null;
        target.tvNightModeErrorConnectionDesc = null;
    }
}

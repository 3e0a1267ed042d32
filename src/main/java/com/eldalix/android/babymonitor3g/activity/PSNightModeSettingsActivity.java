/*
 * Shows the parent station's night mode preferences from preferences_parent_station_nightmode in a
 * PreferenceResourceFragment. If the monitor service is not running, it leaves at once through Up
 * navigation. While resumed, it is registered on the shared event bus. It finishes with RESULT_OK
 * when the current station stops or when a connected-station state reports any active audio.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.app.NavUtils;
import androidx.core.content.res.ResourcesCompat;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.ui.monitor.BaseActivity;
import app.pairing.listeners.PreferenceResourceFragment;

public class PSNightModeSettingsActivity extends BaseActivity {
	public PreferenceResourceFragment nightModeFragment;

	public FrameLayout contentFrame;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Checked before setContentView, so the screen never shows without a running service. The
		// return skips all further setup.
		if (!MonitorService.running) {
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			navigateUpTo(upIntent);

			return;
		}

		setContentView(R.layout.ps_nightmode_settings_activity);

		// Uses the action bar supplied by the theme, since no toolbar is installed here, and tints
		// it with the night mode toolbar color.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.ps_nightmode_settings_toolbar, null)));

		contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		// A top padding equal to the status bar height keeps the preferences from being drawn
		// under the status bar.
		contentFrame.setPadding(0, AppUtils.getStatusBarHeight((Context) this), 0, 0);

		// The fragment is built only on first creation. After a restore, the manager brings back
		// the earlier fragment and nightModeFragment stays null.
		if (savedInstanceState == null) {
			nightModeFragment = new PreferenceResourceFragment();
			Bundle nightModeArgs = new Bundle();
			nightModeArgs.putInt("preferenceResource", R.xml.preferences_parent_station_nightmode);
			nightModeFragment.setArguments(nightModeArgs);

			getFragmentManager().beginTransaction().replace(R.id.content_frame, nightModeFragment).commit();
		}    }

	/**
	 * Closes the screen when the current station stops.
	 *
	 * @param event stop event.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void onEventMainThread(AbstractStationManager.CurrentStationStopEvent event) {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Any active audio on the connected station closes the screen, with the same result as a
	 * station stop.
	 */
	public void onEventMainThread(BabyConnectedStation.BEConnectedStationState event) {
		if (event.getAudioState().isAnyActive()) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onPause() {
		// Registration is tied to pause and resume, so events that arrive while the screen is
		// paused are not delivered to it.
		super.onPause();

		// Unregister from Event Bus.
		EventBusHolder.eventBus.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Register to Event Bus.
		EventBusHolder.eventBus.register(this);
	}


}

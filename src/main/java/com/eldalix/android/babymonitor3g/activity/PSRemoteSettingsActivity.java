/*
 * Shows the parent station's remote settings fragment under a toolbar. If the monitor service is
 * not running, it returns up to the parent instead. It listens on the shared event bus only
 * between resume and pause, and finishes without setting a result when the current station stops.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.ui.monitor.BaseActivity;
import app.settings.prefs.RemoteSettingsFragment;

public class PSRemoteSettingsActivity extends BaseActivity {
	public RemoteSettingsFragment remoteFragment;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The guard runs before any layout is set, so the screen closes without ever appearing.
		if (!MonitorService.running) {
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			navigateUpTo(upIntent);

			return;
		}

		setContentView(R.layout.ps_settings_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (savedInstanceState == null) {
			// Created with a null argument, and only on first creation. After a restore, the
			// manager brings back the earlier fragment and remoteFragment stays null.
			remoteFragment = RemoteSettingsFragment.newInstance(null);
			getFragmentManager().beginTransaction().replace(R.id.content_frame, remoteFragment).commit();
		}    }

	/**
	 * Closes the screen when the current station stops.
	 *
	 * @param event stop event.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void onEventMainThread(AbstractStationManager.CurrentStationStopEvent event) {
		finish();

	}

	@Override
	public void onPause() {
		// Unregistering on pause matches the registration in onResume, so events reach this screen
		// only while it is in front.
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

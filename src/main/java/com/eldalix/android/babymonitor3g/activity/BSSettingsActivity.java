/*
 * Hosts the baby station preferences in a framework SettingsFragment loaded from
 * preferences_baby_station. While the screen is in front, audio muting is cancelled and the
 * microphone sensitivity preference polls. On pause, the station manager is told the settings were
 * left, muting is rescheduled and polling stops. onResume depends on the fragment committed in
 * onCreate, and on that fragment containing the "microphone_sensitivity_new" preference.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.MicrophoneSensitivityListPreference;

import app.ui.monitor.BaseActivity;
import app.settings.prefs.SettingsFragment;

public class BSSettingsActivity extends BaseActivity {
	static {
		// Runs once, when the class loads, so that vector drawables can be used from resources on
		// older platform versions.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	public MicrophoneSensitivityListPreference microphoneSensitivityPreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bs_settings_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The fragment is created only when the frame is empty, so a fragment restored by the
		// manager is kept.
		if ((SettingsFragment) getFragmentManager().findFragmentById(R.id.content_frame) == null) {
			PreferenceFragment prefFragment = new SettingsFragment();
			Bundle args = new Bundle();
			args.putInt("preferenceResource", R.xml.preferences_baby_station);
			prefFragment.setArguments(args);

			getFragmentManager().beginTransaction().replace(R.id.content_frame, prefFragment).commit();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The station manager is a static that can be null when no monitoring runs, hence the
		// check.
		AbstractStationManager stationManager = MonitorService.monitoringController;
		if (stationManager != null) {
			stationManager.onSettingsScreenPaused();
		}

		// Try to turn on audio muting if it was enabled.
		MyApp.getAudioMuter().scheduleCheck();

		// Sets the exit animation for this screen.
		overridePendingTransition(R.anim.slide_no_move, R.anim.slide_out_bottom);

		// The reference is null if onResume has not run yet, so polling is stopped only when it
		// was started.
		if (microphoneSensitivityPreference != null) {
			microphoneSensitivityPreference.stopPolling();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Try to turn off audio muting.
		MyApp.getAudioMuter().cancelCheckAndMute();

		SettingsFragment f = (SettingsFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		microphoneSensitivityPreference = (MicrophoneSensitivityListPreference) f.findPreferenceByKey("microphone_sensitivity_new");
		microphoneSensitivityPreference.resumePolling();
	}
}

/*
 * Shows the baby station's voice command list in a BSVoiceCommandsListFragment tagged
 * "manage_commands_fragment". It handles audio muting the same way as the settings screen: muting
 * is cancelled on resume and rescheduled on pause, after the station manager is notified.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.voicecommand.BSVoiceCommandsListFragment;

import app.ui.monitor.BaseActivity;
import app.monitor.station.AudioMuter;

public class BSVoiceCommandsActivity extends BaseActivity {
	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bs_voice_commands_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Get fragment.
		BSVoiceCommandsListFragment voiceCommandsFragment = (BSVoiceCommandsListFragment) getSupportFragmentManager().findFragmentByTag("manage_commands_fragment");

		// Create the fragment if it does not exist yet.
		if (voiceCommandsFragment == null) {
			voiceCommandsFragment = new BSVoiceCommandsListFragment();
		}

		// Replace fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, voiceCommandsFragment, "manage_commands_fragment")
				.commit();
	}

	@Override
	public void onPause() {
		super.onPause();

		AudioMuter audioMuter = MyApp.getAudioMuter();

		// The static controller is used without a null check, so this screen requires monitoring
		// to be running while it is open.
		MonitorService.monitoringController.onSettingsScreenPaused();

		// Try to turn on audio muting if it was enabled.
		audioMuter.scheduleCheck();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Applies the transition animation on every resume, not only on the first launch.
		overridePendingTransition(R.anim.open_down, R.anim.close_down);

		// Try to turn off audio muting.
		MyApp.getAudioMuter().cancelCheckAndMute();
	}
}

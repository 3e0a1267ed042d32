/*
 * Hosts the baby station's main layout, using its toolbar as the action bar, and routes the volume
 * buttons to the music stream. It sets the static isActive flag on creation, and each resume sets
 * the crash handler's restartMode to 1.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import app.ui.monitor.ConnectionAwareActivity;

public class BabyStationActivity extends ConnectionAwareActivity {
	/**
	 * Static, so it can be read without an instance. The code here only ever sets it to true.
	 */
	public static boolean isActive = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_baby_station);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setEnabled(true);

		setSupportActionBar(toolbar);

		// The volume buttons change the volume of the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		isActive = true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		MyApp.crashHandler.restartMode = 1;
	}
}

package com.eldalix.android.babymonitor3g.activity;

import android.os.Bundle;

import com.eldalix.android.babymonitor3g.fragment.parentstation.ParentStationFragment;

import app.ui.monitor.BaseActivity;

/** The parent station screen: hosts ParentStationFragment, which takes the key presses through setKeyDownListener. */
public class ParentStationActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On a restore the fragment manager brings the fragment back itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new ParentStationFragment())
					.commit();
		}
	}
}

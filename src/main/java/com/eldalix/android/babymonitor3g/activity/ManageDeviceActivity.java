package com.eldalix.android.babymonitor3g.activity;

import android.os.Bundle;

import com.eldalix.android.babymonitor3g.fragment.ManageDevicesFragment;

import app.ui.monitor.BaseActivity;

/** The paired devices (menu "manage devices" of the home screen): hosts ManageDevicesFragment. */
public class ManageDeviceActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On a restore the fragment manager brings the fragment back itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new ManageDevicesFragment())
					.commit();
		}
	}
}

/*
 * Shows the log of one monitoring session on its own screen. It reads the session id from the
 * launching intent and hosts an ActivityLogFragment2 for that id in the detail container. The Up
 * button returns to the declared parent activity and clears the activities above it. Connection
 * state events are received and ignored.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.NavUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;

import app.ui.monitor.ConnectionAwareActivity;
import app.settings.prefs.ActivityLogFragment2;

public class ActivityLogDetailActivity extends ConnectionAwareActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the intent has no "monitoringId" extra, the id is 0.
		long id = getIntent().getLongExtra("monitoringId", 0L);
		setContentView(R.layout.activity_activitylog_detail);

		// The fragment is added only on first creation. After a restore, the fragment manager
		// re-adds the existing fragment, so adding another here would stack a duplicate.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			ActivityLogFragment2 fragment = ActivityLogFragment2.newInstance(id, true, false);

			// Adds the fragment to the detail container.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.activitylog_detail_container, fragment, null)
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			navigateUpTo(upIntent);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void handleConnectionState(XmppConnection.BEXmppConnection event) {

	}
}

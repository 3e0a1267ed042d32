/*
 * Lists recorded monitoring sessions and shows their details in one of three layouts. With no
 * session it uses an empty layout and no menu. With a detail container it uses two panes: the list
 * fragment beside the details. Otherwise it uses a single-pane ViewPager with one tab for the
 * latest session and one for all sessions. The static latestSession, loaded in onCreate, feeds the
 * pager's first tab and the first two-pane detail. Selecting an item either swaps the detail
 * fragment or starts ActivityLogDetailActivity. The delete menu actions either recreate the screen
 * when no session is left, or refresh the list and show a count.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.fragment.ActivityLogListFragment;

import app.AppFlags;
import app.ui.monitor.ConnectionAwareActivity;
import app.settings.prefs.ActivityLogFragment2;
import app.model.MonitoringSession;
import app.settings.xmpp.AppSettings;

public class ActivityLogListActivity extends ConnectionAwareActivity implements
		ActivityLogListFragment.Callbacks {

	/**
	 * True when the layout contains the detail container. It decides whether a selection replaces
	 * a fragment in place or starts the detail activity.
	 */
	public boolean isTwoPane;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public CoordinatorLayout coordinatorLayout;

	public ActivityLogPagerAdapter pagerAdapter;

    /**
     * Set when there are no sessions, so that onCreateOptionsMenu leaves the menu empty.
     */
    public boolean menuHidden = false;

    /**
     * Static so that the static pager adapter can read it. The adapter's first page dereferences
     * it, so it must be non-null whenever the pager exists.
     */
    public static MonitoringSession latestSession;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Queried before the layout is chosen, because an empty history gets its own layout.
		latestSession = MonitoringSession.findLatest();
		if (latestSession == null) {
			setContentView(R.layout.activity_activitylog_list_empty);
		}
		else {
			setContentView(R.layout.activity_activitylog_list);
		}

		// Both layouts must provide this toolbar, since it is used without a null check.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setTitle(getString(R.string.action_activity_log));
		setSupportActionBar(toolbar);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Mark that we have seen the activity log list to not show the tooltip again.
		AppSettings.getInstance(this).setSeenActivityLogListTooltip(true);

		// With no session, invalidateOptionsMenu makes the system call onCreateOptionsMenu again,
		// which now inflates nothing. The return also skips setting up the pager and panes.
		if (latestSession == null) {
            menuHidden = true;
            invalidateOptionsMenu();
            return;
		}


        // Assigned only on the non-empty path. The Snackbar after a deletion is anchored to it.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutView);

		if (findViewById(R.id.activitylog_detail_container) != null) {
			// The detail container view is present only in two-pane layouts.
			isTwoPane = true;

			// The detail pane starts with the latest session. Replace is used, so repeated runs do
			// not stack fragments in the container.
			ActivityLogFragment2 fragment = ActivityLogFragment2.newInstance(latestSession.id, false, true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.activitylog_detail_container, fragment, null)
					.commit();

			// The first list item is selected only on first creation, so a restored selection is
			// kept.
			if (savedInstanceState == null) {
				ActivityLogListFragment logListFragment = (ActivityLogListFragment) getSupportFragmentManager().findFragmentById(R.id.activitylog_list);
				// The list fragment is looked up by its layout id, so the two-pane layout has to
				// declare it.
				logListFragment.selectFirstItem();
			}
		}
		else {
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			pagerAdapter = new ActivityLogPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);

			tabLayout = (TabLayout) findViewById(R.id.tabs);
			tabLayout.setupWithViewPager(viewPager);
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated leaves the menu empty, so the delete actions are
        // not offered when nothing exists.
        if (menuHidden) {
            return true;
        }

        getMenuInflater().inflate(R.menu.activity_log, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Debug-only shortcut. Key A opens the detail screen for the latest session and also
        // refreshes latestSession.
        if (AppFlags.DEBUG) {
            if (keyCode == KeyEvent.KEYCODE_A) {
                Intent detailIntent = new Intent(getApplicationContext(), ActivityLogDetailActivity.class);

                // Re-queried so that the shortcut opens the newest session, even one recorded
                // after onCreate.
                latestSession = MonitoringSession.findLatest();
                detailIntent.putExtra("monitoringId", latestSession.id);
                startActivity(detailIntent);

                return true;
            }   }

        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Callback method from {@link ActivityLogListFragment.Callbacks}
	 * indicating that the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(long id) {
		// In two-pane mode the detail fragment is swapped in place. Otherwise the detail activity
		// starts, with the id under the same "monitoringId" key that ActivityLogDetailActivity
		// reads.
		if (isTwoPane) {
			ActivityLogFragment2 fragment = ActivityLogFragment2.newInstance(id, false, true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.activitylog_detail_container, fragment, null)
					.commit();

		}
		else {
			Intent detailIntent = new Intent(getApplicationContext(), ActivityLogDetailActivity.class);
			detailIntent.putExtra("monitoringId", id);
			startActivity(detailIntent);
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
		else {
			// Item ids other than the two delete actions leave this at 0.
			int deleted = 0;
			if (id == R.id.action_activity_log_remove_all) {
				// The returned count of removed sessions drives the plural Snackbar text below.
				deleted = MonitoringSession.deleteOlderThan(0);
			}
			else if (id == R.id.action_activity_log_remove_last_7_days) {
				deleted = MonitoringSession.deleteOlderThan(7);
			}

			// If no session is left, recreate runs onCreate again, which picks the empty layout
			// and hides the menu. Returning early skips refreshing views that the new layout
			// lacks.
			if (MonitoringSession.findLatest() == null) {
				recreate();
				return super.onOptionsItemSelected(item);
			}

			// In single-pane mode, notifyDataSetChanged makes the pager call getItemPosition for
			// each page, and that call reloads the list fragment.
			if (!isTwoPane) {
					pagerAdapter.notifyDataSetChanged();
			}
			else {
				ActivityLogListFragment logListFragment = (ActivityLogListFragment) getSupportFragmentManager().findFragmentById(R.id.activitylog_list);
				// In two-pane mode the list reloads and selects its first item, so the detail pane
				// shows a session that still exists.
				logListFragment.reloadSelectingFirst();
			}

            // deleted is passed twice: once to pick the plural form and once as the format
            // argument. For example, 3 deletions pick the "other" form with 3 substituted into the
            // text.
            Snackbar.make(coordinatorLayout, getResources().getQuantityString(R.plurals.activity_log_recording_deleted, deleted, deleted),
                    Snackbar.LENGTH_LONG).show();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void handleConnectionState(XmppConnection.BEXmppConnection event) {

	}

	/**
	 * Supplies the two single-pane tabs. The titles are resolved once, from the application
	 * context, when the adapter is built.
	 */
	public static class ActivityLogPagerAdapter extends FragmentPagerAdapter {
		public final String[] pageTitles;

		public ActivityLogPagerAdapter(FragmentManager fm) {
			super(fm);

			pageTitles = new String[] {
				MyApp.appContext.getString(R.string.activity_log_tab_latest),
					MyApp.appContext.getString(R.string.activity_log_tab_all)
			};
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}

		/** Tab 0 shows the latest session, tab 1 the list of all sessions. */
		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				// Reads the static latestSession, so the adapter must be created only after that
				// field is loaded and non-null, as onCreate does.
				return ActivityLogFragment2.newInstance(latestSession.id, false, true);
			}
			ActivityLogListFragment listFragment = new ActivityLogListFragment();
			Bundle args = new Bundle();
			args.putBoolean("isSinglePaneVersion ", true);
			listFragment.setArguments(args);
			return listFragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Called for each page by notifyDataSetChanged. Reloading here refreshes the list
			// after deletions, and the default return keeps every page in place instead of
			// recreating it.
			if (object instanceof ActivityLogListFragment) {
				((ActivityLogListFragment) object).reload();
			}
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}
	}
}

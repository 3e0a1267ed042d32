/*
 * Hosts a one-row, sideways-paged watch screen made of the main, activity log and battery
 * fragments, and posts an ongoing notification that sums up the monitoring state. onCreate builds
 * the first page list from ListenerService.mFullState. After that, setFullState rebuilds the same
 * list on the UI thread: all three pages appear only while monitoring runs with every connection
 * up and the watch not ambient, and otherwise only the main page remains. The readyViews flag
 * holds back these updates until onCreate has wired the pager. While resumed, the activity
 * registers itself with MyApp, and it drops that registration on pause.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.ActivityLogFragment;
import com.eldalix.android.babymonitor3g.fragment.BatteryLevelsFragment;
import com.eldalix.android.babymonitor3g.fragment.MainFragment;
import com.eldalix.android.babymonitor3g.service.ListenerService;
import com.eldalix.android.wear.tools.FullState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewPagerActivity extends WearableActivity {
    private static final String TAG = "ViewPagerActivity";

    /**
     * True from entering ambient mode until leaving it; setFullState reads it to shrink the pager
     * to the main page while ambient.
     */
    private boolean mAmbient;
    private GridViewPager pager;
    private MainFragment mMainFragment;
    private BatteryLevelsFragment mBatteryLevelFragment;
    private ActivityLogFragment mActivityLogFragment;
    private MyPagerAdapter mMyPagerAdapter;
    /**
     * Set at the end of onCreate; setFullState, setActivityLogItems and onResume skip their work
     * while it is false, so nothing touches the pager or fragments before they exist.
     */
    private boolean readyViews;
    /**
     * Last state passed to setFullState; onExitAmbient applies it again and
     * displayNotificationWhenAppBackground builds the notification from it.
     */
    private FullState mFullState;

    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    protected MyApp mMyApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAmbientEnabled();
        setContentView(R.layout.activity_pager);
        mMyApp = (MyApp) getApplicationContext();
        pager = (GridViewPager) findViewById(R.id.pager);
        mMainFragment = new MainFragment();
        mBatteryLevelFragment = new BatteryLevelsFragment();
        mActivityLogFragment = new ActivityLogFragment();
        // This same list instance is handed to the adapter, so later edits through
        // mMyPagerAdapter.mFragmentList change this list too.
        fList = new ArrayList<Fragment>();

        // The first page set checks only monitoring; the connection and ambient checks are applied
        // later by setFullState.
        if (ListenerService.mFullState.isMonitoring()) {
            fList.add(mMainFragment);
            fList.add(mActivityLogFragment);
            fList.add(mBatteryLevelFragment);
        } else {
            fList.add(mMainFragment);
        }

        mMyPagerAdapter = new MyPagerAdapter(getFragmentManager(), fList);
        pager.setAdapter(mMyPagerAdapter);
        // Asks the pager to keep up to three off-screen pages, enough for every column this
        // adapter can hold.
        pager.setOffscreenPageCount(3);
        DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.page_indicator);
        dotsPageIndicator.setPager(pager);
        readyViews = true;
    }

    /**
     * Stores the state, then on the UI thread rebuilds the page list and pushes the state to all
     * three fragments, so it can be called from any thread.
     */
    public void setFullState(FullState mFullState) {
        this.mFullState = mFullState;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (readyViews) {

                    if (ViewPagerActivity.this.mFullState.isMonitoring() && !ViewPagerActivity.this.mFullState.isConnectionLostOnBaby() && !ViewPagerActivity.this.mFullState.isConnectionLostOnParent() && ListenerService.connected && !mAmbient) {
                        // Clearing and re-adding keeps the order main, log, battery, which matches
                        // the column indices the adapter returns.
                        mMyPagerAdapter.mFragmentList.clear();
                        mMyPagerAdapter.mFragmentList.add(mMainFragment);
                        mMyPagerAdapter.mFragmentList.add(mActivityLogFragment);
                        mMyPagerAdapter.mFragmentList.add(mBatteryLevelFragment);
                    } else {
                        mMyPagerAdapter.mFragmentList.clear();
                        mMyPagerAdapter.mFragmentList.add(mMainFragment);
                        // With one page left, the pager jumps back to column 0. For example, if
                        // the user was on the battery page when the baby-side connection dropped,
                        // the pager returns to the main page instead of staying on a column that
                        // no longer exists.
                        pager.setCurrentItem(0, 0);
                    }
                    // Without this call the pager keeps its old column count.
                    mMyPagerAdapter.notifyDataSetChanged();

                    // All three fragments get the state even when only the main page is listed, so
                    // hidden pages are up to date when they come back.
                    mMainFragment.setFragmentViews(ViewPagerActivity.this.mFullState);
                    mBatteryLevelFragment.setFragmentViews(ViewPagerActivity.this.mFullState);
                    mActivityLogFragment.setFragmentViews(ViewPagerActivity.this.mFullState);

                }
            }
        });

    }

    /**
     * Opens PhotoActivity, with an extra that tells it whether video is available; that value
     * comes from the service's shared state, not from the stored field.
     */
    public void displayPhoto(View view) {
        Intent intent = new Intent(ViewPagerActivity.this, PhotoActivity.class);
        intent.putExtra("is_video_request", ListenerService.mFullState.isVideoAvailable());
        startActivity(intent);
    }

    /**
     * Asks the log fragment to re-read the service log on the UI thread, so callers on other
     * threads can use it.
     */
    public void setActivityLogItems() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (readyViews) {
                    mActivityLogFragment.refreshActivityLogItems();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application while it is in the foreground, then applies
        // the current state again so the pager shows changes made while paused.
        mMyApp.setCurrentActivity(this);
        if (readyViews) setFullState(ListenerService.mFullState);
    }

    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();
    }

    /**
     * Clears the application's reference only if it still points to this instance, so an activity
     * that registered in the meantime stays registered.
     */
    private void clearReferences() {
        ViewPagerActivity currActivity = mMyApp.getMainActivity();
        if (currActivity != null && currActivity.equals(this))
            mMyApp.setCurrentActivity(null);
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        mAmbient = true;
        if (mMainFragment != null) mMainFragment.setAmbient(true);

    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();
        mAmbient = false;
        // Applying the stored state again restores the extra pages that were dropped while
        // ambient.
        setFullState(mFullState);
        if (mMainFragment != null) mMainFragment.setAmbient(false);
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        mAmbient = true;
        if (mMainFragment != null) mMainFragment.setAmbient(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    ArrayList<Fragment> fList;

    /**
     * Single-row adapter: each column maps to the fragment at the same index in the shared list,
     * so the column count follows the list's size.
     */
    public class MyPagerAdapter extends FragmentGridPagerAdapter {
        private final List<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getFragment(int row, int column) {
            return mFragmentList.get(column);
        }

        @Override
        public int getColumnCount(int row) {
            return mFragmentList.size();
        }

        @Override
        public int getRowCount() {
            return 1;
        }
    }

    /**
     * Shows an ongoing notification describing the current monitoring state.
     *
     * @param context
     */
    @SuppressWarnings("deprecation")
    public void displayNotificationWhenAppBackground(Context context) {
        //Define appearance of Notification
        NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
        Bitmap bg_sleeping = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_main);
        Bitmap bg_baby_not_in_crib = BitmapFactory.decodeResource(context.getResources(), R.drawable.bs_error_bg);
        Bitmap bg_cry = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_awake);
        long date = new Date().getTime();

        // When monitoring has stopped, the notification with id 1 is removed and no new one is
        // posted.
        if (!mFullState.isMonitoring()) {

            //Cancel any previous notifications
            NotificationManagerCompat.from(context).cancel(1);

            return;
        }

        boolean disableSoundEveryday = false;

        String title = "";
        String content = "";

        // These checks run in order, and each match overwrites the title, text and background.
        // Any lost connection wins over sleeping or awake. For example, sleeping with
        // the parent connection lost shows the parent connection-lost text.
        if (mFullState.isMonitoring()) {
            if (mFullState.isConnectionLostWithHandheld()) {
                title = context.getString(R.string.wear_connection_lost);
                extender.setBackground(bg_baby_not_in_crib);
                content += " " + getString(R.string.wear_connection_lost_with_handheld);
            }

            if (mFullState.isBabySleeping() && !mFullState.isConnectionLostWithHandheld()) {
                title = context.getString(R.string.wear_sleeping);
                content = getString(R.string.wear_is_sleeping, mFullState.getBabyName());
                extender.setBackground(bg_sleeping);
            }

            if (!mFullState.isBabySleeping() && mFullState.isMonitoring() && !mFullState.isConnectionLostWithHandheld()) {
                title = context.getString(R.string.wear_awake);
                content = getString(R.string.wear_is_awake, mFullState.getBabyName());
                extender.setBackground(bg_cry);
            }

            if (!mFullState.isConnectionLostOnBaby() && !mFullState.isConnectionLostOnParent()) {
            }

            if (mFullState.isConnectionLostOnBaby()) {
                title = context.getString(R.string.wear_connection_lost);
                content = getString(R.string.wear_connection_lost_bs);
                extender.setBackground(bg_baby_not_in_crib);
            }
            if (mFullState.isConnectionLostOnParent()) {
                title = context.getString(R.string.wear_connection_lost);
                extender.setBackground(bg_baby_not_in_crib);
                content = getString(R.string.wear_connection_lost_ps);
            }

        }

        // Id 1 is cancelled before building, and all of this app's notifications are cancelled
        // again just before posting, so only the new ongoing notification remains.
        notificationManager =
                NotificationManagerCompat.from(context);
        notificationManager.cancel(1);

        // The Open action on the notification launches this activity again.
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, ViewPagerActivity.class), Intent.FLAG_ACTIVITY_NEW_TASK);
        Bitmap smallicon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_awake);

        // The notification is ongoing and not auto-cancelled, so the user cannot swipe it away;
        // the extender carries the background chosen above.
        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(false)
                .extend(extender)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setContentText(content)
                .addAction(new NotificationCompat.Action(R.drawable.ic_open, getString(R.string.wear_open), openApp));

        if (mFullState.isBabySleeping() && !mFullState.isConnectionLostOnBaby() && !mFullState.isConnectionLostOnParent()) {
            disableSoundEveryday = mFullState.isConnectionLostWithHandheld();
        }

        notificationManager.cancelAll();
        notificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }
}

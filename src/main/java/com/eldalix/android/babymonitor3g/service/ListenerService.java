/*
 * Receives Wearable data-layer events from the handheld and keeps the watch-side state in sync.
 * onDataChanged stamps MyApp.lastUpdate, refreshes the activity references from MyApp and passes
 * the buffer to parseData. parseData copies "/fullstate" items into the static FullState, stores
 * activity-log strings and forwards images, pushing each to whichever activity is showing. When no
 * activity is showing, it compares with the previous sleep and monitoring values to decide whether
 * to rebuild the single ongoing status notification. onCreate schedules the repeating
 * PingAlarmReceiver alarm, which reads the same static FullState and lastUpdate; a Google API
 * client picks the handheld node that offers video, preferring a nearby one.
 */
package com.eldalix.android.babymonitor3g.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.PhotoActivity;
import com.eldalix.android.babymonitor3g.activity.ViewPagerActivity;
import com.eldalix.android.babymonitor3g.helper.PingAlarmReceiver;
import com.eldalix.android.wear.tools.FullState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ListenerService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks {

    // for history of events
    public static ArrayList<String> activityLogItems;

    private static final long FIVE_SECONDS = 5000;

    /**
     * Id of the handheld node chosen by pickBestNodeId; null until the capability lookup returns,
     * or when no reachable node has the capability.
     */
    public static String handheldNodeId;
    private GoogleApiClient mGoogleApiClient;
    private static final long IGNORE_SHORT_SLEEP_DURATION = 10000;
    /**
     * Shared with PingAlarmReceiver, so both post and cancel the same status notification.
     */
    public static final int NOTIF_ID = 1;
    private static final String TAG = "ListenerServiceWear";
    public ViewPagerActivity mainActivity;
    private PhotoActivity photoActivity;
    /**
     * Sleep value from the previous event; because it starts at true, a first state with an awake
     * baby counts as a change and shows a notification.
     */
    private boolean lastState = true;
    private boolean lastStateAwake;
    private static boolean connectionLostVibrate;
    private Vibrator mVibrator;
    /**
     * Starts false, so the first fullstate event with monitoring on counts as monitoring having
     * just started.
     */
    private boolean lastMonitoringState;
    /**
     * Static but written through this, so every instance and caller sees one value; set true on
     * data or peer connect and false on peer disconnect.
     */
    public static boolean connected = true; // connection state between phone app and wear
    private boolean notificationsEnabled;

    private static final boolean DEBUG = true;

    private boolean displayedDisconnectedNotif;
    private String title;

    /**
     * One state object shared by this service, PingAlarmReceiver and the activities; parseData
     * overwrites its fields in place rather than replacing it.
     */
    public static FullState mFullState = new FullState();

    private static final long NOT_COMMUNICATION_DURATION = TimeUnit.SECONDS.toMillis(15);
    NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    private static final long NOTIFICATION_DELAY = 5000;
    /**
     * A Handler created without a Looper binds to the looper of the thread that constructs the
     * service.
     */
    private Handler handler = new Handler();
    /**
     * Start at once, vibrate for one second, no pause.
     */
    private long[] patternVibration = {0, 1000, 0};
    private static final String SEND_BABY_VIDEO = "send_baby_video";

    /**
     * Branches run in order, and later ones overwrite title, content and background. From lowest
     * to highest the priority is handheld loss, then sleeping or awake, then baby-station loss,
     * then parent-station loss; with both station losses set, the parent-station text wins. While
     * monitoring, either the handheld-loss branch or one of the sleeping/awake branches always
     * sets title, so no stale value from the field is shown.
     */
    public void displayNotificationWhenAppBackground (final Context ctx) {
        NotificationCompat.WearableExtender wearableExtender =
                new NotificationCompat.WearableExtender();
        Resources res = ctx.getResources();
        Bitmap bg = BitmapFactory.decodeResource(res, R.drawable.bg_main);
        Bitmap errorBg = BitmapFactory.decodeResource(res, R.drawable.bs_error_bg);
        Bitmap bgAwake = BitmapFactory.decodeResource(res, R.drawable.bg_awake);

        notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // Cached for vibrateRunnable, which only vibrates while the user allows notifications.
        notificationsEnabled = notificationManager.areNotificationsEnabled();

        // When monitoring is off, the status notification is removed and nothing is built.
        if (!mFullState.isMonitoring()) {
            notificationManager.cancel(NOTIF_ID);
            return;
        }
        String content = "";
        if (mFullState.isMonitoring()) {
            if (mFullState.isConnectionLostWithHandheld()) {
                title = ctx.getString(R.string.wear_connection_lost);
                wearableExtender.setBackground(errorBg);
                content = " " + getString(R.string.wear_connection_lost_with_handheld);
                if (connectionLostVibrate) {
                    connectionLostVibrate = false;
                }
            }
            if (mFullState.isBabySleeping() && !mFullState.isConnectionLostWithHandheld()) {
                title = ctx.getString(R.string.wear_sleeping);
                content = getString(R.string.wear_is_sleeping, mFullState.getBabyName());
                wearableExtender.setBackground(bg);
                lastStateAwake = false;
            }
            if (!mFullState.isBabySleeping() && mFullState.isMonitoring() && !mFullState.isConnectionLostWithHandheld()) {
                title = ctx.getString(R.string.wear_awake);
                content = getString(R.string.wear_is_awake, mFullState.getBabyName());
                wearableExtender.setBackground(bgAwake);
                Log.d(TAG, "notifEnabled " + notificationsEnabled);
                lastStateAwake = true;
            }
            if (!mFullState.isConnectionLostOnBaby() && !mFullState.isConnectionLostOnParent()) {
                // after reconnection we need to be able to vibrate again
                connectionLostVibrate = true;
            }
            if (mFullState.isConnectionLostOnBaby()) {
                title = ctx.getString(R.string.wear_connection_lost);
                content = getString(R.string.wear_connection_lost_bs);
                wearableExtender.setBackground(errorBg);
                if (connectionLostVibrate) {
                    connectionLostVibrate = false;
                }
            }
            if (mFullState.isConnectionLostOnParent()) {
                title = ctx.getString(R.string.wear_connection_lost);
                wearableExtender.setBackground(errorBg);
                content = getString(R.string.wear_connection_lost_ps);
                if (connectionLostVibrate) {
                    connectionLostVibrate = false;
                }
            }
        }
        notificationManager.cancel(NOTIF_ID);

        // OPEN BUTTON
        Intent intent = new Intent(ctx, ViewPagerActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // intent, so the Open action always carries a fresh one.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(false)
                .extend(wearableExtender)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true) // this way it cannot be canceled
                .setContentText(content)
                .addAction(new NotificationCompat.Action(R.drawable.ic_open, getString(R.string.wear_open), pendingIntent));

        // vibration if is not sleeping or connection lost
        if ((!mFullState.isBabySleeping() && mFullState.isMonitoring()) || mFullState.isConnectionLostOnBaby() || mFullState.isConnectionLostOnParent() || mFullState.isConnectionLostWithHandheld()) {
            // Awake while monitoring, or any of the three loss flags, adds the vibration; a
            // sleeping baby with all links up gets a silent update.
            notificationBuilder.setVibrate(patternVibration);
        }
        // we need to cancel all messages first
        cancelAllNotif(ctx); // delete all previous
        // Posted right after cancelAll, so this is the only notification the app has showing
        // afterwards.
        notificationManager.notify(NOTIF_ID, notificationBuilder.build());
    }

    /**
     * Creates the manager lazily when called before any notification was built, for example from
     * parseData; cancelAll then removes every notification the app posted, including NOTIF_ID.
     */
    private void cancelAllNotif(Context ctx) {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(ctx);
            notificationManager.cancel(NOTIF_ID);
        }
        notificationManager.cancelAll();
    }

    /**
     * Vibrates once and reposts itself every five seconds while the baby is awake, monitoring is
     * on and notifications are enabled; as soon as one condition fails, the run ends without
     * reposting, which stops the loop.
     */
    private Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mFullState.isBabySleeping() && mFullState.isMonitoring()) {
                if (notificationsEnabled) {
                    if (mVibrator == null) {
                        mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    mVibrator.cancel(); // cancel current if any
                    mVibrator.vibrate(patternVibration, -1); // do not repeat
                    handler.postDelayed(vibrateRunnable, FIVE_SECONDS);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The client is only built here; connect() is called from onConnectedNodes, and
        // onConnected then runs the node lookup.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .build();
        // Starting lastUpdate at creation time keeps the first alarm from reporting a lost
        // handheld before any data arrives. The alarm uses ELAPSED_REALTIME_WAKEUP and first fires
        // one ping period after creation. Setting an alarm for the same PendingIntent cancels the
        // previous one, so a re-created service reschedules it instead of adding a second alarm.
        MyApp.lastUpdate = new Date().getTime();
        // The watchdog: PingAlarmReceiver checks every WEAR_PING_DURATION that updates still come.
        PendingIntent ping = PendingIntent.getBroadcast(this, 0, new Intent(this, PingAlarmReceiver.class), 0);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + FullState.WEAR_PING_DURATION, FullState.WEAR_PING_DURATION, ping);
    }

    @Override
    public void onConnectedNodes(List<Node> connectedNodes) {
        super.onConnectedNodes(connectedNodes);
        // Either branch ends in setupBestNode, directly or through onConnected; a connect already
        // in progress is left to finish.
        if (mGoogleApiClient.isConnected()) {
            setupBestNode();
        } else if (!mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onPeerConnected(Node peer) {
        this.connected = true;
        mainActivity = ((MyApp)getApplicationContext()).getMainActivity();
        // A peer reconnect clears the handheld-loss flag; the activity gets the state if it is
        // shown, otherwise the status notification is rebuilt.
        mFullState.setConnectionLostWithHandheld(false);
        if (mainActivity != null) {
            mainActivity.setFullState(mFullState);
        } else {
            displayNotificationWhenAppBackground(this);
        }
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        this.connected = false;

        // Uses the mainActivity reference stored by the last onPeerConnected or onDataChanged; the
        // handheld-loss flag is left for PingAlarmReceiver to set.
        if (mainActivity != null) {
            mainActivity.setFullState(mFullState);
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {

        // this way we are always connected if we receive new data
        this.connected = true;
        // Every data event counts as contact; refreshing lastUpdate and clearing the loss flag
        // here resets the timeout that PingAlarmReceiver measures.
        MyApp.lastUpdate = new Date().getTime();
        // References are refreshed before parsing, because parseData both pushes to the activities
        // and uses their absence to decide on notifications.
        this.photoActivity = ((MyApp)getApplicationContext()).getPhotoActivity();
        this.mainActivity = ((MyApp)getApplicationContext()).getMainActivity();
        mFullState.setConnectionLostWithHandheld(false);

        parseData(dataEvents);
    }

    @Override
    public void onDestroy() {
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    private void parseData(DataEventBuffer dataEvents) {

        // Events are handled one at a time; lastState and lastMonitoringState are updated at the
        // end of each pass, so each event is compared with the one before it, not with the start
        // of the batch.
        for (DataEvent event: dataEvents) {

            // FULL STATE
            if (event.getDataItem().getUri().getPath().equals("/fullstate")) {
                // Every key is copied into the shared state; a key missing from the DataMap yields
                // DataMap's default value (null, 0 or false).
                DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                mFullState.setBabyName(dataMapItem.getDataMap().getString("baby_name"));
                mFullState.setBatteryLevelBabyStation(dataMapItem.getDataMap().getInt("battery_level_baby"));
                mFullState.setBatteryLevelParentStation(dataMapItem.getDataMap().getInt("battery_level_parent"));

                mFullState.setBabyStationBatteryState(dataMapItem.getDataMap().getInt("battery_state_baby"));
                mFullState.setParentStationBatteryState(dataMapItem.getDataMap().getInt("battery_state_parent"));

                mFullState.setStartMonitoringTime(dataMapItem.getDataMap().getLong("start_monitoring_time"));
                mFullState.setMonitoring(dataMapItem.getDataMap().getBoolean("monitoring"));
                mFullState.setBabySleeping(dataMapItem.getDataMap().getBoolean("baby_sleeping"));
                mFullState.setLastNoiseTime(dataMapItem.getDataMap().getLong("last_noise_time"));
                mFullState.setNoiseLevel(dataMapItem.getDataMap().getInt("noise_level"));

                mFullState.setConnectionLostOnBaby(dataMapItem.getDataMap().getBoolean("connection_lost_on_baby"));
                mFullState.setConnectionLostOnParent(dataMapItem.getDataMap().getBoolean("connection_lost_on_parent"));
                mFullState.setFlashlightOn(dataMapItem.getDataMap().getBoolean("is_flashlight_on"));
                mFullState.setVideoAvailable(dataMapItem.getDataMap().getBoolean("is_video_available"));
                mFullState.setFlashlightAvailable(dataMapItem.getDataMap().getBoolean("is_flashlight_available"));
                mFullState.setGenderGirl(dataMapItem.getDataMap().getBoolean("is_gender_girl"));

                mFullState.printDebug();

                if (mainActivity != null) {
                    mainActivity.setFullState(mFullState);
                }
                if (photoActivity != null) {
                    photoActivity.setFullState();
                }
            }

            // ACTIVITY LOG ITEMS URL
            if (event.getDataItem().getUri().getPath().equals("/activity_log_items_url")) {
                DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                // The list reference is replaced, not merged, on each such event; it is null until
                // the first one arrives or if the key is missing.
                activityLogItems = dataMapItem.getDataMap().getStringArrayList("activity_log_items");

                if (mainActivity != null) {
                    mainActivity.setActivityLogItems();
                }
            }

            // VIDEO STREAM
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                // Images are taken only from TYPE_CHANGED events and are dropped when the photo
                // screen is not showing.
                if (event.getDataItem().getUri().getPath().equals("/textAndImageToWear")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    Asset bytesArray = dataMapItem.getDataMap().getAsset("baby_image_to_wear");
                    int rotation = dataMapItem.getDataMap().getInt("video_rotation");

                    if (photoActivity != null) {
                        photoActivity.setBabyImageAsset(bytesArray, rotation);
                        photoActivity.setFullState();
                    }
                }
            }

            // NOTIFICATION MESSAGES
            if (photoActivity == null && mainActivity == null) {
                // Notification decisions run only when neither screen is showing, and only for
                // fullstate events.
                if (event.getDataItem().getUri().getPath().equals("/fullstate")) {

                    // get notified when monitoring starts while baby is sleeping
                    if (!lastMonitoringState && mFullState.isMonitoring()) {
                        // Example: if the first fullstate after creation reports monitoring and
                        // sleeping, lastMonitoringState is false, so a notification is posted
                        // here. lastState is true and equals sleeping, so the sleep-change branch
                        // below does not post again.
                        if (mFullState.isBabySleeping()) {
                            displayNotificationWhenAppBackground(this);
                        }
                    }

                    // if connection is lost show the notification
                    if (mFullState.isConnectionLostOnBaby() || mFullState.isConnectionLostOnParent()) {
                        // While either station reports a loss, every fullstate event reposts the
                        // loss notification. displayedDisconnectedNotif records this, so the first
                        // event after recovery reposts the normal notification even if the sleep
                        // value did not change.
                        displayNotificationWhenAppBackground(this);
                        displayedDisconnectedNotif = true;
                        // the sleep-state checks are in the else branch, so they cannot
                        // replace the connection notification
                    } else {
                        // compare previous status
                        if (lastState != mFullState.isBabySleeping() || displayedDisconnectedNotif) {
                            // Example: the initial lastState of true and a first event with the
                            // baby awake differ, so the awake notification is shown.
                            displayedDisconnectedNotif = false;
                            displayNotificationWhenAppBackground(this);
                        } else {
                            // state was not changed - either baby is sleeping or awake all the time
                            if (!mFullState.isBabySleeping()) {
                                mFullState.isMonitoring();
                            }
                        }
                    }
                    if (!mFullState.isMonitoring()) {
                        cancelAllNotif(this);
                    }
                }
            }

            // Runs after every event, whatever its path or which screen is visible, so a state
            // with monitoring off clears all notifications.
            if (!mFullState.isMonitoring()) {
                cancelAllNotif(this);
            }

            lastState = mFullState.isBabySleeping();
            lastMonitoringState = mFullState.isMonitoring();
        }
        // The buffer is released after the loop, so no event from it may be read afterwards.
        dataEvents.release();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        setupBestNode();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    private void setupBestNode() {
        // Asynchronous: the call returns at once and handheldNodeId is set later in the callback,
        // considering only reachable nodes with the "send_baby_video" capability.
        Wearable.CapabilityApi.getCapability(mGoogleApiClient, SEND_BABY_VIDEO, CapabilityApi.FILTER_REACHABLE).setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
            @Override
            public void onResult(CapabilityApi.GetCapabilityResult getCapabilityResult) {
                updateSendingVideoCapability(getCapabilityResult.getCapability());
            }
        });
    }

    private void updateSendingVideoCapability(CapabilityInfo rpcCapability) {
        handheldNodeId = pickBestNodeId(rpcCapability.getNodes());
    }

    /**
     * Returns the first nearby node found; if none is nearby, the id of the last node iterated; an
     * empty set gives null. Example: with A not nearby and B nearby, B is returned whichever comes
     * first.
     */
    private String pickBestNodeId(Set<Node> nodes) {
        String rID = null;
        // prefer a node that is nearby, otherwise take the last one
        for (Node node : nodes) {
            if (node.isNearby()) {
                return node.getId();
            }
            rID = node.getId();
        }
        return rID;
    }
}

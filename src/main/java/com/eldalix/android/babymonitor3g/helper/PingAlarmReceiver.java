/*
 * Runs on each firing of the repeating alarm and acts as a watchdog for the link to the handheld.
 * While the shared FullState reports monitoring, it checks how old MyApp's last data update is
 * against one ping period plus ten seconds. It then marks the connection as lost or restored on
 * that state and pushes the state to whichever activity is showing. When no activity is showing,
 * it posts a connection-lost notification with vibration once, guarded by a MyApp flag that is
 * cleared when updates resume.
 */
package com.eldalix.android.babymonitor3g.helper;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.PhotoActivity;
import com.eldalix.android.babymonitor3g.activity.ViewPagerActivity;
import com.eldalix.android.babymonitor3g.service.ListenerService;
import com.eldalix.android.wear.tools.FullState;

import java.util.Date;

public class PingAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "PingAlarmReceiver";
    private static final long TEN_SECONDS = 10000;
    private long now;
    /**
     * Grace window of one ping period plus ten seconds, so an update that arrives up to ten
     * seconds after the period still counts as contact.
     */
    private long WEAR_PING_DURATION_AND_DELAY = FullState.WEAR_PING_DURATION + TEN_SECONDS;
    NotificationCompat.Builder notificationBuilder;
    private Vibrator mVibrator;
    private ViewPagerActivity mainActivity;
    private PhotoActivity photoActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        now = new Date().getTime();
        mainActivity = ((MyApp) context.getApplicationContext()).getMainActivity();
        photoActivity = ((MyApp) context.getApplicationContext()).getPhotoActivity();

        // When not monitoring, nothing is checked or pushed, and the lost flag keeps whatever
        // value it last had.
        if (ListenerService.mFullState.isMonitoring()) {
            // connection with handheld is lost when no update came within the ping duration plus ten seconds
            if (now - MyApp.lastUpdate > WEAR_PING_DURATION_AND_DELAY) {
                ListenerService.mFullState.setConnectionLostWithHandheld(true);
                // Notifies only when neither activity is in front; the MyApp flag makes this fire
                // once per loss instead of on every alarm.
                if (mainActivity == null && photoActivity == null) {
                    if (!MyApp.handheldAppdisconnectedNotified) {
                        displayNotif(context.getApplicationContext());
                        MyApp.handheldAppdisconnectedNotified = true;
                    }
                }
            } else {
                ListenerService.mFullState.setConnectionLostWithHandheld(false);
                // Clearing the flag here lets the next loss raise a new notification.
                MyApp.handheldAppdisconnectedNotified = false;
            }

            if (mainActivity != null) {
                mainActivity.setFullState(ListenerService.mFullState);
            }

            if (photoActivity != null) {
                photoActivity.setFullState();
            }
        }
    }

    private void displayNotif(Context ctx) {
        // BACKGROUND
        CharSequence title;
        NotificationCompat.WearableExtender wearableExtender =
                new NotificationCompat.WearableExtender();
        Resources res = ctx.getResources();
        Bitmap errorBg = BitmapFactory.decodeResource(res, R.drawable.bs_error_bg);

        // TEXT
        title = ctx.getString(R.string.wear_connection_lost);
        wearableExtender.setBackground(errorBg);

        String content = ctx.getString(R.string.wear_connection_lost_with_handheld);

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(ctx);

        // Uses the same NOTIF_ID as ListenerService, so the loss notification takes the place of
        // the status notification instead of adding a second one.
        notificationManager.cancel(ListenerService.NOTIF_ID);
        // OPEN BUTTON
        Intent intent = new Intent(ctx, ViewPagerActivity.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 for this
        // activity intent before the Open action gets a fresh one.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(false)
                .extend(wearableExtender)
                .setVibrate(new long[]{500L, 0, 50L, 300L})
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setContentText(content)
                .addAction(new NotificationCompat.Action(R.drawable.ic_open, ctx.getString(R.string.wear_open), pendingIntent));

        notificationManager.notify(ListenerService.NOTIF_ID, notificationBuilder.build());
        // Vibrates directly on top of the notification's own vibrate pattern and default alerts.
        vibrate(ctx);
    }

    private void vibrate(Context ctx) {
        if (mVibrator == null) {
            mVibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.cancel(); // cancel current if any
        // Pattern {0, 1000, 0}: no delay, one second of vibration, no pause; repeat index -1 plays
        // it once.
        long[] pattern = {0, 1000, 0};
        mVibrator.vibrate(pattern, -1); // do not repeat
    }
}

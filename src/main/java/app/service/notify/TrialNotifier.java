/*
 * Posts and cancels the app's one-off notifications through NotificationManagerCompat: the
 * trial-expired alert under id 20 and, for ServiceNotifier, the awake/asleep alert under id 50.
 * getInstance creates a single instance lazily, and only cancelSleepAwakeNotification is static.
 */
package app.service.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;

public class TrialNotifier {

    public static TrialNotifier instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static TrialNotifier getInstance() {

        if (instance == null)
            instance = new TrialNotifier();

        return instance;
    }

    /**
     * Cancels id 50, the id under which ServiceNotifier posts its awake/asleep alert; if nothing
     * is showing, the cancel has no effect.
     */
    public static void cancelSleepAwakeNotification(Context context) {
        ((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(50);
    }

    /**
     * Uses the high-importance channel; tapping reopens ParentStationActivity, bringing an
     * existing one to the front, and auto-cancel removes the alert. The default sound and
     * vibration apply where no channel governs them.
     */
    public void showTrialExpiredNotification(Context context) {
        Intent intent = new Intent(context, ParentStationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "baby_monitor_3g_default");
        builder.setSmallIcon(R.drawable.ic_notification_trial);
        builder.setTicker(context.getString(R.string.notification_on_stop_trial_ticker));
        builder.setContentTitle(context.getString(R.string.dialog_trial_expired_title));
        builder.setContentText(context.getString(R.string.ps_dialog_stopped_from_trial_text));
        builder.setColor(context.getResources().getColor(R.color.notification_notice));
        builder.setContentIntent(pIntent);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        postNotification(context, 20, builder.build());
    }

    /**
     * Posting again under an id that is already showing replaces that notification instead of
     * adding a new one.
     */
    public final void postNotification(Context context, int id, Notification notification) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(id, notification);
    }
}

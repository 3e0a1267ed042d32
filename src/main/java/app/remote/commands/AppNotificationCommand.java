/*
 * Shows the title and body from an appNotification payload to the user, either as a dialog on the
 * current activity or as a system notification that opens the parent station. Nothing happens
 * unless a station controller exists, and only the alert type is shown.
 */
package app.remote.commands;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import app.service.notify.TrialNotifier;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;

import org.jxmpp.jid.Jid;

public class AppNotificationCommand extends RemoteCommand {

    public AppNotificationCommand() {
        super("appNotification");
    }

    @Override
    public void onMessage(Jid src) {

        if (!(MonitorService.stationController != null)) {
            return;
        }

        // A payload without a type key counts as an alert, but a type that cannot be read drops
        // the whole message instead of falling back to alert.
        String type = "alert";
        if (payload != null && payload.has("type")) {
            try {
                type = payload.getString("type");
            } catch (JSONException ignored) {
                return;
            }
        }

        // Only alert with a payload is handled; anything else is ignored without a trace.
        if (type.equals("alert") && payload != null) {

            String title = null;
            String message;
            // The title is read first, so a missing body keeps the title and clears the message,
            // while a missing title leaves both null.
            try {
                title = payload.getString("title");
                message = payload.getString("body");
            } catch (JSONException e) {
                message = null;
            }

            // With the paused flag set, the alert goes to a dialog built on the activity held as
            // foreground; otherwise it becomes a notification.
            if (MyApp.BackgroundMonitor.paused) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(MyApp.BackgroundMonitor.foregroundActivity);
                builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User clicked OK
                            }
                        }).show();

            } else {

                TrialNotifier notifier = TrialNotifier.getInstance();
                Context context = MyApp.appContext;
                // Opens the parent station in a fresh task
                Intent intent = new Intent(context, ParentStationActivity.class).setFlags(268566528);
                PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "baby_monitor_3g_default");
                builder.setSmallIcon(R.drawable.ic_notification_message);
                builder.setTicker(title);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setColor(context.getResources().getColor(R.color.notification_notice));
                builder.setContentIntent(pendingIntent);
                // Auto-cancel removes the notification once the user taps it and the parent
                // station opens.
                builder.setAutoCancel(true);
                builder.setPriority(1);
                builder.setDefaults(3);
                // Every alert is posted through the shared notifier under the same fixed id of 40.
                notifier.postNotification(context, 40, builder.build());

            }
        }
    }
}

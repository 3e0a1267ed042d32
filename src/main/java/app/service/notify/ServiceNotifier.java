/*
 * Keeps the monitor service's ongoing notification (id 999) in step with station state, and posts
 * a short-lived awake/asleep alert (id 50). The constructor creates both notification channels on
 * O and later and registers with the event bus. The bus handlers update the remoteStation and
 * babyAwake fields and call refreshNotification, which rebuilds the whole notification through
 * buildNotification and createIcon. startForeground posts the first copy under the same id, so
 * later refreshes replace it in place. A StartMonitoringEvent starts a 20 s refresh loop on the
 * handler, and stopUpdates must be called to unregister from the bus and cancel that loop.
 */
package app.service.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.receiver.MuteAndStopMonitoringReceiver;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppConstants;
import app.AppFlags;
import app.EventBusHolder;
import app.gradient.linear.FaceIllustration;
import app.gradient.radial.ShapeCatalog;
import app.icons.AppUtils;
import app.model.MonitoringRecorder;
import app.battery.ParentStationManager;
import app.settings.xmpp.AppSettings;

public class ServiceNotifier {
    /**
     * The service that owns the foreground notification; its application context is what
     * buildNotification receives.
     */
    public final MonitorService service;
    public final NotificationManagerCompat notifManager;
    /**
     * Set from the connected station's audio state; while true, the notification shows the
     * connection-lost layout and BabyAwakeState events are ignored.
     */
    public boolean remoteStation;
    /**
     * Last awake state taken from BabyAwakeState events; it picks the awake or sleeping title,
     * colour and icon.
     */
    public boolean babyAwake;
    /**
     * Source of the baby name: filled from the station controller on the first build that finds it
     * null, then reused by later builds without asking the controller again.
     */
    public MonitoringRecorder babyInfo;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that constructs
     * this object, so construction needs a thread with a Looper; the refresh loop is both posted
     * and removed through it.
     */
    public Handler handler = new Handler();
    /**
     * Each run refreshes once. It reposts itself every 20 s only while the station controller
     * reports started, so the loop ends on the first run that finds it not started.
     */
    public Runnable periodicUpdate = new Runnable() {
        @Override
        public void run() {
            refreshNotification();
            if (MonitorService.stationController.isStationStarted()) {
                handler.postDelayed(this, 20000);
            }
        }
    };

    public ServiceNotifier(MonitorService service) {
        this.service = service;
        this.notifManager = NotificationManagerCompat.from(service);

        // The channel ids must match those the builders use: baby_monitor_3g (low importance,
        // silent) carries the ongoing notification, and baby_monitor_3g_default (high importance,
        // allowed through Do Not Disturb, silent) carries the awake/asleep and trial alerts.
        // Re-creating an existing channel does not change its importance or sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = service.getString(R.string.notification_channel_foreground_notification);
            NotificationChannel
                    serviceChannel = new NotificationChannel("baby_monitor_3g", channelName, NotificationManager.IMPORTANCE_LOW);
            serviceChannel.setSound(null, null);

            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(serviceChannel);


            String channelNameInfo = service.getString(R.string.notification_channel_sleep_awake_desc);
            NotificationChannel
                    channelInfoNotify = new NotificationChannel("baby_monitor_3g_default", channelNameInfo, NotificationManager.IMPORTANCE_HIGH);
            channelInfoNotify.setBypassDnd(true);
            channelInfoNotify.setSound(null, null);
            manager.createNotificationChannel(channelInfoNotify);
        }

        // Registered last, after the channels exist, so handlers can post to them; registration
        // lasts until stopUpdates.
        EventBusHolder.EventBus.register(this);
    }


    /**
     * Draws a square bitmap of 100 dp per side, converted to pixels, for the notification image;
     * static and synchronized, so concurrent builds draw one at a time.
     */
    public static synchronized Bitmap createIcon(boolean awake) {
        final float size = 100.0F;
        Bitmap bmp = null;

        bmp = Bitmap.createBitmap(AppUtils.dpToPx(size), AppUtils.dpToPx(size), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);

        // The parent station draws by awake state only. The baby station also needs the skin
        // colour and the baby name from the station settings.
        if (AppFlags.isParentStation) {
            if (awake) {
                AppUtils.drawIcon(canvas, new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), ShapeCatalog.ScaleType.AspectFit);
            } else {
                AppUtils.drawBear(canvas, new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), ShapeCatalog.ScaleType.AspectFit);
            }
        }  else {
            // Reading skinColor through the controller's station and settings chain throws if any
            // link is null; the empty catch then returns the bitmap still transparent or only
            // partly drawn.
            try {
                int skinColor = MonitorService.stationController.getStation().getMediaSettings().status.profile.skinColor;
                boolean noName = MonitorService.stationController.getStation().getMediaSettings().getBabyName().equals("");
                if (awake) {
                    if (noName) {
                        FaceIllustration.drawFace(canvas, new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), FaceIllustration.ScaleMode.AspectFit, skinColor);
                    } else {
                        FaceIllustration.drawIllustration(canvas, new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), FaceIllustration.ScaleMode.AspectFit, skinColor);
                    }
                } else {
                    if (noName) {
                        FaceIllustration.drawLogo(canvas, new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), FaceIllustration.ScaleMode.AspectFit, skinColor);
                    } else {
                        FaceIllustration.drawPicture(canvas, new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), FaceIllustration.ScaleMode.AspectFit, skinColor);
                    }
                }
            } catch (Exception e) {}
        }

        return bmp;
    }

    /**
     * Builds the content of notification 999. Custom views are set only when a station controller
     * exists and reports started. Otherwise both views stay null and only the plain title and text
     * apply.
     */
    public Notification buildNotification(Context context, boolean babyAwake, boolean remoteStation) {
        // NEW_TASK is required because callers pass an application context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing ParentStationActivity at the top of its task instead of
        // stacking another.
        Intent notificationIntent = new Intent(context, ParentStationActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent launchIntent = null;

        // Request code 0 with FLAG_UPDATE_CURRENT means every rebuild reuses one pending intent.
        launchIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the low-importance silent channel from the constructor; before O the channel id is
        // ignored.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "baby_monitor_3g");

        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setTicker(context.getString(R.string.service_notification_ticker));

        mBuilder.setContentText("");

        mBuilder.setShowWhen(false);

        mBuilder.setContentIntent(launchIntent);
        // No sound: the default stream type with sonification/notification audio attributes.
        mBuilder.setSound(null);

        mBuilder.setColorized(true);

        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);

        // Ongoing keeps the user from swiping the notification away while the service runs.
        mBuilder.setOngoing(true);

        // description starts empty so the sleeping branch can tell whether a last-activity text
        // was found.
        String title, description = "";

        RemoteViews collapsedView = null;
        RemoteViews expandedView = null;

        if (MonitorService.stationController != null && MonitorService.stationController.isStationStarted()) {
            // remoteStation takes priority over babyAwake: the connection-lost layout replaces the
            // monitoring layouts entirely.
            if (remoteStation) {
                title = context.getString(R.string.error_connection_lost_title);
                description = context.getString(R.string.ps_error_connection_lost_text_notification);

                mBuilder.setContentTitle(title);
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_notification_error);
                // Before O_MR1 the builder scales the error bitmap down to the compat large-icon
                // maximum, keeping its aspect ratio.
                mBuilder.setLargeIcon(icon);

                int color = ContextCompat.getColor(context, R.color.notification_warning);
                mBuilder.setColor(color);

                mBuilder.setContentText(description);

                // Only the expanded view is set on this path, so the collapsed notification shows
                // the builder's own title, text, large icon and warning colour.
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_foreground_error);
                expandedView = contentView;

                contentView.setInt(R.id.mainLayout, "setBackgroundColor", color);
                contentView.setTextViewText(R.id.txtTitle, title);
                contentView.setTextViewText(R.id.txtDescription, description);
                contentView.setImageViewResource(R.id.img, R.drawable.img_notification_error);

                // The stop action is the same broadcast the monitoring layout uses, so both
                // layouts share one pending intent.
                Intent stopIntent = new Intent(context, MuteAndStopMonitoringReceiver.class);
                stopIntent.setAction("STOP_MONITORING_ACTION");
                final PendingIntent stopPendingIntent =
                        PendingIntent.getBroadcast(context, 0, stopIntent, 0);
                contentView.setOnClickPendingIntent(R.id.btnStop, stopPendingIntent);
            } else {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_foreground_monitoring);
                expandedView = contentView;

                RemoteViews contentViewSmall = new RemoteViews(context.getPackageName(), R.layout.notification_foreground_monitoring_small);
                collapsedView = contentViewSmall;

                // Falls back to the generic baby string when no recorder exists yet.
                String babyName = context.getString(R.string.ps_baby);
                if (babyInfo == null)
                    babyInfo = MonitorService.stationController.getRecorder();
                if (babyInfo != null)
                    babyName = babyInfo.getBabyNameOrDefault();

                // color holds a resource id first and is then replaced by its resolved ARGB value:
                // the warning colour when awake, otherwise the primary colour of the current
                // station role.
                int color;
                if (babyAwake) {
                    color = R.color.notification_warning;
                } else {
                    color = AppFlags.isParentStation ? R.color.parent_station_primary : R.color.baby_station_primary;
                }
                color = ContextCompat.getColor(context, color);

                // When awake, the description line is hidden on both layouts, so only the title
                // remains.
                if (babyAwake) {
                    title = context.getString(R.string.ps_baby_awake, babyName);

                    contentView.setInt(R.id.mainLayout, "setBackgroundColor", color);
                    contentView.setTextViewText(R.id.txtTitle, title);
                    contentView.setViewVisibility(R.id.txtDescription, View.GONE);

                    contentViewSmall.setInt(R.id.mainLayout, "setBackgroundColor", color);
                    contentViewSmall.setTextViewText(R.id.txtTitle, title);
                    contentViewSmall.setViewVisibility(R.id.txtDescription, View.GONE);

                    mBuilder.setContentTitle(title);
                } else {
                    title = context.getString(R.string.ps_baby_sleeping, babyName);

                    // A last-activity time of 0 leaves description empty, and the line is hidden
                    // below; any other value gives the last-noise label, a space and the relative
                    // time from formatTimeAgo.
                    long lastActivity = MonitorService.stationController.getStation().getLastActivityTime();
                    if (lastActivity != 0) {
                        String time = AppUtils.formatTimeAgo(MyApp.appContext, lastActivity);
                        description = MyApp.appContext.getString(R.string.ps_preview_last_noise) + " " + time;
                    }

                    contentView.setInt(R.id.mainLayout, "setBackgroundColor", color);
                    contentView.setTextViewText(R.id.txtTitle, title);

                    contentViewSmall.setInt(R.id.mainLayout, "setBackgroundColor", color);
                    contentViewSmall.setTextViewText(R.id.txtTitle, title);

                    if (!description.isEmpty()) {
                        contentView.setViewVisibility(R.id.txtDescription, View.VISIBLE);
                        contentView.setTextViewText(R.id.txtDescription, description);

                        contentViewSmall.setViewVisibility(R.id.txtDescription, View.VISIBLE);
                        contentViewSmall.setTextViewText(R.id.txtDescription, description);
                    } else {
                        contentView.setViewVisibility(R.id.txtDescription, View.GONE);
                        contentViewSmall.setViewVisibility(R.id.txtDescription, View.GONE);
                    }

                    mBuilder.setContentTitle(title);
                }

                // Drawn once per layout; each call renders a fresh bitmap for the current awake
                // state.
                contentView.setBitmap(R.id.img, "setImageBitmap", createIcon(babyAwake));
                contentViewSmall.setBitmap(R.id.img, "setImageBitmap", createIcon(babyAwake));

                // The label, the muted indicator and the action all follow isMuted(): when muted,
                // the button reads Unmute and sends UNMUTE_ACTION; otherwise it reads Mute and
                // sends MUTE_ACTION.
                if (AppConstants.showMuteButton) {
                    Intent muteIntent;
                    if (MonitorService.stationController.isMuted()) {
                        contentView.setTextViewText(R.id.btnMute, context.getString(R.string.action_unmute));
                        contentView.setViewVisibility(R.id.imgMuted, View.VISIBLE);
                        contentViewSmall.setTextViewText(R.id.btnMute, context.getString(R.string.action_unmute));
                        contentViewSmall.setViewVisibility(R.id.imgMuted, View.VISIBLE);

                        muteIntent = new Intent(context, MuteAndStopMonitoringReceiver.class);
                        muteIntent.setAction("UNMUTE_ACTION");
                    } else {
                        contentView.setTextViewText(R.id.btnMute, context.getString(R.string.action_mute));
                        contentView.setViewVisibility(R.id.imgMuted, View.GONE);
                        contentViewSmall.setTextViewText(R.id.btnMute, context.getString(R.string.action_mute));
                        contentViewSmall.setViewVisibility(R.id.imgMuted, View.GONE);

                        muteIntent = new Intent(context, MuteAndStopMonitoringReceiver.class);
                        muteIntent.setAction("MUTE_ACTION");
                    }

                    // Both actions use request code 0 and flags 0, but differing actions make the
                    // intents unequal, so each maps to its own pending intent.
                    final PendingIntent pendingIntentMonitoring =
                            PendingIntent.getBroadcast(context, 0, muteIntent, 0);

                    contentView.setOnClickPendingIntent(R.id.btnMute, pendingIntentMonitoring);
                    contentViewSmall.setOnClickPendingIntent(R.id.btnMute, pendingIntentMonitoring);
                }

                // The stop button is wired only on the expanded layout; the collapsed layout gets
                // no stop handler.
                Intent stopIntent = new Intent(context, MuteAndStopMonitoringReceiver.class);
                stopIntent.setAction("STOP_MONITORING_ACTION");
                final PendingIntent stopPendingIntent =
                        PendingIntent.getBroadcast(context, 0, stopIntent, 0);
                contentView.setOnClickPendingIntent(R.id.btnStop, stopPendingIntent);
            }
        }

        // Either view may be null here; a null view leaves the standard layout built from the
        // title and text.
        mBuilder.setCustomBigContentView(expandedView);
        mBuilder.setCustomContentView(collapsedView);

        Notification notification = mBuilder.build();

        // The flag is set even when the notification is posted through refreshNotification, so
        // updates carry the same foreground-service flag as the first post from startForeground.
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        return notification;
    }


    /**
     * Unregisters first so no event handler can trigger a new refresh, then drops any pending
     * periodic run.
     */
    public void stopUpdates() {
        EventBusHolder.EventBus.unregister(this);
        if (handler != null && periodicUpdate != null) {
            handler.removeCallbacks(periodicUpdate);
        }
    }

    /**
     * Promotes the service to the foreground under id 999 with the current fields;
     * refreshNotification later reposts under the same id.
     */
    public void startForeground(){
        Service foregroundService = service;
        foregroundService.startForeground(999, buildNotification(foregroundService.getApplicationContext(), babyAwake, remoteStation));
    }

    /**
     * Rebuilds from scratch with the current fields; every handler and the periodic loop update
     * the visible notification through this one path.
     */
    public final void refreshNotification() {
        notifManager.notify(999, buildNotification(service.getApplicationContext(), babyAwake, remoteStation));
    }

    /**
     * Refreshes only while MyApp.BackgroundMonitor.paused is set; otherwise the stop shows only at
     * the next refresh from another source.
     */
    public void onEvent(AbstractStationManager.CurrentStationStopEvent e) {
        if (MyApp.BackgroundMonitor.paused) {
            refreshNotification();
        }
    }

    /**
     * Any active audio on the connected station switches to the connection-lost layout, and none
     * switches back; it refreshes on every event, even when the value is unchanged.
     */
    public void onEvent(BabyConnectedStation.BEConnectedStationState state) {
        remoteStation = state.getAudioState().isAnyActive();
        refreshNotification();
    }

    public void onEvent(BEStationInfoUpdate event) {
        refreshNotification();
    }

    /**
     * While remoteStation is true, awake changes are dropped and babyAwake keeps its older value;
     * repeated events with the same state cause no refresh.
     */
    public void onEvent(BusEvents.BabyAwakeState e) {
        if (remoteStation) return;

        if (babyAwake != e.isAwake()) {
            babyAwake = e.isAwake();
            refreshNotification();
        }
    }

    public void onEvent(BusEvents.MuteModeChanged e) {
        refreshNotification();
    }

    /**
     * Removing first keeps a second StartMonitoringEvent from starting a parallel loop; the single
     * loop then runs every 20 s from here.
     */
    public void onEvent(BusEvents.StartMonitoringEvent event) {
        refreshNotification();

        handler.removeCallbacks(periodicUpdate);
        handler.postDelayed(periodicUpdate, 20000);
    }

    /**
     * Last awake value seen by onEventMainThread, starting false; only a change from it can raise
     * the alert.
     */
    public boolean lastMonitoring;

    /**
     * Example: starting from false, an awake event shows the awake alert, and a later asleep event
     * shows the asleep alert; a first asleep event shows nothing. lastMonitoring is updated after
     * the check whether or not an alert was posted, so a change skipped by the settings or station
     * checks is not retried.
     */
    public void onEventMainThread(BusEvents.NewMonitoringEvent e) {
        if (lastMonitoring != e.isAwake()) {
            // Short-lived awake/asleep notification, only while the app is not in the foreground
            if (!MyApp.BackgroundMonitor.paused) {
                TrialNotifier notifier = TrialNotifier.getInstance();
                boolean awake = e.isAwake();
                Context context = MyApp.appContext;
                // Besides the paused check, the alert needs the awake_sleep_notifications setting
                // on and the station controller active.
                if (AppSettings.getInstance(context).getBoolean("awake_sleep_notifications")) {
                    ParentStationManager station = MonitorService.stationController;
                    if (station.isActive()) {
                        String babyName = context.getString(R.string.ps_baby);
                        MonitoringRecorder recorder = station.getRecorder();
                        if (recorder != null)
                            babyName = recorder.getBabyNameOrDefault();

                        // Tapping brings MainActivity forward, reordering an existing instance to
                        // the front rather than creating another; auto-cancel removes the alert on
                        // tap.
                        PendingIntent pIntent = PendingIntent.getActivity(context, 0,
                                new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 0);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "baby_monitor_3g_default");
                        builder.setWhen(System.currentTimeMillis());
                        builder.setSmallIcon(R.drawable.ic_notification);

                        builder.setContentTitle(awake ? context.getString(R.string.ps_baby_awake, babyName) : context.getString(R.string.ps_baby_sleeping, babyName));
                        builder.setContentIntent(pIntent);
                        builder.setAutoCancel(true);

                        // On M and older, the builder also requests default sound, vibration and
                        // lights; from O on, the high-importance silent channel governs sound
                        // instead.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            builder.setDefaults(Notification.DEFAULT_ALL);
                            builder.setPriority(1);
                        } else {
                            builder.setPriority(4);
                        }

                        // Id 50 is the id cancelSleepAwakeNotification cancels, and a new alert
                        // replaces any one still showing.
                        notifier.postNotification(context, 50, builder.build());

                        // The cancel runs 15 s later on the current thread's looper and removes
                        // whatever is showing under id 50 at that time.
                        new Handler().postDelayed(() -> TrialNotifier.cancelSleepAwakeNotification(context), 15000L);
                    }
                }
            }
        }
        lastMonitoring = e.isAwake();
    }
}

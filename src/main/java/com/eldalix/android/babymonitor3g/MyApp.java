package com.eldalix.android.babymonitor3g;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import b.v.x;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import e.i.a.a.f.d.l_2;
import e.i.a.a.f.d.o;
import e.i.a.a.f.d.p;
import e.i.a.a.f.d.r;
import app.core.base.monitor.util.ApiConfig;
import app.core.base.monitor.DeviceTypes;
import app.model.MonitoringAdapter;
import app.model.EventAdapter;
import app.model.Event;
import app.model.MonitoringSession;
import app.service.notify.CrashRecoveryHelper;
import app.messaging.client.MessageManager;
import app.monitor.station.AudioMuter;
import app.network.NetworkChangeReceiver;
import app.schedule.EventScheduler;
import app.AppFlags;
import app.ErrorLogger;

import g.a.a.a.f_2;

import j.b.d1.a_2;

import java.util.Date;
import java.util.Iterator;

/**
 * Main application class.
 */
public class MyApp extends MultiDexApplication {
    /**
     * These statics stay null until onCreate assigns them, so the getters below must not run
     * before that.
     */
    public static String appSignature;
    public static boolean analyticsEnabled = true;

    public static boolean initFlagA = false;
    public static boolean initFlagB = false;
    public static Context appContext;
    public static Tracker analyticsTracker;
    public static AudioMuter dbHelper;
    public static e.b.b.a.a.a.c_2 billingClient;
    public static MessageManager messageService;
    public static DeviceTypes appManager;
    // crash handler
    public static CrashRecoveryHelper crashHandler = new CrashRecoveryHelper();
    public Thread.UncaughtExceptionHandler originalHandler;

    /**
     * Lazy fallback for callers that run before onCreate has created the helper; it still needs
     * appContext to be set.
     */
    public static AudioMuter getDbHelper() {
        if (dbHelper == null)
            dbHelper = new AudioMuter(appContext);

        return dbHelper;
    }

    /**
     * Needs appManager from onCreate; if this runs earlier, getAppManager() returns null and
     * getDeviceId() throws NullPointerException.
     */
    public static MessageManager getMessageService() {
        if (messageService == null) {
            messageService = new MessageManager(appContext,
                    MyApp.getAppManager().getDeviceId(),
                    appContext.getString(R.string.app_package_name_for_messages),
                    appContext.getString(R.string.lang_code));
        }

        return messageService;
    }

    public static DeviceTypes getAppManager() {
        return appManager;
    }

    public static BackgroundMonitor monitorHandler;

    public static class BackgroundMonitor {
        /**
         * Static, so every BackgroundMonitor instance shares the same timestamp and flags.
         */
        public static long lastRunTime;
        public static int retryDelayMs = 5000;
        public static b.c.k.l_2 foregroundDialog;
        public static boolean paused;
        public static boolean serviceStopped;
        public Handler handler;

        /**
         * Clears the shared static state, so a new instance drops any dialog or pause left by an
         * earlier one.
         */
        public BackgroundMonitor(Handler handler) {
            this.handler = handler;
            foregroundDialog = null;
            paused = false;
        }

        /**
         * Idle only when not paused and the last check ran more than 1000 ms ago; after cancel()
         * lastRunTime is 0, so this returns true.
         */
        public static boolean isBackgroundIdle() {
            long endWait = System.currentTimeMillis() - lastRunTime;
            return !paused && endWait > 1000;
        }

        /**
         * The timestamp is recorded first, so even a check that returns early counts as recent for
         * isBackgroundIdle().
         */
        public final void checkMonitorService() {
            lastRunTime = System.currentTimeMillis();

            if (MonitorService.running && MonitorService.stationController != null) {

                // Once the service is flagged stopped, no further delayed check is scheduled.
                if (BackgroundMonitor.serviceStopped)
                    return;

                if (!MonitorService.stationController.isStopped() && !MonitorService.monitoringController.isActive()) {
                    // A changed retryDelayMs applies to this one post only; it is reset to 5000
                    // right after.
                    handler.postDelayed(checkRunnable, retryDelayMs);
                    retryDelayMs = 5000;
                }
            }
        }

        public Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                MonitorService.stopServiceSafely();
            }
        };

        public Runnable logRunnable = new Runnable() {
            @Override
            public void run() {
                new StringBuilder().append("Background listener ").append((Object) null).toString();
            }
        };


        /**
         * Drops any pending delayed check and resets the shared state to its initial values.
         */
        public void cancel() {
            handler.removeCallbacks(checkRunnable);
            lastRunTime = 0;
            paused = false;
            foregroundDialog = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // create crash handler
        if (!AppFlags.debugBuild)
            f_2.a(this, new Crashlytics());

        // get application context
        appContext = MyApp.this.getApplicationContext();

        // intialize database helper
        dbHelper = new AudioMuter(appContext);

        // intialize billing
        billingClient = new e.b.b.a.a.a.c_2(appContext, ApiConfig.getApiKey(), ApiConfig.getLangCode());

        // The previous handler is saved before being replaced so the new one can forward to it.
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread t, final Throwable e) {
                try {
                    String message = "Uncaught exception for thread " + t.getName();
                    e.printStackTrace();
                    crashHandler.scheduleRestart(appContext);
                } catch (Exception ex) {
                    // ignore
                } finally {
                    // Runs in finally so the log is flushed and the previous handler still runs,
                    // even if scheduling the restart throws.
                    ErrorLogger.flush();
                    originalHandler.uncaughtException(t, e);
                }
            }
        });

        // create Google Analytics handler
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext()) == ConnectionResult.SUCCESS) {
            analyticsTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
            analyticsTracker.enableAdvertisingIdCollection(true);
        }

        // create Facebook Events handler for Facebook analytics
        if (!("4.4.2".equals(android.os.Build.VERSION.RELEASE) && android.os.Build.MANUFACTURER.toLowerCase().contains("samsung"))) {
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
            AppEventsLogger.activateApp(this);
        }

        // create flow manager
        a_2.a(this, true);
        FlowManager.a(new e.i.a.a.b.e_2.a_2(this).a());

        // Debug builds only: runs on every start, before the app manager is created.
        if (AppFlags.debugBuild) {
            MonitoringSession.deleteOlderThan(0);
            new EventScheduler().scheduleDefaults();
        }

        //initialize app manager
        appManager = new DeviceTypes(appContext);
        appManager.init();

        // listen for network changes
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkChangeReceiver(), intentFilter);

        // The Handler binds to the looper of the thread running onCreate, so posted checks run
        // there.
        monitorHandler = new BackgroundMonitor(new Handler());

        try {
            PackageInfo info = MyApp.this.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is kept; "NOT_FOUND" marks a failed package
            // lookup.
            appSignature = info.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            appSignature = "NOT_FOUND";
        }

        // force load so library in non-ui thread
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                x.c(appContext, "speex");
                x.c(appContext, "jingle_peerconnection_so");
                x.c(appContext, "avutil");
                x.c(appContext, "avcodec");
                x.c(appContext, "avformat");
                x.c(appContext, "swscale");
                x.c(appContext, "framegrabber");
                x.c(appContext, "iLBC_codec");
                x.c(appContext, "mp3lame");
                x.c(appContext, "senz");

                // restore event state
                p sessionSelect = new p();
                e.i.a.a.f.d.f_2 sessionFrom = new e.i.a.a.f.d.f_2<>(sessionSelect, MonitoringSession.class);
                l_2 unfinished = MonitoringAdapter.startProperty.c();
                unfinished.a(MonitoringAdapter.endProperty, "=");
                for (Iterator iterator = new r<>(sessionFrom, new o[]{unfinished}).e().iterator(); iterator.hasNext(); ) {
                    MonitoringSession ms = (MonitoringSession) iterator.next();

                    p eventSelect = new p(new e.i.a.a.f.d.s.a_2[0]);
                    e.i.a.a.f.d.f_2 eventFrom = new e.i.a.a.f.d.f_2<>(eventSelect, Event.class);
                    r eventWhere = new r<>(eventFrom, new o[]{EventAdapter.monitoringIdProperty.a(Long.valueOf(ms.id))});
                    eventWhere.a(EventAdapter.dateFromProperty, false);
                    eventWhere.a(EventAdapter.idProperty, false);
                    Event lastActive = (Event) eventWhere.f();

                    // Fallback close time is session start plus 1000 ms, e.g. start at
                    // 10:00:00.000 gives 10:00:01.000.
                    Date dateTo = new Date(ms.start.getTime() + 1000);
                    if (lastActive != null && lastActive.dateTo != null)
                        dateTo = lastActive.dateTo;

                    // The type-3 event starts at the same instant the session is given as its end,
                    // so the two timestamps match.
                    Event e = new Event(ms);
                    e.type = 3;
                    e.dateFrom = dateTo;
                    e.save();

                    ms.end = dateTo;
                    ms.save();
                }
            }
        });

        t.start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (MyApp.monitorHandler != null)
            MyApp.monitorHandler.cancel();
    }

}

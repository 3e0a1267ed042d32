/*
 * Sets up process-wide state when the app starts and keeps it in static fields that the rest of
 * the app reads. onCreate builds the audio muter, the help-article client, the crash handler,
 * analytics, the DBFlow database, the device manager, a network receiver and the
 * BackgroundMonitor, then loads native libraries and closes interrupted monitoring sessions on a
 * worker thread. The static getters depend on onCreate having set appContext and appManager.
 * BackgroundMonitor decides when MonitorService is idle enough to be stopped after a delay, and
 * onTerminate cancels that pending stop.
 */
package com.eldalix.android.babymonitor3g;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.eldalix.android.babymonitor3g.activity.PhotoActivity;
import com.eldalix.android.babymonitor3g.activity.ViewPagerActivity;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.articles.ArticleLoader;
import app.articles.model.ArticleGroup;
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
import app.icons.AppUtils;

import io.fabric.sdk.android.Fabric;

import net.time4j.android.ApplicationStarter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Main application class.
 */
public class MyApp extends MultiDexApplication {
    public static String appSignature;
    public static boolean analyticsEnabled = true;

    public static boolean initFlagA = false;
    public static boolean initFlagB = false;
    public static Context appContext;
    public static Tracker analyticsTracker;
    public static AudioMuter audioMuter;
    /** The help-article (FAQ) client; billingClient and sArticleLoader are other names of it. */
    public static ArticleLoader articleLoader;
    public static ArticleLoader billingClient;
    public static ArticleLoader sArticleLoader;
    /** Set only by a test's own call: it starts behind the licence check. */
    public static boolean skipLicenseCheck = false;
    public static boolean licenseCheckRequired = true;
    public static MessageManager messageService;
    public static DeviceTypes appManager;
    // crash handler
    public static CrashRecoveryHelper crashHandler = new CrashRecoveryHelper();
    public Thread.UncaughtExceptionHandler originalHandler;

    /**
     * Lazily creates the muter if it is still null; onCreate normally creates it first, so this
     * path only runs when onCreate has not yet set it.
     */
    public static AudioMuter getAudioMuter() {
        if (audioMuter == null)
            audioMuter = new AudioMuter(appContext);

        return audioMuter;
    }

    /**
     * Lazily builds the message client from the device id and two string resources. This needs
     * onCreate to have set appContext and appManager first, or the constructor arguments cannot be
     * read.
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

    /**
     * Watch side: when the phone last sent data (ListenerService), whether its loss was already
     * notified (PingAlarmReceiver), and the watch screens now shown.
     */
    public static long lastUpdate;
    public static boolean handheldAppdisconnectedNotified;
    public ViewPagerActivity mainActivity;
    public PhotoActivity photoActivity;

    public ViewPagerActivity getMainActivity() {
        return mainActivity;
    }

    public void setCurrentActivity(ViewPagerActivity activity) {
        mainActivity = activity;
    }

    public PhotoActivity getPhotoActivity() {
        return photoActivity;
    }

    public void setPhotoActivity(PhotoActivity activity) {
        photoActivity = activity;
    }

    /**
     * Created once in onCreate with a Handler on the thread that runs onCreate; onTerminate
     * cancels it.
     */
    public static BackgroundMonitor backgroundMonitor;

    /**
     * Tracks when the monitor service was last checked and posts a delayed stop of MonitorService
     * when no station or monitoring is active. Most of its state is static and so shared by every
     * instance; only the handler belongs to an instance.
     */
    public static class BackgroundMonitor {
        public static long lastRunTime;
        public static int retryDelayMs = 5000;
        public static androidx.appcompat.app.AppCompatActivity foregroundActivity;
        public static boolean paused;
        public static boolean babyStationStarted;
        public Handler handler;

        /**
         * The constructor clears the shared foreground activity and paused flag, so a new instance
         * starts from a not-paused state.
         */
        public BackgroundMonitor(Handler handler) {
            this.handler = handler;
            foregroundActivity = null;
            paused = false;
        }

        /**
         * Idle means not paused and more than 1000 ms since the last checkMonitorService call. For
         * example, with lastRunTime 1500 ms ago and paused false, it returns true; at 800 ms ago
         * it returns false.
         */
        public static boolean isBackgroundIdle() {
            long endWait = System.currentTimeMillis() - lastRunTime;
            return !paused && endWait > 1000;
        }

        /**
         * Records the call time for isBackgroundIdle, then, if the service runs and neither the
         * station nor monitoring is active, posts stopServiceRunnable after retryDelayMs. Nothing
         * is posted while babyStationStarted is set or the service is not running.
         */
        public final void checkMonitorService() {
            lastRunTime = System.currentTimeMillis();

            if (MonitorService.running && MonitorService.stationController != null) {

                // While the baby station is flagged started, no delayed check is scheduled.
                if (BackgroundMonitor.babyStationStarted)
                    return;

                if (!MonitorService.stationController.isStationStarted() && !MonitorService.monitoringController.isActive()) {
                    handler.postDelayed(stopServiceRunnable, retryDelayMs);
                    // After each post the delay goes back to 5000 ms, so any longer delay set
                    // elsewhere applies to one post only.
                    retryDelayMs = 5000;
                }
            }
        }

        public Runnable stopServiceRunnable = new Runnable() {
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
         * Removes any pending delayed stop and resets the shared timing, pause and activity state,
         * so the service is no longer stopped by an earlier check.
         */
        public void cancel() {
            handler.removeCallbacks(stopServiceRunnable);
            lastRunTime = 0;
            paused = false;
            foregroundActivity = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // create crash handler
        if (!AppFlags.debugBuild)
            Fabric.with(this, new Crashlytics());

        // get application context
        appContext = MyApp.this.getApplicationContext();

        // create the audio muter
        audioMuter = new AudioMuter(appContext);

        // intialize the help articles client with the topics the help screens show; the first
        // group is the one the connection-error screen reads
        ArrayList<ArticleGroup> articleGroups = new ArrayList<>();
        articleGroups.add(new ArticleGroup("Connection", "android-connection", "connection"));
        articleGroups.add(new ArticleGroup("Pairing", "pairing"));
        articleGroups.add(new ArticleGroup("General", "general"));
        // The first group is the one the connection-error screen reads, so its position in the
        // list matters; the other two fields point at this same client.
        articleLoader = new ArticleLoader(appContext, articleGroups, 27);
        articleLoader.appKey = ApiConfig.getApiKey();
        billingClient = articleLoader;
        sArticleLoader = articleLoader;

        // The previous default handler is kept so the new one can pass every crash on to it after
        // its own work.
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread t, final Throwable e) {
                // Restart scheduling is wrapped so that its failure cannot stop the crash from
                // reaching the original handler; the finally block always flushes logs and then
                // delegates.
                try {
                    String message = "Uncaught exception for thread " + t.getName();
                    e.printStackTrace();
                    crashHandler.scheduleRestart(appContext);
                } catch (Exception ex) {
                    // ignore
                } finally {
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
        ApplicationStarter.initialize(this, true);
        // DBFlow must be initialized before any query, including the debug cleanup below and the
        // session restore on the worker thread.
        FlowManager.init(new FlowConfig.Builder(this).build());

        if (AppFlags.debugBuild) {
            // In debug builds this runs MonitoringSession.deleteOlderThan with 0 and schedules the
            // default events.
            MonitoringSession.deleteOlderThan(0);
            new EventScheduler().scheduleDefaults();
        }

        //initialize app manager
        appManager = new DeviceTypes(appContext);
        // appManager must be ready before getMessageService is called, since that getter reads the
        // device id from it.
        appManager.init();

        // listen for network changes
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkChangeReceiver(), intentFilter);

        // The Handler binds to the looper of the thread running onCreate, so delayed service stops
        // run on that thread.
        backgroundMonitor = new BackgroundMonitor(new Handler());

        try {
            // Only the first signing signature is kept; a missing package sets the value NOT_FOUND
            // instead of failing startup.
            PackageInfo info = MyApp.this.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            appSignature = info.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            appSignature = "NOT_FOUND";
        }

        // force load so library in non-ui thread
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.loadLibrary(appContext, "speex");
                AppUtils.loadLibrary(appContext, "jingle_peerconnection_so");
                AppUtils.loadLibrary(appContext, "avutil");
                AppUtils.loadLibrary(appContext, "avcodec");
                AppUtils.loadLibrary(appContext, "avformat");
                AppUtils.loadLibrary(appContext, "swscale");
                AppUtils.loadLibrary(appContext, "framegrabber");
                AppUtils.loadLibrary(appContext, "iLBC_codec");
                AppUtils.loadLibrary(appContext, "mp3lame");
                AppUtils.loadLibrary(appContext, "senz");

                // restore event state
                From<MonitoringSession> sessionFrom = new From<>(new Select(), MonitoringSession.class);
                // A session whose start equals its end is taken as one that was never closed, such
                // as after a crash.
                Operator<Date> unfinished = MonitoringAdapter.startProperty.eq((IProperty) MonitoringAdapter.endProperty);
                for (Iterator iterator = new Where<>(sessionFrom, new SQLOperator[]{unfinished}).queryList().iterator(); iterator.hasNext(); ) {
                    MonitoringSession ms = (MonitoringSession) iterator.next();

                    From<Event> eventFrom = new From<>(new Select(new IProperty[0]), Event.class);
                    Where<Event> eventWhere = new Where<>(eventFrom, new SQLOperator[]{EventAdapter.monitoringIdProperty.eq(Long.valueOf(ms.id))});
                    // Sorting by dateFrom and then id, both descending, makes querySingle return
                    // the newest event, with ties resolved by the higher id.
                    eventWhere.orderBy(EventAdapter.dateFromProperty, false);
                    eventWhere.orderBy(EventAdapter.idProperty, false);
                    Event lastActive = eventWhere.querySingle();

                    // The end defaults to one second after the start; with a start of 10:00:00 and
                    // no event having a dateTo, the session ends at 10:00:01.
                    Date dateTo = new Date(ms.start.getTime() + 1000);
                    if (lastActive != null && lastActive.dateTo != null)
                        dateTo = lastActive.dateTo;

                    // A type 3 event is saved at the chosen end time, and the session end is set
                    // to match, so the session no longer counts as unfinished on the next start.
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
        if (MyApp.backgroundMonitor != null)
            MyApp.backgroundMonitor.cancel();
    }

}

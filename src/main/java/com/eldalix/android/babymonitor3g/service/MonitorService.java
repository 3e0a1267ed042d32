/*
 * Long-lived foreground service that owns the monitoring session. onCreate builds the station
 * controllers, holds a partial wake lock and starts a dedicated HandlerThread. onStartCommand,
 * onBind and the initialization bus event all pass intents through sendToServiceHandler to
 * ServiceHandler. ServiceHandler handles connect, disconnect and network-change actions one at a
 * time on that thread. Most state is static so receivers and other classes can reach the
 * controllers and connection, with running and created telling them whether onCreate has run.
 * onDestroy tears down the connection objects and the thread, after which sendToServiceHandler
 * returns false.
 */
package com.eldalix.android.babymonitor3g.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.fragment.babystation.BSCameraPreviewFragment;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import app.EventBusHolder;
import app.communication.RpcClient;
import app.communication.CommandDispatcher;
import app.communication.CommandRelay;
import app.communication.XmppResultRelay;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.DeviceItem;
import app.monitor.service.MonitorState;
import app.service.notify.ServiceNotifier;
import app.events.ResultListener;
import app.init.InitializationManager;
import app.battery.ParentStationManager;
import app.monitor.station.BabyStationManager;
import app.text.util.NetworkUtils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;

public class MonitorService extends Service {

  public class LocalBinder extends Binder {
  }

  public final IBinder binder = new LocalBinder();

  /**
   * Set by onTaskRemoved and cleared by onBind or the delayed check, so a client binding within 5
   * s of task removal keeps the service alive.
   */
  public boolean taskRemoved = false;
  public static AppSettings prefs;

  public static void setCameraPreviewFragment(BSCameraPreviewFragment cameraPreviewFragment) {
    MonitorService.cameraPreviewFragment = cameraPreviewFragment;
  }

  /**
   * Any failure, for example no entry for who, is swallowed, making the call a no-op.
   */
  public static void removeRosterEntry(BareJid who) {
    if (xmppConnection != null) {
      try {
        RosterEntry entry = xmppConnection.getRoster().getEntry(who);
        xmppConnection.getRoster().removeEntry(entry);
      } catch (Exception e) {
        //ignored
      }
    }
  }

  public MonitorService() {
    super();
  }

  /**
   * Returns null without a connection, and an empty list when the Smack connection is missing or
   * unauthenticated. Each roster entry becomes a DeviceItem with the presence sender, roster name,
   * status and a state code, and entries without a name are skipped. An exception while iterating
   * ends the loop and returns the items added so far.
   */
  public static ArrayList getContacts() {
    XmppConnection xmpp = xmppConnection;
    String name = null;
    if (xmpp != null) {
      ArrayList list = new ArrayList<>();
      AbstractXMPPConnection smackConnection = xmpp.connection;
      if (smackConnection != null && smackConnection.isAuthenticated()) {
        try {
          for (RosterEntry entry : xmpp.getRoster().getEntries()) {
            BareJid jid = entry.getJid();
            Presence presence = xmpp.getRoster().getPresence(jid);
            Jid from = presence.getFrom();
            String status = presence.getStatus();
            // 5 = offline, 3 = do not disturb, 1 = away, 0 = available
            int state = 5;
            try {
              Presence currentPresence = xmpp.getRoster().getPresence(jid);
              Presence.Mode mode = currentPresence.getMode();
              boolean available = currentPresence.isAvailable();
              // Order matters: dnd gives 3, away or extended away gives 1, and any other mode
              // gives 0 only when available, so an unavailable contact keeps 5. A
              // NullPointerException here also leaves 5.
              if (mode == Presence.Mode.dnd) {
                state = 3;
              } else if (mode != Presence.Mode.away && mode != Presence.Mode.xa) {
                if (available) {
                  state = 0;
                }
              } else {
                state = 1;
              }
            } catch (NullPointerException e) {
              //ignored
            }
            if (entry.getUser() != null) {
              name = xmpp.getRoster().getEntry(entry.getJid()).getName();
            }
            if (name != null) {
              list.add(new DeviceItem(from, name, status, state));
            }
          }
        } catch (Exception e) {
          //ignored
        }
      }
      return list;
    }
    return null;
  }

  /**
   * Queues the intent with startId in arg1 and returns true. Returns false and drops the intent
   * when the handler is null, that is before onCreate or after onDestroy.
   */
  public static boolean sendToServiceHandler(int startId, Intent intent) {
    if (serviceHandler != null) {
      Message msg = serviceHandler.obtainMessage();
      msg.arg1 = startId;
      msg.obj = intent;
      serviceHandler.sendMessage(msg);
      return true;
    } else {
      new StringBuilder().append("sendToServiceHandler() called with ").append(intent.getAction()).append(" when service timeoutHandler is null");
    }
    return false;
  }


  public static volatile ServiceHandler serviceHandler;
  public static volatile Looper serviceLooper;
  public static PowerManager powerManager;
  /**
   * Acquired without a timeout in onCreate and released only in onDestroy, so the CPU stays on for
   * the service's whole life.
   */
  public static PowerManager.WakeLock wakeLock;
  public InitializationManager initManager;
  /**
   * Built lazily by ServiceHandler on the first connect after initialization finishes, together
   * with connectionHolder and commandDispatcher; cleared in onDestroy.
   */
  public static XmppConnection xmppConnection;
  public static RpcClient connectionHolder;
  public static CommandDispatcher commandDispatcher;

  public static MonitorState monitorState;

  public static BabyStationManager monitoringController;
  public static ParentStationManager stationController;

  public static BSCameraPreviewFragment cameraPreviewFragment;

  public static boolean created = false;
  public static boolean running = false;
  /**
   * Id of the service HandlerThread, checked in handleMessage so messages run only on that thread.
   */
  public long handlerThreadId;

  public static MonitorService instance;

  public ServiceNotifier serviceNotifier;

  @Override
  public IBinder onBind(Intent intent) {
    this.taskRemoved = false;
    // Only a connect action is forwarded, with startId 0; other bind intents just get the binder.
    if ("action.XMPP.CONNECT".equals(intent.getAction())) {
      sendToServiceHandler(0, intent);
    }
    return binder;
  }

  @Override
  public int onStartCommand(Intent intent, int flag, int startId) {
    // Foreground starts before anything else, also for the null intent the system passes when
    // restarting a sticky service; that case is not dispatched.
    if (serviceNotifier == null) {
      serviceNotifier = new ServiceNotifier(this);
      serviceNotifier.startForeground();
    }
    if (intent == null) {
      return Service.START_STICKY;
    }

    new StringBuilder().append("onStartCommand(): Intent ").append(intent.getAction());
    sendToServiceHandler(startId, intent);
    return START_STICKY;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // close_normally stays false while the service lives and becomes true at the end of onDestroy,
    // so false at the next start means onDestroy did not finish.
    this.prefs = AppSettings.getInstance(this);
    this.prefs.edit().putBoolean("close_normally", false).apply();

    this.monitorState = new MonitorState(getApplicationContext());
    this.monitoringController = new BabyStationManager(getApplicationContext(), prefs);
    this.stationController = new ParentStationManager(getApplicationContext(), prefs);
    if (this.serviceNotifier == null) {
      this.serviceNotifier = new ServiceNotifier(this);
      this.serviceNotifier.startForeground();
    }
    created = true;
    this.initManager = new InitializationManager(getApplicationContext());
    EventBusHolder.EventBus.register(this);
    this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService");
    this.wakeLock.acquire();
    // All intents are handled serially on this thread; its id feeds the check in handleMessage.
    HandlerThread thread = new HandlerThread("MonitorService");
    thread.start();
    this.serviceLooper = thread.getLooper();
    this.serviceHandler = new ServiceHandler(serviceLooper);
    this.handlerThreadId = thread.getId();

    new Handler(serviceLooper);

    instance = this;
    PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
    // Set last, so receivers testing running act only once the controllers and handler exist.
    running = true;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    this.taskRemoved = true;
    // The baby station side is checked first, and at most one side is stopped; the stop callbacks
    // do nothing.
    if (monitoringController.isMonitoring()) {
      Toast.makeText(getApplicationContext(), getString(R.string.service_closing_monitoring_via_task_removed), Toast.LENGTH_LONG).show();
      monitoringController.stopAllByUser();
    } else if (stationController.isMonitoring()) {
      Toast.makeText(getApplicationContext(), getString(R.string.service_closing_monitoring_via_task_removed), Toast.LENGTH_LONG).show();
      stationController.stopMonitoringWithCallback(new ResultListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {

        }
      });
    }
    // After 5000 ms on the main thread, the service stops only if no bind cleared taskRemoved and
    // MyApp.BackgroundMonitor.paused is false; the flag is reset either way.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        if (taskRemoved) {
          if (!MyApp.BackgroundMonitor.paused) {
            stopServiceSafely();
          }
        }
        taskRemoved = false;
      }
    }, 5000);
  }

  @Override
  public void onDestroy() {
    // Flags drop first so receivers and stopServiceSafely stop treating the service as live during
    // teardown.
    this.running = false;
    this.serviceNotifier.stopUpdates();
    this.serviceNotifier = null;
    this.created = false;
    EventBusHolder.EventBus.unregister(this);
    InitializationManager initializationManager = this.initManager;
    Handler handler = initializationManager.handler;
    // The initialization thread is stopped only when its handler exists, after its queued work is
    // removed; quitSafely needs API 18, so older versions use quit.
    if (handler != null && handler.getLooper() != null) {
      initializationManager.handler.removeCallbacksAndMessages(null);
      if (Build.VERSION.SDK_INT >= 18) {
        initializationManager.thread.quitSafely();
      } else {
        initializationManager.thread.quit();
      }
      initializationManager.handler.getLooper().quit();
    }
    initializationManager.isRunning = false;
    wakeLock.release();
    stationController.stopIfRunning();
    monitoringController.onSystemStop();

    // Callbacks are detached before the holder and dispatcher are dropped, so the connection stops
    // calling into them. Then the dispatcher thread quits and state 1 is requested. Finally the
    // queued messages and pending call are cancelled and the static reference is cleared.
    if (xmppConnection != null) {
      if (connectionHolder != null) {
        xmppConnection.resultCallback = null;
        connectionHolder.connection = null;
        connectionHolder = null;
      }
      if (commandDispatcher != null) {
        if (xmppConnection != null) {
          xmppConnection.commandCallback = null;
        }
        commandDispatcher.handlerThread.quit();
        commandDispatcher = null;
      }
      if (xmppConnection != null) {
        xmppConnection.requestStateChange(1);
        xmppConnection.handler.removeCallbacksAndMessages(null);
        xmppConnection.cancelPendingCall();
        System.gc();
        System.runFinalization();
        xmppConnection = null;
      }
    }

    cameraPreviewFragment = null;
    stopForeground(true);
    // After this, serviceHandler is null, so sendToServiceHandler returns false.
    serviceLooper.quit();
    serviceHandler = null;

    this.prefs.edit().putBoolean("close_normally", true).apply();

    super.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  /**
   * Delivered by the event bus after registration in onCreate. Status 2 queues a connect intent
   * with startId 0 and, when Fabric is initialized, tags crash reports with the app user id. Other
   * statuses are ignored.
   */
  public void onEvent(BusEvents.InitializationManagerStatus busEvent) {
    if (busEvent.getStatus() == 2) {
      sendToServiceHandler(0, new Intent("action.XMPP.CONNECT"));

      if (Fabric.isInitialized()) {
        Crashlytics.setUserIdentifier(MyApp.appManager.userId);
      }
    }
  }

  /**
   * Stops at once when onCreate has run. Otherwise it waits 2000 ms on the main looper and stops
   * only if the service became running meanwhile, covering a stop requested during startup.
   */
  public static void stopServiceSafely() {
    if (created) {
      MyApp.appContext.stopService(new Intent(MyApp.appContext, MonitorService.class));
    } else {
      new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
        if (running) {
          Context context = MyApp.appContext;
          context.stopService(new Intent(context, MonitorService.class));
        }
      }, 2000);
    }
  }

  public final class ServiceHandler
      extends Handler {

    public ServiceHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      if (Thread.currentThread().getId() != handlerThreadId)
        throw new IllegalThreadStateException();

      long start = System.currentTimeMillis();

      Intent intent = (Intent) msg.obj;
      String action = intent.getAction();

      String mesage = "Handling action '" + action + "' while in state " + XmppConnection.stateName(xmppConnection == null ? 1 : xmppConnection.state);
      if (action.equals("action.XMPP.CONNECT") == true) {
        mesage = "Processing ACTION_CONNECT, init manager isFinished=" + initManager.isFinished;

        // Once initialization has finished, the connection, RPC client, result relay, command
        // dispatcher and command relay are built and wired together once; later connect intents
        // reuse them.
        if (initManager.isFinished) {
          if (xmppConnection == null) {
            xmppConnection = new XmppConnection(MonitorService.this);
            connectionHolder = new RpcClient();
            connectionHolder.connection = xmppConnection;
            xmppConnection.resultCallback = new XmppResultRelay(connectionHolder, xmppConnection);
            commandDispatcher = new CommandDispatcher(instance);
            xmppConnection.setCommandListener(new CommandRelay(commandDispatcher, xmppConnection));
          }

          // disconnect=true requests state 1; otherwise state 3 is requested and handling returns
          // early.
          if (intent.getBooleanExtra("disconnect", false) == true) {
            xmppConnection.requestStateChange(1);
          } else {
            xmppConnection.requestStateChange(3);
            return;
          }
        } else if (!initManager.isRunning) {
          // Start the initialization steps, or finish at once when there are none
          initManager.isRunning = true;
          if (initManager.steps.size() > 0) {
            initManager.startTask();
          } else {
            initManager.finish();
          }
        } else if ((initManager.isFinished == true) || (initManager.isRunning == true)) {
          if (initManager.paused == true) {
            initManager.retry();
            return;
          }
          mesage = "Unknown state. isFinished = " + initManager.isFinished + ", isRunning = " + initManager.isRunning;
        }
      } else if (action.equals("action.XMPP.DISCONNECT") == true) {
          if (xmppConnection != null) xmppConnection.requestStateChange(1);
      } else if (action.equals("network.status.changed") == true) {
        // Missing extras default to connected, so an intent without them never takes the first
        // branch below.
        boolean networkChanged = intent.getBooleanExtra("networkChanged", false);
        boolean connectedOrConnecting = intent.getBooleanExtra("connectedOrConnecting", true);
        boolean hasConnection = intent.getBooleanExtra("connected", true);

        mesage = "NETWORK_CHANGED networkChanged=" + networkChanged + " connected=" + hasConnection + " connectedOrConnecting=" + connectedOrConnecting + " state=" + XmppConnection.stateName(xmppConnection == null ? 1 : xmppConnection.state);
        mesage = "NETWORK STATE = " + NetworkUtils.getNetworkStatus(getApplication());

        // A paused initialization takes priority: it is retried and no connection change is made.
        if (initManager.paused == true) {
          initManager.retry();
          return;
        }
        if (xmppConnection == null) return;
        // Only the first matching rule applies. Lost network in state 3 or 2 requests 6, and a
        // connection in state 5 or 6 requests 3. A network change in state 3 requests 1 then 3.
        // For example, state 6 with connected=true requests 3.
        if ((connectedOrConnecting == false) && ((xmppConnection.state == 3) || (xmppConnection.state == 2))) {
          xmppConnection.requestStateChange(6);
        } else if ((hasConnection == true) && ((xmppConnection.state == 5) || (xmppConnection.state == 6))) {
          xmppConnection.requestStateChange(3);
        } else if ((networkChanged == true) && (xmppConnection.state == 3)) {
          xmppConnection.requestStateChange(1);
          xmppConnection.requestStateChange(3);
        }
      }
      long end = System.currentTimeMillis();
      mesage = "Handling action '" + action + "' took " + (end - start) + "ms";
    }
  }
}

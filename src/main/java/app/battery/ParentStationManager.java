/*
 * Runs the parent side of a monitoring session with one baby station: startMonitoring sends the
 * start RPC, StartMonitoringCallback and StartMonitoringThread finish the setup, and
 * stopMonitoring(int) tears it all down and posts notifications chosen by a reason code. While
 * running, the manager receives bus events about connection state, station info, awake state and
 * batteries. When wear support is on, it mirrors these into the watch state through statsReporter.
 * Handler tasks drive a 60 s trial check, a 150 ms noise-to-awake loop and the disconnect alarm.
 * The audio player's mute is shared by mute mode, talking, noise monitoring and listen requests,
 * each guarded by its own flag, and the station in use is the static currentStation.
 */
package app.battery;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.crashlytics.android.Crashlytics;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.PSSelectDeviceActivity.StartListener;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.camera.ZoomCameraPreview;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.service.MyWearableListenerService;

import app.AppConstants;
import app.AppFlags;
import app.ConnectionType;
import app.EventBusHolder;
import app.audio.AudioRecorder;
import app.audio.SoundLevelCalculator;
import app.audio2.AudioEncoder;
import app.audio.playback.AudioPlayer;
import app.communication.RpcClient;
import app.communication.rpc.command.RpcCommandBase;
import app.communication.rpc.command.StartListenCommand;
import app.communication.rpc.command.StartMonitoringCommand;
import app.communication.rpc.command.StopListenCommand;
import app.communication.rpc.command.StopMonitoringCommand;
import app.events.EventMarker;
import app.events.ResultListener;
import app.model.MonitoringRecorder;
import app.service.notify.TrialNotifier;
import app.settings.xmpp.AppSettings;
import app.station.ParentStationConfig;
import app.station.StationConfig;
import app.station.StationConnection;
import app.icons.AppUtils;
import app.wear.sync.WearSync;
import de.greenrobot.event.EventBus;
import org.jxmpp.jid.Jid;
import rpc.callback.RpcCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ParentStationManager extends AbstractStationManager {
    /**
     * Static, so StartMonitoringThread reads it directly; replaced by each startMonitoring call,
     * and null before the first one, when getStation() returns null too.
     */
    public static StationConnection currentStation;

    /**
     * Set only by enableMuteMode when a player exists, which disableMuteMode relies on when it
     * unmutes.
     */
    public boolean muteModeActive;
    /**
     * Set by startTalking and cleared by stopTalking; the player stays muted in between.
     */
    public boolean talkActive;

    /**
     * Created by initAudioPlayer at each start and released near the end of stopMonitoring(int);
     * StartMonitoringThread refuses to run while it is null.
     */
    public AudioPlayer audioPlayer;

    /**
     * Owns the disconnect alert timer and its flags; reset at each start and each stop.
     */
    public DisconnectAlarm disconnectAlarm = new DisconnectAlarm();
    /**
     * Fed by audioCapture's listener, it passes each microphone chunk and its silence flag to the
     * stations picked in initAudioCapture; reset at each startMonitoring.
     */
    public app.audio.AudioEncoder audioDispatcher = new app.audio.AudioEncoder();
    /**
     * Set by initAudioCapture as the recorder callback's owner and cleared by clearAudioCapture.
     */
    public AudioEncoder audioCapture;

    /**
     * Filled in the constructor with apiVersion 5 and the function names added there.
     */
    public final ParentStationConfig stationSettings;

    /**
     * Recorder of the current monitoring session.
     */
    public MonitoringRecorder recorder;

    /**
     * Created anew by StartMonitoringThread just before the detection loop starts;
     * onEvent(BabyAwakeState) uses it without a null check.
     */
    public AwakeTracker awakeTracker;

    /**
     * Latest received noise level and its arrival time; awakeDetectionTask treats a level older
     * than 2 s as 0.
     */
    public int noiseLevel;
    public long lastNoiseTime;
    public long lastUpdateTime;

    /**
     * StartMonitoringThread first posts this 60 s after start, and each run that can use a trial
     * day reposts it for another minute. When useTrialDay() returns false, it stops the session
     * with reason 21, which leads to the trial-expired notification; the RPC result is ignored.
     * Posting and removal both happen only under trialCheckEnabled.
     */
    public Runnable connectionCheckTask = new Runnable() {

        @Override
        public void run() {
            // A run left over after stopping ends here without reposting itself.
            if (!isStationStarted()) {
                return;
            }

            // The returned instance is unused; the call comes before the static trialCounter is
            // read.
            AppSettings.getInstance(context);
            if (AppSettings.trialCounter.useTrialDay()) {
                getHandler().postDelayed(connectionCheckTask, 60000L);
            } else {
                stopMonitoringAndReport(new ResultListener() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError() {
                        // do nothing
                    }
                });
            }
        }
    };
    /**
     * Set by sendStartListenRequest, cleared by sendStopListenRequest and reported by isListenRequested.
     */
    public boolean listenRequested = false;

    public int lastStatus = 0;

    /**
     * Null when wear support is off, so every watch update below checks it first.
     */
    public WearSync statsReporter;

    public ParentStationManager(Context context, AppSettings deviceStatus) {
        super(context, deviceStatus);

        if (AppConstants.wearEnabled) {
            statsReporter = WearSync.getInstance(this.context);
        } else {
            statsReporter = null;
        }

        stationSettings = new ParentStationConfig(this.context);

        // settings aliases stationSettings, so the version and functions set below land in the
        // same config object; the WebRTC pair depends on webRtcEnabled and babySkinColor on
        // babySkinColorDisabled.
        final StationConfig settings = stationSettings;
        settings.apiVersion = 5;
        StationConfig.FunctionSet functions = settings.functions;
        if (AppFlags.webRtcEnabled) {
            functions.addFunction("webRTC");
            functions.addFunction("webRTCDataOnly");
        }
        functions.addFunction("lightcontrol");
        functions.addFunction("listening");
        functions.addFunction("multiParent");
        functions.addFunction("opusCodec");
        functions.addFunction("lullabies");
        functions.addFunction("dogCommands");
        if (!AppFlags.babySkinColorDisabled) {
            functions.addFunction("babySkinColor");
        }
    }

    /**
     * Clears the listener before releasing and nulls the field, so getAudioPlayer() returns null
     * afterwards; enableMuteMode and enableNoiseMonitoringMode check for that, while the other
     * mute toggles expect a player.
     */
    public void releaseAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.listener = null;
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Unmutes on leaving mute mode, and the flag makes repeated calls no-ops. A player must
     * exist while muteModeActive is set.
     */
    public void disableMuteMode() {
        if (muteModeActive) {
            getAudioPlayer().unmute();
            muteModeActive = false;
        }
    }

    /**
     * Calls the no-argument stopMonitoring() overload, not stopMonitoring(int), before dropping
     * the encoder; stopPushToTalk uses it.
     */
    public void clearAudioCapture() {
        stopMonitoring();
        audioCapture = null;
    }

    /**
     * Only undoes startTalking; the flag keeps a second call from unmuting again.
     */
    public void stopTalking() {
        if (talkActive) {
            getAudioPlayer().unmute();
            talkActive = false;
        }
    }

    /**
     * Needs a station from startMonitoring, since getStation() is null before that.
     */
    public void refreshStation() {
        getStation().markActivity();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Callers use reason 1 and 11 from handleStopRequest, 3 from stopIfRunning, 10 from
     * stopMonitoringWithCallback and 21 from stopMonitoringAndReport; only 21 and 1 produce
     * notifications below.
     */
    public void stopMonitoring(int reason) {
        // stationStarted goes back to false, the counterpart of StartMonitoringThread setting it to true.
        // The stop event carrying the reason is posted before any teardown.
        stationStarted = false;
        stopEvent = new CurrentStationStopEvent(reason);
        EventBusHolder.EventBus.post(stopEvent);

        if (AppFlags.trialCheckEnabled) {
            // The task is posted only when trialCheckEnabled, so it is removed under the same
            // flag.
            getHandler().removeCallbacks(connectionCheckTask);
        }

        // Ping comes back on only through onEvent(BEConnectedStationState) while a session runs
        // with WebRTC up.
        MonitorService.xmppConnection.disablePing();
        // Ends the 150 ms loop, which has no started check of its own and would otherwise keep
        // posting awake events.
        getHandler().removeCallbacks(awakeDetectionTask);

        // From here on, none of this manager's onEvent handlers gets events from this bus until
        // StartMonitoringThread registers it again.
        EventBusHolder.EventBus.unregister(this);

        getStation().stopMonitoring();
        stationStarted = false;

        // The timer is removed before reset because reset only clears the alarm's flags.
        getHandler().removeCallbacks(disconnectAlarm.repeatAlertTask);
        disconnectAlarm.reset();

        // Clears the watch's image request, lost and monitoring flags, then pushes the whole state once.
        if (statsReporter != null) {
            statsReporter.state.monitoring = false;
            statsReporter.state.imageRequested = false;
            statsReporter.state.connectionLostOnParent = false;
            statsReporter.state.connectionLostOnBaby = false;
            statsReporter.broadcastMessage("get_baby_image_stop");
            statsReporter.sendFullState();

            MyWearableListenerService.pendingBabyImageIds.clear();
        }

        // stop audio
        File savedFile = null;
        // The recording has to be taken from the player here, before releaseAudioPlayer below
        // discards it; savedFile stays null without a player.
        if (audioPlayer != null) {
            savedFile = audioPlayer.stopRecording();
        }

        //stop recording
        if (recorder != null && awakeTracker != null) {
            // The recorder gets the awake state at stop time, the saved file and the station's
            // key, name and status message, and then loses its listener.
            BabyStationBattery bssettings = getStation().getMediaSettings();

            recorder.restartSession(awakeTracker.awake, savedFile, getStation().getStationKey(), bssettings.getStationName(), bssettings.getStatusMessage());
            recorder.setListener(null);
        }

        setRunning(false);

        // disableMuteMode unmutes through the player without a null check, so it must run before
        // releaseAudioPlayer.
        disableMuteMode();
        // Cleared directly rather than through disableNoiseMonitoringMode, so the player is not
        // unmuted for it.
        noiseMonitoringActive = false;
        stopMonitoring();
        releaseAudioPlayer();

        // Sends the "reciever" XMPP message, the counterpart of "recieverconnected" sent when
        // monitoring starts.
        stopReceiver();

        try {
            // Registered in StartMonitoringThread; the IllegalArgumentException Android throws for
            // a receiver that isn't registered, as when a stop comes before setup finished, is
            // swallowed.
            context.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
            // do nothing
        }

        // Notifications and the service stop happen only while no screen of the app is in the
        // foreground.
        if (!MyApp.BackgroundMonitor.paused) {

            // Reason 21 comes from stopMonitoringAndReport after the trial check fails.
            if (reason == 21) {
                TrialNotifier.getInstance().showTrialExpiredNotification(context);
            } else if (reason == 1) {
                TrialNotifier notifier = TrialNotifier.getInstance();
                Intent intent = new Intent(context, ParentStationActivity.class).setFlags(268566528);
                PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "baby_monitor_3g_default");
                builder.setSmallIcon(R.drawable.ic_notification_stop);
                builder.setContentTitle(context.getString(R.string.ps_dialog_stopped_from_baby_station_title));
                builder.setTicker(context.getString(R.string.ps_dialog_stopped_from_baby_station_title));
                builder.setColor(context.getResources().getColor(R.color.notification_notice));
                builder.setContentText(context.getString(R.string.ps_dialog_stopped_from_baby_station_text));
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingIntent);
                builder.setPriority(1);
                builder.setDefaults(3);
                notifier.postNotification(context, 10, builder.build());
            }

            // Reached for every reason while in the background, including reasons that post no
            // notification.
            MonitorService.stopServiceSafely();
        }

        // Logged on every stop, whether a screen is in the foreground or not.
        AppUtils.logStationInfo(ConnectionType.TYPE_NOT_CONNECTED, "");
    }

    /**
     * Without a connection holder this does nothing. Otherwise it marks listenRequested and, while
     * mute mode is on, sets remutePending and unmutes; sendStopListenRequest undoes both.
     */
    public void sendStartListenRequest(RpcCallback callback) {
        if (MonitorService.connectionHolder == null) {
            return;
        }

        // The flags change right after sending, without waiting for the callback's result.
        MonitorService.connectionHolder.sendRpc(new StartListenCommand(), callback, getStation());
        listenRequested = true;
        if (muteModeActive) {
            remutePending = true;
            getAudioPlayer().unmute();
        }
    }

    /**
     * The stop RPC goes out only when a client exists, and then the listener hears its result. The
     * local stop with reason 10 and the cancelling of all notifications happen at once either way,
     * so without a client the listener is never called.
     */
    public void stopMonitoringWithCallback(final ResultListener listener) {
        if (MonitorService.connectionHolder != null) {
            MonitorService.connectionHolder.sendRpc(StopMonitoringCommand.create(), new RpcCallback() {
                @Override
                public void onResult(String callResult, JSONObject result) {
                    listener.onSuccess();
                }

                @Override
                public void onError(JSONObject originalMessage, Exception error) {
                    listener.onError();
                }
            }, currentStation);
        }
        stopMonitoring(10);

        NotificationManagerCompat.from(MyApp.appContext).cancelAll();
    }

    /**
     * eventMarker must be a StartListener: it gets -3 here when the player can't be initialised,
     * and -1, -2 or -100 from StartMonitoringCallback. On success, setup continues in
     * StartMonitoringThread when the reply arrives.
     */
    public void startMonitoring(Jid remoteSource, String stationKey, final EventMarker eventMarker) {
        ZoomCameraPreview.needsReset = true;
        if (!initAudioPlayer()) {
            ((StartListener) eventMarker).onStartFailed(-3);
            return;
        }

        // currentStation is replaced before the client check, so an aborted start still leaves the
        // new, unstarted station in place.
        currentStation = new BabyConnectedStation(ParentStationManager.this, remoteSource, stationKey, 2);
        // A stop event with reason 0 stands until stopMonitoring(int) posts one with the real
        // reason.
        stopEvent = new CurrentStationStopEvent(0);
        audioDispatcher.reset();
        disconnectAlarm.reset();

        RpcClient client = MonitorService.connectionHolder;
        // Without a client the failure is only logged to Crashlytics, and the listener is not
        // called.
        if (client == null) {
            Crashlytics.logException(new NullPointerException("Cannot start monitoring. Communication client is not available."));
            return;
        }

        RpcCommandBase monitoringCommand = new StartMonitoringCommand(context);
        // The command's params are the settings JSON built by the service's station controller.
        monitoringCommand.params = MonitorService.stationController.getStationSettings().buildSettingsJson();

        // The reply goes to StartMonitoringCallback, which holds this manager and the listener.
        client.sendRpc(monitoringCommand, new StartMonitoringCallback(this, eventMarker), currentStation);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }


    /**
     * Clears listenRequested and, if remutePending was set, mutes the player again and clears
     * the flag.
     */
    public void sendStopListenRequest(RpcCallback callback) {
        // Without a client, neither listenRequested nor remutePending changes.
        if (MonitorService.connectionHolder == null) {
            return;
        }

        MonitorService.connectionHolder.sendRpc(new StopListenCommand(), callback, getStation());
        listenRequested = false;
        if (remutePending) {
            getAudioPlayer().mute();
            remutePending = false;
        }
    }

    /**
     * Expects a connection holder. It sends the stop RPC and then stops locally with reason 21 at
     * once; the listener hears the RPC result later.
     */
    public void stopMonitoringAndReport(final ResultListener listener) {
        MonitorService.connectionHolder.sendRpc(StopMonitoringCommand.create(), new RpcCallback() {
            @Override
            public void onResult(String callResult, JSONObject result) {
                listener.onSuccess();
            }

            @Override
            public void onError(JSONObject originalMessage, Exception error) {
                listener.onError();
            }
        }, currentStation);
        stopMonitoring(21);
    }

    /**
     * Goes through the mute-mode pair, so repeating the same value changes nothing.
     */
    public void setMuted(boolean muted) {
        if (muted) {
            enableMuteMode();
        } else {
            disableMuteMode();
        }
    }

    /**
     * Does nothing unless started; screenOff picks reason 11 over 1, and only reason 1 posts the
     * stopped-from-baby-station notification.
     */
    public void handleStopRequest(boolean screenOff) {
        if (!isStationStarted()) {
            return;
        }

        if (!screenOff) {
            stopMonitoring(1);
        } else {
            stopMonitoring(11);
        }
    }

    public MonitoringRecorder getRecorder() {
        return recorder;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /**
     * Casts the shared static station; each accessor below returns this same object.
     */
    public BabyConnectedStation getStation() {
        return (BabyConnectedStation) currentStation;
    }

    /** The screens ask for getStation() under these names. */
    public BabyConnectedStation getConnectedStation() {
        return getStation();
    }

    public BabyConnectedStation getConnection() {
        return getStation();
    }

    public BabyConnectedStation getVideoSession() {
        return getStation();
    }

    public BabyConnectedStation getStations() {
        return getStation();
    }

    /** True from StartMonitoringThread until stopMonitoring(int), like isStationStarted(). */
    public boolean isMonitoring() {
        return running;
    }

    /**
     * Push-to-talk of the voice command screen: playback is muted while the microphone streams to
     * the baby station.
     */
    public void startPushToTalk() {
        // Mutes first, then builds the encoder; stopPushToTalk undoes both in the same order.
        startTalking();
        initAudioCapture();
    }

    public void stopPushToTalk() {
        stopTalking();
        clearAudioCapture();
    }

    /** Microphone level 0-100 while talking. */
    public int getMicLevel() {
        return getVolume();
    }

    /** Night mode's mute button: the same as the mute switch of the monitoring screen. */
    public void enableBabyAwakeMode() {
        enableMuteMode();
    }

    public void disableBabyAwakeMode() {
        disableMuteMode();
    }

    public boolean isBabyAwakeModeActive() {
        return isMuteModeActive();
    }

    /**
     * Night mode's longer-noise-only window: playback is muted while the baby sleeps and unmuted
     * once a noise has lasted long enough.
     */
    public boolean noiseMonitoringActive;

    /**
     * Skipped without a player or when already on, so disableNoiseMonitoringMode only unmutes a
     * mute made here.
     */
    public void enableNoiseMonitoringMode() {
        if (noiseMonitoringActive || getAudioPlayer() == null) {
            return;
        }
        getAudioPlayer().mute();
        noiseMonitoringActive = true;
    }

    public void disableNoiseMonitoringMode() {
        if (noiseMonitoringActive) {
            getAudioPlayer().unmute();
            noiseMonitoringActive = false;
        }
    }

    public boolean isNoiseMonitoringActive() {
        return noiseMonitoringActive;
    }

    /** Monitoring, and the baby station is reachable over XMPP or WebRTC. */
    public boolean isConnectionAlive() {
        return isStationStarted() && getStation().isAvailable();
    }

    /** Whether the low battery dialog of the baby station was already shown. */
    public boolean lowBatteryWarningShown;

    public boolean wasLowBatteryWarningShown() {
        return lowBatteryWarningShown;
    }

    public void setLowBatteryWarningShown(boolean shown) {
        lowBatteryWarningShown = shown;
    }

    /** Kept here so the video error view stays collapsed across shows. */
    public boolean errorCollapsed;

    public boolean isErrorCollapsed() {
        return errorCollapsed;
    }

    public void setErrorCollapsed(boolean collapsed) {
        errorCollapsed = collapsed;
    }

    public int getStatus() {
        return lastStatus;
    }

    /**
     * Applies the sound level calculator's equalizer to the current recording level; getMicLevel
     * returns this.
     */
    public int getVolume() {
        return getSoundLevelCalculator().getWithEqualizer(getRecordingLevel());
    }

    public ParentStationConfig getStationSettings() {
        return stationSettings;
    }

    /**
     * Ignored unless started; otherwise it drives the XMPP ping, the disconnect alarm and the
     * watch's connection flags.
     */
    public void onEvent(BabyConnectedStation.BEConnectedStationState state) {
        if (!isStationStarted())
            return;

        if (state.isWebRtcConnected()) {
            MonitorService.xmppConnection.enablePing();
        } else {
            MonitorService.xmppConnection.disablePing();
        }

        // The alarm is cancelled when audio loss isn't flagged and armed when audio is
        // disconnected or reconnecting; in mute mode it is neither armed nor cancelled.
        if (!state.getAudioState().isLossFlagged() && !muteModeActive) {
            disconnectAlarm.cancel();
        }

        if ((state.getAudioState().isDisconnected() || state.getAudioState().isReconnecting()) && !muteModeActive) {
            disconnectAlarm.alert();
        }

        if (statsReporter != null) {
            // connectionLostOnParent becomes true when isAnyConnected() is false, and
            // connectionLostOnBaby when isMyStationConnected() is false.
            boolean isBabyConnected = !state.isAnyConnected();
            boolean isBabyTurningOff = !state.isMyStationConnected();
            statsReporter.state.connectionLostOnParent = (isBabyConnected);
            statsReporter.state.connectionLostOnBaby = (isBabyTurningOff);
            statsReporter.sendFullState();

            // Each event pushes the full state twice, once for the connection flags and once more
            // for webRtcConnected.
            if (state.isWebRtcConnected()) {
                statsReporter.state.webRtcConnected = (true);
                statsReporter.sendFullState();
            } else {
                statsReporter.state.webRtcConnected = (false);
                statsReporter.sendFullState();
            }
        }
    }

    public void onEvent(BEStationInfoUpdate e) {
        if (statsReporter != null) {

            // Everything comes from the station's media settings and config; gender counts as girl
            // only for the status message "_girl", and video only when the functions contain
            // "camera". Two full-state pushes follow.
            byte newLevel = getStation().getMediaSettings().getLevelByte();
            int state = getStation().getMediaSettings().state;
            String name = getStation().getMediaSettings().getBabyName();
            boolean isGirl = getStation().getMediaSettings().getStatusMessage().equals("_girl");

            statsReporter.state.babyBatteryLevel = (newLevel);
            statsReporter.state.babyBatteryState = (state);
            statsReporter.sendFullState();

            // Just updating the babies name on the watch
            statsReporter.state.babyName = (name);
            statsReporter.state.genderGirl = (isGirl);
            statsReporter.state.videoAvailable = getStation().getConfig().functions.functions.contains("camera");
            statsReporter.sendFullState();
        }
    }

    public void onEvent(BusEvents.BabyAwakeState event) {
        AwakeTracker awakeTracker = this.awakeTracker;

        // The tracker sees every event before the watch is updated, and it must already exist.
        awakeTracker.setAwakeChanged(event.isAwake());

        if (statsReporter != null) {
            // The first sleeping event after noise calls setAwake once; awakeNotified blocks
            // repeats until an awake event clears it.
            if (event.isSleeping() && !awakeNotified) {

                statsReporter.setAwake();
                awakeNotified = true;

            } else if (event.isAwake()) {

                // We got noise, don't update watch too often.
                long timeElapsed = System.currentTimeMillis() - lastNoiseLogTime;

                // Noise goes to the watch at most once per 500 ms, carrying the loudest volume
                // since the last update. Example: lastNoiseLogTime starts at 0, so the first event
                // sends at once; events of 30 and then 70 within 500 ms only raise the maximum to
                // 70. The first event after 500 ms sends 70, or its own volume if louder, and
                // resets the maximum to 0.
                if (maxNoiseLevel < event.getVolume()) {
                    maxNoiseLevel = event.getVolume();
                }

                if (timeElapsed > 500) {
                    statsReporter.setNoise(maxNoiseLevel);
                    String tx = "received noise with level = " + maxNoiseLevel;
                    lastNoiseLogTime = System.currentTimeMillis();
                    maxNoiseLevel = 0;
                }

                awakeNotified = false;
            }
        }
    }

    /**
     * Baby battery level and state go straight to the watch; unlike the parent battery handler,
     * there is no started check.
     */
    public void onEvent(BusEvents.BabyStationBatteryLevelChanged event) {
        if (statsReporter != null) {
            byte newLevel = event.getLevel();
            int state = event.getState();
            statsReporter.state.babyBatteryLevel = (newLevel);
            statsReporter.state.babyBatteryState = (state);

            statsReporter.sendFullState();
        }
    }

    /**
     * Parent device battery, passed on only while started.
     */
    public void onEvent(BusEvents.BatteryLevelChangedOnMyDevice event) {
        if (!isStationStarted()) {
            return;
        }

        if (statsReporter != null) {
            byte newLevel = event.getBatteryPercent();
            int state = event.getState();

            statsReporter.state.parentBatteryLevel = (newLevel);
            statsReporter.state.parentBatteryState = (state);
            statsReporter.sendFullState();
        }
    }

    public boolean isWifiConnected() {
        return ((ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public boolean isListenRequested() {
        return listenRequested;
    }

    public boolean isMuteModeActive() {
        return muteModeActive;
    }

    public boolean isTalking() {
        return talkActive;
    }

    /** Mute mode: playback muted from enableMuteMode until disableMuteMode. */
    public boolean isMuted() {
        return muteModeActive;
    }

    /**
     * Stops with reason 3 only while stationStarted is true, which is the state StartMonitoringThread
     * sets.
     */
    public void stopIfRunning() {
        if (stationStarted) {
            stopMonitoring(3);
        }
    }

    public final void stopReceiver() {
        sendXmppMessage("reciever");
    }

    /**
     * Replaces any existing player and returns its init() result; the new player stays in
     * audioPlayer even when init fails, and startMonitoring then aborts with -3.
     */
    public boolean initAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        audioPlayer = new AudioPlayer(getContext(), true);
        return audioPlayer.init();
    }

    /**
     * Mutes playback until disableMuteMode, and does nothing when no player exists.
     */
    public void enableMuteMode() {
        if (muteModeActive) {
            return;
        }

        if (getAudioPlayer() != null) {
            getAudioPlayer().mute();
            muteModeActive = true;
        }
    }

    /**
     * stations holds currentStation as it is now, so the encoder keeps sending to that station
     * even if currentStation changes later.
     */
    public void initAudioCapture() {
        startCaptureIfNeeded();
        List<StationConnection> stations = new ArrayList<>();
        stations.add(currentStation);

        audioCapture = new AudioEncoder(getSoundLevelCalculator());
        audioCapture.listener = new AudioEncoder.AudioListener() {
            @Override
            public void onAudio(short[] data, boolean isSilence) {
                audioDispatcher.processAudio(data, isSilence, stations);
            }
        };
        // The new encoder becomes the AudioRecorder singleton's callback, replacing any earlier
        // one.
        AudioRecorder.getInstance().callback = audioCapture;
    }

    /**
     * Uses the same player mute as mute mode, and needs a player.
     */
    public void startTalking() {
        if (talkActive)
            return;
        getAudioPlayer().mute();
        talkActive = true;
    }

    /**
     * lastAwakeTime is the last nonzero volume seen by awakeDetectionTask and sets its 1 s grace;
     * awakeNotified is cleared at start and by each awake event.
     */
    public long lastAwakeTime;
    public boolean awakeNotified = false;

    /**
     * Follows the baby's awake state and starts, resets or saves the recording.
     */
    public class AwakeTracker {
        /**
         * awake follows events with a 5 s quiet delay; startTime is set when StartMonitoringThread
         * builds the tracker and opens a 3 s window in which a wake-up resets the recorder instead
         * of recording.
         */
        public boolean awake = false;
        public long startTime = System.currentTimeMillis();
        public long lastAwakeTimestamp;
        public boolean awakeLogged = true;

        public AwakeTracker() {
            this.awake = false;
        }

        /*
         * Called for every awake state event.
         */
        protected void setAwakeChanged(boolean state) {

            // On a new wake-up, the recorder starts after the first 3 s; within them it is reset
            // and the call returns before lastAwakeTimestamp is set.
            if (state && !this.awake) {
                this.awake = true;
                awakeLogged = false;

                if (System.currentTimeMillis() - startTime > 3000) {
                    recorder.startRecording();
                } else {
                    recorder.reset();
                    return;
                }
            }

            // Every awake event, including the one that just woke, refreshes the timestamp.
            if (state && this.awake) {
                lastAwakeTimestamp = System.currentTimeMillis();
            }

            // Quiet for more than 5 seconds, stop and save the recording
            long lastAwakeTimeDelta = System.currentTimeMillis() - lastAwakeTimestamp;
            // Example: a wake at t=10 s starts a recording and awake events continue until t=20 s;
            // the first sleeping event after t=25 s saves the player's recording and clears awake.
            // awakeDetectionTask keeps posting awake with volume 0 for 1 s after the last noise,
            // so the 5 s count starts after that grace.
            if (!awakeLogged && !state && this.awake && lastAwakeTimeDelta > 5000) {
                File savedFile = audioPlayer.stopRecording();
                recorder.saveRecording(savedFile);
                this.awake = false;
            }
        }
    }

    public long lastStatsTime;

    /*
     * Runs every 150 ms, turns the received noise level into awake state events.
     */
    public Runnable awakeDetectionTask = new Runnable() {

        @Override
        public void run() {
            // While the station is unreachable, the loop only reschedules and posts no awake
            // events.
            if (!currentStation.isAvailable()) {
                getHandler().postDelayed(this, 150L);
                return;
            }

            SoundLevelCalculator mv = getSoundLevelCalculator();

            // If nothing in the last 2 seconds, then we got no audio.
            int level;
            if (System.currentTimeMillis() - lastNoiseTime < 2000) {
                level = noiseLevel;
            } else {
                noiseLevel = 0;
                level = 0;
            }

            // Convert the level to decibels and map it to a 0-100 range
            double decibels = Math.log10(level / 200.0F) * 20.0;
            // Negative dB, including log10(0) = -Infinity for level 0, is clamped to 0. Example:
            // level 2000 gives log10(10) × 20 = 20 dB, which with base 10 and max 60 is (20 − 10)
            // / 50 × 100 = 20.
            short roundedDecibels = (short) Math.round(decibels < 0.0 ? 0.0 : decibels);
            int volume = 100;
            // Nonzero levels up to about 211 round to 0 dB, yet still get one percent above the
            // floor. Between baseLevel and maxLevel the scale is linear; for example, min 10,
            // max 60 and 35 dB give 50. Above the maximum, the volume stays 100.
            if (level > 0 && roundedDecibels == 0) {
                volume = SoundLevelCalculator.silenceLevel + 1;
            } else if (roundedDecibels < mv.baseLevel) {
                volume = SoundLevelCalculator.silenceLevel;
            } else if (roundedDecibels <= mv.maxLevel) {
                volume = (int) Math.round((double) Math.abs(roundedDecibels - mv.baseLevel)
                        / (mv.maxLevel - mv.baseLevel) * 100);
            }

            // A positive volume is always reported as awake; zero volume keeps the awake state for
            // 1 s after the last positive one, so short gaps don't flip it.
            if (volume > 0) {
                lastAwakeTime = System.currentTimeMillis();
                EventBus.getDefault().post(new BusEvents.BabyAwakeState(true, volume));
            } else {
                if (System.currentTimeMillis() - lastAwakeTime > 1000) {
                    // last event older than 1 sec
                    EventBus.getDefault().post(new BusEvents.BabyAwakeState(false, 0));
                } else {
                    // if noise level event active in last 1 sec, keep awake state but send volume 0
                    EventBus.getDefault().post(new BusEvents.BabyAwakeState(true, 0));
                }
            }

            // Every 30 s, the full watch state is resent only if the reporter's lastUpdateTime is
            // more than 5 s old; lastStatsTime advances either way.
            if (statsReporter != null && (System.currentTimeMillis() - lastStatsTime) > 30000) {
                if (new Date().getTime() - statsReporter.lastUpdateTime > 5000) {
                    statsReporter.sendFullState();
                }
                lastStatsTime = System.currentTimeMillis();
            }

            // Reposted on each run; only removeCallbacks in stopMonitoring(int) or in
            // StartMonitoringThread ends the chain.
            getHandler().postDelayed(this, 150L);
        }
    };
    /**
     * Set when a listen request unmuted mute mode, so that sendStopListenRequest mutes again.
     */
    public boolean remutePending = false;

    /**
     * Throttle state for noise updates to the watch in onEvent(BabyAwakeState).
     */
    public long lastNoiseLogTime = 0;
    public int maxNoiseLevel = 0;

    /**
     * Has three states: idle, pending once alert() posted repeatAlertTask with the configured
     * delay, and active once the sound has played. cancel() ends either state, and from active it
     * also plays the sound picked by playAlert once.
     */
    public class DisconnectAlarm {
        public boolean alertActive = false;
        public boolean alertPending = false;
        public int alertDuration;
        public int soundResId;

        public void alert() {
            if (alertPending || alertActive) {
                return;
            }

            alertPending = true;
            // postDelayed takes the setting as milliseconds, so "2000" waits 2 s; Integer.valueOf
            // throws NumberFormatException if the stored value isn't a number.
            int sound = Integer.valueOf(deviceStatus.getString("disconnect_alert_sound_delay"));
            getHandler().postDelayed(repeatAlertTask, sound);
        }

        public void playAlert() {
            String soundID = deviceStatus.getDisconnectAlertSound();
            // Set default sound
            if (soundID.isEmpty()) {
                soundID = deviceStatus.getDisconnectAlertSound();
            }
            // "1" picks the discrete resource and any other number the default one; parseInt
            // throws on a non-numeric value.
            switch (Integer.parseInt(soundID)) {
                case 1:
                    soundResId = R.raw.find_connection_discrete;
                    break;
                default:
                    soundResId = R.raw.find_connection;
                    break;
            }
            if (deviceStatus.isDisconnectAlertSoundEnabled()) {
                AppUtils.playSound(context, soundResId);
            }
        }

        public void cancel() {
            // The timer is removed first, so no pending or repeating alert fires after a cancel.
            getHandler().removeCallbacks(repeatAlertTask);

            // A pending alert that never played is dropped silently; only an active one gets the
            // playAlert sound, posted to the handler.
            if (alertPending) {
                alertPending = false;
            } else if (alertActive) {
                getHandler().post(() -> playAlert()
                );
                alertActive = false;
            }

        }

        /**
         * Clears flags only; callers remove repeatAlertTask themselves when needed.
         */
        public void reset() {
            alertActive = false;
            alertPending = false;
        }

        public Runnable repeatAlertTask = new Runnable() {
            @Override
            public void run() {
                // A run after the session ended does nothing, which also ends the repeat chain.
                if (!isStationStarted()) {
                    return;
                }
                AppSettings settings = deviceStatus;
                // alertDuration receives the resource id that playSound plays below.
                alertDuration = settings.getAlertSoundResource (settings.getDisconnectAlertSound());
                // With the sound disabled nothing changes: alertPending stays set, so alert()
                // stays a no-op until cancel or reset.
                if (deviceStatus.isDisconnectAlertSoundEnabled()) {
                    AppUtils.playSound(context, alertDuration);
                    alertPending = false;
                    alertActive = true;

                    // if reply not arrived, check again
                    if (deviceStatus.getBoolean("disconnect_alert_sound_repeat")) {
                        getHandler().postDelayed(repeatAlertTask, 60000L);
                    }
                }
            }
        };
    }

}

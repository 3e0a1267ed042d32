/*
 * Completes the parent side of a session once the baby station accepts the start request. It marks
 * the manager started and running, subscribes it to the bus, applies the station info from the
 * reply and starts the station. Then it wires the battery receiver, voice commands, trial timer,
 * recorder, awake tracker and detection loop. Only after that are the listener and the bus told
 * that monitoring began, and ParentStationManager.stopMonitoring(int) undoes this setup. Without
 * the audio player from startMonitoring, it throws IllegalStateException before changing anything.
 */
package app.battery;

import android.content.IntentFilter;

import com.eldalix.android.babymonitor3g.activity.PSSelectDeviceActivity.StartListener;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.receiver.BatteryReceiver;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.ConnectionType;
import app.EventBusHolder;
import app.audio.playback.AudioPlayer;
import app.communication.CommandDispatcher;
import app.events.EventMarker;
import app.model.MonitoringRecorder;
import app.remote.commands.ListeningVoiceCommand;
import app.remote.commands.VoiceFromBabyCommand;
import app.remote.commands.VoiceFromPttCommand;
import app.settings.xmpp.AppSettings;
import app.station.StationConnection;
import app.icons.AppUtils;

import org.json.JSONObject;

public class StartMonitoringThread extends Thread {
    public final StartMonitoringCallback callback;
    public final JSONObject response;

    public StartMonitoringThread(StartMonitoringCallback callback, JSONObject result) {
        this.callback = callback;
        this.response = result;
    }

    @Override
    public void run() {
        ParentStationManager manager = callback.manager;
        StationConnection station = ParentStationManager.currentStation;
        JSONObject result = response;
        EventMarker listener = callback.listener;
        if (manager.audioPlayer != null) {
            // stationStarted and running become true here and go back to false in stopMonitoring(int).
            manager.stationStarted = true;
            manager.setRunning(true);

            // Guarded so that a manager already subscribed is not registered twice.
            if (!EventBusHolder.EventBus.isRegistered(manager)) {
                EventBusHolder.EventBus.register(manager);
            }

            ((BabyConnectedStation) station).processStationInfo(result);
            // The reply's station info is applied before the station starts and before its media
            // settings are read below.
            station.startMonitoring();

            // Send full state on monitoring start.
            if (manager.statsReporter != null)
                manager.statsReporter.setMonitoringStarted(((BabyConnectedStation) station).getMediaSettings().getBabyName(), ((BabyConnectedStation) station).getMediaSettings().getStatusMessage().equals("_girl"));
            // Unregistered in stopMonitoring(int); the receiver's stored last level is reset right
            // after.
            manager.context.registerReceiver(manager.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            BatteryReceiver.resetLastLevel();
            manager.sendXmppMessage("recieverconnected");

            BackgroundVibrationListener audioListener = new BackgroundVibrationListener(manager);
            AudioPlayer audioPlayer = manager.audioPlayer;
            // The player's listener and all three voice commands bind to this session's player.
            audioPlayer.listener = audioListener;
            CommandDispatcher dispatcher = MonitorService.commandDispatcher;
            dispatcher.register(new ListeningVoiceCommand(audioPlayer));
            dispatcher.register(new VoiceFromBabyCommand(audioPlayer));
            dispatcher.register(new VoiceFromPttCommand(audioPlayer));

            if (AppFlags.trialCheckEnabled) {
                AppSettings.getInstance(manager.context);
                // One trial day is used at start, with the result ignored here;
                // connectionCheckTask repeats the check each minute.
                AppSettings.trialCounter.useTrialDay();
                manager.getHandler().postDelayed(manager.connectionCheckTask, 60000L);
            }

            // Removing before the post below keeps a single detection loop running.
            manager.getHandler().removeCallbacks(manager.awakeDetectionTask);

            BabyStationBattery bssettings = ((BabyConnectedStation) ParentStationManager.currentStation).getMediaSettings();
            manager.recorder = new MonitoringRecorder(ParentStationManager.currentStation.getStationKey(), bssettings.getStationName(), bssettings.getStatusMessage());
            manager.recorder.setListener(new MonitorConnectionListener(manager));
            // Each session gets a new recorder that reports to MonitorConnectionListener and is
            // stopped at once; AwakeTracker starts recordings when the baby wakes.
            manager.recorder.stop();

            // A new tracker restarts the 3 s window in which wake-ups only reset the recorder.
            manager.awakeTracker = manager.new AwakeTracker();
            manager.awakeNotified = false;
            manager.getHandler().post(manager.awakeDetectionTask);

            AppUtils.logStationInfo(ConnectionType.TYPE_PARENT, station.getStationKey());

            ((StartListener) listener).onMonitoringStarted();

            // Posted right after the listener's onMonitoringStarted.
            EventBusHolder.EventBus.post(new BusEvents.StartMonitoringEvent());

            AppUtils.logCheckpoint(manager.context, "parentMonitoringStarted");
        } else {
            throw new IllegalStateException("Audio output is not initialized!");
        }
    }
}

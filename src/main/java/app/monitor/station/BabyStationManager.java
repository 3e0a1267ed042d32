/*
 * Runs the baby side of monitoring, with parent connections kept in one static list. The
 * constructor records which capabilities the device offers in the transport config.
 * startStationWithOptions adds a ParentStation for a parent JID, starts audio capture, routes
 * recorded audio through an audio2 encoder into AudioDataListener and the frame buffer, sets
 * running and the start time, and registers the battery receiver after 500 ms. Each disconnect
 * goes through handleStationDisconnected, which calls stopStation when the last station leaves;
 * stopStation undoes the wiring, clears running and posts a stop event carrying the reason.
 */
package app.monitor.station;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.audio.AudioIsNotReadyException;
import com.eldalix.android.babymonitor3g.fragment.babystation.BSCameraPreviewFragment;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.ConnectionType;
import app.EventBusHolder;
import app.ServiceLocator;
import app.audio.AudioRecorder;
import app.audio.AudioEncoder;
import app.communication.rpc.command.RpcCommandBase;
import app.communication.rpc.command.StopMonitoringBabyCommand;
import app.remote.commands.LightStatusCommand;
import app.remote.commands.VoiceFromPttCommand;
import app.settings.xmpp.AppSettings;
import rpc.callback.RpcCallback;
import app.service.notify.TrialNotifier;
import app.station.BabyStationConfig;
import app.station.ParentStation;
import app.station.StationConnection;
import app.station.StatusHolder;
import app.audio.playback.AudioPlayer;
import app.video.stream.StreamConfig;
import app.video.stream.StreamResult;
import app.voicecommand.ui.CommandPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.roster.RosterEntry;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyStationManager extends AbstractStationManager {
    /**
     * Carries the API version and the capability names added in the constructor.
     */
    public final BabyStationConfig transport;

    /**
     * Static, so it is shared by every manager instance; iterating it must hold its own lock,
     * which is why the loops below synchronize on it.
     */
    public static final List<StationConnection> stations = Collections.synchronizedList(new ArrayList<StationConnection>());

    /**
     * Set when a connecting parent lists multiParent; chooses which connected message is sent, and
     * only stopStation clears it.
     */
    public boolean multiParent;
    /**
     * 0 means no monitoring session is counted yet.
     */
    public long startTime;

    public CommandPlayer qualitySettings;
    public BabyProfile profile;
    /**
     * Its state is updated by AudioDataListener as audio turns active or silent.
     */
    public StatusHolder watchdog = new StatusHolder();
    public app.audio2.AudioEncoder audioPipeline;
    public AudioEncoder frameBuffer;



    /**
     * Posted only in trial builds for background starts; disconnects every parent with reason 11
     * after 30 minutes.
     */
    public Runnable restartTask;


    public BabyStationManager(Context context, AppSettings appSettings) {
        super(context, appSettings);

        this.restartTask = new Runnable() {
            @Override
            public void run() {
                // The task may fire after monitoring has already stopped, so it acts only while
                // running.
                if (running) {
                    stopAllByTimeout();
                }
            }
        };

        // Created once here and reset each time a parent connects.
        frameBuffer = new AudioEncoder();
        profile = new BabyProfile();
        profile.load();

        transport = new BabyStationConfig(context);
        qualitySettings = new CommandPlayer(context);

        transport.apiVersion = 5;

        if (AppFlags.webRtcEnabled) {
            transport.functions.addFunction("webRTC");
            transport.functions.addFunction("webRTCDataOnly");
        }

        // Either a back or a front camera is enough to offer camera and video capture.
        Context configContext = transport.context;
        if (configContext.getPackageManager().hasSystemFeature("android.hardware.camera")
                || configContext.getPackageManager().hasSystemFeature("android.hardware.camera.front")) {
            transport.functions.addFunction("camera");
            transport.functions.addFunction("videoCapture");
        }

        if (transport.context.getPackageManager().hasSystemFeature("android.hardware.microphone")) {
            transport.functions.addFunction("supportsPtt");
        }

        transport.functions.addFunction("remoteSettings");
        transport.functions.addFunction("opusCodec");
        transport.functions.addFunction("lightcontrol");
        transport.functions.addFunction("listening");
        transport.functions.addFunction("multiParent");

        transport.functions.addFunction("dogCommands");

        // Skin color is offered only outside dog monitor mode.
        if (!AppFlags.isDogMonitor) {
            transport.functions.addFunction("babySkinColor");
        }
    }

    /**
     * Gives classes outside the manager access to its context.
     */
    public static Context contextOf(BabyStationManager manager) {
        return manager.context;
    }

    public List<StationConnection> getStations() {
        return stations;
    }

    public int getNoiseLevel() {
        // Passes the current recording level through the sound level calculator's equalizer.
        return getSoundLevelCalculator().getWithEqualizer(getRecordingLevel());
    }

    public String getMicSensitivity() {
        // Returned as a string, the form that BabyProfileJson.toJson takes.
        return String.valueOf(AppSettings.getInstance(context).getMicrophoneSensitivity());
    }

    /**
     * The scan holds the list lock and the stop runs after the lock is released; an empty list
     * counts as no station monitoring.
     */
    public void stopIfNoActiveStations() {
        boolean noneMonitoring = true;

        synchronized (stations) {
            for (StationConnection current : stations) {
                if (current.isMonitoring()) {
                    noneMonitoring = false;
                    break;
                }
            }
        }
        if (noneMonitoring) {
            stopMonitoring();
            sendNotChosenYet();
        }
    }

    public StreamResult requestStream(Jid ms, StreamConfig config) {
        Fragment cp = MonitorService.cameraPreviewFragment;
        // Returns StreamResult(-1) when the camera preview fragment is missing, hidden or not
        // resumed, when the JID matches no station, or when that station has no WebRTC connection.
        if(cp == null || !cp.isVisible() || !cp.isResumed()){return new StreamResult(-1);}

        StationConnection s = findStation(ms);
        if (s == null) return new StreamResult(-1);

        if (!s.isWebRtcConnected()) return new StreamResult(-1);

        ServiceLocator sm = ServiceLocator.getInstance();
        // Assumes the matched station is a ParentStation.
        return sm.videoStreamer.addDevice((ParentStation) s, config);
    }


    /**
     * Returns the first station whose JID equals the given one, or null when none matches.
     */
    public StationConnection findStation(Jid ms) {
        synchronized (stations) {
            for (StationConnection s : stations) {
                if (s.getStationJid().equals(ms)) return s;
            }
        }
        return null;
    }

    /**
     * Tears down a monitoring session and posts a stop event carrying the reason; reason 11 also
     * shows the trial-expired notification unless background monitoring is paused.
     */
    public void stopStation(int reason) {
        sendSenderEvent();

        AudioMuter audioMuter = MyApp.getAudioMuter();
        // The ringer is restored only when background monitoring is idle.
        if (MyApp.BackgroundMonitor.isBackgroundIdle()) {
            audioMuter.unmute();
        }

        startTime = 0;
        multiParent = false;

        AudioRecorder.getInstance().callback = null;
        watchdog.listener = null;
        AudioRecorder.getInstance().callback = null;

        ServiceLocator.getInstance().videoStreamer.stopAll();

        BSCameraPreviewFragment cameraPreviewFragment = MonitorService.cameraPreviewFragment;
        if (cameraPreviewFragment != null) {
            cameraPreviewFragment.scheduleSleep();
        }

        // The receiver is registered 500 ms after start, so a stop before that, or a second stop,
        // finds it unregistered and the exception is swallowed.
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
            //receiver has already been unregistered
        }

        running = false;

        EventBusHolder.EventBus.unregister(this);

        MonitorService.xmppConnection.disablePing();

        if (!MyApp.BackgroundMonitor.paused && reason == 11) {
            TrialNotifier.getInstance().showTrialExpiredNotification(context);
        }

        running = false;
        stopEvent = new CurrentStationStopEvent(reason);
        EventBusHolder.EventBus.post(stopEvent);
    }

    /**
     * Synchronized on the manager, so concurrent disconnects remove stations one at a time; a null
     * station, e.g. from disconnectStation with an unknown JID, is ignored.
     */
    public synchronized void handleStationDisconnected(int reason, StationConnection s) {
        if (!running || s == null) return;

        if (s instanceof ParentStation) ((ParentStation) s).register();

        s.stopMonitoring();
        stations.remove(s);
        // Only the removal of the last station ends the whole session.
        if (stations.size() == 0) {
            stopStation(reason);
        }
        // Posted for every handled disconnect, whether or not the session ended.
        EventBusHolder.bus.post(new BusEvents.ConnectedStationConnectionChange());
        AppUtils.logStationInfo(ConnectionType.TYPE_NOT_CONNECTED, "");
    }

    /**
     * A station with the same JID is stopped and replaced, so a parent that reconnects does not
     * appear twice; the search holds the lock, while the removal and the add rely on the
     * synchronized list.
     */
    public final void addStation(StationConnection station) {
        StationConnection toReplace = null;
        synchronized (stations) {
            for (StationConnection s : stations) {
                if (s.getStationJid().equals(station.getStationJid())) {
                    toReplace = s;
                    break;
                }
            }
        }
        if (toReplace != null) {
            toReplace.stopMonitoring();
            stations.remove(toReplace);
        }
        stations.add(station);
    }

    public void sendStationCommand(StationConnection destStation, boolean lightOn, int level) {
        MonitorService.connectionHolder.sendCommand(LightStatusCommand.createLightUpdate(lightOn, level), destStation);
    }

    public void startStation(Jid ms, JSONObject configuration) throws AudioIsNotReadyException {
        startStationWithOptions(ms, configuration, true);

    }

    public void startStationWithOptions(Jid ms, JSONObject configuration, boolean startForeground) throws AudioIsNotReadyException {

        // The check keeps a second connecting parent from registering the manager twice.
        if (!EventBusHolder.EventBus.isRegistered(this)) EventBusHolder.EventBus.register(this);

        BareJid cn = ms.asBareJid();
        RosterEntry re = MonitorService.xmppConnection.getRoster().getEntry(cn);
        // Falls back to "UNKNOWN" when the roster has no entry for the parent.
        String parentName = (re != null) ? re.getName() : "UNKNOWN";
        ParentStation.StationManagerCallback callback = new ParentStation.StationManagerCallback() {
            @Override
            public void handleDisconnect(int reason, ParentStation s) {
                // Disconnects are forwarded only while the station is still monitoring.
                if (s.isMonitoring()) {
                    handleStationDisconnected(reason, s);
                }
            }
        };
        ParentStation c = new ParentStation(this, callback, ms, parentName, 1, configuration);

        frameBuffer.reset();

        if (c.getConfig().functions.functions.contains("multiParent")) {
            multiParent = true;
        }

        this.addStation(c);
        synchronized (stations) {
            // With two or more stations, the log gets every station key followed by ";", e.g.
            // "a;b;".
            if (stations.size() > 1) {
                AppUtils.logCheckpoint(context, "multiParentConnected");
                String stationsString = "";
                for (StationConnection sc : stations) {
                    stationsString += sc.getStationKey() + ";";
                }
                AppUtils.logStationInfo(ConnectionType.TYPE_BABY_MULTI_PARENT, stationsString);
            } else {
                AppUtils.logStationInfo(ConnectionType.TYPE_BABY, stations.get(0).getStationKey());
            }
        }

        stopEvent = new CurrentStationStopEvent(0);
        // On failure the new station is already in the list and the bus registration stays, while
        // running keeps its old value.
        if(!AudioRecorder.getInstance().startCapture()) {
            throw new AudioIsNotReadyException("Cannot initialize audio.");
        }


        if(multiParent) sendConnectedMultiParentEvent();
        else
        sendConnectedEvent();

        if (AppFlags.isDogMonitor) {
            transport.dogCommands = qualitySettings;
        }

        running = true;

        // Wiring order: the recorder calls the audio2 encoder, which hands each buffer to
        // AudioDataListener, which feeds the frame buffer and updates the watchdog.
        watchdog.listener = new StationListener(this);
        audioPipeline = new app.audio2.AudioEncoder(getSoundLevelCalculator());
        audioPipeline.listener = new AudioDataListener(this);

        AudioRecorder.getInstance().callback = audioPipeline;

        c.startMonitoring();

        // A later connection moves the start forward: with startTime 1000 and a last connect time
        // of 5000, startTime becomes 5000.
        if (startTime != 0) {
            if (startTime < c.getLastConnectTime()) {
                startTime = c.getLastConnectTime();
            }
        } else {
            startTime = System.currentTimeMillis();
        }
        EventBusHolder.bus.post(new BusEvents.ConnectedStationConnectionChange());
        AudioPlayer player = c.getAudio();


        MonitorService.commandDispatcher.register(new VoiceFromPttCommand(player));

        AppUtils.logCheckpoint(context, "babyMonitoringStarted");

        // Registration is delayed 500 ms; stopStation tolerates it not having happened yet.
        getHandler().postDelayed(new BatteryReceiverRegistrar(this), 500);

        EventBusHolder.EventBus.post(new CurrentStationStartEvent());
        if(AppFlags.trialVersion && !startForeground) {
            // Removing first leaves at most one pending timeout, 30 minutes after the latest such
            // start.
            getHandler().removeCallbacks(restartTask);
            getHandler().postDelayed(restartTask, 1800000L);
        }

    }

    /**
     * Each pass sends a stop RPC to the first station, ignoring its result, then removes that
     * station through handleStationDisconnected, until the list is empty.
     */
    public final void disconnectAll(final int reason) {
        while (!stations.isEmpty()) {
            // The cast assumes that every listed station is a ParentStation.
            final ParentStation s = (ParentStation) stations.get(0);

            RpcCommandBase rpc = new StopMonitoringBabyCommand();
            rpc.params = new JSONObject();
            if (AppFlags.trialVersion) {
                try {
                    // Trial builds mark the stop as not caused by the trial.
                    rpc.params.put("isTrialStop", false);
                } catch (JSONException e) {
                }
            }

            MonitorService.connectionHolder.sendRpc(rpc, new RpcCallback() {
                @Override
                public void onResult(String to, JSONObject result) {
                }

                @Override
                public void onError(JSONObject error, Exception exception) {
                }
            }, s);
            handleStationDisconnected(reason, s);
        }
    }

    public CommandPlayer getQualitySettings() {
        return qualitySettings;
    }

    public BabyProfile getBabyProfile() {
        return profile;
    }

    public void disconnectStation(Jid src) {
        StationConnection s = findStation(src);
        // Reason 2 is passed on unchanged to stopStation when this removes the last station.
        handleStationDisconnected(2, s);
    }

    public void onEvent(BusEvents.BabyStationManagerAnyConnectedStationConnectionChanged event) {
        boolean hasWebRTCConnections = false;

        List<StationConnection> stationsCopy = new ArrayList<>();

        // Iterates over a copy, so no list lock is held during the WebRTC checks.
        stationsCopy.addAll(BabyStationManager.this.getStations());

        for (StationConnection s : stationsCopy) {
            if (s.isWebRtcConnected()) {
                hasWebRTCConnections = true;
            }
        }

        // Ping stays enabled while any station has a WebRTC connection.
        if (hasWebRTCConnections) {
            MonitorService.xmppConnection.enablePing();
        } else {
            MonitorService.xmppConnection.disablePing();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /** Milliseconds since monitoring started, 0 while no parent is connected. */
    public long getDuration() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }

    public List<StationConnection> getConnectedStations() {
        return getStations();
    }

    public boolean isMonitoring() {
        return running;
    }

    /**
     * Started from the baby station screen: the station counts as active (isStationStarted() is true
     * while it is, see AbstractStationManager) and tells the parents it is available.
     */
    public void startStation() {
        stationStarted = true;
        sendSenderEvent();
    }

    /** Stopped by the user: connected parents are disconnected and the role is given up. */
    public void stopStation() {
        if (running) {
            stopAllByUser();
        }
        stationStarted = false;
        sendNotChosenYet();
    }

    /** The screen is left while the station is not active: the role is given up. */
    public void pauseStation() {
        sendNotChosenYet();
    }

    /**
     * Presence starts over with each XMPP connection, so a station that is monitoring announces
     * itself again.
     */
    public void restartIfNeeded() {
        if (!running) {
            return;
        }
        if (multiParent) {
            sendConnectedMultiParentEvent();
        } else {
            sendConnectedEvent();
        }
    }

    public BabyStationConfig getTransport() {
        return transport;
    }

    public void onSystemStop() {
        if (this.running) {
            // Reason 3 marks a system stop; nothing happens when not running.
            disconnectAll(3);
        }
    }

    public void sendConnectedEvent() {
        sendXmppMessage("senderconnected");
    }

    public void sendConnectedMultiParentEvent() {
        sendXmppMessage("senderconnectedmultiparent");
    }

    public void sendSenderEvent() {
        sendXmppMessage("sender");
    }


    public void stopAllByUser() {
        // Reason 10 marks a stop by the user.
        disconnectAll(10);
    }

    public void stopAllByTimeout() {
        // Reason 11 makes stopStation show the trial-expired notification.
        disconnectAll(11);
    }
}

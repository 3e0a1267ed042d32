/*
 * Keeps the state of one station link in mode 1 with role 2. The link runs over XMPP, and over
 * WebRTC when that is connected. The constructor copies the remote's apiVersion, function names
 * and version from the settings JSON into parentConfig and creates an audio player.
 * startMonitoring decides from roster presence whether to wait for a sender, starts a 20-second
 * heartbeat and re-initializes any audio released by stopMonitoring. The event bus handlers for
 * WebRTC state, XMPP connection and presence send losses to handleDisconnect, while battery
 * changes on this device are forwarded to the remote.
 */
package app.station;

import com.crashlytics.android.Crashlytics;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.audio.AudioInitException;
import com.eldalix.android.babymonitor3g.communication.WebRtcConnection;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationPresence;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.ErrorLogger;
import app.EventBusHolder;
import app.ServiceLocator;
import app.audio.playback.AudioPlayer;
import app.communication.RpcClient;
import app.remote.commands.AliveTestCommand;
import app.remote.commands.BatteryStateCommand;
import app.video.stream.FrameGate;
import app.video.stream.StreamConfig;

import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.stringprep.XmppStringprepException;

public class ParentStation extends StationConnection {

    public final AudioPlayer audio;
    public StreamConfig session;
    /**
     * While true, presence updates that show no receiver do not end the link. Any presence status
     * of "senderconnected" or "senderconnectedmultiparent" clears it.
     */
    public boolean awaitingSender = false;
    /**
     * Hands out the audio and video packet ids. It is reset in the constructor and resynced when
     * WebRTC drops.
     */
    public FrameGate reconnectTracker = new FrameGate();
    public final StationManagerCallback managerCallback;
    /**
     * True from startMonitoring or an XMPP connect until handleDisconnect. isStreaming returns it,
     * and isAvailable also counts WebRTC.
     */
    public boolean active;
    public boolean paused = false;
    /**
     * Set by stopMonitoring so that the next startMonitoring calls audio.init again on the
     * released player.
     */
    private boolean audioReleased = false;
    public final ParentStationConfig parentConfig;
    /**
     * Reposts itself every 20000 ms on either branch, so it keeps running until cancelRetry or
     * stopMonitoring removes it. An AliveTestCommand is only sent while monitoring and while
     * WebRTC is down.
     */
    public Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (isMonitoring()) {
                if (!isWebRtcConnected()) {
                    RpcClient client = MonitorService.connectionHolder;
                    if (client != null) {
                        client.sendCommand(new AliveTestCommand(), ParentStation.this);
                    } else {
                        ParentStation.getTag();
                        Crashlytics.logException(new Exception("CommunicationClient is NULL."));
                    }
                }
            } else {
                ParentStation.getTag();
            }

            handler.postDelayed(ParentStation.this.heartbeat, 20000L);
        }
    };

    public ParentStation(AbstractStationManager manager, StationManagerCallback managerCallback,
                         Jid jid, String key, int mode, JSONObject stationSettings) {
        super(manager, jid, key, mode, 2);

        // The role passed to super is always 2, so any mode other than 1 throws here.
        if (this.mode != 1 || this.role != 2) {
            throw new IllegalArgumentException("Currently, we support only one Baby Station connected to one Parent station.");
        }

        this.parentConfig = new ParentStationConfig(MyApp.appContext);

        // Expected shape: {"apiVersion":n, "stationSettings":{"functions":[...]},
        // "version":{"version":..,"build":..,"platform":..}}. A JSONException stops parsing where
        // it occurs. For example, a version object without "build" keeps the remote version
        // string, while build stays the local app's.
        if (stationSettings != null && stationSettings.length() != 0) {
            try {
                if (stationSettings.has("apiVersion")) {
                    parentConfig.apiVersion = stationSettings.getInt("apiVersion");
                }
                if (stationSettings.has("stationSettings")) {
                    JSONObject settingsJson = stationSettings.getJSONObject("stationSettings");
                    if (settingsJson.has("functions")) {
                        parentConfig.functions.addFunctions(settingsJson.getJSONArray("functions"));
                    }
                }
                if (stationSettings.has("version")) {
                    JSONObject versionJson = stationSettings.getJSONObject("version");
                    parentConfig.versionInfo.version = versionJson.getString("version");
                    parentConfig.versionInfo.build = versionJson.getString("build");
                    versionJson.getString("platform");
                }
            } catch (JSONException e) {
            }
        }

        this.managerCallback = managerCallback;

        // Starts packet numbering from a clean state before any packet is sent.
        getFrameGate().reset();

        audio = new AudioPlayer(MyApp.appContext, false);
        // A failed audio init is only logged, and the station is still built.
        if (!audio.init()) {
            ErrorLogger.log(new AudioInitException("Cannot init audio on ParentConnectedStation."));
        }
    }

    public static String getTag() {
        return "e.l.a.a.t.g.h";
    }

    /**
     * The manager is told only when WebRTC is also down, so a station with live WebRTC stays
     * available. The connection-changed event is posted in both cases.
     */
    public final void handleDisconnect(int reasonFlag) {
        active = false;
        awaitingSender = false;

        if (!isWebRtcConnected()) {
            managerCallback.handleDisconnect(reasonFlag, this);
        }

        EventBusHolder.bus.post(new BusEvents.BabyStationManagerAnyConnectedStationConnectionChanged());
    }

    public void setStreamConfig(StreamConfig session) {
        this.session = session;
    }

    @Override
    public StationConfig getConfig() {
        return parentConfig;
    }

    @Override
    public boolean isAvailable() {
        return active || isWebRtcConnected();
    }

    @Override
    public boolean isStreaming() {
        return active;
    }

    @Override
    public void startMonitoring() {
        // super records the connect time, replaces the WebRTC connection with a fresh one and
        // registers this object on the event bus.
        super.startMonitoring();

        XmppConnection connection = xmppConnection;
        BareJid ownJid = getOwnJid();
        Roster roster = connection.getRoster();
        String presenceStatus = null;
        if (roster != null) {
            Presence presence = connection.getRoster().getPresence(ownJid);
            if (presence != null) {
                presenceStatus = presence.getStatus();
            }
        }
        // A roster status of "recieverconnected" for this JID means there is no wait. A missing
        // roster, presence or status sets awaitingSender.
        if (presenceStatus != null && presenceStatus.equals("recieverconnected")) {
            awaitingSender = false;
        } else {
            awaitingSender = true;
        }

        active = true;
        paused = false;

        // Needed because stopMonitoring released the player, and its init must run again before
        // playback.
        if (audioReleased) {
            if (!audio.init()) {
                ErrorLogger.log(new AudioInitException("Cannot init audio on ParentConnectedStation."));
            }
            audioReleased = false;
        }

        // Removes any pending heartbeat before posting, so a repeated startMonitoring never leaves
        // two heartbeat chains.
        cancelRetry();
        handler.postDelayed(heartbeat, 20000L);
    }

    @Override
    public void stopMonitoring() {
        // super unregisters from the bus, stores the disconnect time, releases the decoder and
        // tears down WebRTC.
        super.stopMonitoring();

        // Clears pause and waiting state and stops the heartbeat. The audio player is released and
        // initialized again by the next startMonitoring.
        awaitingSender = false;
        // Clears the paused flag as well, so the next session does not start paused.
        resume();
        handler.removeCallbacks(heartbeat);
        audio.release();
        audioReleased = true;
    }

    /**
     * Ignores events for other stations. When WebRTC drops, it leaves the video stream,
     * resyncs the tracker and reports reason -10 only if the XMPP side is not active either.
     */
    public void onEvent(final WebRtcConnection.BEWebRtcConnectionState state) {
        // Events for every station arrive here, and the full JIDs are compared.
        if (!state.getStationJid().equals(getStationJid())) {
            return;
        }
        if (!state.isConnected()) {
            ServiceLocator.getInstance().videoStreamer.removeDevice(this);
            reconnectTracker.resync();

            // Reports reason -10 only when XMPP streaming is also off. Otherwise the XMPP path
            // still carries the link.
            if (isStreaming() == false) {
                managerCallback.handleDisconnect(-10, this);
            }
            EventBusHolder.bus.post(new BusEvents.BabyStationManagerAnyConnectedStationConnectionChanged());
        } else {
            EventBusHolder.bus.post(new BusEvents.BabyStationManagerAnyConnectedStationConnectionChanged());
        }
    }

    /**
     * This event is not filtered by station, so an XMPP change affects every ParentStation
     * registered on the bus. A lost connection becomes reason -1.
     */
    public void onEvent(XmppConnection.BEXmppConnection connState) {
        if (connState.isConnectedState()) {
            active = true;

            EventBusHolder.bus.post(new BusEvents.BabyStationManagerAnyConnectedStationConnectionChanged());
        } else {
            handleDisconnect(-1);
        }
    }

    public void onEvent(BEStationPresence stationPresence) {
        String presenceLog = "Presence type = " + stationPresence.getPresenceType()
                + ", mode = " + stationPresence.getStatus()
                + ", JID = " + stationPresence.getBareJid();

        Jid remoteJid;

        try {
            // An unparsable JID makes the handler ignore the presence.
            remoteJid = JidCreate.from(stationPresence.getBareJid()).asBareJid();
        } catch (XmppStringprepException e) {
            String parseErrorLog = "Cannot parse JID, JID = " + stationPresence.getBareJid();
            return;
        }

        if (!remoteJid.equals(getOwnJid())) {
            String mismatchLog = "The presence is not addressed for this station. Presence JID = "
                    + remoteJid.toString()
                    + ", our presence " + getOwnJid();
            return;
        }
        // Any presence type other than available ends the link with reason -10.
        if (stationPresence.getPresenceType() != Presence.Type.available) {
            handleDisconnect(-10);
        } else {
            Roster roster = xmppConnection.getRoster();
            // Reads the status the roster holds for the station JID, not the one carried by the
            // event.
            String presenceStatus = roster != null
                    ? roster.getPresence(getStationJid().asBareJid()).getStatus() : null;

            if (presenceStatus == null) {
                handleDisconnect(-10);
                return;
            }

            String logMsg = "Presence status = " + presenceStatus;

            if (presenceStatus.equals("senderconnected") ||
                    presenceStatus.equals("senderconnectedmultiparent")) {
                awaitingSender = false;
            }

            // Trace: if awaitingSender is true and the status is "senderconnected", the flag is
            // cleared. Because that status is not "recieverconnected", handleDisconnect(-10) then
            // runs. A "recieverconnected" status keeps the link whatever the flag is.
            if (awaitingSender || presenceStatus.equals("recieverconnected")) {

            } else {
                handleDisconnect(-10);
            }

        }
    }

    /**
     * Sent on each battery change of this device, through the static connectionHolder.
     */
    public void onEvent(final BusEvents.BatteryLevelChangedOnMyDevice e) {
        RpcClient client = MonitorService.connectionHolder;
        double batteryLevel = e.getLevel();
        int batteryState = e.getState();
        int apiVersion = getConfig().apiVersion;

        BatteryStateCommand batteryMessage = new BatteryStateCommand();

        batteryMessage.payload = new JSONObject();

        batteryMessage.batteryLevel = batteryLevel;

        try {
            // From apiVersion 4 the level is a rounded percent, so 0.437 becomes 44. Older peers
            // receive the fraction 0.437 unchanged.
            if (apiVersion >= 4) {
                batteryMessage.payload.put("level", Math.round(batteryLevel * 100));
            } else {
                batteryMessage.payload.put("level", batteryLevel);
            }
            batteryMessage.payload.put("state", batteryState);
        } catch (JSONException exc) {
            // Should not happen.
        }

        if (client != null) {
            client.sendCommand(batteryMessage, ParentStation.this);
        } else {
            Crashlytics.logException(new Exception("CommunicationClient is NULL."));
        }
    }

    public AudioPlayer getAudio() {
        return audio;
    }

    public FrameGate getFrameGate() {
        return reconnectTracker;
    }

    public StreamConfig getStreamConfig() {
        return session;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The audio ids come from the tracker's queue index and the video ids from its sent index, so
     * the two sequences are separate.
     */
    public int nextAudioPacketId() {
        return reconnectTracker.takeQueueIndex();
    }

    public int nextVideoPacketId() {
        return reconnectTracker.takeSentIndex();
    }

    /**
     * Only sets a flag that isPaused returns. stopMonitoring clears it through resume.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Stops the heartbeat. startMonitoring calls it before reposting.
     */
    public final void cancelRetry() {
        handler.removeCallbacks(heartbeat);
    }

    /** Takes this station off the camera's video stream (stopped video, lost link). */
    public void register() {
        ServiceLocator.getInstance().videoStreamer.removeDevice(this);
    }

    /**
     * The reasons raised in this class are -1 for a lost XMPP connection and -10 for presence or
     * WebRTC loss.
     */
    public interface StationManagerCallback {
        void handleDisconnect(int reasonFlag, ParentStation station);
    }
}

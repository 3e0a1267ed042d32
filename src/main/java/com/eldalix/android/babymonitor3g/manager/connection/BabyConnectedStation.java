/*
 * Tracks one parent station's link to a single baby station by combining XMPP presence, a stanza
 * watchdog, RPC confirmations and WebRTC state into one connected result. Bus events enter through
 * the onEvent overloads and are handed to BEConnectedStationState. Every change there ends in
 * updateConnectionState, which posts connection-lost notifications and publishes the state on the
 * event bus. Station info replies are parsed into the function list, remote settings, the onWifi
 * flag and the lullaby or dog-command items. startMonitoring arms the watchdog and stanza
 * listener, and stopMonitoring removes them. State changes run on the station's handler, and one
 * network check hops to a thread and back.
 */
package com.eldalix.android.babymonitor3g.manager.connection;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.AppFlags;
import app.EventBusHolder;
import app.communication.RpcClient;
import app.communication.rpc.command.RestartMonitoringParentCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.communication.rpc.command.StartLiveVideoCommand;
import app.communication.rpc.command.StopLiveVideoCommand;
import app.settings.xmpp.AppSettings;
import rpc.callback.RpcCallback;
import app.voicecommand.ui.DogCommandPlayer;
import app.lullaby.LullabyPlayer;
import app.service.notify.TrialNotifier;
import app.station.ActiveFlags;
import app.station.BabyStationConfig;
import app.station.StationConfig;
import app.station.StationConnection;
import app.battery.BabyStationBattery;
import app.battery.monitor.MonitorItem;
import app.monitor.station.BabyProfileJson;
import app.text.util.NetworkUtils;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.communication.WebRtcConnection;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationPresence;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Represents the connection from this parent to a single baby station. The constructor rejects any
 * other mode and role pairing.
 */
public class BabyConnectedStation extends StationConnection {

    public final BabyStationConfig stationConfig;

    /**
     * Wall-clock milliseconds set by markActivity. It stays 0 until the first call.
     */
    public long lastActivityTime;

    public BEConnectedStationState connectedState = new BEConnectedStationState();
    public BabyStationBattery mediaSettings;
    public MonitorItem audioController;
    /**
     * Stored by scheduleDelayedDisconnect and cleared to 0 by cancelDelayedDisconnect.
     * delayedDisconnectTask copies it into delayedDisconnectReason only when it is non-zero.
     */
    public int disconnectReason;
    /**
     * Whether baby station is on wifi or cellular network
     */
    public boolean onWifi;

    public BabyConnectedStation(AbstractStationManager parentStationManager, Jid connectedStationJid, String xmppPassword, int fixedRole) {
        super(parentStationManager, connectedStationJid, xmppPassword, fixedRole, 1);

        // Only mode 2 with role 1 is accepted. Any other pairing throws before the player, battery
        // and config objects are created.
        if (this.mode != 2 || this.role != 1) {
            throw new IllegalArgumentException("Currently, we support only one Baby Station connected to one Parent station.");
        }

        // Exactly one player type is created, chosen by the build flag. getAudioController and
        // getDogController each cast to a single type, so only the getter that matches the flag
        // succeeds and the other throws ClassCastException.
        if (AppFlags.ENABLE_DOG_SOUNDS_AND_SIGN_LANGUAGE) {
            this.audioController = new DogCommandPlayer();
        } else {
            this.audioController = new LullabyPlayer();
        }
        this.mediaSettings = new BabyStationBattery();
        this.stationConfig = new BabyStationConfig(MyApp.appContext);
    }

    public BabyStationBattery getMediaSettings() {
        return this.mediaSettings;
    }

    public BEConnectedStationState getConnectedState() {
        return connectedState;
    }

    @Override
    public StationConfig getConfig() {
        return stationConfig;
    }

    public long getLastActivityTime() {
        return lastActivityTime;
    }

    public LullabyPlayer getAudioController() {
        return (LullabyPlayer) this.audioController;
    }

    public DogCommandPlayer getDogController() {
        return (DogCommandPlayer) this.audioController;
    }

    public boolean isOnWifi() {
        return onWifi;
    }

    /**
     * Either transport counts here, XMPP or WebRTC.
     */
    @Override
    public boolean isAvailable() {
        return connectedState.isConnected();
    }

    @Override
    public void startMonitoring() {
        super.startMonitoring();
        // The watchdog is armed here and disarmed in stopMonitoring, so silence-driven state
        // changes happen only between those two calls. startXmppTimer also marks XMPP as up and
        // confirmed.
        connectedState.startXmppTimer();
        this.audioController.stationName = this.getStationKey();
    }

    @Override
    public void stopMonitoring() {
        super.stopMonitoring();
        // Undoes startXmppTimer: the stanza listener is removed and the watchdog stops
        // rescheduling itself.
        connectedState.resetXmppTimer();
        audioController.cancelTick();
    }

    @Override
    public boolean isStreaming() {
        // Reflects the XMPP side only. A WebRTC-only connection gives false here while isAvailable
        // still gives true.
        return connectedState.isXmppConnected();
    }

    /** The same as isStreaming; the video decoder asks under this name. */
    public boolean hasLiveVideoConnection() {
        return isStreaming();
    }

    /**
     * Called on each change of the WebRTC connection state.
     */
    public void onEvent(WebRtcConnection.BEWebRtcConnectionState webRtcConnectionState) {
        this.connectedState.onWebRtcStateChanged(webRtcConnectionState);
    }

    public void onEvent(XmppConnection.BEXmppConnection xmppConnection) {
        this.connectedState.onXmppStateChanged(xmppConnection);
    }

    public void onEvent(BEStationPresence stationPresence) {
        this.connectedState.onPresenceChanged(stationPresence);
    }

    public void markActivity() {
        this.lastActivityTime = System.currentTimeMillis();
    }


    public void sendMessage(RpcCallback cb) {
        // Builds a videoSettings object from both quality settings, a 1 or 0 for this phone's
        // current network, and a fixed codec name. Example: on wifi with qualities "high" and
        // "low" it becomes {"wifiq":"high","3gq":"low","onWifi":1,"videoCodec":"H264OLD"}.
        RpcCommandBase start = new StartLiveVideoCommand();
        JSONObject params = start.params;
        JSONObject videoSettings = new JSONObject();
        try {

            AppSettings deviceStatus = AppSettings.getInstance(MyApp.appContext);
            String qualityWifi = deviceStatus.getVideoQualityWifi();
            String quality3g = deviceStatus.getVideoQualityCellular();
            videoSettings.put("wifiq", qualityWifi);
            videoSettings.put("3gq", quality3g);

            if (NetworkUtils.isOnWifi(MyApp.appContext)) {
                videoSettings.put("onWifi", 1);
            } else {
                videoSettings.put("onWifi", 0);
            }

            videoSettings.put("videoCodec", "H264OLD");

            params.put("videoSettings", videoSettings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorService.connectionHolder.sendRpc(start, cb, this);
    }

    public void sendPing() {

        // Sends a StopLiveVideoCommand whose callback ignores both the result and any error.
        MonitorService.connectionHolder.sendRpc(new StopLiveVideoCommand(), new RpcCallback() {
            @Override
            public void onResult(String status, JSONObject data) {
            }

            @Override
            public void onError(JSONObject errorJson, Exception ex) {
            }
        }, this);

    }

    public static String getTag() {
        return "BabyConnectedStation";
    }

    public void applyAudioState(int state) {
        this.connectedState.setAudioStatus(state);
    }

    /**
     * The function list is rebuilt from scratch. Because it is cleared first, a failed parse
     * leaves it empty or partial rather than holding the previous functions.
     */
    public void processStationInfo(JSONObject stationInfo) {
        if (stationInfo == null) return;

        StationConfig config = this.stationConfig;
        config.functions.functions.clear();
        try {
            if (stationInfo.has("apiVersion")) {
                config.apiVersion = stationInfo.getInt("apiVersion");
            }
            // data arrives as a JSON string inside stationInfo, so it is parsed again here and in
            // each later block. A missing data key throws JSONException.
            JSONObject data = new JSONObject(stationInfo.getString("data"));
            // videoCapture and supportsPtt count when present with any value. camera counts only
            // when its value is true.
            if (data.has("videoCapture")) {
                config.functions.addFunction("videoCapture");
            }
            if (data.has("supportsPtt")) {
                config.functions.addFunction("supportsPtt");
            }
            if (data.optBoolean("camera")) {
                config.functions.addFunction("camera");
            }
            if (data.has("functions")) {
                config.functions.addFunctions(data.getJSONArray("functions"));
            }
        } catch (JSONException e) {
            // settings stay at their defaults
        }

        // Remote settings and onWifi are read only when the station lists remoteSettings among its
        // functions. Otherwise onWifi keeps its last value.
        boolean useRemoteSettings = stationConfig.functions.functions.contains("remoteSettings");
        if (useRemoteSettings) {
            try {
                JSONObject data = new JSONObject(stationInfo.getString("data"));

                // onWifi becomes true only for the integer 1, and an absent key gives false. A
                // non-integer value throws, so the outer catch leaves onWifi unchanged.
                if (data.has("onWifi")) {
                    this.onWifi = data.getInt("onWifi") == 1;
                } else {
                    this.onWifi = false;
                }

                // getJSONObject throws when the key is missing, so the outer catch leaves
                // hasRemoteSettings and status unchanged.
                JSONObject remoteSettings = data.getJSONObject("remoteSettings");
                BabyStationBattery settings = this.mediaSettings;
                try {
                    // An empty remoteSettings object clears hasRemoteSettings but leaves the
                    // previous status object in place.
                    if (remoteSettings != null && remoteSettings.length() != 0) {
                        settings.hasRemoteSettings = true;
                        // A fresh profile is created before fromJson, so no field from an earlier
                        // reply carries over into this one.
                        settings.status = new BabyProfileJson();
                        settings.status.fromJson(remoteSettings);
                    } else {
                        settings.hasRemoteSettings = false;
                    }
                } catch (Exception e) {
                    // whatever, settings are default and are applied as necessary
                }
            } catch (JSONException e) {
                // whatever, settings are default and are applied as necessary
            }
        }

        // The same flag that chose the player decides the key the items come from, dogCommands or
        // lullabies. Each is loaded only when the function list advertises it.
        if (AppFlags.ENABLE_DOG_SOUNDS_AND_SIGN_LANGUAGE) {
            if (stationConfig.functions.hasDogCommands()) {
                try {
                    JSONObject data = new JSONObject(stationInfo.getString("data"));

                    JSONArray audioItems = data.getJSONArray("dogCommands");

                    audioController.loadItems(audioItems);

                    String info = audioItems.toString();

                } catch (JSONException e) {
                    // keep the previously loaded items
                }
            }
        } else {
            if (stationConfig.functions.hasLullabies()) {
                try {
                    JSONObject data = new JSONObject(stationInfo.getString("data"));

                    JSONArray audioItems = data.getJSONArray("lullabies");

                    audioController.loadItems(audioItems);

                    String info = audioItems.toString();

                } catch (JSONException e) {
                    // keep the previously loaded items
                }
            }
        }

        // The update event is posted for every non-null stationInfo, including when some parse
        // steps failed.
        EventBusHolder.EventBus.post(new BEStationInfoUpdate());
    }

    /**
     * WebRTC is connected only when a connection object exists, the station lists both webRTC and
     * webRTCDataOnly, and it is not already connected. In every other case nothing happens.
     */
    public void checkWebRtcConnection() {
        WebRtcConnection webRtcConnection = getWebRtcConnection();
        if (webRtcConnection == null) return;

        if (stationConfig.functions.functions.contains("webRTC") &&
                stationConfig.functions.functions.contains("webRTCDataOnly") &&
                !webRtcConnection.isConnected()) {
            connectWebRtc();
        }
    }

    /**
     * Holds the XMPP and WebRTC flags whose combination decides connectivity. Every state handler
     * ends in updateConnectionState, which posts this object on the event bus.
     */
    public class BEConnectedStationState {
        /**
         * Throttles the connection-lost notification by comparison with xmppState.lastStatusCode.
         * It is set to 99999 while connected and to lastStatusCode after each notification.
         */
        public int retryCount;
        /**
         * The last disconnect reason shown. It is never 0, because an unset reason becomes -1.
         */
        public int lastXmppStatus;

        public XmppDisconnectHandler xmppState = new XmppDisconnectHandler();

        public boolean webRtcConnected;
        public ActiveFlags audioState = new ActiveFlags();
        /**
         * Set by scheduleDelayedDisconnect and cleared when checkStationStatus sends its request.
         * While it is set, a senderconnected presence triggers a new status request instead of
         * being trusted.
         */
        public boolean pendingReconnect;

        public class XmppDisconnectHandler {
            /**
             * The state age from the last XMPP event. The notification throttle compares
             * retryCount against it.
             */
            public int lastStatusCode;
            /**
             * Reason used when disconnected. This class sets -1 for a lost network or a dropped
             * XMPP connection, -10 for a bad presence and -11 for a silent station while the phone
             * is online, and 0 for none.
             */
            public int delayedDisconnectReason;

            public boolean xmppReconnectPending;
            public StatusWatchdog watchdog = new StatusWatchdog();

            public class StatusWatchdog {
                /**
                 * Milliseconds of the last stanza or of the latest watchdog arming. Silence is
                 * measured from this point.
                 */
                public long lastPacketTime;
                public Runnable watchdogTask = new Runnable() {
                    @Override
                    public void run() {
                        // If a stanza arrived within 33 s, the task reschedules itself to run 100
                        // ms after that 33 s window ends. Example: a packet 20 s ago gives a delay
                        // of 33000 - 20000 + 100 = 13100 ms.
                        long now = System.currentTimeMillis();
                        long timeSince = now - lastPacketTime;
                        if (timeSince < 33 * 1000) {
                            handler.postDelayed(this, 33 * 1000 - timeSince + 100);
                            return;
                        }
                        lastCheckTime = System.currentTimeMillis();

                        // After 33 s or more of silence, the decision moves to a new thread when
                        // the phone has a network and the XMPP socket is up. Otherwise the reason
                        // becomes -1 straight away.
                        if (NetworkUtils.isConnected(MyApp.appContext)) {
                            AbstractXMPPConnection connection = xmppConnection.connection;
                            boolean isConnected = connection != null && connection.isConnected();
                            if (isConnected) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // The check runs on the new thread, and each outcome is
                                        // posted back to the handler, so the state fields are
                                        // changed only on the handler's thread.
                                        if (!NetworkUtils.isConnected()) {
                                            BabyConnectedStation.this.handler.post(() -> {
                                                // Monitoring is checked again after the hop, because
                                                // it may have stopped in the meantime. When the
                                                // phone is offline, the connection's retry count is
                                                // reset and a reconnect is scheduled.
                                                if (isMonitoring()) {
                                                    XmppConnection conn = xmppConnection;
                                                    conn.retryCount = 0;
                                                    conn.scheduleReconnect();
                                                }
                                            });
                                        } else {
                                            // Phone still online, the station does not answer
                                            BabyConnectedStation.this.handler.post(() -> {
                                                if (isMonitoring()) {
                                                    // suppressed makes isDisconnectDue false, so the
                                                    // station shows as disconnected with reason -11
                                                    // until the next stanza lifts it. The 5 s re-check
                                                    // repeats only while the silence is under 42 s:
                                                    // checks at about 33 s and 38 s re-arm, and one at
                                                    // 43 s does not.
                                                    suppressed = true;
                                                    delayedDisconnectReason = -11;
                                                    updateConnectionState();
                                                    if (timeSince < 42 * 1000) {
                                                        BabyConnectedStation.this.handler.postDelayed(watchdogTask, 5 * 1000);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }.start();
                                // Returns here so the -1 fallback below is skipped and the thread
                                // decides the outcome.
                                return;
                            }
                        }
                        // Reached when the phone reports no network, or when the XMPP connection
                        // is null or closed.
                        delayedDisconnectReason = -1;
                        updateConnectionState();
                    }
                };

                public void onStanzaReceived(Stanza packet)
                    throws SmackException.NotConnectedException, InterruptedException,
                    SmackException.NotLoggedInException {
                    // Any stanza resets the silence clock. If the watchdog had suppressed the
                    // connection, the suppression is lifted and the state is recomputed at once.
                    lastPacketTime = System.currentTimeMillis();
                    if (suppressed) {
                        suppressed = false;
                        BEConnectedStationState.this.updateConnectionState();
                    }
                }
            }

            public boolean xmppConnected = false;

            public long lastCheckTime;

            public XmppDisconnectHandler() {
            }

            /**
             * Removes a scheduled delayedDisconnectTask and clears the outer disconnectReason.
             */
            public final void cancelDelayedDisconnect() {
                handler.removeCallbacks(delayedDisconnectTask);
                disconnectReason = 0;
            }

            public final void scheduleDelayedDisconnect(int reason) {
                // The order matters: cancelDelayedDisconnect clears disconnectReason, so the
                // reason is stored only after it. A second call restarts the 17 s wait.
                pendingReconnect = true;
                cancelDelayedDisconnect();
                handler.postDelayed(delayedDisconnectTask, 17 * 1000);
                disconnectReason = reason;
            }

            public boolean suppressed = false;

            /**
             * Runs when a scheduled delayed disconnect expires and applies its reason.
             */
            public Runnable delayedDisconnectTask = new Runnable() {
                @Override
                public void run() {

                    // Clearing confirmation makes isDisconnectDue false. delayedDisconnectReason
                    // is overwritten only by a non-zero stored reason, and otherwise the earlier
                    // reason stays.
                    xmppReconnectPending = false;
                    lastCheckTime = System.currentTimeMillis();

                    int reason = disconnectReason;
                    if (reason != 0) {
                        delayedDisconnectReason = reason;
                    }
                    updateConnectionState();
                }
            };

            public boolean isDisconnectDue() {
                // True only while XMPP is up, the station has confirmed, and the watchdog has not
                // suppressed it. isConnected, isAnyConnected and isXmppConnected all depend on
                // this.
                return xmppConnected && xmppReconnectPending && (suppressed == false);
            }

            public void cancelPendingCheck() {
                // Stops only the watchdog and leaves any scheduled delayedDisconnectTask in place.
                handler.removeCallbacks(watchdog.watchdogTask);
            }

            /**
             * Prevents overlapping restart requests. It is set when a request is sent and cleared
             * on error, on a babyreplynoaudio reply and after a processed reply. startXmppTimer
             * and resetXmppTimer also clear it.
             */
            public boolean requestInFlight;

            /**
             * Asks the baby station over RPC, with the current station settings as params, to
             * confirm that it is monitoring. The request is skipped while another is pending or
             * while monitoring is off.
             */
            public final void checkStationStatus() {
                if (requestInFlight) {
                    return;
                }
                if (!isMonitoring()) {
                    return;
                }
                pendingReconnect = false;
                requestInFlight = true;
                RpcClient clientConn = MonitorService.connectionHolder;
                RpcCommandBase command = new RestartMonitoringParentCommand();
                command.params = MonitorService.stationController.getStationSettings().buildSettingsJson();
                RpcCallback restartCallback = new RpcCallback() {
                    @Override
                    public void onResult(String status, JSONObject data) {
                        if (!isMonitoring()) {
                            return;
                        }
                        if (status != null) {
                            // A "babyreplynoaudio" reply only clears the in-flight flag.
                            if (status.equals("babyreplynoaudio")) {
                                requestInFlight = false;
                                return;
                            }
                        }
                        // A normal reply counts as confirmation. Station info is applied, the
                        // station is marked confirmed, and any pending delayed disconnect and its
                        // reason are dropped. WebRTC is started if advertised, and both active
                        // flags are reset before the state is recomputed.
                        processStationInfo(data);
                        xmppReconnectPending = true;
                        delayedDisconnectReason = 0;
                        cancelDelayedDisconnect();
                        checkWebRtcConnection();
                        audioState.videoActive = 0;
                        audioState.audioActive = 0;
                        updateConnectionState();
                        requestInFlight = false;

                    }

                    @Override
                    public void onError(JSONObject errorJson, Exception ex) {
                        requestInFlight = false;
                        if (!isMonitoring()) {
                            return;
                        }

                        // A failure retries every 5 s for as long as monitoring lasts, and each
                        // retry passes through the same guards.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkStationStatus();
                            }
                        }, 5000);

                    }
                };
                clientConn.sendRpc(command, restartCallback, BabyConnectedStation.this);
            }

            public void scheduleStatusCheck() {
                // Restarts the 33 s silence window from now and replaces any scheduled watchdog
                // run, so only one stays pending.
                watchdog.lastPacketTime = System.currentTimeMillis();
                handler.removeCallbacks(watchdog.watchdogTask);
                handler.postDelayed(watchdog.watchdogTask, 33 * 1000);
            }

        }


        public void startXmppTimer() {
            // The local variable named handler is the XMPP state object. The station's Handler is
            // reached through BabyConnectedStation.this.
            XmppDisconnectHandler handler = xmppState;
            handler.watchdog.lastPacketTime = System.currentTimeMillis();
            BabyConnectedStation.this.handler.postDelayed(handler.watchdog.watchdogTask, 33 * 1000);
            StanzaListener listener = stanza -> handler.watchdog.onStanzaReceived(stanza);
            // The listener is keyed by this station's JID string, and resetXmppTimer removes it by
            // the same JID.
            xmppConnection.stanzaListeners.put(getOwnJid().toString(), listener);
            // XMPP starts as up, confirmed and unsuppressed, so isConnected is true before any
            // presence or reply arrives.
            handler.xmppConnected = true;
            handler.xmppReconnectPending = true;
            handler.suppressed = false;
            handler.requestInFlight = false;

        }

        public void resetXmppTimer() {
            xmppConnection.removeStanzaListener(getOwnJid());
            handler.removeCallbacks(xmppState.watchdog.watchdogTask);
            xmppState.requestInFlight = false;

        }

        /**
         * Only -101, 10 and -100 change audioActive, and 10 resets it to 0. Any other value leaves
         * it unchanged but still posts the generic notification below, which has no content text.
         */
        public void setAudioStatus(int xmppState) {

            ActiveFlags state = this.audioState;
            switch (xmppState) {
                case -101:
                    state.audioActive = -101;
                    break;
                case 10:
                    state.audioActive = 0;
                    break;
                case -100:
                    state.audioActive = -100;
                    break;
            }
            // A notification is built only when the background monitor is not paused. All audio
            // notifications use id 30, and state 10 posts none.
            if (!MyApp.BackgroundMonitor.paused) {
                TrialNotifier notifier = TrialNotifier.getInstance();
                Context context = MyApp.appContext;
                Intent intent = new Intent(context, ParentStationActivity.class).setFlags(268566528);
                PendingIntent activity = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "baby_monitor_3g_default");
                builder.setSmallIcon(R.drawable.ic_notification_error);
                builder.setTicker(context.getString(R.string.ps_error_audio_lost_title));
                builder.setContentTitle(context.getString(R.string.ps_error_audio_lost_title));
                builder.setColor(context.getResources().getColor(R.color.notification_notice));
                builder.setAutoCancel(true);
                builder.setContentIntent(activity);
                builder.setPriority(1);
                builder.setDefaults(3);
                switch (xmppState) {
                    case -101:
                        builder.setContentText(context.getString(R.string.ps_error_audio_lost_temporary_text));
                        notifier.postNotification(context, 30, builder.build());
                        break;
                    case -100:
                        builder.setContentText(context.getString(R.string.ps_error_audio_lost_background_mode_text));
                        notifier.postNotification(context, 30, builder.build());
                        break;
                    case 10:
                        break;
                    default:
                        notifier.postNotification(context, 30, builder.build());
                        break;
                }
            }
            // The state is posted on the bus in every case, including when no notification was
            // shown.
            EventBusHolder.EventBus.post(this);

        }

        /**
         * Runs the same test as isConnected.
         */
        public boolean isAnyConnected() {
            // if any connected - connected
            return xmppState.isDisconnectDue() || isWebRtcConnected();
        }

        public boolean isWebRtcConnected() {
            return webRtcConnected;
        }

        public boolean isXmppConnected() {
            return xmppState.isDisconnectDue();
        }

        /**
         * Unlike isConnected, this uses confirmation alone and does not require XMPP to be up or
         * the watchdog to be unsuppressed.
         */
        public boolean isMyStationConnected() {
            // if any connected - connected
            return xmppState.xmppReconnectPending || isWebRtcConnected();
        }

        /**
         * Ignores presences from other JIDs or with an unparsable JID, and acts only while the
         * XMPP connection is live.
         */
        public void onPresenceChanged(BEStationPresence stationPresence) {

            BareJid source;
            try {
                source = JidCreate.from(stationPresence.getBareJid()).asBareJid();
            } catch (XmppStringprepException exception) {
                return;
            }
            if (!source.equals(getOwnJid())) {
                return;
            }
            if (xmppConnection.hasLiveConnection()) {
                XmppDisconnectHandler xmppHandler = xmppState;
                Presence.Type type = stationPresence.getPresenceType();
                // A presence that is not available, or one with no status text, schedules a -10
                // disconnect 17 s later rather than dropping the station at once.
                if (type != Presence.Type.available && MonitorService.xmppConnection.hasLiveConnection()) {
                    xmppHandler.scheduleDelayedDisconnect(-10);
                } else {
                    String status = xmppConnection.getRoster().getPresence(getOwnJid()).getStatus();
                    if (status == null) {
                        xmppHandler.scheduleDelayedDisconnect(-10);
                    } else if (mode == 2) {
                        // For the sender status, the -10 disconnect is scheduled and the station
                        // is asked to confirm, and a successful reply cancels the disconnect. For
                        // the two connected statuses, the station is asked again if
                        // pendingReconnect is set. Otherwise the status is trusted, confirmation
                        // is set and any pending disconnect is cancelled.
                        if (status.equals("sender")) {
                            xmppHandler.scheduleDelayedDisconnect(-10);
                            xmppHandler.checkStationStatus();
                        } else if (!status.equals("senderconnected") && !status.equals("senderconnectedmultiparent")) {
                            // unknown status, nothing to do
                        } else if (pendingReconnect) {
                            xmppHandler.checkStationStatus();
                        } else {
                            xmppHandler.xmppReconnectPending = true;
                            xmppHandler.delayedDisconnectReason = 0;
                            xmppHandler.cancelDelayedDisconnect();
                            updateConnectionState();
                        }
                    }
                }
            }
        }

        public int getLastXmppStatus() {
            return lastXmppStatus;
        }

        public ActiveFlags getAudioState() {
            return audioState;
        }

        /**
         * Acts only when the state changes, so a repeated state is ignored. On connect the
         * watchdog is stopped, and on loss the 33 s watchdog is re-armed from now.
         */
        public void onWebRtcStateChanged(WebRtcConnection.BEWebRtcConnectionState webRtcConnectionState) {
            BEConnectedStationState connectedState = this;
            if (webRtcConnectionState.isConnected()) {
                if (connectedState.webRtcConnected == false) {
                    connectedState.webRtcConnected = true;
                    xmppState.cancelPendingCheck();
                    connectedState.updateConnectionState();
                }
            } else {
                if (connectedState.webRtcConnected == true) {
                    connectedState.webRtcConnected = false;
                    int code = webRtcConnectionState.getStopReason();
                    connectedState.xmppState.scheduleStatusCheck();
                    connectedState.updateConnectionState();
                }
            }

        }

        public void onXmppStateChanged(XmppConnection.BEXmppConnection xmppConnection) {

            XmppDisconnectHandler xmppState = this.xmppState;

            // When XMPP comes up, it is marked up, the watchdog is armed and the station is asked
            // to confirm, while confirmation keeps its old value until the reply. When XMPP goes
            // down, up and confirmation are cleared and the reason is set to -1. lastStatusCode is
            // updated on every event.
            boolean connectedNow = xmppConnection.isConnectedOrInGracePeriod();

            int code = xmppConnection.getStateAge();

            if (connectedNow) {
                if (!xmppState.xmppConnected) {
                    xmppState.xmppConnected = true;
                    xmppState.scheduleStatusCheck();
                    xmppState.checkStationStatus();
                }
            } else {
                if (xmppState.xmppConnected) {
                    xmppState.xmppConnected = false;
                    xmppState.xmppReconnectPending = false;
                    xmppState.delayedDisconnectReason = -1;
                    xmppState.cancelPendingCheck();
                }
            }
            xmppState.lastStatusCode = code;
            updateConnectionState();
        }

        /**
         * When connected, videoActive is reset, the throttle is set to 99999 and notification 11
         * is cancelled. When disconnected, the reason, with 0 turned into -1, is copied into
         * lastXmppStatus and videoActive.
         */
        public final void updateConnectionState() {

            boolean isConnectedStationConnected = isConnected();

            if (isConnectedStationConnected) {
                audioState.videoActive = 0;
                retryCount = 99999;

                TrialNotifier.getInstance();
                NotificationManagerCompat.from(MyApp.appContext).cancel(11);
            } else {
                lastXmppStatus = xmppState.delayedDisconnectReason;

                if (lastXmppStatus == 0) {
                    lastXmppStatus = -1;
                }
                int status = audioState.videoActive = lastXmppStatus;

                // Throttle example: after a connection retryCount is 99999, so a loss with
                // lastStatusCode 3 notifies and sets retryCount to 3. A later update with
                // lastStatusCode 3 stays silent, because 3 > 3 is false, until lastStatusCode
                // drops below 3.
                if (!MyApp.BackgroundMonitor.paused && status != 0 && retryCount > xmppState.lastStatusCode) {
                    TrialNotifier notifier = TrialNotifier.getInstance();
                    int code = lastXmppStatus;
                    Context context = MyApp.appContext;
                    Intent intent = new Intent(context, ParentStationActivity.class).setFlags(268566528);
                    PendingIntent activity = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "baby_monitor_3g_default");
                    builder.setSmallIcon(R.drawable.ic_notification_error);
                    builder.setTicker(context.getString(R.string.error_connection_lost_title));
                    builder.setContentTitle(context.getString(R.string.error_connection_lost_title));
                    builder.setColor(context.getResources().getColor(R.color.notification_notice));
                    builder.setAutoCancel(true);
                    builder.setContentIntent(activity);
                    builder.setPriority(1);
                    builder.setDefaults(3);
                    // Reason -1 gets the connection-lost text, and -10 to -12 get the
                    // station-disconnected text. Any other code posts the notification with only
                    // its title.
                    switch (code) {
                        case -1:
                            builder.setContentText(context.getString(R.string.ps_error_connection_lost_text));
                            break;

                        case -12:
                        case -11:
                        case -10:
                            builder.setContentText(context.getString(R.string.ps_error_baby_station_disconnected));
                            break;

                        default:
                            break;
                    }
                    notifier.postNotification(context, 11, builder.build());

                    retryCount = xmppState.lastStatusCode;
                }
            }
            EventBusHolder.EventBus.post(this);

        }

        /**
         * Connected means XMPP is up, confirmed and unsuppressed, or WebRTC is up.
         */
        public boolean isConnected() {
            return xmppState.isDisconnectDue() || isWebRtcConnected();
        }
    }
}

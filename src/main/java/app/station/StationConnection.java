/*
 * Base for a link to one remote station, identified by its Jid. It takes the handler and context
 * from the manager and the shared XMPP connection from MonitorService, and it holds a video
 * decoder and the current WebRTC connection. Requests and messages go through the static
 * MonitorService.connectionHolder. startMonitoring replaces any WebRTC connection with a new one
 * wired to the RPC and command relays and registers on the event bus. stopMonitoring undoes that
 * and saves the disconnect time under the bare JID.
 */
package app.station;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.DeviceTypes;
import app.EventBusHolder;
import app.communication.CommandRelay;
import app.communication.RpcResultRelay;
import rpc.callback.RpcCallback;
import app.communication.rpc.command.RpcCommandBase;
import app.remote.commands.RemoteCommand;

import com.eldalix.android.babymonitor3g.communication.WebRtcConnection;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.util.XmppStringUtils;

public abstract class StationConnection {

    public final Jid jid;
    public final String stationKey;
    public final Context context;
    public final Handler handler;
    public final XmppConnection xmppConnection;
    public final AbstractStationManager manager;
    public VideoFfmpegDecoder videoDecoder = new VideoFfmpegDecoder();

    public WebRtcConnection webRtc;

    public long lastConnectTime;
    public boolean monitoring;
    /**
     * Only mode 2 with role 1 starts WebRTC inside startMonitoring. Other combinations create the
     * connection without starting it.
     */
    public final int role;
    public int mode;


    public StationConnection(AbstractStationManager manager, Jid jid,
                             String stationKey, int mode, int role) {
        this.stationKey = stationKey;
        this.jid = jid;
        this.mode = mode;
        this.role = role;
        this.manager = manager;
        this.handler = manager.getHandler();
        this.context = manager.getContext();
        this.xmppConnection = MonitorService.xmppConnection;
        // Records the JID with DeviceTypes as soon as the station is built.
        DeviceTypes.registerJid(jid);
    }

    public void sendRequest(final RpcCommandBase request, final RpcCallback callback) {
        // Uses the static connectionHolder, which must be set, or the call throws.
        MonitorService.connectionHolder.sendRpc(request, callback, this);
    }

    /** The same as sendRequest; callers use both names. */
    public void sendCommand(final RpcCommandBase request, final RpcCallback callback) {
        sendRequest(request, callback);
    }

    public void sendMessage(final RemoteCommand message) {
        MonitorService.connectionHolder.sendCommand(message, this);
    }

    public Jid getStationJid() {
        return jid;
    }

    public BareJid getOwnJid() {
        return jid.asBareJid();
    }

    public abstract StationConfig getConfig();

    public String getStationKey() {
        return stationKey;
    }

    /** The station key is the remote station's name (a parent's roster name on the baby side). */
    public String getName() {
        return stationKey;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    public VideoFfmpegDecoder getVideoDecoder() {
        return videoDecoder;
    }

    public WebRtcConnection getWebRtcConnection() {
        return webRtc;
    }

    public boolean isWebRtcConnected() {
        return (webRtc != null && webRtc.isConnected());
    }

    public abstract boolean isAvailable();

    public abstract boolean isStreaming();

    public boolean isMonitoring() {
        return monitoring;
    }

    /**
     * lastConnectTime is wall-clock milliseconds, taken at each start.
     */
    public synchronized void startMonitoring() {
        lastConnectTime = System.currentTimeMillis();
        monitoring = true;

        // Tears down the previous connection so that at most one WebRTC connection exists per
        // station.
        if (webRtc != null) {
            disconnectWebRtc();
        }

        webRtc = new WebRtcConnection(context, StationConnection.this);
        webRtc.setResultHandler(new RpcResultRelay(MonitorService.connectionHolder, webRtc));
        webRtc.setCommandListener(new CommandRelay(MonitorService.commandDispatcher, webRtc));

        // Guards against a second registration when startMonitoring runs again without
        // stopMonitoring.
        if (!EventBusHolder.bus.isRegistered(this)) {
            EventBusHolder.bus.register(this);
        }

        if (mode == 2 && role == 1) {
            connectWebRtc();
        }
    }

    public void stopMonitoring() {
        String logMsg = "stopMonitoring for connected station " + getStationKey();
        EventBusHolder.bus.unregister(this);
        xmppConnection.stanzaListeners.remove(getOwnJid().toString());

        // Preferences file "lastConnections" in private mode (0). The key is the JID with any
        // resource part stripped, so all resources of one station share one entry.
        SharedPreferences preferences = context.getSharedPreferences("lastConnections", 0);
        String key = XmppStringUtils.parseBareJid(jid.toString());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
        videoDecoder.release();
        disconnectWebRtc();
        monitoring = false;
    }

    public void connectWebRtc() {
        // Does nothing unless the config lists "webRTC". It also needs webRtc, which
        // startMonitoring creates.
        if (!getConfig().functions.functions.contains("webRTC")) {
            return;
        }

        if (!isWebRtcConnected()) {
            webRtc.connectLoop();
        }
    }

    public final synchronized void disconnectWebRtc() {
        if (webRtc == null) {
            return;
        }
        try {
            String logMsg = "Destoying WebRtc connection for station = " + getStationJid();
            // The relays are detached first so that nothing is routed through the connection while
            // it is being closed.
            webRtc.setResultHandler(null);
            webRtc.setCommandListener(null);
            webRtc.reconnect();
            webRtc.close();
            // After this, isWebRtcConnected reports false and the next startMonitoring builds a
            // new connection.
            webRtc = null;
        } catch (NullPointerException e) {

        }
    }
}

/*
 * Routes incoming commands, by name, to handler objects. The constructor starts a dedicated thread
 * and registers one handler instance per command name, some only when a feature flag is on. Relays
 * post work to that thread, so dispatch runs one command at a time. dispatchRpc serves
 * request/response commands and always answers through a callback once the name is non-empty.
 * dispatchMessage serves one-way commands and answers nothing. Both look the name up, check the
 * handler's type, run isAllowed, then store the inputs on the shared handler instance and invoke
 * it.
 */
package app.communication;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppConstants;
import app.communication.rpc.Message2;
import app.communication.rpc.RpcCommand;
import app.communication.rpc.command.CapturePhotoCommand;
import app.communication.rpc.command.ChangeLiveVideoCommand;
import app.communication.rpc.command.RemoteSettingsSetCommand;
import app.communication.rpc.command.RestartMonitoringParentCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.communication.rpc.command.StartListenCommand;
import app.communication.rpc.command.StartLiveVideoCommand;
import app.communication.rpc.command.StartMonitoringCommand;
import app.communication.rpc.command.StopCommand;
import app.communication.rpc.command.StopListenCommand;
import app.communication.rpc.command.StopLiveVideoCommand;
import app.communication.rpc.command.StopMonitoringBabyCommand;
import app.communication.rpc.command.StopMonitoringCommand;
import app.communication.rpc.command.PlayCommand;
import app.communication.rpc.command.VoiceLostBackgroundCommand;
import app.communication.rpc.command.VoiceLostTmpCommand;
import app.communication.rpc.command.VoiceOnAgainCommand;
import app.remote.commands.AliveTestCommand;
import app.remote.commands.AppNotificationCommand;
import app.remote.commands.BatteryStateCommand;
import app.remote.commands.DogCommandPlayerStateCommand;
import app.remote.commands.LightStatusCommand;
import app.remote.commands.LullabyPlayerStateCommand;
import app.remote.commands.RemoteCommand;
import app.remote.commands.RemoteSettingsCommand;
import app.remote.commands.SetNameCommand;
import app.remote.commands.VideoReplyCommand;
import app.remote.commands.WebRtcCreateAnswerCommand;
import app.remote.commands.WebRtcCreateOfferCommand;
import app.remote.commands.WebRtcSendCandidateCommand;
import app.station.StationConnection;

import java.util.HashMap;
import java.util.Iterator;

import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;

public class CommandDispatcher {

    /**
     * Static, so every dispatcher shares one map keyed by Message2.name. Registering the same name
     * again replaces the earlier handler, and one map holds both RPC and one-way handlers.
     */
    public static HashMap<String, Message2> handlers = new HashMap<String, Message2>();
    public Context context;

    /**
     * The handler below is bound to this thread's looper, so every runnable posted to it runs
     * here, one after another, in post order.
     */
    public final HandlerThread handlerThread;
    public final Handler handler;

    public CommandDispatcher(Context context) {
        this.context = context;

        // create handler thread
        handlerThread = new HandlerThread("CommunicationServerThread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
        };

        // register default handlers
        register(new StartMonitoringCommand(context));
        register(new StopMonitoringBabyCommand());
        register(new StopMonitoringCommand());
        register(new RemoteSettingsSetCommand(context));
        register(new CapturePhotoCommand(context));
        register(new RestartMonitoringParentCommand());

        // LiveVideo
        register(new StartLiveVideoCommand(context));
        register(new StopLiveVideoCommand(context));
        register(new ChangeLiveVideoCommand(context));

        // Noise detection
        if (AppConstants.noiseDetectionEnabled) {
            register(new StartListenCommand(context));
            register(new StopListenCommand(context));
        }

        // other without rpc
        register(new AliveTestCommand());
        register(new BatteryStateCommand());
        register(new SetNameCommand());
        register(new RemoteSettingsCommand());

        register(new WebRtcCreateOfferCommand());
        register(new WebRtcSendCandidateCommand());
        register(new WebRtcCreateAnswerCommand());
        register(new LightStatusCommand());
        register(new VideoReplyCommand());

        // Dog Commands
        if (AppConstants.lullabyEnabled) {
            register(new LullabyPlayerStateCommand());
        }

        if (AppConstants.dogCommandsEnabled) {
            register(new PlayCommand(context));
            register(new StopCommand());
            register(new DogCommandPlayerStateCommand());
        }

        // Voice lost indicator
        register(new VoiceLostBackgroundCommand());
        register(new VoiceLostTmpCommand());
        register(new VoiceOnAgainCommand());

        // App notifications
        register(new AppNotificationCommand());
    }

    /**
     * callback must be non-null whenever method is non-empty. A null or empty method returns
     * without calling the callback. An unknown name, a handler of the wrong type, or a refused
     * sender each gets onFailure(-1). Otherwise the command is executed and onSuccess is called.
     */
    public static void dispatchRpc(final CommandDispatcher dispatcher, final String method,
                                   final JSONObject params, final Jid from,
                                   final Connection.ResponseCallback callback, final String connectionName) {
        if (method == null || method.isEmpty()) {
            String emptyMessage = "[" + connectionName + "] RPC Command is empty, or null.";
            return;
        }

        // Get handler
        final Message2 registered = CommandDispatcher.handlers.get(method);
        // instanceof is false for null and for one-way handlers, so a name registered to a
        // RemoteCommand counts as not found here.
        final RpcCommandBase handler = registered instanceof RpcCommandBase ? (RpcCommandBase) registered : null;

        if (handler == null) {
            String notFoundMessage = "[" + connectionName + "] RPC " + method + " not found. Ignoring this command.";
            callback.onFailure(-1);
            return;
        }

        if (!dispatcher.isAllowed(handler, method, from)) {
            String ignoredMessage = "[" + connectionName + "] Ignore this command: " + method + ", It is not save to process the command.";
            callback.onFailure(-1);
            return;
        }

        // Call handler
        String receivedMessage = "[" + connectionName + "] Received RPC " + method;

        // params, from and name stay set on the shared instance until the next call.
        handler.params = params;
        handler.from = from;
        handler.name = method;
        RpcCommand.RpcResponse response = handler.execute();

        if (response != null) {
            String resultMessage = "[" + connectionName + "] Command " + method + " executed, with result " + response.toString();
        } else {
            String resultMessage = "[" + connectionName + "] Command " + method
                    + " executed, but without result. We do not send back anything... ";
        }

        // onSuccess also receives a null response, so the callback must handle a command that
        // produced no result.
        callback.onSuccess(response);
    }

    /**
     * One-way counterpart of dispatchRpc. There is no callback, so an empty name, an unknown name,
     * a non-RemoteCommand handler or a refused sender simply returns.
     */
    public static void dispatchMessage(final CommandDispatcher dispatcher, final String command,
                                       final JSONObject params, final Jid source, final String connectionName) {
        if (command == null || command.isEmpty()) {
            return;
        }

        String receivedMessage = "[" + connectionName + "] Received message " + command;

        Message2 registered = handlers.get(command);
        RemoteCommand handler = registered instanceof RemoteCommand ? (RemoteCommand) registered : null;
        if (handler == null) {
            String unknownMessage = "[" + connectionName + "] Unknown message command: " + command;
            return;
        }

        if (!dispatcher.isAllowed(handler, command, source)) {
            String ignoredMessage = "[" + connectionName + "] Ignore this command: " + command + ", It is not save to process the command.";
            return;
        }

        // Same shared-instance rule as in dispatchRpc: payload stays set until the next message
        // for this command.
        handler.payload = params;
        handler.onMessage(source);
    }

    /**
     * The key is read from handler.name at registration time, so each handler's constructor must
     * already have set its name.
     */
    public final void register(Message2 handler) {
        handlers.put(handler.name, handler);
    }

    /**
     * Two independent checks, each applied only when the handler asks for it; a handler asking for
     * neither accepts any sender. source must be non-null whenever either check applies.
     */
    public final boolean isAllowed(Message2 handler, String method, Jid source) {
        // check if from allowed client (mutual roster subscription)
        if (handler.requiresKnownDevice()) {
            BareJid senderJid = source.asBareJid();
            XmppConnection xmppConnection = MonitorService.xmppConnection;
            boolean allowed;
            if (xmppConnection != null && xmppConnection.getRoster() != null) {
                // Scans the whole roster without stopping early. The sender passes only if its
                // bare JID matches an entry with mutual (both) subscription. No XMPP connection or
                // no roster means refusal.
                Iterator<RosterEntry> iterator = xmppConnection.getRoster().getEntries().iterator();
                allowed = false;
                while (iterator.hasNext()) {
                    RosterEntry entry = iterator.next();
                    if (entry.getJid().equals(senderJid) && entry.getType() == RosterPacket.ItemType.both) {
                        allowed = true;
                    }
                }
            } else {
                allowed = false;
            }
            if (!allowed) {
                String message = "Command from unknown device (not in roster), method = " + method;
                return false;
            }
        }

        // check if the sender is a currently connected station
        if (handler.requiresMonitoring()) {
            Jid senderJid = source.asBareJid();
            AbstractStationManager parentManager = MonitorService.stationController;
            boolean allowed = false;
            // If the station controller is missing or inactive, the sender must match the own JID
            // of one of the monitoring controller's stations, and only while that controller is
            // active. If the station controller is active, the sender must match its single
            // station's own JID.
            if (parentManager == null || !parentManager.isActive()) {
                AbstractStationManager babyManager = MonitorService.monitoringController;
                if (babyManager != null && babyManager.isActive()) {
                    Iterator<StationConnection> iterator = MonitorService.monitoringController.getStations().iterator();
                    while (iterator.hasNext()) {
                        // The sender is compared in bare form, so a match requires getOwnJid to
                        // equal the JID without a resource.
                        if (senderJid.equals(iterator.next().getOwnJid())) {
                            allowed = true;
                            break;
                        }
                    }
                }
            } else if (senderJid.equals(MonitorService.stationController.getStation().getOwnJid())) {
                allowed = true;
            }
            if (!allowed) {
                String message = "Not Monitoring. Command from not connected device, method = " + method;

                return false;
            }
        }
        return true;
    }
}

/*
 * Runs a WebRTC peer connection to one station and carries RPC commands, compact JSON control
 * packets, video and audio over three data channels told apart by the label constants. The
 * offering side starts an attempt from connectLoop, and the answering side starts one from a
 * remote offer delivered on the event bus. Session descriptions and ICE candidates go out through
 * RPC commands sent by ConnectionCallbacks. Peer connection work is queued on mainExecutor, sends
 * go through senderExecutor, main-channel JSON is parsed on receiverExecutor, and timers run on
 * handlerExecutor's handler. The state field moves from STATE_INITIAL to STATE_CONNECTING, to
 * STATE_CONNECTED once all three channels are open, and through STATE_DISCONNECTING back to
 * STATE_INITIAL in closeConnection.
 */
package com.eldalix.android.babymonitor3g.communication;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.fragment.babystation.BSCameraPreviewFragment;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.otto.Bus;
import com.eldalix.android.babymonitor3g.otto.busevent.BEWebRtcRemoteIceCandidate;
import com.eldalix.android.babymonitor3g.otto.busevent.BEWebRtcRemoteSessionDescription;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.EventBusHolder;
import app.communication.Connection;
import app.communication.RpcClient;
import app.communication.StatsPoller;
import app.communication.WebRtcChannelSetup;
import app.communication.WebRtcStopTask;
import app.datachannel.packet.CommandPacket;
import app.datachannel.packet.IncomingPacketHandler;
import app.datachannel.packet.JsonPacketEncoder;
import app.datachannel.packet.PacketReassembler;
import app.communication.rpc.RpcCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.remote.commands.BatteryStateCommand;
import app.remote.commands.RemoteCommand;
import app.remote.commands.WebRtcCreateAnswerCommand;
import app.remote.commands.WebRtcCreateOfferCommand;
import app.remote.commands.WebRtcSendCandidateCommand;
import app.battery.BabyStationBattery;
import app.station.ParentStation;
import app.station.StationConnection;
import app.monitor.shared.core.util.WorkerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.Jid;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Connection which communicates between two devices (baby station and parent station)
 * over WebRTC data channels. RPC messages are sent as JSON documents over the data channel,
 * audio and video over their own data channels.
 */
public class WebRtcConnection implements Connection {

    /**
     * Static, so one factory serves every instance; it is built lazily by the constructor or by
     * getPeerConnectionFactory.
     */
    private static PeerConnectionFactory peerConnectionFactory;

    private final Context context;
    private final Jid stationJid;
    private final StationConnection station;
    public PeerConnection peerConnection;
    /**
     * Both observers are created once per instance and reused for every peer connection it builds,
     * so their callbacks act on the current fields rather than on the attempt that created them.
     */
    private final PeerConnectionObserver peerObserver = new PeerConnectionObserver();
    private final SdpObserverHandler sdpObserver = new SdpObserverHandler();
    /**
     * Local SDP of the current attempt. createPeerConnection clears it, and onCreateSuccess treats
     * a second value within one attempt as an error.
     */
    private SessionDescription localDescription = null;
    /**
     * Shared by handleIncomingBuffer and the main channel's observer, so chunks from all three
     * channels go into this one reassembler.
     */
    private final PacketReassembler chunkReassembler = new PacketReassembler();
    /**
     * Non-null from createPeerConnection until drainPendingCandidates runs. While it is non-null,
     * remote candidates are queued rather than added, so none reach the peer connection before its
     * remote description is set.
     */
    private LinkedList<IceCandidate> pendingIceCandidates;
    /**
     * Start time of the current offering attempt, compared by connectLoop against its 15000 ms
     * limit.
     */
    private long connectStartTime;
    /**
     * Rebuilt by createPeerConnection and passed to both createOffer and createAnswer.
     */
    private MediaConstraints mediaConstraints;
    /**
     * Checked by the queued peer connection tasks before they touch peerConnection;
     * createPeerConnection and createPeerConnectionFactory set it back to false.
     */
    public boolean closing;
    public DataChannel dataChannel;
    public DataChannel videoDataChannel;
    public DataChannel audioDataChannel;
    /**
     * Each flag is set by its channel's observer from the channel state. checkConnectionState
     * needs all three true before it reports a connection, and each sender checks the flag of the
     * channel it uses.
     */
    private boolean dataChannelOpen = false;
    private boolean videoChannelOpen = false;
    private boolean audioChannelOpen = false;
    /**
     * STATE_INITIAL means idle, STATE_CONNECTING an attempt in progress, STATE_CONNECTED all three
     * channels open, and STATE_DISCONNECTING a teardown queued on mainExecutor that has not yet
     * run.
     */
    private int state = STATE_INITIAL;
    private static final int STATE_INITIAL = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_DISCONNECTING = 4;
    /**
     * True on the side that created the offer. It decides which SDP command ConnectionCallbacks
     * sends, which remote descriptions onEvent accepts, and whether this side posts keep-alives.
     */
    private boolean isOfferer = false;
    /**
     * Last reason passed to closeConnection; it is reported through BEWebRtcConnectionState after
     * mapStopReason.
     */
    private int stopReason = STOP_REASON_MANUAL;
    private static final int STOP_REASON_MANUAL = 1;
    private static final int STOP_REASON_TIMEOUT = 2;
    private static final int STOP_REASON_REMOTE = 3;
    private static final int STOP_REASON_ERROR = 4;
    /**
     * Turns JSON objects into channel buffers and holds the local audio and video packet counters
     * used when the session is not a ParentStation.
     */
    final JsonPacketEncoder messageFactory;
    /**
     * Handles incoming packets for the owning station and holds lastReceivedMs, which
     * handleIncomingJson updates and receiveTimeoutTask reads.
     */
    final IncomingPacketHandler jsonProcessor;
    public static final String AUDIO_DATA_CHANNEL_LABEL = "AudioDataChannel";
    public static final String VIDEO_DATA_CHANNEL_LABEL = "VideoDataChannel";
    public static final String DATA_CHANNEL_LABEL = "DataChannel";

    /**
     * Four threads: peer connection work, timers, outgoing sends and incoming JSON. Keeping sends
     * and parsing off mainExecutor means a long send or parse does not delay queued signaling
     * tasks.
     */
    private WorkerThread mainExecutor;
    private WorkerThread handlerExecutor;
    private WorkerThread senderExecutor;
    private WorkerThread receiverExecutor;

    private Connection.CommandListener rpcListener;
    private Connection.ResultHandler messageListener;
    /**
     * handlerExecutor's handler, on which all timers are posted. It stays null when WebRTC is
     * disabled and is cleared by close, and connectLoop returns early while it is null.
     */
    private Handler handler;
    private ConnectionCallbacks callbacks;

    /**
     * The station must have a full JID with an entity part or construction fails. When
     * AppFlags.webRtcEnabled is false the instance is left without started threads, bus
     * registration, callbacks or factory, so connectLoop does nothing for it.
     */
    public WebRtcConnection(Context context, final StationConnection station) {
        final StatsPoller statsPoller = new StatsPoller();

        this.station = station;
        Jid jid = station.getStationJid();
        // A null or bare JID throws here, before any thread has been created.
        if (jid == null || !jid.isEntityJid()) {
            throw new IllegalArgumentException("Station FullJID cannot be empty, or with missing entity.");
        }

        mainExecutor = new WorkerThread("WeRtcExecutor");
        handlerExecutor = new WorkerThread("WeRtcExecutorHandler");
        senderExecutor = new WorkerThread("WeRtcExecutorSender");
        receiverExecutor = new WorkerThread("WeRtcExecutorReceiver");

        this.stationJid = jid;
        this.context = context;
        this.jsonProcessor = new IncomingPacketHandler(this.station);
        this.messageFactory = new JsonPacketEncoder(this.station);

        // This return skips bus registration, thread start, callback setup and factory creation,
        // so handler and callbacks stay null.
        if (!AppFlags.webRtcEnabled) {
            return;
        }

        // Registration lets the bus deliver the two onEvent overloads; the check avoids
        // registering the same instance twice.
        if (!EventBusHolder.EventBus.isRegistered(this)) {
            EventBusHolder.EventBus.register(this);
        }

        handlerExecutor.start();
        mainExecutor.start();
        senderExecutor.start();
        receiverExecutor.start();

        // Session descriptions and candidates go out through the RPC client held by
        // MonitorService, not over a data channel, because the channels only exist once
        // negotiation has succeeded.
        ConnectionCallbacks callbackImpl = new ConnectionCallbacks() {

            @Override
            public void sendSessionDescription(SessionDescription sessionDescription) {
                // Reads the field rather than the argument; onSetSuccess passes that same field,
                // so both hold the current local SDP. A description cleared by a new attempt sends
                // nothing.
                SessionDescription description = localDescription;
                if (description == null) {
                    return;
                }

                // The offerer sends a WebRtcCreateOfferCommand and the answerer a
                // WebRtcCreateAnswerCommand, each carrying the SDP text and its type in the
                // payload.
                if (isOfferer) {
                    RpcClient client = MonitorService.connectionHolder;
                    String sdp = description.description;
                    RemoteCommand offer = new WebRtcCreateOfferCommand();
                    try {
                        offer.payload.put("sdp", sdp);
                        offer.payload.put("type", "offer");
                    } catch (JSONException e) {
                    }
                    client.sendCommand(offer, station);
                } else {
                    RpcClient client = MonitorService.connectionHolder;
                    String sdp = description.description;
                    WebRtcCreateAnswerCommand answer = new WebRtcCreateAnswerCommand();
                    // The answer also keeps the SDP in its own sdp field besides the payload.
                    answer.sdp = sdp;
                    try {
                        answer.payload.put("sdp", sdp);
                        answer.payload.put("type", "answer");
                    } catch (JSONException e) {
                    }
                    client.sendCommand(answer, station);
                }
            }

            @Override
            public void sendIceCandidate(IceCandidate candidate) {
                log("[WebRtc] onIceCandidate = " + candidate.toString());
                String sdpMid = candidate.sdpMid;
                int sdpMLineIndex = candidate.sdpMLineIndex;
                String sdp = candidate.sdp;
                // Without an RPC client the candidate is dropped.
                RpcClient client = MonitorService.connectionHolder;
                if (client != null) {
                    RemoteCommand command = new WebRtcSendCandidateCommand();
                    try {
                        // Payload keys: label holds the m-line index, id the media id and
                        // candidate the candidate SDP line.
                        command.payload.put("label", sdpMLineIndex);
                        command.payload.put("id", sdpMid);
                        command.payload.put("candidate", sdp);
                    } catch (JSONException e) {
                    }
                    client.sendCommand(command, station);
                }
            }

            // onIceConnected is called when ICE reaches CONNECTED and onConnectionClosed from
            // closeConnection; both do nothing here.
            @Override
            public void onIceConnected() {
            }

            @Override
            public void onConnectionClosed() {
            }

        };

        this.handler = handlerExecutor.handler;
        this.callbacks = callbackImpl;

        // Because the factory is static, only the first instance created with WebRTC enabled
        // builds it here.
        if (peerConnectionFactory == null) {
            peerConnectionFactory = createPeerConnectionFactory(this.context);
        }

        peerConnectionFactory.stopAecDump();
    }

    // Diagnostic messages are built but not written anywhere.
    private static void log(String message) {
    }

    @Override
    public String getName() {
        return "WebRtc";
    }

    public Jid getStationJid() {
        return this.stationJid;
    }

    @Override
    public void setCommandListener(CommandListener listener) {
        this.rpcListener = listener;
    }

    @Override
    public void setResultHandler(ResultHandler listener) {
        this.messageListener = listener;
    }

    @Override
    public void sendCommand(final RpcCommandBase rpcCommand, String camId, final RpcClient.RpcListener callback) {

        final CommandPacket packet = new CommandPacket();
        // The counter is static on CommandPacket, so ids are unique across connections in this
        // process; it advances before the channel check.
        packet.id = String.valueOf(CommandPacket.nextRequestId++);
        packet.method = rpcCommand.command;
        packet.parameters = rpcCommand.params;
        packet.type = "rpc-request";
        packet.expectsReply = true;

        if (!dataChannelOpen) {
            callback.onError();
            return;
        }

        DataChannel.Buffer buffer = packet.toBuffer();

        // The wrapper replaces the null id that sendChunked reports with this packet's id.
        // sendOnChannel only logs a refused send, so onPacketId follows the send attempt whether
        // or not dc.send accepted the buffer.
        sendDataBuffer(buffer, new RpcClient.RpcListener() {
            @Override
            public void onPacketId(String id) {
                log("[WebRtc] RPC sent via Standard Data Channel : " + rpcCommand.command);
                callback.onPacketId(packet.getId());
            }

            @Override
            public void onError() {
                log("[WebRtc] RPC CANNOT sent via Standard Data Channel : " + rpcCommand.command);
                callback.onError();
            }
        });
    }

    @Override
    public void sendCommand(final RemoteCommand remoteCommand, final String camId, final RpcClient.RpcListener callback) {
        if (!isConnected() || !dataChannelOpen) {
            return;
        }

        // Battery state is additionally sent as a compact JSON packet
        if (remoteCommand instanceof BatteryStateCommand) {
            DataChannel.Buffer buffer = null;
            try {
                // The level is a fraction scaled to a percent and rounded, so 0.87 becomes 87,
                // which fits in a signed byte; the charge state is the payload's state int cast to
                // a byte.
                byte batteryValue = (byte) (int) Math.round(((BatteryStateCommand) remoteCommand).batteryLevel * 100.0);
                byte batteryCharge = (byte) remoteCommand.payload.getInt("state");

                JSONObject object = new JSONObject();
                try {
                    object.put("#", 1651798649);
                    object.put("b", Base64.encodeToString(new byte[]{batteryValue, batteryCharge}, Base64.DEFAULT));
                } catch (JSONException e) {
                }
                // The two bytes travel base64-encoded under "b", which handleIncomingJson on the
                // peer decodes back to level and charge.
                buffer = messageFactory.toBuffer(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(buffer != null) {
                // The same callback goes to this compact packet and to the full message below,
                // which is sent after it.
                sendDataBuffer(buffer, callback);
            }
        }

        // The type "message" makes the peer's handleIncomingJson deliver it through onRpc, which
        // sends no reply.
        final CommandPacket packet = new CommandPacket();
        packet.parameters = remoteCommand.payload;
        packet.method = remoteCommand.command;
        packet.type = "message";

        sendDataBuffer(packet.toBuffer(), new RpcClient.RpcListener() {
            @Override
            public void onPacketId(String id) {
                callback.onPacketId(packet.getId());
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Initializes the WebRTC library with the given context and then with the application context,
     * then builds a factory with default options; it also resets closing.
     */
    public final PeerConnectionFactory createPeerConnectionFactory(Context context) {
        closing = false;

        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());

        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(MyApp.appContext).createInitializationOptions());
        return PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    public void onEvent(BEWebRtcRemoteIceCandidate event) {
        // Candidates that arrive while no attempt is under way are dropped. Once an offer has
        // started one, they are queued on mainExecutor after the peer connection's creation.
        if (state == STATE_INITIAL) {
            log("[WebRtc] Session description was received before offer " + event.toString());
            return;
        }
        log("[WebRtc] Incoming remote ice candidate. SDP = " + event.getCandidate().sdp);

        // Only events from this station's bare JID are used, so any resource of the same account
        // matches.
        if (!event.getFrom().asBareJid().equals(getStationJid().asBareJid())) {
            log("[WebRtc] Ignore session description for the station " + event.getFrom());
            return;
        }

        addRemoteCandidate(event.getCandidate());
    }

    /**
     * Handles a remote SDP for this station. An offer starts the answering role when this side is
     * not the offerer, and an answer is applied only when it is; any other pairing is ignored.
     */
    public void onEvent(final BEWebRtcRemoteSessionDescription event) {
        if (!event.getFrom().asBareJid().equals(getStationJid().asBareJid())) {
            log("[WebRtc] Ignore session description for the station " + event.getFrom());
            return;
        }
        log("[WebRtc] Incoming remote session description. Description = " + event.getDescription().description);

        if (!isOfferer && event.isOffer()) {
            log("[WebRtc] Received Offer, state = " + state);
            int delayMs = 0;

            // An existing peer connection or attempt means a new offer replaces it, so the old one
            // is torn down through reconnect first.
            if ((peerConnection != null) || (state != STATE_INITIAL)) {
                log("[WebRtc] Warning: PeerConnection is not null!, State = " + state);
                reconnect();

                // reconnect only queues closeConnection, which returns state to STATE_INITIAL when
                // it runs. Starting the new attempt 2000 ms later on mainExecutor lets that
                // teardown run first, so it cannot overwrite STATE_CONNECTING afterwards.
                delayMs = 2000;
            }

            if (delayMs > 0) {
                final int delayed = delayMs;
                mainExecutor.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        log("[WebRtc] Delayed peer connection creation. Delayed = " + delayed);
                        state = STATE_CONNECTING;
                        createPeerConnection();
                        applyRemoteDescription(event.getDescription());
                        createAnswer();
                    }
                }, delayMs);
            } else {
                // The three calls queue in this order on mainExecutor, so the answer is created
                // only after the remote offer is set. This path runs no WebRtcChannelSetup; its
                // channels arrive through onDataChannel.
                state = STATE_CONNECTING;
                createPeerConnection();
                applyRemoteDescription(event.getDescription());
                createAnswer();
            }
            return;
        }

        // Once the offerer's answer is set, onSetSuccess drains the queued candidates.
        if (isOfferer && event.isAnswer()) {
            applyRemoteDescription(event.getDescription());
        }
    }

    /**
     * Starts or supervises the offering side. After close, or when WebRTC is disabled, the handler
     * is null and the method returns at once.
     */
    public void connectLoop() {
        Handler currentHandler = handler;
        if (currentHandler == null) {
            return;
        }

        // Here an attempt is not idle. If it is still connecting more than 15000 ms after
        // connectStartTime, it is torn down. Either way the check repeats every 2000 ms, and a new
        // attempt starts once the state is back to STATE_INITIAL.
        if (state != STATE_INITIAL) {
            // For example, at a check 16000 ms after connectStartTime the attempt is still
            // connecting and 16000 > 15000, so reconnect queues its teardown and a later check
            // finds STATE_INITIAL and starts over.
            if (state == STATE_CONNECTING && System.currentTimeMillis() - connectStartTime > 15000) {
                log("[WebRtc] Waiting to long for connect. Current state = " + state);
                reconnect();
            }

            handler.postDelayed(connectWaitTask, 2000);
            return;
        }

        // Removes any check still pending before a new attempt starts.
        currentHandler.removeCallbacks(connectWaitTask);

        // The order matters. createPeerConnection, WebRtcChannelSetup and createOffer are queued
        // on mainExecutor in this order, so the peer connection exists before channel setup and
        // the offer. isOfferer is set before those tasks run, so the SDP callbacks treat this side
        // as the offerer.
        state = STATE_CONNECTING;
        connectStartTime = System.currentTimeMillis();
        createPeerConnection();

        isOfferer = true;
        mainExecutor.execute(new WebRtcChannelSetup(this));
        createOffer();
    }

    /**
     * Tears the current session down with the manual reason; the next connectLoop run or remote
     * offer builds a new one.
     */
    public void reconnect() {
        disconnect(STOP_REASON_MANUAL);
    }

    /**
     * Unregisters from the bus at once, then on mainExecutor closes the session if it is connected
     * and, 500 ms later, stops all four threads and clears the handler. An attempt still in
     * STATE_CONNECTING is not passed to closeConnection here.
     */
    public void close() {
        if (EventBusHolder.EventBus.isRegistered(this)) {
            EventBusHolder.EventBus.unregister(this);
        }

        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    closeConnection(STOP_REASON_MANUAL);
                }

                // Posted on mainExecutor's own handler, so tasks queued there earlier run before
                // the threads are stopped.
                mainExecutor.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainExecutor.quit();
                        handlerExecutor.quit();
                        senderExecutor.quit();
                        receiverExecutor.quit();
                        // With the handler cleared, connectLoop returns early from now on.
                        handler = null;
                    }
                }, 500 /* ms */);

            }
        });
    }

    @Override
    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    /**
     * Runs on mainExecutor. It cancels the session timers, disposes the peer connection and its
     * channels, resets isOfferer and state, and posts a disconnected BEWebRtcConnectionState with
     * the mapped reason. With no peer connection it still resets state and posts the event.
     * connectWaitTask is not among the cancelled timers.
     */
    public void closeConnection(int stopReason) {
        this.stopReason = stopReason;

        handler.removeCallbacks(keepAliveTask);
        handler.removeCallbacks(disconnectTimeoutTask);
        handler.removeCallbacks(receiveTimeoutTask);

        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;

            // When the main channel is set, the video and audio channels are closed as well
            // without null checks of their own, so the three are expected to be set together.
            if (dataChannel != null) {
                dataChannelOpen = false;
                dataChannel.close();
                dataChannel.dispose();
                dataChannel = null;

                videoChannelOpen = false;
                videoDataChannel.close();
                videoDataChannel.dispose();
                videoDataChannel = null;

                audioChannelOpen = false;
                audioDataChannel.close();
                audioDataChannel.dispose();
                audioDataChannel = null;
            }
        }
        callbacks.onConnectionClosed();

        // With isOfferer cleared, a later remote offer can be answered by this instance.
        isOfferer = false;
        state = STATE_INITIAL;

        EventBusHolder.EventBus.post(new BEWebRtcConnectionState(station, false, this.stopReason));
    }

    /**
     * Sends a compact packet whose "#" value marks it as light control, with the code in "p". The
     * peer maps codes 2, 3 and 4 to flash events when its station controller is active, and 0 and
     * 1 to the camera preview light otherwise.
     */
    public void sendLightControl(int id) {
        if (!dataChannelOpen) {
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("#", 1818847080);
            object.put("p", id);
        } catch (JSONException e) {
        }
        sendDataBuffer(messageFactory.toBuffer(object), null);
    }

    /**
     * Compact video-state packet; a receiving ParentStation passes "p" to its FrameGate as the ack
     * index.
     */
    public void sendVideoState(int id) {
        if (!dataChannelOpen) {
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("#", 1986228085);
            object.put("p", id);
        } catch (JSONException e) {
        }
        sendDataBuffer(messageFactory.toBuffer(object), null);
    }

    /**
     * Compact flash-state packet with type 999; the receiver turns on the camera preview light,
     * passing "p" along.
     */
    public void sendFlashState(int id) {
        if (!dataChannelOpen) {
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("#", 999);
            object.put("p", id);
        } catch (JSONException e) {
        }
        sendDataBuffer(messageFactory.toBuffer(object), null);
    }

    /**
     * Compact audio-state packet; a receiving ParentStation passes "p" to its FrameGate as the
     * base index.
     */
    public void sendAudioState(int id) {
        if (!dataChannelOpen) {
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("#", 1633906549);
            object.put("p", id);
        } catch (JSONException e) {
        }
        sendDataBuffer(messageFactory.toBuffer(object), null);
    }

    /**
     * Sends the whole array base64-encoded in "b" on the main channel. Base64 grows data by about
     * a third plus line breaks, so for example 48000 bytes already exceed 63000 characters and the
     * packet is split by sendChunked.
     */
    public void sendVideoData(byte[] data) {
        if (!dataChannelOpen) {
            return;
        }

        String encoded = Base64.encodeToString(data, Base64.DEFAULT);
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("#", 1986291309);
            object.put("b", encoded);
        } catch (JSONException e) {
        }
        sendDataBuffer(messageFactory.toBuffer(object), null);
    }

    /**
     * Sends on the video channel, gated by videoChannelOpen rather than dataChannelOpen, with a
     * 9-byte little-endian header: int 998, int packet id and one type byte. 100 data bytes give a
     * 109-byte buffer. The id comes from the ParentStation counter when the encoder's session is
     * one, else from the encoder's own counter.
     */
    public void sendRaw(byte[] data, byte dataType) {
        if (!videoChannelOpen) {
            return;
        }

        StationConnection source = messageFactory.session;
        int packetId = source instanceof ParentStation ? ((ParentStation) source).nextVideoPacketId() : messageFactory.nextVideoPacketId++;
        ByteBuffer buffer = ByteBuffer.allocate(data.length + 8 + 1);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(998);
        buffer.putInt(packetId);
        buffer.put(dataType);
        buffer.put(data);
        // The rewind puts the position back at 0, so sendChunked sees header and data as
        // remaining.
        buffer.rewind();

        sendVideoBuffer(new DataChannel.Buffer(buffer, true), null);
    }

    /**
     * Only the first rawRemaining bytes are sent, behind an 8-byte little-endian header: a marker
     * int, 996 for keyframes, then the packet id. 320 bytes give a 328-byte buffer. The packet id
     * comes from the same two sources as in sendRaw.
     */
    public void sendAudioData(byte[] rawAudioData, int rawRemaining, boolean keyframe) {
        if (!audioChannelOpen) {
            return;
        }

        byte[] rawData = Arrays.copyOfRange(rawAudioData, 0, rawRemaining);

        StationConnection source = messageFactory.session;
        int packetId;
        if (source instanceof ParentStation) {
            packetId = ((ParentStation) source).nextAudioPacketId();
        } else {
            packetId = messageFactory.nextAudioPacketId++;
        }
        ByteBuffer buffer = ByteBuffer.allocate(rawData.length + 8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        if (keyframe) {
            buffer.putInt(996);
        } else {
            buffer.putInt(1635151979);
        }
        buffer.putInt(packetId);
        buffer.put(rawData);
        buffer.rewind();

        sendAudioBuffer(new DataChannel.Buffer(buffer, true), null);
    }

    /**
     * Sent every 3900 ms by the offerer's keepAliveTask. The peer answers with sendPing, and that
     * ping's arrival cancels the timeout; with no ping within 8000 ms, disconnectTimeoutTask ends
     * the session with STOP_REASON_TIMEOUT.
     */
    public void sendKeepAlive() {
        if (!dataChannelOpen) {
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("#", 1885957735);
        } catch (JSONException e) {
        }
        sendDataBuffer(messageFactory.toBuffer(object), null);
        // Each keep-alive posts another timeout without removing earlier ones. cancelDisconnectTimeout
        // drops every pending copy at once, since Handler.removeCallbacks removes all posts of the
        // same Runnable.
        handler.postDelayed(disconnectTimeoutTask, 8000);
    }

    public void cancelDisconnectTimeout() {
        handler.removeCallbacks(disconnectTimeoutTask);
    }

    /**
     * The reply to a keep-alive; handleIncomingJson sends it only while connected.
     */
    public void sendPing() {
        if (!dataChannelOpen) {
            return;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("#", 1886350951);
        } catch (JSONException e) {
        }
        sendDataBuffer(messageFactory.toBuffer(object), null);
    }

    /**
     * Posted with each keep-alive and removed by an incoming ping or by closeConnection.
     */
    private final Runnable disconnectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            disconnect(STOP_REASON_TIMEOUT);
        }
    };

    /**
     * Runs on the offerer only, first posted by checkConnectionState, and reposts itself every
     * 3900 ms while connected. If pings stop, the first unanswered keep-alive's timeout fires 8000
     * ms later, after about two more keep-alives have gone out.
     */
    private final Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_CONNECTED) {
                return;
            }

            System.currentTimeMillis();

            sendKeepAlive();
            handler.postDelayed(keepAliveTask, 3900);
        }
    };

    /**
     * Ends the session when no compact packet has arrived for more than 12000 ms, else rechecks
     * once the 12000 ms would run out. With 3000 ms since the last packet the next check is 9000
     * ms away; with 11500 ms it would be 500 ms, raised to the 1000 ms floor.
     */
    private final Runnable receiveTimeoutTask = new Runnable() {
        @Override
        public void run() {
            long diff = System.currentTimeMillis() - jsonProcessor.lastReceivedMs;
            if (diff > 12000) {
                disconnect(STOP_REASON_TIMEOUT);
            } else {
                long delay = (12000L - diff);
                if (delay < 1000) {
                    delay = 1000L;
                }

                handler.postDelayed(receiveTimeoutTask, delay);
            }
        }
    };

    /**
     * Re-enters connectLoop on the handler thread each time it is posted.
     */
    private final Runnable connectWaitTask = new Runnable() {
        @Override
        public void run() {
            connectLoop();
        }
    };

    /**
     * Hands the message to a WebRtcStopTask queued on mainExecutor, so it runs after peer
     * connection work already queued there.
     */
    public void reportError(String errorMessage) {
        log("[WebRtc] Peerconnection error: " + errorMessage);
        mainExecutor.execute(new WebRtcStopTask(this, errorMessage));
    }

    /**
     * Called on every channel state change and signaling change, and decides when the session
     * counts as connected or lost.
     */
    public void checkConnectionState() {
        log("[WebRtc] checking connection state - DATA = " + dataChannelOpen
                + ", AUDIO = " + audioChannelOpen
                + ", VIDEO = " + videoChannelOpen);
        if (peerConnection == null) {
            return;
        }

        if (dataChannelOpen && audioChannelOpen && videoChannelOpen) {

            // Only an attempt in STATE_CONNECTING becomes connected; the offerer starts
            // keep-alives, both sides start the 12000 ms receive check, and a connected
            // BEWebRtcConnectionState is posted.
            if (state == STATE_CONNECTING) {
                // Connected before the keep-alive task is posted: it stops once the state is not.
                state = STATE_CONNECTED;
                if (isOfferer) {
                    handler.post(keepAliveTask);
                }

                handler.postDelayed(receiveTimeoutTask, 12000);

                EventBusHolder.EventBus.post(new BEWebRtcConnectionState(station, true));
            } else {
                log("[WebRtc] Data channels are ok, but we are in wrong state, close the data channels. State = "
                        + state);

                // Only the flags are cleared; the channels stay open, and a later state change on
                // a channel sets its flag again.
                dataChannelOpen = audioChannelOpen = videoChannelOpen = false;
            }
        } else if (state == STATE_CONNECTED) {
            // Losing any channel while connected ends the session as a remote stop.
            disconnect(STOP_REASON_REMOTE);
        }
    }

    /**
     * Queues closeConnection once per session; calls while idle or already disconnecting return at
     * once.
     */
    public final void disconnect(final int reason) {
        log("[WebRtc] Disconnect with reason " + reason);

        if (state == STATE_INITIAL || state == STATE_DISCONNECTING) {
            return;
        }

        // Set on the calling thread, so a second call made before closeConnection runs returns at
        // the guard above.
        state = STATE_DISCONNECTING;

        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeConnection(reason);
            }
        });
    }

    /**
     * Queued on mainExecutor so it runs after the peer connection is created; it is dropped when
     * there is none.
     */
    public void addRemoteCandidate(final IceCandidate iceCandidate) {
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || closing) {
                    return;
                }

                if (pendingIceCandidates != null) {
                    pendingIceCandidates.add(iceCandidate);
                } else {
                    peerConnection.addIceCandidate(iceCandidate);
                }
            }
        });
    }

    /**
     * The outcome arrives in sdpObserver's onSetSuccess or onSetFailure.
     */
    public void applyRemoteDescription(final SessionDescription sdp) {
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || closing) {
                    return;
                }

                peerConnection.setRemoteDescription(sdpObserver, sdp);
            }
        });

    }

    /**
     * Sets isOfferer again inside the task so SDP callbacks for this offer treat this side as the
     * offerer; the result arrives in onCreateSuccess.
     */
    public void createOffer() {
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || closing) {
                    return;
                }

                isOfferer = true;
                peerConnection.createOffer(sdpObserver, mediaConstraints);
            }
        });
    }

    /**
     * Clears isOfferer inside the task; the answer arrives in onCreateSuccess and is sent from
     * onSetSuccess.
     */
    public void createAnswer() {
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || closing) {
                    return;
                }

                isOfferer = false;
                peerConnection.createAnswer(sdpObserver, mediaConstraints);
            }
        });
    }

    /**
     * Called on mainExecutor from onSetSuccess once both descriptions are set. Setting the list to
     * null makes addRemoteCandidate add later candidates directly, and a second call does nothing.
     */
    public static void drainPendingCandidates(WebRtcConnection pc) {
        if (pc.pendingIceCandidates == null) {
            return;
        }

        log("[WebRtc] Add " + pc.pendingIceCandidates.size() + " remote candidates");
        for (IceCandidate candidate : pc.pendingIceCandidates) {
            pc.peerConnection.addIceCandidate(candidate);
        }
        pc.pendingIceCandidates = null;
    }

    /**
     * dc.send only queues the buffer on the channel; a false result is logged with the time the
     * call took.
     */
    public static void sendOnChannel(WebRtcConnection pc, DataChannel dc, DataChannel.Buffer buffer) {
        long startTime = System.currentTimeMillis();
        boolean sent = dc.send(buffer);

        if (!sent) {
            long duration = System.currentTimeMillis() - startTime;
            log("[WebRtc] Packet WAS NOT send to channel " + dc.label() + ", duration: " + duration + " ms");
        }
    }

    /**
     * Handles video and audio channel messages on the thread that calls the observer. Their chunks
     * carry no leading 1, since sendVideoBuffer and sendAudioBuffer pass false to sendChunked, so
     * they begin with 997.
     */
    public void handleIncomingBuffer(DataChannel.Buffer buffer) {
        buffer.data.order(ByteOrder.LITTLE_ENDIAN);

        // Chunked packets start with the 997 marker
        boolean isChunk = buffer.data.getInt() == 997;
        // The rewind lets both the reassembler and jsonProcessor read from byte 0, so a chunk
        // reaches the reassembler with its 997 header.
        buffer.data.rewind();

        if (isChunk) {
            buffer.data.order(ByteOrder.LITTLE_ENDIAN);

            byte[] packet = chunkReassembler.reassemble(buffer.data);
            if (packet != null) {
                jsonProcessor.handle(ByteBuffer.wrap(packet), this);
            }
        } else {
            jsonProcessor.handle(buffer.data, this);
        }
    }

    /**
     * Video and audio chunks get no leading marker; the main channel's chunks do, as its observer
     * expects.
     */
    public void sendVideoBuffer(DataChannel.Buffer buf, RpcClient.RpcListener callback) {
        sendChunked(buf, videoDataChannel, false, callback);
    }

    public void sendAudioBuffer(DataChannel.Buffer buf, RpcClient.RpcListener callback) {
        sendChunked(buf, audioDataChannel, false, callback);
    }

    public void sendDataBuffer(DataChannel.Buffer buf, RpcClient.RpcListener callback) {
        sendChunked(buf, dataChannel, true, callback);
    }

    /**
     * Runs on senderExecutor so callers never block on a send. Buffers over 63000 remaining bytes
     * are split by chunkedData and the chunks are sent in order; the callback, when given, gets
     * onPacketId(null) after the sends.
     */
    public final void sendChunked(final DataChannel.Buffer buf, final DataChannel dc, final boolean isReliable, final RpcClient.RpcListener callback) {
        senderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int capacity = 63000;

                final DataChannel.Buffer messageBuffer = buf;

                // For example a 100000-byte video buffer is split into chunks of 63000 and 37000
                // data bytes, each with a 12-byte header, so 63012 and 37012 bytes go out.
                if (messageBuffer.data.remaining() > capacity) {
                    ArrayList<DataChannel.Buffer> chunks = chunkedData(messageBuffer, isReliable);

                    for (DataChannel.Buffer chunk : chunks) {
                        sendOnChannel(WebRtcConnection.this, dc, chunk);
                    }
                } else {
                    sendOnChannel(WebRtcConnection.this, dc, messageBuffer);
                }

                if (callback != null) {
                    callback.onPacketId(null);
                }
            }
        });
    }

    /**
     * Runs on receiverExecutor for the main channel. Bytes are decoded with the platform default
     * charset and parsed as JSON; an object with "#" is a compact control packet, and anything
     * else is an RPC packet.
     */
    public void handleIncomingJson(byte[] packet) {
        final String jsonString = new String(packet);
        JSONObject json = null;

        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json == null) {
            return;
        }

        if (json.has("#")) {
            IncomingPacketHandler processor = jsonProcessor;
            byte[] data = new byte[0];
            // Any compact packet resets the receive timer read by receiveTimeoutTask.
            processor.lastReceivedMs = System.currentTimeMillis();
            int param = -1;
            int packetType = 0;
            // Missing fields keep their defaults: empty data, "p" of -1, and type 0, which ends in
            // the unknown-type log.
            try {
                packetType = json.getInt("#");
                if (json.has("b")) {
                    data = Base64.decode(json.getString("b"), Base64.DEFAULT);
                }
                if (json.has("p")) {
                    param = json.getInt("p");
                }
            } catch (JSONException e) {
            }

            // Battery packets need at least two bytes, level then charge state, and update the
            // battery only when the owner is a BabyConnectedStation with battery settings.
            if (packetType == 1651798649) {
                if (data.length < 2) {
                    log("Battery packet is too short, length = " + data.length);
                    return;
                }
                byte batteryValue = data[0];
                byte batteryCharge = data[1];
                StationConnection source = processor.owner;
                if (source instanceof BabyConnectedStation) {
                    BabyStationBattery battery = ((BabyConnectedStation) source).getMediaSettings();
                    if (battery != null) {
                        // The level byte is read back as a fraction: 87 becomes 0.87F.
                        battery.setBatteryLevel(batteryCharge, batteryValue / 100.0F);
                    }
                }
            } else if (packetType == 1986291309) {
                // The decoded bytes overwrite one file in the app's private video directory, and
                // the decoder is then started on that path.
                try {
                    File dir = MyApp.appContext.getDir("video", Context.MODE_PRIVATE);
                    File file = new File(dir, "videoformat.mp4");
                    file.createNewFile();
                    if (file.canWrite()) {
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write(data);
                        stream.flush();
                        stream.close();
                        processor.decoder.startDecoding(file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (packetType == 1818847080) {
                // An active station controller turns codes 2, 3 and 4 into flash events; otherwise
                // codes 0 and 1 switch the light of a resumed camera preview.
                if (MonitorService.stationController.isActive()) {
                    if (param == 2) {
                        EventBusHolder.EventBus.post(new Bus.VideoFlashStateFromBabyStation(false));
                    } else if (param == 3) {
                        EventBusHolder.EventBus.post(new Bus.VideoFlashStateFromBabyStation(true));
                    } else if (param == 4) {
                        EventBusHolder.EventBus.post(new Bus.VideoFlashStateFromBabyStation(true, true));
                    } else {
                        log("Unknown light control code, id = " + param);
                    }
                } else {
                    BSCameraPreviewFragment preview = MonitorService.cameraPreviewFragment;
                    if (preview != null && preview.isResumed()) {
                        if (param == 0) {
                            preview.applyLight(false, param);
                        } else if (param == 1) {
                            preview.applyLight(true, param);
                        } else {
                            log("Unknown light code = " + param);
                        }
                    }
                }
            } else if (packetType == 999) {
                BSCameraPreviewFragment preview = MonitorService.cameraPreviewFragment;
                if (preview != null && preview.isResumed()) {
                    preview.applyLight(true, param);
                }
            } else if (packetType == 1633906549) {
                // The parent acknowledges an audio packet (its counter), then a video frame
                // below: the station's FrameGate paces the video by both.
                StationConnection source = processor.owner;
                if (source instanceof ParentStation) {
                    ((ParentStation) source).getFrameGate().setBaseIndex(param);
                }
            } else if (packetType == 1986228085) {
                StationConnection source = processor.owner;
                if (source instanceof ParentStation) {
                    ((ParentStation) source).getFrameGate().setAckIndex(param);
                }
            } else if (packetType == 1885957735) {
                if (isConnected()) {
                    sendPing();
                }
            } else if (packetType == 1886350951) {
                if (isConnected()) {
                    cancelDisconnectTimeout();
                }
            } else {
                log("Unknown Json packet sended via Webrtc type = " + packetType);
            }
        } else {
            // Message packets keep params and command inside "content"; other types keep
            // parameters, method and id at the top level, and an id marks the packet as needing a
            // reply.
            CommandPacket commandPacket = new CommandPacket();
            try {
                commandPacket.type = json.getString("type");

                if (commandPacket.type.equals("message")) {
                    JSONObject content = json.getJSONObject("content");

                    if (content.has("params")) {
                        commandPacket.parameters = content.getJSONObject("params");
                    }

                    if (content.has("command")) {
                        commandPacket.method = content.getString("command");
                    }
                } else {

                    if (json.has("parameters")) {
                        commandPacket.parameters = json.getJSONObject("parameters");
                    }

                    if (json.has("method")) {
                        commandPacket.method = json.getString("method");
                    }

                    if (json.has("id")) {
                        commandPacket.id = json.getString("id");
                        commandPacket.expectsReply = true;
                    }
                }
            } catch (JSONException e) {
                // A parse error stops filling fields; dispatch below still runs on what was read.
                log("Cannot parse JSON: " + json.toString());
            }

            String command = commandPacket.method;
            JSONObject params = commandPacket.parameters;

            // For reply_photoWithData, the top-level binaryData string is copied into params under
            // "data".
            if (json.has("binaryData") && commandPacket.method.equals("reply_photoWithData")) {
                try {
                    params.put("data", json.getString("binaryData"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Requests are handed to rpcListener with a callback that answers on the main channel;
            // without a listener the request is dropped.
            if (commandPacket.type.equals("rpc-request")) {
                if (rpcListener != null) {
                    final CommandPacket requestPacket = commandPacket;
                    Jid jid = this.getStationJid();

                    Connection.ResponseCallback cb =  new Connection.ResponseCallback() {

                        @Override
                        public void onFailure(int code) {
                        }

                        @Override
                        public void onSuccess(RpcCommand.RpcResponse response) {
                            // Returns without replying if the main channel has closed since the
                            // request arrived.
                            if (!dataChannelOpen) {
                                return;
                            }
                            DataChannel channel = dataChannel;
                            if (channel == null) {
                                return;
                            }

                            // A request without an id is only logged here; the response is still
                            // sent, with a null id.
                            if (!requestPacket.expectsReply) {
                                log("Cannot createRpcCall result for non RPC command, command = "
                                        + response.command + ", params = " + response.params.toString());
                            }

                            CommandPacket resultPacket = new CommandPacket();
                            resultPacket.parameters = response.params;
                            resultPacket.method = response.command;
                            resultPacket.type = "rpc-response";
                            resultPacket.id = requestPacket.id;
                            // The response goes straight to the channel from the callback's
                            // thread, not through sendChunked, so it is neither chunked nor queued
                            // on senderExecutor.
                            channel.send(resultPacket.toBuffer());
                        }
                    };
                    rpcListener.onRpcWithCallback(command, params, jid, cb);
                }
            } else if (commandPacket.type.equals("rpc-response")) {
                // Responses carry the id of the request they answer, which the result handler
                // matches.
                if (messageListener != null) {
                    messageListener.onMessage(commandPacket.getId(), command, params);
                }
            } else if (commandPacket.type.equals("message")) {
                if (params == null) {
                    // Looking up keys on an empty object throws, so a message without params is
                    // logged and not delivered.
                    JSONObject fallback = new JSONObject();
                    try {
                        command = fallback.getString("command");
                        params = fallback.getJSONObject("parameters");
                    } catch (JSONException e) {
                        log("[WebRtc] Cannot parse command from JSON: " + fallback.toString());
                        e.printStackTrace();
                        return;
                    }
                }

                if (rpcListener != null) {
                    Jid sender = this.getStationJid();
                    rpcListener.onRpc(command, params, sender);
                }
            }
        }
    }

    /**
     * Builds a fresh peer connection on mainExecutor and resets the per-attempt state: local SDP,
     * closing flag, candidate queue and media constraints. Tasks queued after it find the new
     * connection.
     */
    public final void createPeerConnection() {
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                localDescription = null;
                closing = false;
                pendingIceCandidates = new LinkedList<IceCandidate>();

                mediaConstraints = new MediaConstraints();
                // Neither audio nor video tracks are requested; all media travel on the data
                // channels.
                mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));

                // Four public STUN servers are always listed. AppFlags.useDevTurn adds a fifth
                // STUN server and four TURN entries; otherwise six TURN entries are added.
                final ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();


                iceServers.add(PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer());
                iceServers.add(PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").createIceServer());
                iceServers.add(PeerConnection.IceServer.builder("stun:stun3.l.google.com:19302").createIceServer());
                iceServers.add(PeerConnection.IceServer.builder("stun:stun4.l.google.com:19302").createIceServer());

                if (AppFlags.useDevTurn) {
                    iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn.service.example?transport=tcp")
                            .setUsername("YOUR_TURN_USERNAME_ALT")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn-london.service.example?transport=tcp")
                            .setUsername("YOUR_TURN_USERNAME_ALT")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn.service.example?transport=udp")
                            .setUsername("YOUR_TURN_USERNAME_ALT")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn-london.service.example?transport=udp")
                            .setUsername("YOUR_TURN_USERNAME_ALT")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());
                } else {
                    iceServers.add(PeerConnection.IceServer.builder("turn:turn.service.example?transport=tcp")
                            .setUsername("YOUR_TURN_USERNAME")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn-london.service.example?transport=tcp")
                            .setUsername("YOUR_TURN_USERNAME")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn-germany.service.example?transport=tcp")
                            .setUsername("YOUR_TURN_USERNAME")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn.service.example?transport=udp")
                            .setUsername("YOUR_TURN_USERNAME")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn-london.service.example?transport=udp")
                            .setUsername("YOUR_TURN_USERNAME")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());

                    iceServers.add(PeerConnection.IceServer.builder("turn:turn-germany.service.example?transport=udp")
                            .setUsername("YOUR_TURN_USERNAME")
                            .setPassword("YOUR_TURN_PASSWORD")
                            .createIceServer());
                }

                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);

                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;

                MediaConstraints constraints = new MediaConstraints();
                // DtlsSrtpKeyAgreement is passed as an optional constraint.
                constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

                PeerConnectionFactory factory = getPeerConnectionFactory();
                // peerObserver receives all events of the new connection, including its data
                // channels.
                peerConnection = factory.createPeerConnection(rtcConfig, constraints, peerObserver);
            }
        });
    }

    /**
     * Builds the shared factory if needed; createPeerConnection calls it on mainExecutor.
     */
    public final PeerConnectionFactory getPeerConnectionFactory() {
        if (peerConnectionFactory == null) {
            peerConnectionFactory = createPeerConnectionFactory(context);
        }
        return peerConnectionFactory;
    }

    /**
     * Observer of the main channel; it reads the dataChannel field, so that field must refer to
     * the channel it is registered on.
     */
    public final DataChannel.Observer dataChannelObserver = new DataChannel.Observer() {
        @Override
        public void onBufferedAmountChange(long l) {
        }

        @Override
        public void onStateChange() {
            log("[WebRtc] onStateChange - " + dataChannel.label() + ", state = " + dataChannel.state().name());
            dataChannelOpen = dataChannel.state() == DataChannel.State.OPEN;
            checkConnectionState();
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            // Runs on the thread that calls the observer. The first little-endian int tells chunks
            // from whole packets.
            buffer.data.order(ByteOrder.LITTLE_ENDIAN);
            final int headerType = buffer.data.getInt();

            // A leading 1 marks a chunked packet; anything else is a whole packet
            if (headerType == 1) {
                // getInt has moved past the leading 1, so the reassembler sees the 997 header that
                // chunkedData writes next.
                final byte[] packet = chunkReassembler.reassemble(buffer.data);
                if (packet != null) {
                    receiverExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            handleIncomingJson(packet);
                        }
                    });
                }
            } else {
                buffer.data.rewind();

                // Copies the whole backing capacity from position 0, then parses on
                // receiverExecutor so the observer's thread is not held up.
                final byte[] packet = new byte[buffer.data.capacity()];
                buffer.data.get(packet);

                receiverExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleIncomingJson(packet);
                    }
                });
            }
        }
    };

    public final DataChannel.Observer videoChannelObserver = new DataChannel.Observer() {
        @Override
        public void onBufferedAmountChange(long l) {
        }

        @Override
        public void onStateChange() {
            log("[WebRtc] onStateChange - " + videoDataChannel.label() + ", state = " + videoDataChannel.state().name());
            // Only the video flag changes here; checkConnectionState then decides whether the
            // session is up or lost.
            videoChannelOpen = videoDataChannel.state() == DataChannel.State.OPEN;
            checkConnectionState();
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            // Unlike the main channel, video and audio messages are handled on the observer's own
            // thread.
            handleIncomingBuffer(buffer);
        }
    };

    public final DataChannel.Observer audioChannelObserver = new DataChannel.Observer() {
        @Override
        public void onBufferedAmountChange(long l) {
        }

        @Override
        public void onStateChange() {
            log("[WebRtc] onStateChange - " + audioDataChannel.label() + ", state = " + audioDataChannel.state().name());
            // Same handling as the video channel, for the audio flag.
            audioChannelOpen = audioDataChannel.state() == DataChannel.State.OPEN;
            checkConnectionState();
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            handleIncomingBuffer(buffer);
        }
    };

    /**
     * Implementation detail: observe ICE & stream changes and react accordingly.
     */
    public class PeerConnectionObserver implements PeerConnection.Observer {
        /**
         * Logs the ICE state unless mainExecutor has been stopped.
         */
        public final void logState() {
            if (mainExecutor != null && mainExecutor.stopped) {
                return;
            }

            if (peerConnection != null) {
                log("[WeRtc] PeerConnection is " + "in state = " + peerConnection.iceConnectionState());
            }
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            log("[WebRtc] onIceCandidate = " + candidate.toString());
            logState();
            // The candidate is sent from mainExecutor, after queued peer connection work.
            mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.sendIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            log("[WebRtc] onIceCandidatesRemoved = " + candidates.toString());
            logState();
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            log("[WebRtc] onSignalingChange = " + newState);
            logState();
            // A signaling change can follow a channel change, so the connection state is checked
            // again.
            checkConnectionState();
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            String message = "[WebRtc] IceConnectionState: " + newState;
            log(message);
            logState();
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                callbacks.onIceConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                // The flags are cleared before disconnect so no sender uses the channels during
                // teardown.
                audioChannelOpen = false;
                videoChannelOpen = false;
                dataChannelOpen = false;
                disconnect(STOP_REASON_ERROR);
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                // A failed ICE connection goes through reportError and WebRtcStopTask.
                reportError("ICE connection failed.");
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean connected) {
            String message = "[WebRtc] onIceConnectionReceivingChange = " + connected;
            log(message);
            logState();
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            log("[WebRtc] onIceGatheringChange = " + newState.toString());
            logState();
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            log("[WebRtc] onAddStream = " + stream.toString());
            logState();

            // Only data channels are used, so an incoming media stream ends the attempt as an
            // error.
            reportError("Stream is not supported at this time");
        }

        @Override
        public void onRemoveStream(final MediaStream stream) {
            log("[WebRtc] onRemoveStream = " + stream.toString());
            logState();
        }

        /**
         * Channels opened by the peer are matched to fields by label and get their observer;
         * unknown labels are only logged.
         */
        @Override
        public void onDataChannel(final DataChannel dc) {
            log("[WebRtc] onDataChannel; data channel = " + dc.label() + ", state = " + dc.state().name());
            logState();

            if (dc.label().equals(VIDEO_DATA_CHANNEL_LABEL)) {
                videoDataChannel = dc;
                videoDataChannel.registerObserver(videoChannelObserver);
            } else if (dc.label().equals(AUDIO_DATA_CHANNEL_LABEL)) {
                audioDataChannel = dc;
                audioDataChannel.registerObserver(audioChannelObserver);
            } else if (dc.label().equals(DATA_CHANNEL_LABEL)) {
                dataChannel = dc;
                dataChannel.registerObserver(dataChannelObserver);
            } else {
                log("[WebRtc] Unknown data channel " + dc.label());
            }
        }

        @Override
        public void onRenegotiationNeeded() {
            logState();
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            log("[WebRtc] onAddTrack = " + receiver.id());
        }

    }

    /**
     * One handler serves offer, answer and both set calls. Offerer: createOffer, onCreateSuccess,
     * setLocalDescription, then onSetSuccess sends the offer; setting the remote answer makes
     * onSetSuccess drain candidates. Answerer: the remote offer's set does nothing, then
     * createAnswer leads through setLocalDescription to onSetSuccess, which sends the answer and
     * drains candidates.
     */
    public class SdpObserverHandler implements SdpObserver {

        @Override
        public void onCreateSuccess(final SessionDescription sessionDescription) {
            log("[WebRtc] onCreateSuccess = " + sessionDescription);

            // A second description within one attempt is an error; createPeerConnection clears the
            // field for the next attempt.
            if (localDescription != null) {
                reportError("Multiple SDP create.");
                return;
            }

            localDescription = sessionDescription;
            mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null || closing) {
                        return;
                    }
                    log("[WebRtc] Set local SDP from " + sessionDescription.type);
                    peerConnection.setLocalDescription(sdpObserver, sessionDescription);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null || closing) {
                        return;
                    }

                    // The offerer sends its offer while no remote description is set, and drains
                    // candidates once the answer is set. The answerer waits until its local answer
                    // is set, then sends it and drains.
                    if (isOfferer) {
                        if (peerConnection.getRemoteDescription() == null) {
                            callbacks.sendSessionDescription(localDescription);
                        } else {
                            drainPendingCandidates(WebRtcConnection.this);
                        }
                    } else {
                        if (peerConnection.getLocalDescription() != null) {
                            callbacks.sendSessionDescription(localDescription);
                            drainPendingCandidates(WebRtcConnection.this);
                        }
                    }
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // A failed create or set ends the attempt through reportError.
            log("[WebRtc] onCreateFailure = " + error);
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            log("[WebRtc] onSetFailure = " + error);
            reportError("setSDP error: " + error);
        }
    }

    /**
     * Splits a buffer into chunks of at most 63000 data bytes. Each chunk gets a little-endian
     * header: an optional int 1 when addHeader is set, int 997, the packet id read from the
     * buffer's second int, the chunk count and the chunk index as shorts. For sendRaw and
     * sendAudioData that id is their packet counter.
     */
    private ArrayList<DataChannel.Buffer> chunkedData(DataChannel.Buffer buf, boolean addHeader) {
        DataChannel.Buffer header = buf;

        ArrayList<DataChannel.Buffer> chunks = new ArrayList<DataChannel.Buffer>();

        int capacity = 63000;

        header.data.order(ByteOrder.LITTLE_ENDIAN);
        int totalSize = header.data.remaining();

        header.data.getInt();
        int myPacketId = header.data.getInt();

        // The rewind undoes the two getInt reads, so the chunks start from the first byte of the
        // original buffer.
        header.data.rewind();


        header.data.order(ByteOrder.LITTLE_ENDIAN);

        // Subtracting one keeps an exact multiple from gaining an extra chunk: 126000 bytes give
        // 125999 / 63000 + 1, truncated to 2, while 126001 bytes give 3.
        double sizeWithoutLast = totalSize - 1;
        short chunkCount = (short) (int) (sizeWithoutLast / (double) capacity + 1.0);

        short index = 0;
        while (header.data.remaining() > 0) {
            byte[] buffer = new byte[(int) Math.min((double) header.data.remaining(), (double) capacity)];
            header.data.get(buffer);

            int markerSize = addHeader ? 4 : 0;

            // The header is 12 bytes, or 16 with the marker, so a full main-channel chunk is 63016
            // bytes.
            ByteBuffer chunk = ByteBuffer.allocate(buffer.length + 12 + markerSize);
            chunk.order(ByteOrder.LITTLE_ENDIAN);

            if (addHeader) {
                chunk.putInt(1);
            }
            chunk.putInt(997);
            chunk.putInt(myPacketId);
            chunk.putShort(chunkCount);
            chunk.putShort(index);

            chunk.put(buffer);
            chunk.rewind();

            chunks.add(new DataChannel.Buffer(chunk, true));
            index += 1;
        }
        return chunks;
    }

    /**
     * Bus event posted when the session connects or closes, with the station and a mapped stop
     * reason.
     */
    public static class BEWebRtcConnectionState {
        private final StationConnection station;
        private final boolean connected;
        private final int stopReason;

        /**
         * Used for connected events; the reason is the manual one, mapped to -1.
         */
        public BEWebRtcConnectionState(StationConnection cam, boolean connected) {
            this.station = cam;
            this.connected = connected;
            this.stopReason = mapStopReason(STOP_REASON_MANUAL);
        }

        public BEWebRtcConnectionState(StationConnection cam, boolean connected, int stopReason) {
            this.station = cam;
            this.connected = connected;
            this.stopReason = mapStopReason(stopReason);
        }

        /**
         * STOP_REASON_TIMEOUT maps to -11; the manual, remote and error reasons and any unknown
         * value map to -1.
         */
        public final int mapStopReason(int stopReason) {
            switch (stopReason) {
                case STOP_REASON_MANUAL:
                    return -1;
                case STOP_REASON_TIMEOUT:
                    return -11;
                case STOP_REASON_REMOTE:
                case STOP_REASON_ERROR:
                    return -1;

                default:
                    log("[WebRtc] Unknown stop reason - " + stopReason);
                    return -1;
            }
        }


        public Jid getStationJid() {
            return station.getStationJid();
        }

        public boolean isConnected() {
            return connected;
        }


        public int getStopReason() {
            return stopReason;
        }
    }

    /**
     * Outgoing hooks for signaling data and connection events; the constructor supplies the only
     * implementation shown, which sends through the RPC client.
     */
    public interface ConnectionCallbacks {
        void sendSessionDescription(SessionDescription sessionDescription);

        void sendIceCandidate(IceCandidate candidate);

        void onIceConnected();

        void onConnectionClosed();
    }

}

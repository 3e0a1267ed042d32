/*
 * Acts as the far phone of the app's WebRTC link in tests. It trades SDP through JSON chat
 * messages on a StationClient's XMPP connection, then exchanges the app's packets over three data
 * channels. The constructor picks the role: given an address it creates the channels, sends the
 * offer and runs a keep-alive timer; given null it adopts the sender of the first incoming offer.
 * Incoming bytes go from each channel's observer to receive(), which joins chunked packets, stores
 * data-channel JSON in data and answers on the data channel. Tests may replace onVideo and rpc at
 * any time; both are volatile and read per packet.
 */
package com.eldalix.android.babymonitor3g;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.datachannel.packet.PacketReassembler;

/**
 * The other phone's WebRTC link, on the stub org.webrtc (loopback data channels): it offers, as the
 * parent station's BabyConnectedStation does, or answers, as the baby station does, through the
 * WebRTC_* chats of its StationClient, and speaks the app's packets on the three channels: it
 * answers keep-alives with pings (and sends keep-alives when it offers), acknowledges each audio
 * and video packet with its counter, answers RPC requests with the given handler, and keeps the
 * JSON packets of the data channel.
 */
public class WebRtcPeer implements PeerConnection.Observer {
    /**
     * receive() tells the channels apart by these labels, and isOpen() expects all three.
     */
    private static final String[] LABELS = {"DataChannel", "VideoDataChannel", "AudioDataChannel"};
    /**
     * Copy-on-write because channel callbacks append here while tests stream over the list and
     * clear it on their own thread.
     */
    public final List<JSONObject> data = new CopyOnWriteArrayList<>();
    /** Video packets as the app sends them: int 998, int counter, byte type, the frame. */
    public volatile Consumer<ByteBuffer> onVideo = packet -> { };
    /** Answers an RPC request (method, parameters) with {"method", "parameters"}, or null. */
    public volatile Rpc rpc = request -> null;
    private final StationClient client;
    /**
     * Volatile because signal() may set it on the XMPP listener's thread when the first offer
     * arrives.
     */
    private volatile Jid app;
    private final PeerConnection pc;
    /**
     * Filled by channel(), both for the channels created here and for those the app opens
     * (onDataChannel).
     */
    private final Map<String, DataChannel> channels = new ConcurrentHashMap<>();
    /**
     * One reassembler serves chunked packets from every channel.
     */
    private final PacketReassembler reassembler = new PacketReassembler();
    /**
     * A daemon timer, so it does not keep the JVM alive; close() cancels it.
     */
    private final Timer keepAlive = new Timer(true);

    public interface Rpc {
        JSONObject answer(JSONObject request) throws Exception;
    }

    /** Offers to the app at the given address, or with null answers the app's offer. */
    public WebRtcPeer(StationClient client, Jid app) {
        this.client = client;
        this.app = app;
        // Initialization has to run before the builder creates the factory.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(null).createInitializationOptions());
        pc = PeerConnectionFactory.builder().createPeerConnectionFactory()
                .createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), new MediaConstraints(), this);
        // Every chat message on the client's connection goes to signal(), which drops non-JSON
        // bodies and other senders.
        client.connection.addAsyncStanzaListener(stanza -> signal(stanza.getFrom(), ((Message) stanza).getBody()),
                StanzaTypeFilter.MESSAGE);
        // The channels are created before createOffer so the offer covers them.
        if (app != null) {
            for (String label : LABELS) {
                channel(pc.createDataChannel(label, new DataChannel.Init()));
            }
            // createOffer hands offerSdp to setLocalDescription; when that succeeds (null is
            // passed on), the captured offerSdp is sent as WebRTC_CreateOffer.
            pc.createOffer(sdp(offerSdp -> pc.setLocalDescription(sdp(none -> send("WebRTC_CreateOffer", offerSdp)), offerSdp)),
                    new MediaConstraints());
            // A keep-alive {"#":1885957735} with no "p", first after 3900 ms and then every 3900
            // ms.
            keepAlive.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendJson(packet(1885957735, -1));
                }
            }, 3900, 3900);
        }
    }

    public boolean isOpen() {
        // True only when exactly three channels are known and every one is OPEN.
        return channels.size() == 3 && channels.values().stream().allMatch(dc -> dc.state() == DataChannel.State.OPEN);
    }

    public void close() {
        // The timer is stopped before the connection is disposed, so no keep-alive runs against a
        // disposed connection.
        keepAlive.cancel();
        pc.dispose();
    }

    /** A compact packet: {"#": type, "p": param}. */
    public static JSONObject packet(int type, int param) {
        try {
            JSONObject packet = new JSONObject().put("#", type);
            // A negative param leaves "p" out: packet(1885957735, -1) gives {"#":1885957735},
            // while packet(1818847080, 0) keeps "p":0.
            return param >= 0 ? packet.put("p", param) : packet;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void sendJson(JSONObject json) {
        // Until the app's DataChannel exists the JSON is dropped; binary false sends it as a text
        // message.
        DataChannel dc = channels.get("DataChannel");
        if (dc != null) {
            dc.send(new DataChannel.Buffer(ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8)), false));
        }
    }

    /** A frame on the video channel, as WebRtcConnection.sendRaw lays it out. */
    public void sendVideo(int counter, byte type, byte[] frame) {
        // 9 = 4-byte marker + 4-byte counter + 1 type byte, so a 1000-byte frame makes a 1009-byte
        // packet. rewind() sets the position back to 0 so send reads the whole packet.
        ByteBuffer packet = ByteBuffer.allocate(frame.length + 9).order(ByteOrder.LITTLE_ENDIAN);
        packet.putInt(998).putInt(counter).put(type).put(frame).rewind();
        channels.get("VideoDataChannel").send(new DataChannel.Buffer(packet, true));
    }

    private void signal(Jid from, String body) {
        try {
            JSONObject command = new JSONObject(body);
            JSONObject params = command.getJSONObject("params");
            // In the answering role, the sender of the first offer becomes the partner.
            if (app == null && command.getString("command").equals("WebRTC_CreateOffer")) {
                app = from;
            }
            // Bare JIDs are compared, so any resource of the partner's account passes; everyone
            // else is ignored.
            if (app == null || !app.asBareJid().equals(from.asBareJid())) {
                return;
            }
            switch (command.getString("command")) {
                case "WebRTC_CreateOffer":
                    // Sets the remote offer; on success it creates an answer, sets it locally, and
                    // then sends it as WebRTC_CreateAnswer.
                    pc.setRemoteDescription(sdp(none -> pc.createAnswer(sdp(answer -> pc.setLocalDescription(
                            sdp(n -> send("WebRTC_CreateAnswer", answer)), answer)), new MediaConstraints())),
                            new SessionDescription(SessionDescription.Type.OFFER, params.getString("sdp")));
                    break;
                case "WebRTC_CreateAnswer":
                    // The offering side only applies the app's answer; nothing follows it.
                    pc.setRemoteDescription(sdp(none -> { }), new SessionDescription(SessionDescription.Type.ANSWER, params.getString("sdp")));
                    break;
                case "WebRTC_SendCandidate":
                    // IceCandidate takes the media id, the line index and the candidate text, read
                    // from id, label and candidate.
                    pc.addIceCandidate(new IceCandidate(params.getString("id"), params.getInt("label"), params.getString("candidate")));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // another chat
        }
    }

    private void send(String command, SessionDescription description) {
        try {
            // The body carries the command plus the sdp and the lowercased type, e.g. "offer" or
            // "answer".
            Message message = new Message(app, Message.Type.chat);
            message.setBody(new JSONObject().put("command", command).put("params", new JSONObject()
                    .put("sdp", description.description).put("type", description.type.name().toLowerCase())).toString());
            client.connection.sendStanza(message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void channel(DataChannel dc) {
        // Keyed by label, so a later channel with the same label replaces the earlier one.
        channels.put(dc.label(), dc);
        dc.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
            }

            @Override
            public void onStateChange() {
            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                try {
                    // The buffer is set to little-endian before any int is read; checked
                    // exceptions are rethrown unchecked because the observer method cannot throw
                    // them.
                    receive(dc.label(), buffer.data.order(ByteOrder.LITTLE_ENDIAN));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** As the app's WebRtcConnection: chunks (997) are joined first; the data channel's chunks lead with int 1. */
    private void receive(String label, ByteBuffer buffer) throws Exception {
        // An absolute read, so the position is not moved. On the data channel a chunk leads with
        // int 1, which is skipped; on the other channels the 997 marker is left in place for the
        // reassembler. A null result means more chunks are still needed.
        int first = buffer.getInt(0);
        if (label.equals("DataChannel") ? first == 1 : first == 997) {
            buffer.position(label.equals("DataChannel") ? 4 : 0);
            byte[] whole = reassembler.reassemble(buffer);
            if (whole == null) {
                return;
            }
            buffer = ByteBuffer.wrap(whole).order(ByteOrder.LITTLE_ENDIAN);
        }
        if (label.equals("DataChannel")) {
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            data.add(json);
            // A keep-alive is answered with {"#":1886350951} and no "p".
            if (json.optInt("#") == 1885957735) {
                sendJson(packet(1886350951, -1));
            } else if ("rpc-request".equals(json.optString("type"))) {
                // The handler's answer gets type rpc-response and the request's id; a null answer
                // sends nothing.
                JSONObject answer = rpc.answer(json);
                if (answer != null) {
                    sendJson(answer.put("type", "rpc-response").put("id", json.getString("id")));
                }
            }
        } else if (label.equals("VideoDataChannel")) {
            // The handler gets a duplicate, so the acknowledgement still reads the counter at
            // offset 4. For example, counter 7 gives {"#":1986228085,"p":7}.
            onVideo.accept(buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN));
            sendJson(packet(1986228085, buffer.getInt(4)));
        } else {
            // Any other channel, here the audio one, is acknowledged with 1633906549 and the
            // counter at offset 4.
            sendJson(packet(1633906549, buffer.getInt(4)));
        }
    }

    /**
     * One observer for both create and set: a create passes the description on, a set passes null,
     * and any failure throws on the callback thread.
     */
    private static SdpObserver sdp(Consumer<SessionDescription> next) {
        return new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                next.accept(sdp);
            }

            @Override
            public void onSetSuccess() {
                next.accept(null);
            }

            @Override
            public void onCreateFailure(String error) {
                throw new IllegalStateException(error);
            }

            @Override
            public void onSetFailure(String error) {
                throw new IllegalStateException(error);
            }
        };
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        // Channels the app opens in the answering role are registered the same way as the ones
        // created here.
        channel(dataChannel);
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onAddStream(MediaStream stream) {
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }
}

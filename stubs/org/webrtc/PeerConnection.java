// Stand-in for org.webrtc.PeerConnection (WebRTC Android SDK), data channels only. There is no
// ICE, DTLS or SCTP: the offerer listens on 127.0.0.1 and announces the port as a "tcp passive" host
// candidate, both inside the offer SDP and through onIceCandidate. Once the answerer has both
// descriptions and that candidate it connects; the offerer accepts once the answer is set. Data
// channels are then multiplexed on that one socket as frames (type, stream id, payload). All
// observer callbacks run on one background event thread per PeerConnection.
package org.webrtc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /** Kept for the API only; the loopback transport contacts no server. */
    public static class IceServer {
        final String url;
        final String username;
        final String password;

        private IceServer(String url, String username, String password) {
            this.url = url;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(url, username, password);
            }
        }
    }

    /** Kept for the API only; the policies do not change the loopback transport. */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    // Socket frames. HELLO (answerer → offerer): offer ufrag, answer ufrag. ACK: offerer accepts.
    // OPEN: int id, UTF label. DATA: int id, boolean binary, int length, bytes. CLOSE: int id.
    private static final byte HELLO = 'H';
    private static final byte ACK = 'A';
    private static final byte OPEN = 'O';
    private static final byte DATA = 'D';
    private static final byte CLOSE = 'C';

    private static final String HOST = "127.0.0.1";
    private static final String MID = "data";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Link {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }
    }

    private final Observer observer;
    private final ExecutorService events;
    private volatile Thread eventThread;
    private final String ufrag = token(8);
    private final String pwd = token(24);
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private final Object writeLock = new Object();

    // Event thread only.
    private final List<DataChannel> channels = new ArrayList<>();
    private SignalingState signalingState = SignalingState.STABLE;
    private boolean offerer;
    private boolean gathered;
    private boolean connecting;
    private String remoteHost;
    private int remotePort = -1;

    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private volatile Link link;
    private volatile Link pending;
    private volatile ServerSocket server;
    private volatile boolean closed;
    private volatile boolean disposed;
    private volatile long bytesSent;
    private volatile long bytesReceived;

    PeerConnection(Observer observer) {
        this.observer = observer;
        this.events = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "webrtc-signaling");
            t.setDaemon(true);
            eventThread = t;
            return t;
        });
    }

    /**
     * The offer carries the data m-line and a loopback host candidate even when no data channel
     * exists yet, and the constraints are ignored. The real library adds an application section
     * only once a data channel exists, and its offer carries no candidates until gathering starts
     * after setLocalDescription.
     */
    public void createOffer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("PeerConnection is closed.");
                return;
            }
            try {
                listen();
            } catch (IOException e) {
                sdpObserver.onCreateFailure("Cannot listen on " + HOST + ": " + e.getMessage());
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(true)));
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (closed || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called in wrong state: " + signalingState);
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp(false)));
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(() -> {
            // Only the description's type and the signaling state decide here, and the SDP text is
            // never parsed. A local offer is also refused unless createOffer has run first. The
            // real library parses the SDP and applies it.
            SignalingState next;
            if (closed) {
                sdpObserver.onSetFailure("PeerConnection is closed.");
                return;
            } else if (sdp.type == SessionDescription.Type.OFFER && signalingState == SignalingState.STABLE
                    && server != null) {
                next = SignalingState.HAVE_LOCAL_OFFER;
                offerer = true;
            } else if (sdp.type == SessionDescription.Type.ANSWER && signalingState == SignalingState.HAVE_REMOTE_OFFER) {
                next = SignalingState.STABLE;
            } else {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type + " sdp: Called in wrong state: " + signalingState);
                return;
            }
            localDescription = sdp;
            setSignaling(next);
            sdpObserver.onSetSuccess();
            gather();
            maybeConnect();
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(() -> {
            // Only the presence of an a=ice-ufrag line is checked, and only candidate lines are
            // read. A remote offer is accepted once per connection, so renegotiation fails. The
            // real library validates the whole SDP and takes new offers in STABLE.
            SignalingState next;
            if (closed) {
                sdpObserver.onSetFailure("PeerConnection is closed.");
                return;
            } else if (sdp.type == SessionDescription.Type.OFFER && signalingState == SignalingState.STABLE
                    && localDescription == null) {
                next = SignalingState.HAVE_REMOTE_OFFER;
            } else if (sdp.type == SessionDescription.Type.ANSWER && signalingState == SignalingState.HAVE_LOCAL_OFFER) {
                next = SignalingState.STABLE;
            } else {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type + " sdp: Called in wrong state: " + signalingState);
                return;
            }
            String text = sdp.description == null ? "" : sdp.description;
            if (!text.contains("a=ice-ufrag:")) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type + " sdp: missing a=ice-ufrag");
                return;
            }
            remoteDescription = sdp;
            for (String line : text.split("\r?\n")) {
                if (line.startsWith("a=candidate:")) {
                    addCandidate(line);
                }
            }
            setSignaling(next);
            sdpObserver.onSetSuccess();
            if (offerer) {
                setIce(IceConnectionState.CHECKING);
                maybeAccept();
            }
            maybeConnect();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public boolean addIceCandidate(final IceCandidate candidate) {
        if (closed || remoteDescription == null) {
            return false;
        }
        // True comes back for any candidate string once a remote description is set, even one
        // addCandidate ignores. Only the first passive TCP candidate is used. The real library
        // rejects a candidate it cannot parse.
        post(() -> {
            addCandidate(candidate.sdp);
            maybeConnect();
        });
        return true;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        if (closed || (init.negotiated && init.id < 0)) {
            return null;
        }
        // Only label, negotiated and id are taken from Init. ordered and maxRetransmits are
        // ignored, because every message goes over the one TCP socket, reliable and in order.
        final DataChannel dc = new DataChannel(this, label, init.negotiated, init.negotiated ? init.id : -1);
        post(() -> {
            if (closed) {
                dc.setState(DataChannel.State.CLOSED);
                return;
            }
            channels.add(dc);
            if (channels.size() == 1) {
                observer.onRenegotiationNeeded();
            }
            if (link != null) {
                openChannel(dc);
            }
        });
        return dc;
    }

    /** Legacy stats: one candidate-pair report with the values StatsPoller looks at. */
    public boolean getStats(final StatsObserver statsObserver, MediaStreamTrack track) {
        // The report does not depend on the track, googRtt is always 0, and the byte counts cover
        // DATA payloads only. The real library returns many reports with measured values.
        return post(() -> statsObserver.onComplete(new StatsReport[] {
                new StatsReport("Conn-" + MID + "-0-0", "googCandidatePair", new StatsReport.Value[] {
                        new StatsReport.Value("googActiveConnection", String.valueOf(link != null)),
                        new StatsReport.Value("bytesSent", String.valueOf(bytesSent)),
                        new StatsReport.Value("bytesReceived", String.valueOf(bytesReceived)),
                        new StatsReport.Value("googRtt", "0"),
                        new StatsReport.Value("googLocalCandidateType", "local") }) }));
    }

    /** Closes the socket; local channels go CLOSED, then signaling and ICE state CLOSED. Waits for the callbacks. */
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        // Sockets are closed here too, so an event thread blocked on a write is released.
        releaseSockets();
        invoke(() -> {
            releaseSockets();
            for (DataChannel dc : channels) {
                if (dc.state() != DataChannel.State.CLOSED) {
                    dc.setState(DataChannel.State.CLOSED);
                }
            }
            setSignaling(SignalingState.CLOSED);
            setIce(IceConnectionState.CLOSED);
        });
    }

    /** close(), then no further callbacks. */
    public void dispose() {
        close();
        disposed = true;
        events.shutdown();
    }

    // ---- package-private helpers for DataChannel ----

    boolean post(final Runnable task) {
        try {
            events.execute(() -> {
                if (!disposed) {
                    task.run();
                }
            });
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    boolean sendData(DataChannel dc, boolean binary, byte[] bytes) {
        Link l = link;
        if (l == null) {
            return false;
        }
        try {
            synchronized (writeLock) {
                l.out.writeByte(DATA);
                l.out.writeInt(dc.id);
                l.out.writeBoolean(binary);
                l.out.writeInt(bytes.length);
                l.out.write(bytes);
                l.out.flush();
                bytesSent += bytes.length;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    void closeChannel(final DataChannel dc) {
        invoke(() -> {
            DataChannel.State state = dc.state();
            if (state == DataChannel.State.CLOSING || state == DataChannel.State.CLOSED) {
                return;
            }
            dc.setState(DataChannel.State.CLOSING);
            Link l = link;
            if (state == DataChannel.State.OPEN && l != null) {
                writeFrame(l, CLOSE, dc.id, null);
            }
            dc.setState(DataChannel.State.CLOSED);
        });
    }

    // ---- event thread ----

    private void invoke(Runnable task) {
        if (Thread.currentThread() == eventThread) {
            if (!disposed) {
                task.run();
            }
            return;
        }
        Future<?> done;
        try {
            done = events.submit(() -> {
                if (!disposed) {
                    task.run();
                }
            });
        } catch (RejectedExecutionException e) {
            return;
        }
        // Unlike the real close, which blocks until done, this waits at most five seconds and then
        // returns while the task may still be pending.
        try {
            done.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            // Give up waiting; the task still runs.
        }
    }

    private void releaseSockets() {
        closeQuietly(server);
        Link p = pending;
        if (p != null) {
            closeQuietly(p.socket);
        }
        Link l = link;
        link = null;
        if (l != null) {
            closeQuietly(l.socket);
        }
    }

    private void setSignaling(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void setIce(IceConnectionState state) {
        if (iceState != state) {
            iceState = state;
            observer.onIceConnectionChange(state);
        }
    }

    private void listen() throws IOException {
        if (server != null) {
            return;
        }
        final ServerSocket s = new ServerSocket(0, 4, InetAddress.getByName(HOST));
        server = s;
        startThread("webrtc-accept", () -> acceptLoop(s));
    }

    private String localCandidate() {
        return server != null
                ? "candidate:1 1 tcp 1518280447 " + HOST + " " + server.getLocalPort()
                        + " typ host tcptype passive generation 0 ufrag " + ufrag
                : "candidate:2 1 tcp 1518280447 " + HOST + " 9 typ host tcptype active generation 0 ufrag " + ufrag;
    }

    private String sdp(boolean offer) {
        StringBuilder b = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(" 2 IN IP4 ").append(HOST).append("\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n")
                .append("a=group:BUNDLE ").append(MID).append("\r\n")
                .append("a=msid-semantic: WMS\r\n")
                .append("m=application 9 DTLS/SCTP 5000\r\n")
                .append("c=IN IP4 0.0.0.0\r\n");
        if (offer) {
            b.append("a=").append(localCandidate()).append("\r\n");
        }
        return b.append("a=ice-ufrag:").append(ufrag).append("\r\n")
                .append("a=ice-pwd:").append(pwd).append("\r\n")
                .append("a=ice-options:trickle\r\n")
                .append("a=setup:").append(offer ? "actpass" : "active").append("\r\n")
                .append("a=mid:").append(MID).append("\r\n")
                .append("a=sctpmap:5000 webrtc-datachannel 1024\r\n")
                .toString();
    }

    private void gather() {
        if (gathered) {
            return;
        }
        gathered = true;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate(MID, 0, localCandidate()));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    /** Takes the first passive TCP candidate as the address to connect to. */
    private void addCandidate(String line) {
        if (line == null || remotePort > 0) {
            return;
        }
        String[] f = (line.startsWith("a=") ? line.substring(2) : line).trim().split("\\s+");
        if (f.length < 10 || !f[0].startsWith("candidate:") || !f[2].equalsIgnoreCase("tcp")
                || !line.contains("tcptype passive")) {
            return;
        }
        try {
            remotePort = Integer.parseInt(f[5]);
            remoteHost = f[4];
        } catch (NumberFormatException e) {
            // not a candidate of ours
        }
    }

    /** Answerer: connect once both descriptions and the offerer's address are known. */
    private void maybeConnect() {
        if (offerer || connecting || closed || localDescription == null || remoteDescription == null || remotePort <= 0) {
            return;
        }
        connecting = true;
        setIce(IceConnectionState.CHECKING);
        final String host = remoteHost;
        final int port = remotePort;
        final String offerUfrag = attribute(remoteDescription.description, "a=ice-ufrag:");
        startThread("webrtc-connect", () -> {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), 10000);
                Link l = new Link(s);
                l.out.writeByte(HELLO);
                l.out.writeUTF(offerUfrag);
                l.out.writeUTF(ufrag);
                l.out.flush();
                s.setSoTimeout(30000);
                if (l.in.readByte() != ACK) {
                    throw new IOException("peer refused");
                }
                s.setSoTimeout(0);
                if (!post(() -> transportUp(l))) {
                    closeQuietly(s);
                }
            } catch (IOException e) {
                closeQuietly(s);
                post(() -> {
                    if (!closed && link == null) {
                        setIce(IceConnectionState.FAILED);
                    }
                });
            }
        });
    }

    /** Offerer: accepts the first connection that names this offer's ufrag. */
    private void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            Socket socket;
            try {
                socket = s.accept();
            } catch (IOException e) {
                return;
            }
            try {
                socket.setSoTimeout(10000);
                final Link l = new Link(socket);
                if (l.in.readByte() == HELLO && ufrag.equals(l.in.readUTF())) {
                    l.in.readUTF();
                    socket.setSoTimeout(0);
                    closeQuietly(s);
                    if (!post(() -> {
                        if (closed) {
                            closeQuietly(l.socket);
                            return;
                        }
                        pending = l;
                        maybeAccept();
                    })) {
                        closeQuietly(socket);
                    }
                    return;
                }
            } catch (IOException e) {
                // fall through and drop it
            }
            closeQuietly(socket);
        }
    }

    private void maybeAccept() {
        if (!offerer || pending == null || remoteDescription == null || closed || link != null) {
            return;
        }
        Link l = pending;
        pending = null;
        if (!writeFrame(l, ACK, -1, null)) {
            closeQuietly(l.socket);
            setIce(IceConnectionState.FAILED);
            return;
        }
        transportUp(l);
    }

    private void transportUp(final Link l) {
        if (closed) {
            closeQuietly(l.socket);
            return;
        }
        link = l;
        setIce(IceConnectionState.CONNECTED);
        startThread("webrtc-reader", () -> readLoop(l));
        for (DataChannel dc : new ArrayList<>(channels)) {
            openChannel(dc);
        }
    }

    private void openChannel(DataChannel dc) {
        if (dc.state() != DataChannel.State.CONNECTING) {
            return;
        }
        if (!dc.negotiated) {
            // Like SCTP stream ids under DTLS roles: the offerer takes even ids, the answerer odd ones.
            int id = offerer ? 0 : 1;
            while (find(id) != null) {
                id += 2;
            }
            dc.id = id;
            if (!writeFrame(link, OPEN, id, dc.label() == null ? "" : dc.label())) {
                return;
            }
        }
        dc.setState(DataChannel.State.OPEN);
    }

    private DataChannel find(int id) {
        for (DataChannel dc : channels) {
            if (dc.id == id) {
                return dc;
            }
        }
        return null;
    }

    private void remoteOpen(int id, String label) {
        if (closed || find(id) != null) {
            return;
        }
        DataChannel dc = new DataChannel(this, label, false, id);
        channels.add(dc);
        observer.onDataChannel(dc);
        dc.setState(DataChannel.State.OPEN);
    }

    private void receive(int id, boolean binary, byte[] bytes) {
        DataChannel dc = find(id);
        if (dc != null && dc.state() == DataChannel.State.OPEN) {
            dc.deliver(new DataChannel.Buffer(ByteBuffer.wrap(bytes), binary));
        }
    }

    private void remoteClose(int id) {
        DataChannel dc = find(id);
        if (dc != null && dc.state() != DataChannel.State.CLOSED) {
            dc.setState(DataChannel.State.CLOSED);
        }
    }

    /**
     * Losing the socket closes every channel at once and leaves ICE DISCONNECTED, with no
     * reconnection. In the real library DISCONNECTED can return to CONNECTED, and channels stay
     * open meanwhile.
     */
    private void transportLost(Link l) {
        if (closed || link != l) {
            return;
        }
        link = null;
        closeQuietly(l.socket);
        for (DataChannel dc : channels) {
            if (dc.state() != DataChannel.State.CLOSED) {
                dc.setState(DataChannel.State.CLOSED);
            }
        }
        setIce(IceConnectionState.DISCONNECTED);
    }

    // ---- socket threads ----

    private void readLoop(final Link l) {
        try {
            while (true) {
                byte type = l.in.readByte();
                final int id = l.in.readInt();
                if (type == OPEN) {
                    final String label = l.in.readUTF();
                    post(() -> remoteOpen(id, label));
                } else if (type == DATA) {
                    final boolean binary = l.in.readBoolean();
                    final byte[] bytes = new byte[l.in.readInt()];
                    l.in.readFully(bytes);
                    bytesReceived += bytes.length;
                    post(() -> receive(id, binary, bytes));
                } else if (type == CLOSE) {
                    post(() -> remoteClose(id));
                } else {
                    throw new IOException("bad frame " + type);
                }
            }
        } catch (IOException e) {
            post(() -> transportLost(l));
        }
    }

    private boolean writeFrame(Link l, byte type, int id, String label) {
        if (l == null) {
            return false;
        }
        try {
            synchronized (writeLock) {
                l.out.writeByte(type);
                if (type != ACK) {
                    l.out.writeInt(id);
                }
                if (label != null) {
                    l.out.writeUTF(label);
                }
                l.out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void startThread(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private static String attribute(String sdp, String prefix) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
        }
        return "";
    }

    private static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }
}

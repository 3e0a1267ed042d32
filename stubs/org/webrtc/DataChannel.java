// Stand-in for org.webrtc.DataChannel (WebRTC Android SDK). Messages travel over the owning
// PeerConnection's loopback socket; observer callbacks run on that PeerConnection's event thread.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmits = -1;
        public boolean negotiated = false;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final PeerConnection owner;
    private final String label;
    final boolean negotiated;
    /** Stream id; -1 until an in-band channel is announced to the peer. */
    volatile int id;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    private volatile boolean disposed;
    /** Messages that arrived before an observer was registered. Event thread only. */
    private final ArrayDeque<Buffer> queued = new ArrayDeque<>();

    DataChannel(PeerConnection owner, String label, boolean negotiated, int id) {
        this.owner = owner;
        this.label = label;
        this.negotiated = negotiated;
        this.id = id;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
        owner.post(this::flush);
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void close() {
        owner.closeChannel(this);
    }

    /** Sends the buffer's remaining bytes, consuming them, as the real library does. */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.get(bytes);
        return owner.sendData(this, buffer.binary, bytes);
    }

    public void dispose() {
        disposed = true;
        observer = null;
    }

    // Called on the owner's event thread.
    void setState(State newState) {
        state = newState;
        Observer o = observer;
        if (o != null) {
            o.onStateChange();
        }
    }

    // Called on the owner's event thread.
    void deliver(Buffer buffer) {
        if (disposed) {
            return;
        }
        queued.add(buffer);
        flush();
    }

    private void flush() {
        Observer o;
        while ((o = observer) != null && !queued.isEmpty()) {
            o.onMessage(queued.poll());
        }
    }
}

package app.video.stream;

/**
 * Per-station pacing: delay mode watches queued minus base, drop mode watches sent minus
 * acknowledged.
 */
public class FrameGate {
    public int sentIndex;
    public int queueIndex;
    public int ackIndex;
    public int baseIndex;
    public boolean delayed = false;
    public boolean dropping = false;
    /**
     * Shared by all gates; SenderThread rewrites both before each check.
     */
    public static int delayLowThreshold; // delay in frames
    public static int delayHighThreshold; // delay in frames

    /**
     * Each construction resets the shared thresholds for every existing gate.
     */
    public FrameGate() {
        delayLowThreshold = 12;
        delayHighThreshold = 16;
    }

    /**
     * Resyncs sent and queue indexes
     */
    public synchronized void resync() {
        // Zeroes both gaps, so neither mode triggers again at once.
        sentIndex = ackIndex;
        queueIndex = baseIndex;

        dropping = false;
        delayed = false;
    }

    public synchronized void setBaseIndex(int newIndex) {
        baseIndex = newIndex;
    }

    public synchronized boolean shouldSend(byte[] frame) {
        boolean allow = false;

        if (delayed) {
            // currently delayed, check if we need resume
            if (queueIndex - baseIndex <= 5) {
                allow = true;
                delayed = false;
            }
        } else {
            // not delayed, check if we  need to switch in delay mode
            if (queueIndex - baseIndex <= delayHighThreshold) {
                allow = true;
            } else {
                delayed = true;
            }
        }

        if (!allow) return false;

        if (dropping) {
            // Sending resumes only once at most one sent frame is unacknowledged.
            if (sentIndex - ackIndex > 1) {
                // continue drop
                return false;
            }

            // Needs at least 5 bytes; byte 4 is the H.264 NAL header after a 4-byte prefix. Types
            // 5 to 8 are IDR slice, SEI, SPS and PPS.
            int type = frame[4] & 0x1f;
            boolean isKeyFrameUnit = type == 5 || type == 6 || type == 7 || type == 8;
            // it's time to send, stop dropping and continue to send
            if (isKeyFrameUnit) {
                dropping = false;
            } else {
                // keep dropping until one of these NAL unit types arrives
                return false;
            }
        } else {

            // A gap above 12 (24 at the second frame rate step) starts dropping, and this frame is
            // dropped too.
            if (sentIndex - ackIndex > delayLowThreshold) {
                dropping = true;
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the index before incrementing.
     */
    public synchronized int takeQueueIndex() {
        return queueIndex++;
    }

    public synchronized void setAckIndex(int ackIndex) {
        this.ackIndex = ackIndex;
    }

    public synchronized int takeSentIndex() {
        return sentIndex++;
    }

    public synchronized void reset() {
        dropping = false;
        delayed = false;
        sentIndex = 0;
        queueIndex = 0;
        ackIndex = 0;
        baseIndex = 0;
    }
}

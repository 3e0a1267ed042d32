package com.eldalix.android.babymonitor3g.multimedia.video;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backlog bookkeeping of VideoFfmpegDecoder: frames queued but not yet rendered, and the render
 * interval chosen from that backlog.
 */
public class FrameStats {

    public final AtomicInteger pendingFrames = new AtomicInteger();
    public int receivedFrames;
    public boolean cpuTooSlow;
    public int minRenderIntervalMs;
    public long lastAdjustMs;
    public long lastRenderMs;
    public long overloadStartMs;

    public void reset() {
        pendingFrames.set(0);
        receivedFrames = 0;
        cpuTooSlow = false;
        minRenderIntervalMs = 0;
        lastAdjustMs = 0L;
        lastRenderMs = 0L;
        overloadStartMs = 0L;
    }
}

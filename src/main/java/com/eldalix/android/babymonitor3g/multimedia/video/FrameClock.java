package com.eldalix.android.babymonitor3g.multimedia.video;

/**
 * Time of the last frame handed to the native decoder; VideoWatchdog reads it to find a stalled
 * stream.
 */
public class FrameClock {

    public volatile long lastTickMs;

    public void tick() {
        lastTickMs = System.currentTimeMillis();
    }
}

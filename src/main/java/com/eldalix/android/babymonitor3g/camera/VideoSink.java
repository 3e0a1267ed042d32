package com.eldalix.android.babymonitor3g.camera;

/**
 * Marks a consumer of the live video packets that arrive over the WebRTC data channel
 * (VideoFfmpegDecoder).
 */
public interface VideoSink {
}

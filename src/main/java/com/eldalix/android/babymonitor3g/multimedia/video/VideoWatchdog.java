package com.eldalix.android.babymonitor3g.multimedia.video;

/**
 * Runs on the main thread every 5 s while the decoder streams: reports -5 when no frame came in
 * the last 5 s, and clears the error when frames come again.
 */
public class VideoWatchdog implements Runnable {

    final VideoFfmpegDecoder decoder;

    public VideoWatchdog(VideoFfmpegDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void run() {
        if (!decoder.streaming) {
            return;
        }
        decoder.setError(System.currentTimeMillis() - decoder.clock.lastTickMs > 5000L ? -5 : 0);
        decoder.mHandler.postDelayed(this, 5000L);
    }
}

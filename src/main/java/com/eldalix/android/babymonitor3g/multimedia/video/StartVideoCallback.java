package com.eldalix.android.babymonitor3g.multimedia.video;

import org.json.JSONObject;

import app.camera.CaptureCallbacks.CaptureListener;

import rpc.callback.RpcCallback;

/**
 * Answer of the baby station to the live-video request sent by VideoFfmpegDecoder.startMonitoring.
 * An answer to an earlier start (renderSequence no longer the decoder's startSequence) is ignored.
 * On success the render thread starts and the no-frame timeout (10 s) is armed; a negative result
 * code or a failed request is reported to the listeners and the device stops monitoring.
 */
public class StartVideoCallback implements RpcCallback {

    final VideoFfmpegDecoder decoder;
    final int renderSequence;
    final DeviceType device;
    /** The listener that asked for the video. */
    final CaptureListener listener;

    public StartVideoCallback(VideoFfmpegDecoder decoder, int renderSequence, DeviceType device, CaptureListener listener) {
        this.decoder = decoder;
        this.renderSequence = renderSequence;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onResult(String status, JSONObject params) {
        decoder.mHandler.post(() -> {
            if (renderSequence != decoder.startSequence) {
                return;
            }
            decoder.parseResult(params);
            if (decoder.resultCode < 0) {
                fail(decoder.resultCode);
                return;
            }
            if (decoder.renderThread == null) {
                decoder.renderThread = new RenderThread();
                decoder.renderThread.start();
            }
            decoder.mHandler.removeCallbacks(decoder.noFrameTask);
            decoder.mHandler.postDelayed(decoder.noFrameTask, 10000L);
        });
    }

    @Override
    public void onError(JSONObject params, Exception e) {
        decoder.mHandler.post(() -> {
            if (renderSequence != decoder.startSequence) {
                return;
            }
            fail(-1);
        });
    }

    private void fail(int error) {
        decoder.setError(error);
        decoder.stopMonitoring(device);
    }
}

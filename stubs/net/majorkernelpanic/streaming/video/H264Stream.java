// Stand-in for libstreaming's net.majorkernelpanic.streaming.video.H264Stream (the app's fork).
// The camera preview of VideoStream, encoded: each preview frame (NV21, as android.hardware.Camera
// hands it to a preview callback) goes through the H.264 encoder of the native glue
// (stubs/native/h264encoder.c, libavcodec), and each encoded frame to the FrameListener. On start
// it writes the stream's configuration (an MP4 header holding SPS and PPS) to the file
// getConfigFilePath names.
package net.majorkernelpanic.streaming.video;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class H264Stream extends VideoStream implements Camera.PreviewCallback {

    static {
        System.loadLibrary("h264encoder");
    }

    private final Context mContext;
    private long mEncoder;
    private Handler mHandler;
    private long mLastFrameMs;

    public H264Stream(Context context, int cameraFacing) {
        super(cameraFacing);
        mContext = context;
    }

    /** The fork's file holding the encoder configuration for the current quality. */
    public String getConfigFilePath(Context context) {
        VideoQuality q = mQuality;
        return new File(context.getCacheDir(), "h264-" + q.resX + "x" + q.resY + "-" + q.framerate + "fps-" + q.bitrate + ".cfg").getPath();
    }

    /** Opens the camera and the encoder, writes the configuration and encodes every preview frame. */
    @Override
    public synchronized void start() throws IOException {
        if (mStreaming) {
            return;
        }
        super.start();
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mEncoder = nativeOpen(size.width, size.height, mQuality.framerate, mQuality.bitrate, getConfigFilePath(mContext));
        if (mEncoder == 0) {
            super.stop();
            throw new IOException("Cannot open an H.264 encoder for " + size.width + "x" + size.height);
        }
        mLastFrameMs = System.currentTimeMillis();
        mCamera.setPreviewCallback(this);
        mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        mHandler.postDelayed(mReclaim, 1000);
    }

    @Override
    public synchronized void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mReclaim);
        }
        super.stop();
        if (mEncoder != 0) {
            nativeClose(mEncoder);
            mEncoder = 0;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        byte[] frame;
        FrameListener listener;
        synchronized (this) {
            if (mEncoder == 0 || camera != mCamera) {
                return;
            }
            mLastFrameMs = System.currentTimeMillis();
            frame = nativeEncode(mEncoder, data);
            listener = mFrameListener;
        }
        if (frame != null && listener != null) {
            listener.onFrame(frame);
        }
    }

    /**
     * The camera has one preview callback: the app takes it for a snapshot of one frame and then
     * clears it. Once no frame has come for a second, the encoder takes it back.
     */
    private final Runnable mReclaim = new Runnable() {
        @Override
        public void run() {
            synchronized (H264Stream.this) {
                if (mEncoder == 0) {
                    return;
                }
                if (System.currentTimeMillis() - mLastFrameMs > 1000) {
                    mCamera.setPreviewCallback(H264Stream.this);
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    private static native long nativeOpen(int width, int height, int framerate, int bitrate, String configPath);

    private static native byte[] nativeEncode(long encoder, byte[] nv21);

    private static native void nativeClose(long encoder);
}

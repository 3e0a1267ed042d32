// Stand-in for libstreaming's net.majorkernelpanic.streaming.Session (the app's fork). Work runs on
// one shared session thread, as in the library. Starting a session opens the camera, shows its
// preview and encodes it (H264Stream); nothing is sent over RTP: the encoded frames go to the
// FrameListener.
package net.majorkernelpanic.streaming;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import net.majorkernelpanic.streaming.video.VideoStream;

public class Session {

    /** Session events, delivered on the main thread. */
    public interface Callback {
        default void onPreviewStarted() {
        }

        default void onSessionStarted() {
        }

        default void onSessionStopped() {
        }

        /** @param streamType always STREAM_VIDEO here */
        default void onSessionError(int reason, int streamType, Exception e) {
        }
    }

    public static final int STREAM_VIDEO = 0x01;
    public static final int ERROR_CAMERA_ALREADY_IN_USE = 0x00;
    public static final int ERROR_OTHER = 0x06;

    private static HandlerThread sThread;

    private final Handler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Callback mCallback;
    private VideoStream mVideoStream;

    Session() {
        synchronized (Session.class) {
            if (sThread == null || !sThread.isAlive()) {
                sThread = new HandlerThread("net.majorkernelpanic.streaming.Session");
                sThread.start();
            }
        }
        mHandler = new Handler(sThread.getLooper());
    }

    void setCallback(Callback callback) {
        mCallback = callback;
    }

    void setVideoTrack(VideoStream track) {
        mVideoStream = track;
    }

    public VideoStream getVideoTrack() {
        return mVideoStream;
    }

    /** The open camera, or null while the session is stopped. */
    public Camera getCameraDevice() {
        return mVideoStream != null ? mVideoStream.getCameraDevice() : null;
    }

    /** The session thread's handler; the asynchronous calls below are queued on it. */
    public Handler getHandler() {
        return mHandler;
    }

    public boolean isStreaming() {
        return mVideoStream != null && mVideoStream.isStreaming();
    }

    public void startAsync() {
        mHandler.post(() -> {
            if (mVideoStream == null || mVideoStream.isStreaming()) {
                return;
            }
            try {
                mVideoStream.start();
            } catch (Exception e) {
                int reason = e instanceof RuntimeException ? ERROR_CAMERA_ALREADY_IN_USE : ERROR_OTHER;
                notify(cb -> cb.onSessionError(reason, STREAM_VIDEO, e));
                return;
            }
            notify(Callback::onPreviewStarted);
            notify(Callback::onSessionStarted);
        });
    }

    public void stopAsync() {
        mHandler.post(() -> {
            if (mVideoStream != null && mVideoStream.isStreaming()) {
                mVideoStream.stop();
                notify(Callback::onSessionStopped);
            }
        });
    }

    /** Moves the video track to the camera facing the other way. */
    public void switchCamera() {
        mHandler.post(() -> {
            if (mVideoStream == null) {
                return;
            }
            try {
                mVideoStream.switchCamera();
                notify(Callback::onPreviewStarted);
            } catch (Exception e) {
                notify(cb -> cb.onSessionError(ERROR_OTHER, STREAM_VIDEO, e));
            }
        });
    }

    /** The fork's torch switch: turns the camera light on or off. */
    public void setFlashState(boolean enabled) {
        mHandler.post(() -> {
            if (mVideoStream != null) {
                mVideoStream.setFlashState(enabled);
            }
        });
    }

    private void notify(java.util.function.Consumer<Callback> event) {
        Callback cb = mCallback;
        if (cb != null) {
            mMainHandler.post(() -> event.accept(cb));
        }
    }
}

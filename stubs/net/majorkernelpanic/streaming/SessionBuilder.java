// Stand-in for libstreaming's net.majorkernelpanic.streaming.SessionBuilder (the app's fork):
// collects the settings and builds a Session with a video track. Audio tracks are not supported.
package net.majorkernelpanic.streaming;

import android.content.Context;
import android.hardware.Camera;

import net.majorkernelpanic.streaming.gl.SurfaceView;
import net.majorkernelpanic.streaming.video.H264Stream;
import net.majorkernelpanic.streaming.video.VideoQuality;
import net.majorkernelpanic.streaming.video.VideoStream;

public class SessionBuilder {

    public static final int VIDEO_H264 = 1;
    public static final int AUDIO_NONE = 0;

    private static SessionBuilder sInstance;

    private Context mContext;
    private VideoQuality mVideoQuality = new VideoQuality(320, 240, 15, 350_000);
    private int mVideoEncoder = VIDEO_H264;
    private int mAudioEncoder = AUDIO_NONE;
    private int mCamera = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceView mSurfaceView;
    private Session.Callback mCallback;
    private VideoStream.FrameListener mFrameListener;

    public static synchronized SessionBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new SessionBuilder();
        }
        return sInstance;
    }

    public SessionBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public SessionBuilder setVideoQuality(VideoQuality quality) {
        mVideoQuality = quality.clone();
        return this;
    }

    public SessionBuilder setVideoEncoder(int encoder) {
        mVideoEncoder = encoder;
        return this;
    }

    /** Only AUDIO_NONE is supported. */
    public SessionBuilder setAudioEncoder(int encoder) {
        mAudioEncoder = encoder;
        return this;
    }

    /** @param camera Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT */
    public SessionBuilder setCamera(int camera) {
        mCamera = camera;
        return this;
    }

    public SessionBuilder setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        return this;
    }

    public SessionBuilder setCallback(Session.Callback callback) {
        mCallback = callback;
        return this;
    }

    /** The fork's encoded-frame listener: gets each H.264 frame of the video track. */
    public SessionBuilder setFrameListener(VideoStream.FrameListener listener) {
        mFrameListener = listener;
        return this;
    }

    public Session build() {
        if (mAudioEncoder != AUDIO_NONE) {
            // Any audio encoder other than AUDIO_NONE throws here, unlike libstreaming, whose
            // builder adds an AAC or AMR-NB audio track for the other audio encoder constants.
            throw new UnsupportedOperationException("audio tracks are not supported");
        }
        Session session = new Session();
        session.setCallback(mCallback);
        // Only VIDEO_H264 gives a video track in this stub; libstreaming also builds an H.263
        // stream.
        if (mVideoEncoder == VIDEO_H264) {
            VideoStream video = new H264Stream(mContext, mCamera);
            video.setVideoQuality(mVideoQuality);
            video.setSurfaceView(mSurfaceView);
            video.setFrameListener(mFrameListener);
            session.setVideoTrack(video);
        }
        return session;
    }
}

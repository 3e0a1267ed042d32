// Stand-in for libstreaming's net.majorkernelpanic.streaming.video.VideoStream (the app's fork).
// It drives the camera as android.hardware.Camera: opens it, applies the quality to the preview,
// shows the preview on the SurfaceView and switches camera or torch. H264Stream encodes the
// preview frames; no RTP packets come out of it.
package net.majorkernelpanic.streaming.video;

import android.hardware.Camera;

import net.majorkernelpanic.streaming.gl.SurfaceView;

import java.io.IOException;
import java.util.List;

public abstract class VideoStream {

    /** The fork's listener for encoded frames; called on the session thread. */
    public interface FrameListener {
        /** One encoded frame: an H.264 access unit, its NAL units in Annex B. */
        void onFrame(byte[] frame);
    }

    protected int mCameraId;
    protected Camera mCamera;
    protected VideoQuality mQuality = new VideoQuality(320, 240, 15, 350_000);
    protected SurfaceView mSurfaceView;
    protected boolean mFlashEnabled;
    protected boolean mStreaming;
    protected FrameListener mFrameListener;

    /** @param cameraFacing Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT */
    public VideoStream(int cameraFacing) {
        mCameraId = findCamera(cameraFacing, 0);
    }

    /** Takes effect at the next start. */
    public synchronized void setVideoQuality(VideoQuality quality) {
        mQuality = quality.clone();
    }

    public synchronized void setSurfaceView(SurfaceView view) {
        mSurfaceView = view;
    }

    public synchronized void setFrameListener(FrameListener listener) {
        mFrameListener = listener;
    }

    /** The camera index, as passed to Camera.open and Camera.getCameraInfo. */
    public int getCamera() {
        return mCameraId;
    }

    /** The open camera, or null when the stream is not running. */
    public Camera getCameraDevice() {
        return mCamera;
    }

    public synchronized boolean isStreaming() {
        return mStreaming;
    }

    /** Opens the camera and starts its preview with the requested quality. */
    public synchronized void start() throws IOException {
        if (mStreaming) {
            return;
        }
        mCamera = Camera.open(mCameraId);
        try {
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size size = closestSize(params.getSupportedPreviewSizes(), mQuality.resX, mQuality.resY);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            int[] fps = fpsRange(params.getSupportedPreviewFpsRange(), mQuality.framerate * 1000);
            if (fps != null) {
                params.setPreviewFpsRange(fps[0], fps[1]);
            }
            mCamera.setParameters(params);
            if (mSurfaceView != null) {
                Camera.Size preview = mCamera.getParameters().getPreviewSize();
                if (preview != null && preview.height > 0) {
                    mSurfaceView.requestAspectRatio((double) preview.width / preview.height);
                }
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            }
            mCamera.startPreview();
            if (mFlashEnabled) {
                applyFlash(true);
            }
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            throw e;
        }
        mStreaming = true;
    }

    public synchronized void stop() {
        releaseCamera();
        mStreaming = false;
    }

    /** Moves to the camera facing the other way, restarting the preview if it was running. */
    public synchronized void switchCamera() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int otherFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        mCameraId = findCamera(otherFacing, mCameraId);
        mFlashEnabled = false;
        if (mStreaming) {
            stop();
            start();
        }
    }

    /** Turns the torch on or off; ignored when the camera has no flash. */
    public synchronized void setFlashState(boolean enabled) {
        mFlashEnabled = enabled;
        if (mCamera != null) {
            applyFlash(enabled);
        }
    }

    private void applyFlash(boolean enabled) {
        Camera.Parameters params = mCamera.getParameters();
        if (params.getFlashMode() == null) {
            return;
        }
        params.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(params);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } finally {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    private static int findCamera(int facing, int fallback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return fallback;
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                if (best == null || Math.abs(s.width - width) + Math.abs(s.height - height)
                        < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                    best = s;
                }
            }
        }
        return best;
    }

    private static int[] fpsRange(List<int[]> ranges, int fps) {
        int[] best = null;
        if (ranges != null) {
            for (int[] r : ranges) {
                if (r[0] <= fps && fps <= r[1] && (best == null || r[1] - r[0] < best[1] - best[0])) {
                    best = r;
                }
            }
        }
        return best;
    }
}

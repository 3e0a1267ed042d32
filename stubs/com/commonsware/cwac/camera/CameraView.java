// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.CameraView: shows the preview of an
// android.hardware.Camera on a SurfaceView and takes pictures with Camera.takePicture, handing
// the JPEG bytes the camera returns to the host. No image processing of its own.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";

    private final SurfaceView preview;
    private CameraHost host;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private boolean takingPicture;

    public CameraView(Context context) {
        super(context);
        preview = new SurfaceView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                startPreview();
            }

            // The body is empty in this stub, so a change in surface size neither picks nor sets a
            // preview size, and the preview keeps the camera's default; CWAC-Camera chooses and
            // applies a preview size when the surface changes.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (camera != null) {
                    camera.stopPreview();
                }
            }
        });
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    /** Opens the camera the host names; the preview starts once the surface exists. */
    public void onResume() {
        if (camera != null) {
            return;
        }
        cameraId = host.getCameraId();
        if (cameraId < 0) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "Could not open camera " + cameraId, e);
            host.onCameraFail(CameraHost.FailureReason.UNKNOWN);
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setRecordingHint(host.getRecordingHint() != CameraHost.RecordingHint.STILL_ONLY);
        params = host.adjustPreviewParameters(params);
        try {
            camera.setParameters(params);
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera refused the preview parameters", e);
        }
        camera.setDisplayOrientation(displayOrientation());
        if (surfaceReady) {
            startPreview();
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        takingPicture = false;
    }

    /**
     * Applies the picture size, flash mode and parameters the transaction's host asks for, then
     * takes a picture; the JPEG bytes go to the host's saveImage.
     */
    public void takePicture(final PictureTransaction xact) {
        if (camera == null) {
            throw new IllegalStateException("The camera is not open");
        }
        if (takingPicture) {
            throw new IllegalStateException("A picture is already being taken");
        }
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = xact.host.getPictureSize(xact, params);
        if (size != null) {
            params.setPictureSize(size.width, size.height);
        }
        if (xact.flashMode != null) {
            params.setFlashMode(xact.flashMode);
        }
        camera.setParameters(xact.host.adjustPictureParameters(xact, params));
        takingPicture = true;
        camera.takePicture(null, null, (data, cam) -> {
            takingPicture = false;
            if (camera != null && !xact.host.useSingleShotMode()) {
                startPreview();
            }
            xact.host.saveImage(xact, data);
        });
    }

    /** The camera's current flash mode, or null when closed or without flash. */
    public String getFlashMode() {
        return camera != null ? camera.getParameters().getFlashMode() : null;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not start the preview", e);
            host.onCameraFail(CameraHost.FailureReason.CANNOT_START_PREVIEW);
        }
    }

    private int displayOrientation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}

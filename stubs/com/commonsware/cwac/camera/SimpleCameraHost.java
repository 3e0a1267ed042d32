// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.SimpleCameraHost: a CameraHost with
// plain defaults, meant to be subclassed.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleCameraHost implements CameraHost {

    private static final String TAG = "SimpleCameraHost";

    private final Context context;
    private DeviceProfile profile;

    public SimpleCameraHost(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Camera.Parameters adjustPictureParameters(PictureTransaction xact, Camera.Parameters parameters) {
        return parameters;
    }

    @Override
    public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
        return parameters;
    }

    /** The first camera facing the way useFrontFacingCamera asks, else camera 0, else -1. */
    @Override
    public int getCameraId() {
        int count = Camera.getNumberOfCameras();
        int wanted = useFrontFacingCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        if (profile == null) {
            profile = new DeviceProfile();
        }
        return profile;
    }

    /** The largest supported size whose height the device profile allows, else the largest. */
    @Override
    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
        Camera.Size best = largest(parameters, true);
        return best != null ? best : largest(parameters, false);
    }

    private Camera.Size largest(Camera.Parameters parameters, boolean useProfile) {
        DeviceProfile p = getDeviceProfile();
        Camera.Size best = null;
        if (parameters.getSupportedPictureSizes() == null) {
            return null;
        }
        for (Camera.Size s : parameters.getSupportedPictureSizes()) {
            if (useProfile && (s.height > p.getMaxPictureHeight() || s.height < p.getMinPictureHeight())) {
                continue;
            }
            if (best == null || s.width * s.height > best.width * best.height) {
                best = s;
            }
        }
        return best;
    }

    @Override
    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e(TAG, "Camera failure: " + reason);
    }

    /** Writes the JPEG to the app's pictures folder. */
    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        // CWAC-Camera's SimpleCameraHost saves to the shared public pictures folder and has the
        // media scanner index the file; this stub writes to the app's own files folder and never
        // scans the result.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "photo-" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            Log.e(TAG, "Could not save " + file, e);
        }
    }

    @Override
    public boolean useSingleShotMode() {
        return false;
    }

    protected boolean useFrontFacingCamera() {
        return false;
    }
}

// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.CameraHost: what a CameraView asks of
// its host when it opens the camera and takes a picture.
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public interface CameraHost {

    enum RecordingHint {
        ANY, STILL_ONLY
    }

    enum FailureReason {
        NO_CAMERAS_REPORTED, CANNOT_START_PREVIEW, UNKNOWN
    }

    Camera.Parameters adjustPictureParameters(PictureTransaction xact, Camera.Parameters parameters);

    Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters);

    /** The camera index to open, or -1 when there is none. */
    int getCameraId();

    DeviceProfile getDeviceProfile();

    /** The picture size to use, or null to keep the camera's. */
    Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters);

    RecordingHint getRecordingHint();

    void onCameraFail(FailureReason reason);

    /** Receives the JPEG bytes the camera delivered. */
    void saveImage(PictureTransaction xact, byte[] image);

    /** True to leave the preview stopped after a picture. */
    boolean useSingleShotMode();
}

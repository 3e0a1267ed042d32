/*
 * Reacts to camera preview capture readiness by starting a photo capture on the current
 * PhotoFragment. The capture runs with the stored orientation flag and photo callback.
 */
package app.ui.listeners;

import com.eldalix.android.babymonitor3g.fragment.babystation.BSCameraPreviewFragment;

import app.camera.CaptureStarter;
import app.camera.PhotoFragment;

public class CameraPreviewCallback implements BSCameraPreviewFragment.CaptureCallback {

    public final boolean landscape;
    /**
     * Provides both the preview fragment, whose cameraSleepBox view is used to reach the UI
     * thread, and currentFragment, read when the posted task runs.
     */
    public final BSCameraPreviewFragment.CameraController fragmentHolder;
    public final PhotoFragment.PhotoCallback sensorHolder;

    public CameraPreviewCallback(BSCameraPreviewFragment.CameraController fragmentCreationCallback, boolean landscape, PhotoFragment.PhotoCallback sensorHolder) {
        this.fragmentHolder = fragmentCreationCallback;
        this.landscape = landscape;
        this.sensorHolder = sensorHolder;
    }

    @Override
    public void onTimeout() {
        fragmentHolder.fragment.cameraSleepBox.post(new Runnable() {
            @Override
            public void run() { /* nothing */ }
        });
    }

    @Override
    public void onReady() {
        // currentFragment is read inside the posted task, so a fragment replaced between post and
        // run is the one used; if none is present nothing is captured.
        fragmentHolder.fragment.cameraSleepBox.post(() -> {
            final PhotoFragment fragment = fragmentHolder.currentFragment;
            if (fragment != null) {
                // The start time and callback are set before the capture is queued on the
                // fragment's handler, so CaptureStarter sees both when it runs.
                fragment.captureStartTime = System.currentTimeMillis();
                fragment.callback = sensorHolder;
                fragment.handler.post(new CaptureStarter(fragment, landscape));
            }
        });
    }
}

/*
 * A CaptureCallback whose timeout and ready callbacks do nothing. The fragment passed to its
 * constructor is not stored.
 */
package app.ui.listeners;

import com.eldalix.android.babymonitor3g.fragment.babystation.BSCameraPreviewFragment;

public class CameraPreviewEmptyListener implements BSCameraPreviewFragment.CaptureCallback {

    public CameraPreviewEmptyListener(BSCameraPreviewFragment fragment) {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onReady() {
    }
}

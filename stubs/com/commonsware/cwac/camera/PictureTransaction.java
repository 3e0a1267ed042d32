// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.PictureTransaction: one picture request,
// carrying the host that handles it and the flash mode to use.
package com.commonsware.cwac.camera;

public class PictureTransaction {

    final CameraHost host;
    String flashMode;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

    /** A Camera.Parameters.FLASH_MODE_* value, or null to keep the camera's. */
    public PictureTransaction flashMode(String flashMode) {
        this.flashMode = flashMode;
        return this;
    }
}

// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.DeviceProfile: per-device limits. This
// one knows no device quirks and puts no limit on picture heights.
package com.commonsware.cwac.camera;

public class DeviceProfile {

    DeviceProfile() {
    }

    public int getMaxPictureHeight() {
        return Integer.MAX_VALUE;
    }

    public int getMinPictureHeight() {
        return 0;
    }
}

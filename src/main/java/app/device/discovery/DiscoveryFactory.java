/*
 * Picks the discovery backend once, at construction: NsdManager-based discovery on API 21 and
 * above, and JmDNS with its Wi-Fi multicast lock on older devices.
 */
package app.device.discovery;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(16)
public class DiscoveryFactory {

    public final DeviceDiscovery discovery;

    public DiscoveryFactory(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            this.discovery = new NsdDeviceDiscovery(context);
        } else {
            this.discovery = new JmdnsDeviceDiscovery(context);
        }
    }
}

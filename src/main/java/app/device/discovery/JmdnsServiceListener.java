package app.device.discovery;

import com.eldalix.android.babymonitor3g.activity.PSSelectDeviceActivity.DeviceDiscoveryListener;

import base.util.Utils;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceInfoImpl;

/**
 * Bridges JmDNS events to the discovery's callback. Added events are ignored, and devices are
 * reported only from the resolved event.
 */
public class JmdnsServiceListener implements ServiceListener {

    public final JmdnsDeviceDiscovery discovery;

    public JmdnsServiceListener(JmdnsDeviceDiscovery jmdnsDeviceDiscovery) {
        this.discovery = jmdnsDeviceDiscovery;
    }

    @Override
    public void serviceAdded(ServiceEvent service) {
    }

    /**
     * Reports a loss straight from the event name without any resolution step.
     */
    @Override
    public void serviceRemoved(ServiceEvent event) {
        Jid jid = Utils.parseJid(event.x());
        if (jid != null) {
            ((DeviceDiscoveryListener) discovery.callback).onDeviceLost(jid);
        }
    }

    @Override
    public void serviceResolved(ServiceEvent service) {
        JmDNSImpl jm = (JmDNSImpl) JmdnsDeviceDiscovery.jmdns;
        ServiceInfoImpl info = jm.b(service.y(),
                                    service.x(),
                                    "",
                                    false);
        jm.a(info, 6000L);
        if (!info.l()) {
            info = null;
        }
        // A device is reported only when the resolved info yields a name that parses to a Jid.
        if (info != null && info.e() != null) {
            Jid jid = Utils.parseJid(info.e());
            if (discovery.callback != null && jid != null) {
                ((DeviceDiscoveryListener) discovery.callback).onDeviceFound(jid);
            }
        }
    }
}

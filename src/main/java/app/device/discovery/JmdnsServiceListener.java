/*
 * Turns JmDNS events for the device service type into DeviceCallback calls on the owning
 * JmdnsDeviceDiscovery. Each service name is parsed into a Jid, and names that do not parse are
 * ignored.
 */
package app.device.discovery;

import base.util.Utils;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.jxmpp.jid.Jid;

public class JmdnsServiceListener implements ServiceListener {

    public final JmdnsDeviceDiscovery discovery;

    public JmdnsServiceListener(JmdnsDeviceDiscovery jmdnsDeviceDiscovery) {
        this.discovery = jmdnsDeviceDiscovery;
    }

    /**
     * Nothing is reported here; a device is only reported once serviceResolved fires.
     */
    @Override
    public void serviceAdded(ServiceEvent service) {
    }

    @Override
    public void serviceRemoved(ServiceEvent event) {
        Jid jid = Utils.parseJid(event.getName());
        // Names of the same service type that are not device names yield null and are skipped.
        if (jid != null) {
            discovery.callback.onDeviceLost(jid);
        }
    }

    @Override
    public void serviceResolved(ServiceEvent service) {
        // Waits up to 6 s for the service's data; null when none came.
        ServiceInfo info = JmdnsDeviceDiscovery.jmdns.getServiceInfo(service.getType(),
                                                                     service.getName(),
                                                                     false,
                                                                     6000L);
        // Skips resolutions whose data did not arrive within the wait or that carry no name.
        if (info != null && info.getName() != null) {
            Jid jid = Utils.parseJid(info.getName());
            if (discovery.callback != null && jid != null) {
                discovery.callback.onDeviceFound(jid);
            }
        }
    }
}

package app.device.discovery;

import org.jxmpp.jid.Jid;

/**
 * Hears about stations found and lost on the LAN by DeviceDiscovery.start.
 */
public interface DeviceCallback {

    void onDeviceFound(Jid jid);

    void onDeviceLost(Jid jid);
}

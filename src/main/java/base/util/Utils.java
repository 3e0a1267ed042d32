package base.util;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import app.icons.AppUtils;

public class Utils {

    /**
     * Reads a station found on the LAN from an mDNS service name made by
     * DeviceDiscovery.buildServiceName: the 12-character key, the code as letters and the type,
     * which AppUtils.parseDeviceCode splits. The station has no account known yet, so the Jid is
     * the name itself (a domain-only Jid), from which the listener reads the code back. Returns
     * null for a name of another form.
     */
    public static Jid parseJid(String serviceName) {
        if (serviceName == null || AppUtils.parseDeviceCode(serviceName) == null) {
            return null;
        }
        try {
            return JidCreate.domainBareFrom(serviceName);
        } catch (XmppStringprepException | IllegalArgumentException e) {
            return null;
        }
    }
}

package app.settings.xmpp;

import org.jxmpp.jid.Jid;

/**
 * A paired device (roster entry) as listed on the manage-devices screen.
 */
public class DeviceItem {

    public Jid jid;
    public String name;
    /**
     * Presence status text.
     */
    public String status;
    /**
     * 5 = offline, 3 = do not disturb, 1 = away, 0 = available.
     */
    public int state;
    /**
     * When the device was last connected, in ms; -1 when never.
     */
    public long lastConnected = -1L;

    public DeviceItem(Jid jid, String name, String status, int state) {
        this.jid = jid;
        this.name = name;
        this.status = status;
        this.state = state;
    }
}

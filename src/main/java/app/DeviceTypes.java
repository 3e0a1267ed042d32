package app;

import org.jxmpp.jid.Jid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Kind of a remote device, read from its login: the character after "__" in the local part
 * (see ServerApi.register): '1', '2' and '5' phones, '3' and '6' tablets, '4' a computer.
 * Stations register the JIDs they talk to; '0' stands for an unknown kind.
 */
public class DeviceTypes {

    private static final Map<String, Character> types = new ConcurrentHashMap<>();

    public static void registerJid(Jid jid) {
        if (jid != null) {
            types.put(jid.asBareJid().toString(), getDeviceType(jid));
        }
    }

    public static char getDeviceType(Jid jid) {
        if (jid == null || jid.getLocalpartOrNull() == null) {
            return '0';
        }
        String local = jid.getLocalpartOrNull().toString();
        int mark = local.lastIndexOf("__");
        return mark >= 0 && mark + 2 < local.length() ? local.charAt(mark + 2) : '0';
    }

    /** The kind of a device by its bare JID: the registered one, else read from the JID. */
    public static char getDeviceTypeCode(Jid jid) {
        Character type = jid == null ? null : types.get(jid.asBareJid().toString());
        return type != null ? type : getDeviceType(jid);
    }
}

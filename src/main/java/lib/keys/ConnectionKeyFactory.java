package lib.keys;

import java.nio.charset.StandardCharsets;

/**
 * The connection key a station announces on the LAN: the UTF-8 bytes of its id. DeviceDiscovery
 * puts it base-32 encoded at the start of the mDNS service name, and base.util.Utils.parseJid reads
 * it back.
 */
public class ConnectionKeyFactory {

    public static byte[] create(String id) {
        return id.getBytes(StandardCharsets.UTF_8);
    }
}

package base.util;

import java.nio.charset.StandardCharsets;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class Utils {

    private static final String BASE32_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUV";

    /**
     * Reads the Jid back from an mDNS service name made by DeviceDiscovery.buildServiceName: the
     * leading run of base-32 characters (AppUtils.encodeBase32, with its '=' padding) is the
     * connection key, the UTF-8 bytes of the station's id. The letters after it (code and type)
     * are not needed. Returns null when the name holds no key or the key is no Jid.
     */
    public static Jid parseJid(String serviceName) {
        if (serviceName == null) {
            return null;
        }
        int end = 0;
        while (end < serviceName.length()
                && (BASE32_CHARS.indexOf(serviceName.charAt(end)) >= 0 || serviceName.charAt(end) == '=')) {
            end++;
        }
        // The code and type after the key are lower-case letters, so the run ends where they start.
        String key = serviceName.substring(0, end).replace("=", "");
        if (key.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[key.length() * 5 / 8];
        long bits = 0;
        int bitCount = 0;
        int index = 0;
        for (int i = 0; i < key.length(); i++) {
            bits = (bits << 5) | BASE32_CHARS.indexOf(key.charAt(i));
            bitCount += 5;
            if (bitCount >= 8) {
                bitCount -= 8;
                if (index < bytes.length) {
                    bytes[index++] = (byte) (bits >> bitCount);
                }
            }
        }
        try {
            return JidCreate.from(new String(bytes, StandardCharsets.UTF_8));
        } catch (XmppStringprepException | IllegalArgumentException e) {
            return null;
        }
    }
}

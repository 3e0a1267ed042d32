/* Stand-in for the Play Licensing library's AESObfuscator (LVL, not served by the registry): accepts the
 * constructor arguments; the refusing LicenseChecker stores nothing, so nothing is obfuscated. */
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}

/* Stand-in for the Play Licensing library's ServerManagedPolicy (LVL, not served by the registry): the policy
 * a LicenseChecker is built with; the refusing stand-in checker never consults it. */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}

/* Stand-in for the Play Licensing library's Obfuscator (LVL, not served by the registry): the type a
 * ServerManagedPolicy is built with. */
package com.google.android.vending.licensing;

public interface Obfuscator {
}

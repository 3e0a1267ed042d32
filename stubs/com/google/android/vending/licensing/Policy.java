/* Stand-in for the Play Licensing library's Policy (LVL, not served by the registry): the response codes
 * the checker reports. */
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;
}

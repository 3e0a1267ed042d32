/* Stand-in for the Play Licensing library's LicenseCheckerCallback (LVL, not served by the registry). */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}

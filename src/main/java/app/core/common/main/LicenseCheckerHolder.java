package app.core.common.main;

import com.google.android.vending.licensing.LicenseChecker;

/** Holds the licence checker of a LicenseVerifier, so its owner can destroy it (onDestroy). */
public class LicenseCheckerHolder {
    public final LicenseChecker checker;

    public LicenseCheckerHolder(LicenseChecker checker) {
        this.checker = checker;
    }
}

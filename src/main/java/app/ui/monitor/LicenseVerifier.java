package app.ui.monitor;

import android.content.Context;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import app.core.common.main.LicenseCheckerHolder;

/**
 * Google Play licence check (LVL) of the app: checkLicense() asks the licence server, and the
 * answer goes to the callback given here (allow / dontAllow / applicationError).
 */
public class LicenseVerifier {
    /** The app's licensing public key (Base64) from the Play console; left out of this tree. */
    public static final String BASE64_PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";
    /** Salt of the obfuscator that stores the licence response. */
    public static final byte[] SALT = new byte[]{-46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89};

    public final LicenseCheckerCallback callback;
    public final LicenseCheckerHolder checkerHolder;

    public LicenseVerifier(Context context, LicenseCheckerCallback callback) {
        this.callback = callback;
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LicenseChecker checker = new LicenseChecker(context,
                new ServerManagedPolicy(context, new AESObfuscator(SALT, context.getPackageName(), deviceId)),
                BASE64_PUBLIC_KEY);
        this.checkerHolder = new LicenseCheckerHolder(checker);
    }

    public void checkLicense() {
        checkerHolder.checker.checkAccess(callback);
    }
}

package app.core.base.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

import app.icons.AppUtils;
import app.settings.xmpp.AppSettings;

/**
 * Identity of this device and its account (MyApp.appManager): a device id kept across starts, the
 * account (the stored login, see LoginStep), the device name shown to paired stations and, once
 * RegistrationStep has asked the server, the station session (the pairing code) of this run.
 */
public class DeviceTypes {
    public final Context context;

    public String deviceId;
    /** The account: the bare JID stored as "login" (empty before the first registration). */
    public String userId = "";
    public String deviceName;
    /** Kind of this device in the mDNS service name: "a" phone, "b" tablet (as in the login). */
    public String suffix;
    public String stationId;
    /** The server's answer to the link request of RegistrationStep; null until then. */
    public String stationSession;
    /** The 9-digit pairing code this station shows and announces on the LAN; empty until known. */
    public String pairingCode = "";

    public DeviceTypes(Context context) {
        this.context = context;
    }

    /** Loads the identity; a new install gets a new random device id. */
    public void init() {
        SharedPreferences preferences = AppSettings.getInstance(context).preferences;
        deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        stationId = deviceId;
        String manufacturer = Build.MANUFACTURER;
        deviceName = manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1) + " " + Build.MODEL;
        suffix = AppUtils.isTablet(context) ? "b" : "a";
        getStationSession();
    }

    /**
     * Takes the account stored by LoginStep: the login becomes the user id, and a station session
     * of an earlier account no longer holds.
     */
    public void getStationSession() {
        String login = getAppSignature();
        if (!login.equals(userId)) {
            userId = login;
            stationSession = null;
            pairingCode = "";
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return deviceId;
    }

    /** The account's bare JID (the stored login), which the link requests are made for. */
    public String getAppSignature() {
        return AppSettings.getInstance(context).getString("login");
    }
}

package app.device.discovery;

/**
 * The parts of a device code string, as split by AppUtils.parseDeviceCode: the device code, the
 * 12-character vendor code and the decoded license digits.
 */
public class DeviceCode {
    public final String deviceCode;
    public final String vendorCode;
    public final String license;

    public DeviceCode(String deviceCode, String vendorCode, String license) {
        this.deviceCode = deviceCode;
        this.vendorCode = vendorCode;
        this.license = license;
    }
}

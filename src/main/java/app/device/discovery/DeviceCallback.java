package app.device.discovery;

/**
 * Has no methods, but discovery casts it to DeviceDiscoveryListener, so other implementations fail
 * at runtime.
 */
public interface DeviceCallback {
}

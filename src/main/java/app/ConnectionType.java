package app;

/**
 * What this station is connected as; AppUtils.logStationInfo reports it to Crashlytics as
 * "stationType" by its name.
 */
public enum ConnectionType {
    TYPE_BABY, TYPE_BABY_MULTI_PARENT, TYPE_PARENT, TYPE_NOT_CONNECTED
}

package app.monitor.state;

/**
 * The monitoring state mirrored to the watch; WearSync sends every field in one "/fullstate" data
 * item.
 */
public class BabyState {
    public String babyName;
    public boolean genderGirl;
    public int babyBatteryLevel;
    public int babyBatteryState;
    public int parentBatteryLevel;
    public int parentBatteryState;
    public boolean monitoring;
    public long monitoringStartTime;
    public boolean babySleeping;
    public long lastNoiseTime;
    public int noiseLevel;
    public boolean connectionLostOnBaby;
    public boolean connectionLostOnParent;
    public boolean webRtcConnected;
    public boolean imageRequested;
    public boolean flashlightOn;
    public boolean flashlightAvailable;
    public boolean videoAvailable;
    public boolean alertPending;
}

/*
 * Holds one mutable snapshot of a baby monitor's status: the baby's name, battery level and charge
 * state for the baby and parent stations, monitoring and sleep flags, timing, noise, flashlight,
 * video and connection-loss flags, and an activity log list. Callers either build it empty and
 * fill it through the setters, or pass the core values to the second constructor and set the rest
 * afterwards. Nothing is validated or synchronized, so each field holds exactly what was last
 * written. printDebug logs part of the snapshot for diagnostics.
 */
package com.eldalix.android.wear.tools;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class FullState {

    private static final String TAG = "FullState";
    private static final boolean DEBUG = false;

    /**
     * This is not final, so any code can reassign it, and every reader of the class then sees the
     * new value.
     */
    public static long WEAR_PING_DURATION = 30000; // once in 30 seconds

    /**
     * These are the codes the two battery-state fields are meant to hold. Those int fields start
     * at 0, so a new object reports BATTERY_UNAVAILABLE until a state is set.
     */
    public static final int BATTERY_UNAVAILABLE = 0;
    public static final int BATTERY_DISCHARGING = 1;
    public static final int BATTERY_CHARGING = 2;
    public static final int BATTERY_FULL = 3;

    private String babyName = "";
    /**
     * Both levels start at -1 and keep it until a constructor or setter writes a real value.
     */
    private int batteryLevelBabyStation = -1;
    private int batteryLevelParentStation = -1;
    /**
     * Both timestamps default to the object's creation time in epoch milliseconds, so a new object
     * shows no elapsed time since monitoring started or since the last noise.
     */
    private long startMonitoringTime = new Date().getTime();
    private boolean monitoring = false;
    private boolean babySleeping = true;
    private long lastNoiseTime = new Date().getTime();
    private boolean connectionLostOnBaby = false;
    private boolean connectionLostOnParent = false;
    private int noiseLevel;
    private boolean flashlightOn;
    /**
     * This stays null, not an empty list, until setActivityLogItems is called, and neither
     * constructor sets it.
     */
    private ArrayList<String> activityLogItems;
    private boolean videoAvailable;
	private boolean connectionLostWithHandheld;
    /**
     * Nothing checks that these hold one of the BATTERY_* codes, so any int is accepted.
     */
    private int parentStationBatteryState;
    private int babyStationBatteryState;
    private boolean genderGirl;
    private boolean flashlightAvailable;

    public FullState() {
        Log.d(TAG, "Creating fullstate ");
    }

    /**
     * The battery levels arrive as bytes and widen to int, so they can only carry -128 to 127.
     * Fields not listed here, such as the noise level, flashlight, video and gender flags and the
     * log list, keep their defaults of 0, false or null.
     */
    public FullState(String babyName, byte batteryLevelBabyStation, byte batteryLevelParentStation, long startMonitoringTime, boolean monitoring, boolean babySleeping, long lastNoiseTime, boolean connectionLostOnBaby, boolean connectionLostOnParent) {
        this.babyName = babyName;
        this.batteryLevelBabyStation = batteryLevelBabyStation;
        this.batteryLevelParentStation = batteryLevelParentStation;
        this.startMonitoringTime = startMonitoringTime;
        this.monitoring = monitoring;
        this.babySleeping = babySleeping;
        this.lastNoiseTime = lastNoiseTime;
        this.connectionLostOnBaby = connectionLostOnBaby;
        this.connectionLostOnParent = connectionLostOnParent;
        Log.d(TAG, "Creating fullstate with params");
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public int getBatteryLevelBabyStation() {
        return batteryLevelBabyStation;
    }

    public void setBatteryLevelBabyStation(int batteryLevelBabyStation) {
        this.batteryLevelBabyStation = batteryLevelBabyStation;
    }

    public long getStartMonitoringTime() {
        return startMonitoringTime;
    }

    public void setStartMonitoringTime(long startMonitoringTime) {
        this.startMonitoringTime = startMonitoringTime;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }

    public boolean isBabySleeping() {
        return babySleeping;
    }

    public void setBabySleeping(boolean babySleeping) {
        this.babySleeping = babySleeping;
    }

    public long getLastNoiseTime() {
        return lastNoiseTime;
    }

    public void setLastNoiseTime(long lastNoiseTime) {
        this.lastNoiseTime = lastNoiseTime;
    }

    public boolean isConnectionLostOnBaby() {
        return connectionLostOnBaby;
    }

    public void setConnectionLostOnBaby(boolean connectionLostOnBaby) {
        this.connectionLostOnBaby = connectionLostOnBaby;
    }

    public boolean isConnectionLostOnParent() {
        return connectionLostOnParent;
    }

    public void setConnectionLostOnParent(boolean connectionLostOnParent) {
        this.connectionLostOnParent = connectionLostOnParent;
    }

    public int getBatteryLevelParentStation() {
        return batteryLevelParentStation;
    }

    public void setBatteryLevelParentStation(int batteryLevelParentStation) {
        this.batteryLevelParentStation = batteryLevelParentStation;
    }

    public int getNoiseLevel() {
        return noiseLevel;
    }

    public void setNoiseLevel(int noiseLevel) {
        this.noiseLevel = noiseLevel;
    }

    public void setFlashlightOn(boolean flashlightOn) {
        this.flashlightOn = flashlightOn;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /**
     * Returns the stored list itself, so a caller who changes it also changes this state.
     */
    public ArrayList<String> getActivityLogItems() {
        return activityLogItems;
    }

    /**
     * Keeps the reference as given, so later changes the caller makes to that list show up here.
     */
    public void setActivityLogItems(ArrayList<String> activityLogItems) {
        this.activityLogItems = activityLogItems;
    }

    public void setVideoAvailable(boolean videoAvailable) {
        this.videoAvailable = videoAvailable;
    }

    public boolean isVideoAvailable() {
        return videoAvailable;
    }

    public void setConnectionLostWithHandheld(boolean connectionLostWithHandheld) {
        this.connectionLostWithHandheld = connectionLostWithHandheld;
    }

    public boolean isConnectionLostWithHandheld() {
        return connectionLostWithHandheld;
    }

    public void setBabyStationBatteryState(int babyStationBatteryState) {
        this.babyStationBatteryState = babyStationBatteryState;
    }

    public void setParentStationBatteryState(int parentStationBatteryState) {
        this.parentStationBatteryState = parentStationBatteryState;
    }

    public int getBabyStationBatteryState() {
        return babyStationBatteryState;
    }

    public int getParentStationBatteryState() {
        return parentStationBatteryState;
    }

    public boolean isFlashlightAvailable() {
        return flashlightAvailable;
    }

    public void setFlashlightAvailable(boolean flashlightAvailable) {
        this.flashlightAvailable = flashlightAvailable;
    }

    public void setGenderGirl(boolean genderGirl) {
        this.genderGirl = genderGirl;
    }

    public boolean isGenderGirl() {
        return genderGirl;
    }

    /**
     * When monitoring is off it logs "Not monitoring" and returns at once. Otherwise it goes on to
     * log one line for each connection-loss flag that is set.
     */
    public void printDebug() {
        if (!isMonitoring()) {
            Log.d(FullState.TAG, "Not monitoring");
            return;
        } else {
            if (isBabySleeping()) {
                // Integer division gives whole seconds since the last noise. For example, 90500 ms
                // gives 90.
                long diff = (System.currentTimeMillis() - getLastNoiseTime()) / 1000;
            } else {
                getBabyStationBatteryState();
                getParentStationBatteryState();
            }
        }
        // These checks run only while monitoring, because the early return above skips them. Each
        // set flag logs its own line, so up to three lines can appear.
        if (isConnectionLostOnBaby()) {
            Log.d(FullState.TAG, "- ConnectionLostOnBaby");
        }
        if (isConnectionLostOnParent()) {
            Log.d(FullState.TAG, "- ConnectionLostOnParent");
        }
        if (isConnectionLostWithHandheld()) {
            Log.d(FullState.TAG, "- ConnectionLostWithHandheld");
        }
    }
}

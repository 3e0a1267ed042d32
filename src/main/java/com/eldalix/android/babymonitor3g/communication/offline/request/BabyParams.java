/*
 * Parameter set with only baby name and monitoring time, the sound-free counterpart of
 * BabyAwakeParams.
 */
package com.eldalix.android.babymonitor3g.communication.offline.request;

public class BabyParams extends AbstractParams {
    String babyName;
    String monitoringTime;

    public BabyParams(String babyName, String monitoringTime) {
        this.babyName = babyName;
        this.monitoringTime = monitoringTime;
    }
}

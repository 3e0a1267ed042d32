/*
 * Parameter set of baby name, monitoring time and sound id, stored unchanged by the constructor
 * for a push request.
 */
package com.eldalix.android.babymonitor3g.communication.offline.request;

public class BabyAwakeParams extends AbstractParams {
    String babyName;
    String monitoringTime;
    String soundId;

    public BabyAwakeParams(String babyName, String monitoringTime, String soundId) {
        this.babyName = babyName;
        this.monitoringTime = monitoringTime;
        this.soundId = soundId;
    }
}

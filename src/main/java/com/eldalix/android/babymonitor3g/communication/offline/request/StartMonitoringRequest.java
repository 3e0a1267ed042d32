/*
 * Groups the parent station's JID, push token and platform with the baby station's JID and name
 * into one request value.
 */
package com.eldalix.android.babymonitor3g.communication.offline.request;

public class StartMonitoringRequest {

    String parentStationJID;
    String parentStationToken;
    String parentStationPlatform;
    String babyStationJID;
    String babyStationName;

    /**
     * All five parameters are strings, so swapped arguments compile without complaint; the order
     * must match the declaration.
     */
    public StartMonitoringRequest(String parentStationJID, String parentStationToken,
                                  String parentStationPlatform, String babyStationJID,
                                  String babyStationName) {
        this.parentStationJID = parentStationJID;
        this.parentStationToken = parentStationToken;
        this.parentStationPlatform = parentStationPlatform;
        this.babyStationJID = babyStationJID;
        this.babyStationName = babyStationName;
    }
}

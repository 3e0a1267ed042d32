package com.eldalix.android.babymonitor3g.otto.busevent;

/**
 * Bus event posted when the connected baby station's info (name, gender, settings) changed.
 * It carries no data; receivers read the new info from the station.
 */
public class BEStationInfoUpdate {
}

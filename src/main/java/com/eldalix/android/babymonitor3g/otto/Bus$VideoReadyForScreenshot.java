package com.eldalix.android.babymonitor3g.otto;

/**
 * Marker event with no data; its arrival alone is the signal.
 */
public class Bus$VideoReadyForScreenshot {
}

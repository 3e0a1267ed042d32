package com.eldalix.android.babymonitor3g.otto;

/**
 * Bus event carrying the light state this parent station sends to its wearable.
 */
public class Bus$LightUpdateFromMyParentStationToWearable {
  public final boolean lightOn;

  public Bus$LightUpdateFromMyParentStationToWearable(boolean lightOn) {
    this.lightOn = lightOn;
  }

  public boolean isLightOn() {
    return this.lightOn;
  }
}

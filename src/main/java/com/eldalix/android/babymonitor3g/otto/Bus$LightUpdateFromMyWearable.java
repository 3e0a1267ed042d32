package com.eldalix.android.babymonitor3g.otto;

/**
 * Bus event carrying the light state reported by this device's wearable.
 */
public class Bus$LightUpdateFromMyWearable {
  public final boolean lightOn;

  public Bus$LightUpdateFromMyWearable(boolean lightOn) {
    this.lightOn = lightOn;
  }

  public boolean isLightOn() {
    return this.lightOn;
  }
}

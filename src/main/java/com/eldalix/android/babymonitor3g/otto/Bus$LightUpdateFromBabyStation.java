package com.eldalix.android.babymonitor3g.otto;

/**
 * Bus event with the light state and the light level reported by the baby station.
 */
public class Bus$LightUpdateFromBabyStation {
  public final boolean lightOn;
  public final int level;

  public Bus$LightUpdateFromBabyStation(boolean lightOn, int level) {
    this.lightOn = lightOn;
    this.level = level;
  }

  public int getLevel() {
    return this.level;
  }

  public boolean isLightOn() {
    return this.lightOn;
  }
}

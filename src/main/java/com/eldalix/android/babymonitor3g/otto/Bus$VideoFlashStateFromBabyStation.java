package com.eldalix.android.babymonitor3g.otto;

/**
 * Bus event with the flash state reported by the baby station.
 */
public class Bus$VideoFlashStateFromBabyStation {
  public boolean flashAuto;
  public boolean flashOn = false;

  /**
   * The single-argument form always leaves automatic flash off.
   */
  public Bus$VideoFlashStateFromBabyStation(boolean flashOn) {
    this.flashOn = flashOn;
    this.flashAuto = false;
  }

  public Bus$VideoFlashStateFromBabyStation(boolean flashOn, boolean flashAuto) {
    this.flashAuto = flashAuto;
    this.flashOn = flashOn;
  }

  public boolean isFlashAuto() {
    return this.flashAuto;
  }

  public boolean isFlashOn() {
    return this.flashOn;
  }
}

/*
 * Groups the small event payloads for light, flash, video-format and dialog-button changes.
 * Receivers such as PSPreviewVideoFragment take them in onEventMainThread methods and read them
 * through getters.
 */
package com.eldalix.android.babymonitor3g.otto;

/** Container of the app's bus event classes (the events themselves are posted on EventBusHolder.bus). */
public final class Bus {

  public static class AlertDialogButtonPress {
    public final String text;

    public AlertDialogButtonPress(String text, int button) {
      this.text = text;
    }

    public String getText() {
      return this.text;
    }
  }

  /**
   * PSPreviewVideoFragment uses lightOn to show the flashing icon and select the light button;
   * level is carried but not read there.
   */
  public static class LightUpdateFromBabyStation {
    public final boolean lightOn;
    public final int level;

    public LightUpdateFromBabyStation(boolean lightOn, int level) {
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

  public static class LightUpdateFromMyParentStationToWearable {
    public final boolean lightOn;

    public LightUpdateFromMyParentStationToWearable(boolean lightOn) {
      this.lightOn = lightOn;
    }

    public boolean isLightOn() {
      return this.lightOn;
    }
  }

  public static class LightUpdateFromMyWearable {
    public final boolean lightOn;

    public LightUpdateFromMyWearable(boolean lightOn) {
      this.lightOn = lightOn;
    }

    public boolean isLightOn() {
      return this.lightOn;
    }
  }

  /**
   * PSPreviewVideoFragment reads flashOn as whether the baby station's camera has a light at all.
   * The one-argument constructor leaves flashAuto false.
   */
  public static class VideoFlashStateFromBabyStation {
    public boolean flashAuto;
    public boolean flashOn = false;

    public VideoFlashStateFromBabyStation(boolean flashOn) {
      this.flashOn = flashOn;
      this.flashAuto = false;
    }

    public VideoFlashStateFromBabyStation(boolean flashOn, boolean flashAuto) {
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

  public static class VideoFormatChange {
    public final int format;

    public VideoFormatChange(int format) {
      this.format = format;
    }

    public int getFormat() {
      return this.format;
    }
  }

  /**
   * Posted once per video start, when the first frame arrives, because startVideo resets
   * videoReady; it carries no data.
   */
  public static class VideoReadyForScreenshot {
  }

  /**
   * Private, so Bus itself is never instantiated and serves only as a namespace for the nested
   * events.
   */
  private Bus() {
  }
}

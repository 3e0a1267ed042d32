package com.eldalix.android.babymonitor3g.otto;

/**
 * Bus event carrying a new video format code.
 */
public class Bus$VideoFormatChange {
  public final int format;

  public Bus$VideoFormatChange(int format) {
    this.format = format;
  }

  public int getFormat() {
    return this.format;
  }
}

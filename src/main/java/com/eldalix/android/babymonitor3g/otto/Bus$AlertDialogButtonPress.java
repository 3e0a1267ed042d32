package com.eldalix.android.babymonitor3g.otto;

/**
 * Bus event for an alert dialog button press; it carries only the button text.
 */
public class Bus$AlertDialogButtonPress {
  public final String text;

  public Bus$AlertDialogButtonPress(String text, int button) {
    this.text = text;
  }

  public String getText() {
    return this.text;
  }
}

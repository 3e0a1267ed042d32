/*
 * Bus event carrying a single integer button id, read directly or through getButtonId.
 */
package com.eldalix.android.babymonitor3g.otto.busevent;

public class ButtonEvent {

    public int buttonId;

    public ButtonEvent(int buttonId) {
        this.buttonId = buttonId;
    }

    public int getButtonId() {
        return buttonId;
    }
}

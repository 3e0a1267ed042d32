/*
 * Adds color and icon text to SoundItem's id, name and duration; DogCommandPlayer.parseItem builds
 * these from JSON.
 */
package app.voicecommand.ui;

import app.battery.monitor.SoundItem;

public class VoiceCommandItem extends SoundItem {
    public String color;
    public String icon;

    public VoiceCommandItem(String id, String name, double duration, String color, String icon) {
        super(id, name ,duration);
        this.color = color;
        this.icon = icon;
    }
}

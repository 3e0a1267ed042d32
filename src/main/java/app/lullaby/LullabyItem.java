/*
 * A SoundItem that adds a loop flag to the id, name and duration it passes up.
 */
package app.lullaby;

import app.battery.monitor.SoundItem;

public class LullabyItem extends SoundItem {

    public boolean loop;

    public LullabyItem(String id, String name, boolean loop, double duration) {
        super(id, name, duration);
        this.loop = loop;
    }
}

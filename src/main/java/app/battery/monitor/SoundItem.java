package app.battery.monitor;

/**
 * One playable item of a {@link MonitorItem} list (a lullaby or a voice command).
 */
public class SoundItem {
    public String id;
    /**
     * The same value as id, under the name the voice command progress view reads.
     */
    public String key;
    public String name;
    /**
     * Length in seconds.
     */
    public double duration;

    public SoundItem(String id, String name, double duration) {
        this.id = id;
        this.key = id;
        this.name = name;
        this.duration = duration;
    }
}

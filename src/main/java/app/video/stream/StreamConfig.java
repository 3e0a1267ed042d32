/*
 * Per-station stream limits and codec choice, read by VideoStreamer when it picks a quality level.
 */
package app.video.stream;

public class StreamConfig {
    public boolean pending;
    public boolean wifiPreset = false;
    public int maxBitrateWifi = 0;
    public int maxBitrateMobile = 0;
    public String codec = "H264OLD";
}

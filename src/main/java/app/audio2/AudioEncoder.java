/*
 * Holds a capture timestamp, a sound-level calculator fixed at construction, and a replaceable
 * listener that receives arrays of 16-bit samples with a stream-ready flag.
 */
package app.audio2;

import app.audio.SoundLevelCalculator;

public class AudioEncoder implements AudioSource {
    public long timestamp;

    public final SoundLevelCalculator recorder;

    public AudioListener listener;

    public AudioEncoder(SoundLevelCalculator recorder) {
        this.recorder = recorder;
    }

    public interface AudioListener {
        void onAudio(short[] out, boolean streamReady);
    }
}

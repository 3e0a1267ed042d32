/*
 * Pairs a decoder object, handed the sample rate and channel count when built, with a frame size
 * kept for callers.
 */
package app.audio.codec;

import com.calnevel.rahasak.utils.OpusDecoder;

public class AudioDecoder {

    public final int frameSize;

    public final OpusDecoder decoder = new OpusDecoder();

    public AudioDecoder(int sampleRate, int channels, int frameSize) {
        decoder.a(sampleRate, channels);
        this.frameSize = frameSize;
    }

}

/*
 * Bundles an encoder object with buffers allocated once per instance: a short array and a byte
 * array of frameSize entries each, plus a four-byte little-endian scratch buffer.
 */
package app.audio.codec;

import com.calnevel.rahasak.utils.OpusEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioEncoder {

    public final int frameSize;

    public final short[] pcmBuffer;
    public final byte[] encodedBuffer;
    public final ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
    public OpusEncoder encoder = new OpusEncoder();

    public AudioEncoder(int sampleRate, int channels, int frameSize) {
        this.frameSize = frameSize;

        // Both arrays take their length from frameSize, so a frame size of 960 gives 960 shorts
        // and 960 bytes.
        pcmBuffer = new short[frameSize];
        encodedBuffer = new byte[frameSize];

        encoder.a(sampleRate, channels, 2048);
    }

}

/*
 * Checks the app's audio codecs end to end with generated sine tones. Opus frames are encoded and
 * decoded, and the output level is compared with the input level. The Speex resampler halves 16
 * kHz audio to 8 kHz at an unchanged level. A one-second MP3 file is parsed header by header to
 * confirm it is a sequence of whole MPEG-2 layer III frames.
 */
package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldalix.android.codec.SpeexResampler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.audio.Mp3FileWriter;
import app.audio.codec.AudioDecoder;
import app.audio.codec.AudioEncoder;

/** The codec rules the audio jobs rest on, through the app's own codec classes and native libraries. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    private static final int RATE = 16000;
    private static final int FRAME = 320; // 20 ms at 16 kHz

    /**
     * Fills a buffer with a sine wave of the given frequency and peak, sampled at RATE; for
     * example, 440 Hz gives about 36.4 samples per cycle.
     */
    private static short[] tone(int samples, double hz, int amplitude) {
        short[] pcm = new short[samples];
        for (int i = 0; i < samples; i++) {
            pcm[i] = (short) (amplitude * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        return pcm;
    }

    /**
     * Root mean square over the half-open range [from, to); callers always pass a non-empty range.
     */
    private static double rms(short[] pcm, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += (double) pcm[i] * pcm[i];
        }
        return Math.sqrt(sum / (to - from));
    }

    @Test
    public void opusFramesCarryTheToneAtItsLevel() {
        AudioEncoder encoder = new AudioEncoder(RATE, 1, FRAME);
        AudioDecoder decoder = new AudioDecoder(RATE, 1, FRAME);
        // 50 frames of 320 samples make one second of tone.
        short[] input = tone(FRAME * 50, 440, 8000);
        short[] output = new short[input.length];
        for (int f = 0; f < 50; f++) {
            System.arraycopy(input, f * FRAME, encoder.pcmBuffer, 0, FRAME);
            int bytes = encoder.encoder.encode(encoder.pcmBuffer, FRAME, encoder.encodedBuffer);
            // A frame of 320 samples takes 640 bytes as PCM, so this bound requires fewer than
            // half a byte per sample.
            assertTrue("compressed", bytes > 0 && bytes < FRAME);
            // The packet handed to the decoder holds only the byte count that encode returned.
            byte[] packet = java.util.Arrays.copyOf(encoder.encodedBuffer, bytes);
            short[] pcm = new short[FRAME];
            assertEquals(FRAME, decoder.decoder.decode(packet, pcm, FRAME));
            System.arraycopy(pcm, 0, output, f * FRAME, FRAME);
        }
        // Both levels are measured from frame 10 on (sample 3200, 200 ms), past the codec's start.
        double ratio = rms(output, FRAME * 10, output.length) / rms(input, FRAME * 10, input.length);
        // A 2 dB bound admits ratios of about 0.79 to 1.26; for example, 0.8 gives -1.94 dB and
        // passes.
        assertTrue("level kept within 2 dB: " + ratio, Math.abs(20 * Math.log10(ratio)) < 2);
    }

    @Test
    public void resamplerHalvesTheSamplesFrom16To8kHz() {
        // The resampler is static on the app's encoder and is set here to mono, 16000 to 8000 Hz.
        app.audio.AudioEncoder.resampler.initResampler(1, RATE, 8000);
        short[] in = tone(FRAME * 10, 440, 8000);
        short[] out = new short[in.length / 2];
        int written = 0;
        for (int f = 0; f < 10; f++) {
            short[] half = new short[FRAME / 2];
            int n = SpeexResampler.resamplerRun(app.audio.AudioEncoder.resampler.handle,
                    java.util.Arrays.copyOfRange(in, f * FRAME, (f + 1) * FRAME), 0, FRAME, half, 0, half.length);
            // Each 320-sample input frame must give exactly 160 output samples.
            assertEquals(FRAME / 2, n);
            System.arraycopy(half, 0, out, written, n);
            written += n;
        }
        // The skipped 800 input samples and 400 output samples are the same 50 ms, so the levels
        // cover matching stretches of time.
        double ratio = rms(out, 400, out.length) / rms(in, 800, in.length);
        assertTrue("level kept: " + ratio, Math.abs(20 * Math.log10(ratio)) < 1);
    }

    @Test
    public void mp3FileHoldsWholeMpegFramesForTheRecordedTime() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recordings/tone.mp3");
        Mp3FileWriter writer = new Mp3FileWriter(file.getPath());
        short[] second = tone(RATE, 440, 8000);
        // 16000 / 320 gives 50 calls, one second of audio.
        for (int f = 0; f < RATE / FRAME; f++) {
            writer.writeSamples(java.util.Arrays.copyOfRange(second, f * FRAME, (f + 1) * FRAME), FRAME);
        }
        writer.finish();

        byte[] mp3 = Files.readAllBytes(file.toPath());
        int[] bitrates = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int frames = 0;
        int at = 0;
        // A header needs 4 bytes, so the parse stops when fewer remain.
        while (at + 4 <= mp3.length) {
            // 0xFFE requires the first byte to be 0xFF and the top three bits of the second byte
            // to be set.
            assertEquals("frame sync at " + at, 0xFFE, ((mp3[at] & 0xFF) << 4) | ((mp3[at + 1] & 0xE0) >> 4));
            // Bits 4 to 1 of the second byte hold the version and layer fields.
            assertEquals("MPEG-2 layer III", 0x12, mp3[at + 1] & 0x1E);
            // The bitrate index is the top four bits of the third byte; the mask undoes the sign
            // extension of the byte shift.
            int bitrate = bitrates[(mp3[at + 2] >> 4) & 0x0F] * 1000;
            // A set padding bit lengthens that frame by one byte; for example, at 32 kbps a frame
            // is 72 * 32000 / 16000 = 144 bytes, or 145 bytes with padding.
            int padding = (mp3[at + 2] >> 1) & 1;
            at += 72 * bitrate / RATE + padding; // MPEG-2 layer III: 576 samples a frame
            frames++;
        }
        // The frames must end exactly at the file's end, with no partial frame or trailing bytes.
        assertEquals("frames tile the file", mp3.length, at);
        // One second is 27.8 frames of 576 samples; the encoder adds its delay and padding.
        assertTrue("frames: " + frames, frames >= 28 && frames <= 32);
    }
}

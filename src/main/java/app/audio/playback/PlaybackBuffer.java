package app.audio.playback;

import android.util.Pair;

/**
 * The samples written to the AudioTrack and not yet played, each with the "record" flag it was
 * written with. AudioPlayer takes them off as the track reports its position. Holds at most four
 * seconds; when full, the oldest samples are dropped.
 */
public class PlaybackBuffer {

    public final short[] samples;
    public final boolean[] recordFlags;
    public int head;
    public int count;

    public PlaybackBuffer(int sampleRate, int channels) {
        samples = new short[sampleRate * channels * 4];
        recordFlags = new boolean[samples.length];
    }

    public void put(short[] data, int size, boolean record) {
        for (int i = 0; i < size; i++) {
            int tail = (head + count) % samples.length;
            samples[tail] = data[i];
            recordFlags[tail] = record;
            if (count < samples.length) {
                count++;
            } else {
                head = (head + 1) % samples.length;
            }
        }
    }

    /**
     * Removes up to n samples; returns their peak amplitude and whether any of them was written
     * with the record flag.
     */
    public Pair<Short, Boolean> take(int n) {
        int peak = 0;
        boolean record = false;
        n = Math.min(n, count);
        for (int i = 0; i < n; i++) {
            peak = Math.max(peak, Math.abs(samples[head]));
            record |= recordFlags[head];
            head = (head + 1) % samples.length;
        }
        count -= n;
        return new Pair<>((short) Math.min(peak, Short.MAX_VALUE), record);
    }

    public int size() {
        return count;
    }

    public void clear() {
        head = 0;
        count = 0;
    }
}

/*
 * Maps a smoothed RMS level to a 0..100 loudness score, using one of five dB windows chosen by the
 * microphone sensitivity setting.
 */
package app.audio;

import android.content.Context;

import app.settings.xmpp.AppSettings;

public class SoundLevelCalculator {

    public static int silenceLevel = 0;
    public int rangeIndex = 1 + 2;
    public int baseLevel = 0;
    public int maxLevel = 40;

    public final float[] lowThresholds = new float[]{0.0f, 10.0f, 22.0f, 34.0f, 48.0f};
    public final float[] highThresholds = new float[]{15.0f, 30.0f, 42.0f, 60.0f, 75.0f};
    public double scale = 2500.0d / Math.pow(10.0d, 4.5d);
    public short dbOffset = (short) 10;

    public SoundLevelCalculator(Context context) {
        // Sensitivity plus 1 indexes both threshold arrays, so the setting must lie in -1..3.
        this.rangeIndex = AppSettings.getInstance(context).getMicrophoneSensitivity() + 1;
    }

    /**
     * Example with rangeIndex 3 (34..60 dB): 47 dB scores (47-34)/26*100 = 50. A level of 0 gives
     * negative infinity dB and returns silenceLevel.
     */
    public int getWithEqualizer(double level) {
        int range = this.rangeIndex;
        double levelAsDb = ((double) dbOffset) + (20.0d * Math.log10(level * this.scale));
        float min = lowThresholds[range];
        float max = highThresholds[range];
        if (levelAsDb < ((double) min)) {
            return silenceLevel;
        }
        if (levelAsDb > ((double) max)) {
            return 100;
        }
        // Position inside the sensitivity range, scaled to 0..100
        return Math.round(Math.abs((int) levelAsDb - min) / (max - min) * 100);
    }
}

package app.gradient.linear;
import android.graphics.Color;

/**
 * Skin tone palette and the two-colour gradients built from it.
 */
public class FaceIllustration {

    /**
     * Color.argb takes alpha first, each component from 0 to 255, and packs them into one int as
     * 0xAARRGGBB. Every colour in this class uses alpha 0xFF, so all are fully opaque. For
     * example, backgroundColor packs to 0xFFFFF7EF.
     */
    public static int backgroundColor = Color.argb(0xFF, 0xFF, 0xF7, 0xEF);
    public static int PALE_PEACH = Color.argb(0xFF, 0xFF, 0xEF, 0xDE);
    public static int WARM_BEIGE = Color.argb(0xFF, 0xFF, 0xDE, 0xCD);

    // ── Palette ──
    public static int BLUSH_LIGHT = Color.argb(0xFF, 0xFF, 0xE7, 0xDE);
    public static int softPeach = Color.argb(0xFF, 0xFF, 0xD6, 0xC4);
    public static int PEACH = Color.argb(0xFF, 0xFF, 0xCE, 0xBB);
    public static int SALMON_LIGHT = Color.argb(0xFF, 0xF8, 0xCD, 0xBB);
    public static int SALMON = Color.argb(0xFF, 0xF8, 0xCD, 0xB2);
    public static int CORAL_LIGHT = Color.argb(0xFF, 0xF0, 0xBC, 0xA0);
    public static int CORAL = Color.argb(0xFF, 0xF8, 0xBC, 0x96);
    public static int TERRACOTTA_LIGHT = Color.argb(0xFF, 0xF0, 0xAA, 0x83);
    public static int TERRACOTTA = Color.argb(0xFF, 0xE8, 0xA1, 0x83);
    public static int BROWN_LIGHT = Color.argb(0xFF, 0xBD, 0x7A, 0x42);
    public static int BROWN = Color.argb(0xFF, 0xBD, 0x70, 0x35);
    public static int BROWN_DARK = Color.argb(0xFF, 0xA1, 0x65, 0x36);
    public static int BROWN_DEEP = Color.argb(0xFF, 0x98, 0x5A, 0x28);
    public static int CHOCOLATE = Color.argb(0xFF, 0x8E, 0x4F, 0x28);
    public static int MOCHA = Color.argb(0xFF, 0x7A, 0x4E, 0x28);

    // ── Colour bands ──
    public static int colorBand1 = Color.argb(0xFF, 0xFF, 0xF5, 0xF0);
    public static int colorBand2 = Color.argb(0xFF, 0xFF, 0xE7, 0xDA);
    public static int colorBand3 = Color.argb(0xFF, 0xF9, 0xD1, 0xBE);
    public static int colorBand4 = Color.argb(0xFF, 0xF4, 0xB8, 0x98);
    public static int caramel2 = Color.argb(0xFF, 0xC1, 0x77, 0x44);
    public static int colorBand6 = Color.argb(0xFF, 0x9A, 0x5B, 0x2E);

    public static int dustyRose = Color.argb(0xFF, 0xD5, 0xB3, 0xAC);
    public static int roseTan = Color.argb(0xFF, 0xD6, 0x90, 0x83);
    public static int clay = Color.argb(0xFF, 0xCF, 0x86, 0x77);
    public static int copper = Color.argb(0xFF, 0xCF, 0x86, 0x5C);
    public static int umber = Color.argb(0xFF, 0x98, 0x59, 0x2A);
    public static int darkUmber = Color.argb(0xFF, 0x62, 0x3D, 0x22);

    // ── Two-colour gradients ──
    public static GradientStops creamGradient = new GradientStops(
            new int[]{backgroundColor, PALE_PEACH}, null);
    /**
     * The gradients read the colour fields while the class initialises, and static initialisers
     * run in textual order, so these gradients must stay declared below the colours they use. Each
     * new int[] holds copies of the colour values. Reassigning one of these public, non-final
     * colour fields later leaves gradients that are already built unchanged.
     */
    public static GradientStops creamPeachGradient = new GradientStops(
            new int[]{WARM_BEIGE, backgroundColor}, null);
    public static GradientStops gradientAlt = new GradientStops(
            new int[]{BLUSH_LIGHT, softPeach}, null);
    public static GradientStops gradient2 = new GradientStops(
            new int[]{PEACH, BLUSH_LIGHT}, null);

    /**
     * Each pair is passed in the order written, and the pairs do not all run the same way.
     * gradientAlt goes from BLUSH_LIGHT to the darker softPeach, while gradient2 goes from PEACH
     * to the lighter BLUSH_LIGHT. Swapping a pair swaps which colour comes first.
     */
    public static GradientStops gradientAlt2 = new GradientStops(
            new int[]{SALMON_LIGHT, SALMON}, null);
    public static GradientStops gradient3 = new GradientStops(
            new int[]{CORAL_LIGHT, SALMON_LIGHT}, null);
    public static GradientStops gradientAlt3 = new GradientStops(
            new int[]{CORAL, TERRACOTTA_LIGHT}, null);
    public static GradientStops apricotGradient = new GradientStops(
            new int[]{TERRACOTTA, CORAL}, null);

    /**
     * The brown gradients pair neighbouring shades from the darker end of the palette. gradient5
     * starts at BROWN_DARK and ends at BROWN_LIGHT, so it runs dark to light.
     */
    public static GradientStops caramelGradient = new GradientStops(
            new int[]{BROWN_LIGHT, BROWN}, null);
    public static GradientStops gradient5 = new GradientStops(
            new int[]{BROWN_DARK, BROWN_LIGHT}, null);
    public static GradientStops gradientAlt5 = new GradientStops(
            new int[]{BROWN_DEEP, CHOCOLATE}, null);
    public static GradientStops espressoGradient = new GradientStops(
            new int[]{MOCHA, BROWN_DEEP}, null);

    static {
        // Results below are computed and discarded.
        Color.argb(255, 255, 245, 240);
        // These are the same six colours as colorBand1 to colorBand6, with caramel2 fifth, written
        // in decimal. For example, 255, 245, 240 equals 0xFF, 0xF5, 0xF0. The set of six appears
        // three times in a row.
        Color.argb(255, 255, 231, 218);
        Color.argb(255, 249, 209, 190);
        Color.argb(255, 244, 184, 152);
        Color.argb(255, 193, 119, 68);
        Color.argb(255, 154, 91, 46);
        Color.argb(255, 255, 245, 240);
        Color.argb(255, 255, 231, 218);
        Color.argb(255, 249, 209, 190);
        Color.argb(255, 244, 184, 152);
        Color.argb(255, 193, 119, 68);
        Color.argb(255, 154, 91, 46);
        Color.argb(255, 255, 245, 240);
        Color.argb(255, 255, 231, 218);
        Color.argb(255, 249, 209, 190);
        Color.argb(255, 244, 184, 152);
        Color.argb(255, 193, 119, 68);
        Color.argb(255, 154, 91, 46);

        // Evenly spaced stop positions for each gradient, likewise discarded.
        {
            // Each block builds a fresh array only to read its length. With two colours, stopCount
            // is 2 and stops becomes {0f, 1f}. Three colours would give {0f, 0.5f, 1f}.
            int stopCount = new int[]{backgroundColor, PALE_PEACH}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                // The float cast comes before the division so that the result is fractional. With
                // int division, three stops would come out as {0, 0, 1}. A single colour makes the
                // divisor zero, and 0f / 0 gives NaN rather than throwing. An empty colour array
                // skips the loop and leaves stops empty.
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{WARM_BEIGE, backgroundColor}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BLUSH_LIGHT, softPeach}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{PEACH, BLUSH_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{SALMON_LIGHT, SALMON}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{CORAL_LIGHT, SALMON_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{CORAL, TERRACOTTA_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{TERRACOTTA, CORAL}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BROWN_LIGHT, BROWN}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BROWN_DARK, BROWN_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BROWN_DEEP, CHOCOLATE}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{MOCHA, BROWN_DEEP}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            // From here the blocks repeat the same computation for further pairs. Some pairs match
            // a gradient field above, and some combine the colours differently, for example
            // BLUSH_LIGHT with backgroundColor. Every pair still has two colours, so each result
            // is {0f, 1f}.
            int stopCount = new int[]{WARM_BEIGE, backgroundColor}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BLUSH_LIGHT, backgroundColor}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{softPeach, BLUSH_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{PEACH, BLUSH_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{CORAL_LIGHT, SALMON_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{TERRACOTTA, CORAL}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BROWN_DARK, BROWN_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BROWN_DARK, BROWN_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{MOCHA, BROWN_DEEP}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{MOCHA, BROWN_DEEP}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{WARM_BEIGE, backgroundColor}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BLUSH_LIGHT, backgroundColor}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{softPeach, BLUSH_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{PEACH, BLUSH_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{CORAL_LIGHT, SALMON_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{CORAL_LIGHT, SALMON_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{TERRACOTTA, CORAL}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{TERRACOTTA, CORAL}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BROWN_DARK, BROWN_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{BROWN_DARK, BROWN_LIGHT}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{MOCHA, BROWN_DEEP}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
        {
            int stopCount = new int[]{MOCHA, BROWN_DEEP}.length;
            float[] stops = new float[stopCount];
            for (int index = 0; index < stopCount; index++) {
                stops[index] = (float) index / (stopCount - 1);
            }
        }
    }
}

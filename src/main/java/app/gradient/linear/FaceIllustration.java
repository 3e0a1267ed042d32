package app.gradient.linear;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Stack;

/**
 * Skin tone palette and the two-colour gradients built from it, and the illustrations drawn with
 * them: drawFace and drawOverlay (awake, boy), drawIllustration and drawRotatedIllustration
 * (awake, girl), drawLogo (asleep, boy), drawPicture (asleep, girl) and drawIcon. Each drawing
 * reuses the shared Paint, Path and RectF buffers of its nested class.
 */
public class FaceIllustration {

    /**
     * Palette entries are plain ints that the drawing methods read on every call, but the
     * GradientStops fields below copy them into new int arrays when the class initializes.
     * Reassigning backgroundColor later therefore changes nothing in creamGradient or
     * creamPeachGradient; those gradients must be rebuilt or reassigned as well. Every colour here
     * has alpha 0xFF, so fills made from them are fully opaque unless a layer lowers them.
     */
    public static int backgroundColor = Color.argb(0xFF, 0xFF, 0xF7, 0xEF);
    /**
     * Among the gradients, PALE_PEACH appears only as the second stop of creamGradient. That
     * gradient is the lowest band of the alternate family, which drawLogo uses for its hand and
     * drawPicture for its hair.
     */
    public static int PALE_PEACH = Color.argb(0xFF, 0xFF, 0xEF, 0xDE);
    /**
     * WARM_BEIGE starts creamPeachGradient, the skin gradient that every face drawing picks for
     * levels at or below 10, negative levels included.
     */
    public static int WARM_BEIGE = Color.argb(0xFF, 0xFF, 0xDE, 0xCD);

    // ── Palette ──
    public static int BLUSH_LIGHT = Color.argb(0xFF, 0xFF, 0xE7, 0xDE);
    /**
     * softPeach is the second stop of gradientAlt, which drawLogo and drawPicture choose for
     * levels above 10 and up to 20.
     */
    public static int softPeach = Color.argb(0xFF, 0xFF, 0xD6, 0xC4);
    /**
     * PEACH begins gradient2, the skin gradient for levels above 10 and up to 20. BLUSH_LIGHT
     * closes gradient2 and also starts gradientAlt, so the two gradients of the second band share
     * one colour.
     */
    public static int PEACH = Color.argb(0xFF, 0xFF, 0xCE, 0xBB);
    /**
     * SALMON_LIGHT is shared by the two gradients of the third band: it ends gradient3 and starts
     * gradientAlt2.
     */
    public static int SALMON_LIGHT = Color.argb(0xFF, 0xF8, 0xCD, 0xBB);
    public static int SALMON = Color.argb(0xFF, 0xF8, 0xCD, 0xB2);
    public static int CORAL_LIGHT = Color.argb(0xFF, 0xF0, 0xBC, 0xA0);
    /**
     * CORAL ends apricotGradient, the fourth-band skin gradient, and starts gradientAlt3, the
     * fourth-band alternate gradient. This links the pair of gradients chosen for levels above 30
     * and up to 40.
     */
    public static int CORAL = Color.argb(0xFF, 0xF8, 0xBC, 0x96);
    public static int TERRACOTTA_LIGHT = Color.argb(0xFF, 0xF0, 0xAA, 0x83);
    public static int TERRACOTTA = Color.argb(0xFF, 0xE8, 0xA1, 0x83);
    /**
     * BROWN_LIGHT is the shared colour of band five: it ends gradient5 and starts caramelGradient.
     * BROWN_DEEP plays the same role for band six, ending espressoGradient and starting
     * gradientAlt5.
     */
    public static int BROWN_LIGHT = Color.argb(0xFF, 0xBD, 0x7A, 0x42);
    public static int BROWN = Color.argb(0xFF, 0xBD, 0x70, 0x35);
    public static int BROWN_DARK = Color.argb(0xFF, 0xA1, 0x65, 0x36);
    public static int BROWN_DEEP = Color.argb(0xFF, 0x98, 0x5A, 0x28);
    public static int CHOCOLATE = Color.argb(0xFF, 0x8E, 0x4F, 0x28);
    public static int MOCHA = Color.argb(0xFF, 0x7A, 0x4E, 0x28);

    // ── Colour bands ──
    public static int colorBand1 = Color.argb(0xFF, 0xFF, 0xF5, 0xF0);
    /**
     * The colorBand fields, with caramel2 in the fifth slot, are the solid fills picked by level:
     * up to 10 colorBand1, up to 20 colorBand2, up to 30 colorBand3, up to 40 colorBand4, up to 50
     * caramel2 and anything higher colorBand6. Unlike the gradients, they are read at draw time,
     * so reassigning one takes effect on the next call.
     */
    public static int colorBand2 = Color.argb(0xFF, 0xFF, 0xE7, 0xDA);
    public static int colorBand3 = Color.argb(0xFF, 0xF9, 0xD1, 0xBE);
    public static int colorBand4 = Color.argb(0xFF, 0xF4, 0xB8, 0x98);
    /**
     * caramel2 holds the fifth band position even though its name breaks the colorBand pattern.
     * Every band selector in the drawing methods names it explicitly for levels above 40 and up to
     * 50.
     */
    public static int caramel2 = Color.argb(0xFF, 0xC1, 0x77, 0x44);
    public static int colorBand6 = Color.argb(0xFF, 0x9A, 0x5B, 0x2E);

    /**
     * dustyRose through darkUmber are the six outline colours, in band order: dustyRose up to 10,
     * roseTan up to 20, clay up to 30, copper up to 40, umber up to 50 and darkUmber above. The
     * face drawings stroke most skin shapes with this colour and also use it to fill their
     * half-transparent marks.
     */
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
     * creamPeachGradient heads the skin family used for faces, heads and tails:
     * creamPeachGradient, gradient2, gradient3, apricotGradient, gradient5 and espressoGradient
     * cover the six bands in order. creamGradient above heads the alternate family. Every instance
     * here is built once, at class initialization, from the palette values current at that moment.
     */
    public static GradientStops creamPeachGradient = new GradientStops(
            new int[]{WARM_BEIGE, backgroundColor}, null);
    /**
     * gradientAlt is the second band of the alternate family (creamGradient, gradientAlt,
     * gradientAlt2, gradientAlt3, caramelGradient, gradientAlt5). Only drawLogo's hand and
     * drawPicture's hair read this family.
     */
    public static GradientStops gradientAlt = new GradientStops(
            new int[]{BLUSH_LIGHT, softPeach}, null);
    public static GradientStops gradient2 = new GradientStops(
            new int[]{PEACH, BLUSH_LIGHT}, null);

    public static GradientStops gradientAlt2 = new GradientStops(
            new int[]{SALMON_LIGHT, SALMON}, null);
    public static GradientStops gradient3 = new GradientStops(
            new int[]{CORAL_LIGHT, SALMON_LIGHT}, null);
    public static GradientStops gradientAlt3 = new GradientStops(
            new int[]{CORAL, TERRACOTTA_LIGHT}, null);
    public static GradientStops apricotGradient = new GradientStops(
            new int[]{TERRACOTTA, CORAL}, null);

    /**
     * caramelGradient is the alternate-family entry for levels above 40 and up to 50. drawLogo and
     * drawPicture choose it with the same thresholds that pick gradient5 for the skin.
     */
    public static GradientStops caramelGradient = new GradientStops(
            new int[]{BROWN_LIGHT, BROWN}, null);
    public static GradientStops gradient5 = new GradientStops(
            new int[]{BROWN_DARK, BROWN_LIGHT}, null);
    public static GradientStops gradientAlt5 = new GradientStops(
            new int[]{BROWN_DEEP, CHOCOLATE}, null);
    /**
     * espressoGradient is the fallback skin gradient. Every selector reaches it through its final
     * else, so levels above 50 and NaN levels both end here.
     */
    public static GradientStops espressoGradient = new GradientStops(
            new int[]{MOCHA, BROWN_DEEP}, null);

    static {
        // Results below are computed and discarded.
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
        Color.argb(255, 255, 245, 240);
        Color.argb(255, 255, 231, 218);
        Color.argb(255, 249, 209, 190);
        Color.argb(255, 244, 184, 152);
        Color.argb(255, 193, 119, 68);
        Color.argb(255, 154, 91, 46);

        // Evenly spaced stop positions for each gradient, likewise discarded.
        {
            int stopCount = new int[]{backgroundColor, PALE_PEACH}.length;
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

    // ── drawFace, drawOverlay ──
    // Draws a mood-dependent face illustration onto an Android Canvas. The face is authored in a 204
    // by 256 unit space. drawOverlay places it rotated inside a 269 by 141 frame.
    public static class FrameRects {
        /**
         * Source rectangle that drawOverlay hands to fitRect. drawOverlay also divides by 269 and
         * 141 when it scales, so changing this size without those divisors distorts the overlay.
         */
        public static RectF designBounds = new RectF(0f, 0f, 269f, 141f);
        /**
         * Output buffer where fitRect writes the placement of the 269 by 141 frame inside the
         * caller's bounds. Each drawOverlay call overwrites it.
         */
        public static RectF fittedBounds = new RectF();
        /**
         * Reused for the 204 by 256 clip rectangle that bounds the face inside the overlay; the
         * rectangle is centred on the rotated origin.
         */
        public static RectF clipBounds = new RectF();
        /**
         * Same size as clipBounds but anchored at 0,0. This is the target rectangle that drawFace
         * receives.
         */
        public static RectF localBounds = new RectF();
    }
    /**
     * Chooses how fitRect maps a design rectangle into the caller's bounds. AspectFit uses the
     * smaller of the two axis ratios, so the whole drawing fits and the spare space is split
     * evenly. AspectFill uses the larger ratio, so the drawing covers the bounds and overflows on
     * one axis. Stretch copies the bounds outright, so x and y can scale differently. Center keeps
     * a scale of 1 and only centres the drawing.
     */
    public enum ScaleMode{
        AspectFit, AspectFill, Stretch, Center
    }

/**
 * Draws the 204 by 256 face into bounds, with colours chosen by mood. It places the drawing with
 * fitRect, then draws a fixed list of shapes, usually a fill followed by an outline stroke, so
 * later shapes cover earlier ones. The shared Paint and Path buffers of IllustrationPaths are
 * reset and refilled for each shape. The canvas is saved at the start and restored at the end, so
 * the caller's matrix and clip come back as they were.
 */
public static synchronized void drawFace(Canvas canvas, RectF bounds, ScaleMode scaleMode, float mood)
{
    Stack<Matrix> transformStack = new Stack<>();
    transformStack.push(new Matrix());
    // One Paint serves every fill and stroke below. Each use starts with reset, so a shader,
    // stroke width or style left by the previous shape does not carry into the next; a leftover
    // shader would also override any colour set afterwards.
    Paint paint = IllustrationPaths.getPaint();

    // Fixed colours that do not depend on mood. color0 fills the short two-point segment and
    // color6 strokes the blue-ramp shape. colorStroke, color8 and color14 colour the two round
    // marks near 88,81. color10 fills the tilted ellipses, and colorFlash, at alpha 204 or 80
    // percent, fills their highlights.
    int color0 = Color.argb(255, 203, 124, 112);
    int color1 = Color.argb(255, 145, 194, 238);
    int color6 = Color.argb(255, 46, 124, 192);
    int color7 = Color.argb(255, 59, 128, 183);
    int color8 = Color.argb(255, 255, 90, 72);
    int color9 = Color.argb(255, 207, 244, 254);
    int color10 = Color.argb(255, 0, 0, 0);
    int color12 = Color.argb(255, 129, 170, 213);
    int color14 = Color.argb(255, 149, 33, 28);
    int colorFlash = Color.argb(204, 255, 255, 255);
    int colorStroke = Color.argb(255, 172, 34, 41);
    // colorNumber and colorNumber2 are read only on the first call, when the body gradient is
    // cached. Later calls do not rebuild that gradient, so these values matter again only after
    // IllustrationPaths.cache is cleared.
    int colorNumber = Color.argb(255, 140, 188, 231);
    int colorNumber2 = Color.argb(255, 51, 133, 196);

    // The body gradient is built once and stored in IllustrationPaths.cache. Every later call,
    // from any caller, reuses the stored instance, so it keeps the colours of the first call.
    // Setting the cache back to null through setCache forces a rebuild on the next draw.
    if (IllustrationPaths.getCache() == null) {
        // Three stops, at 0, 0.85 and 1. The first 85 percent of the ramp runs from colorNumber to
        // the value ColorBlender.blend returns for the pair at 0.5, and the last 15 percent
        // finishes at colorNumber2.
        IllustrationPaths.setCache(new GradientStops(new int[]{colorNumber, ColorBlender.blend(colorNumber, 0.5f, colorNumber2), colorNumber2},
                new float[]{0.0f, 0.85f, 1.0f}));
    }

    // Local copy of the cached stops. The body fill below uses it instead of the mood gradient, so
    // the body keeps the same ramp at every mood.
    var cache = IllustrationPaths.getCache();

    // Pick the gradient and colors for the current mood level
    GradientStops currentBase;
    // Mood bands are inclusive at the top: 10 picks creamPeachGradient and 10.01 picks gradient2.
    // Anything at or below 10, negatives included, takes the first branch, while NaN fails every
    // test and takes espressoGradient. Example: mood 35 fails the first three tests and stops at
    // apricotGradient.
    if (mood <= 10f) {
        currentBase = creamPeachGradient;
    } else if (mood <= 20f) {
        currentBase = gradient2;
    } else if (mood <= 30f) {
        currentBase = gradient3;
    } else if (mood <= 40f) {
        currentBase = apricotGradient;
    } else if (mood <= 50f) {
        currentBase = gradient5;
    } else {
        currentBase = espressoGradient;
    }
    // Only two accent states exist, split at 50. Mood 50 keeps color12 and mood 50.5 switches to
    // color7, at the same point where the outline turns darkUmber and the skin turns
    // espressoGradient.
    int accentStrokeColor = mood <= 50f ? color12 : color7;
    // Same six bands as the gradient ladder above, written as a chained conditional. Example: mood
    // 45 fails the first four tests and yields caramel2, and mood 60 falls through to colorBand6.
    int bandColor = mood <= 10f ? colorBand1 : mood <= 20f ? colorBand2 : mood <= 30f ? colorBand3 : mood <= 40f ? colorBand4 : mood <= 50f ? caramel2 : colorBand6;
    // Fill for the five small contours drawn later: color9 up to 50 and color1 above, switching at
    // the same point as accentStrokeColor.
    int accentFillColor = mood <= 50f ? color9 : color1;
    int outlineColor;
    // The outline colour uses the same five thresholds as the gradient and the band colour, so
    // each mood yields a matching trio. Example: mood 25 gives gradient3, colorBand3 and clay.
    // Editing one ladder alone would pair colours from different bands.
    if (mood <= 10f) {
        outlineColor = dustyRose;
    } else if (mood <= 20f) {
        outlineColor = roseTan;
    } else if (mood <= 30f) {
        outlineColor = clay;
    } else if (mood <= 40f) {
        outlineColor = copper;
    } else if (mood <= 50f) {
        outlineColor = umber;
    } else {
        outlineColor = darkUmber;
    }

    Path framePath;

    // Save canvas state and transform
    canvas.save();

    // Calculate and apply scaling
    var scaledBounds = IllustrationPaths.getInnerBounds();
    // Writes into the shared inner-bounds buffer where the 204 by 256 page lands in bounds. If
    // bounds equals the page rectangle or is null, the page itself is used, which gives a scale of
    // 1 below. Example: bounds 10,20,112,148 with AspectFit comes back unchanged, because both
    // ratios are 0.5.
    fitRect(scaleMode, IllustrationPaths.getPageBounds(), bounds, scaledBounds);
    // Translating before scaling keeps the offset in caller units. Continuing the example, the
    // canvas translates by 10,20 and then scales by 0.5, so design point 137.43,167.32 lands at
    // 78.72,103.66. Scaling first would halve the offset too.
    canvas.translate(scaledBounds.left, scaledBounds.top);
    // Separate x and y factors let Stretch distort the drawing. For AspectFit, AspectFill and
    // Center both factors are equal, because fitRect keeps the page's proportions in those modes.
    canvas.scale(
            scaledBounds.width() / 204f,
            scaledBounds.height() / 256f);

    IllustrationPaths.getFrameBounds().set(137.19f, 162.6f, 203.36f, 215.17f);
    // The shared Path persists between calls, so it must be reset before points are added. Without
    // the reset, each draw would append another copy of the outline, and the even-odd fill would
    // leave the area covered by two copies empty.
    framePath = IllustrationPaths.getFramePath();
    framePath.reset();
    framePath.moveTo(137.43f, 167.32f);
    framePath.cubicTo(136.49f, 171.29f, 138.36f, 194.19f, 141.46f, 197.26f);
    framePath.cubicTo(149.46f, 205.2f, 159.01f, 213.22f, 160.97f, 214.35f);
    framePath.cubicTo(165.17f, 216.8f, 169.26f, 213.34f, 174.25f, 209.41f);
    framePath.cubicTo(179.26f, 205.48f, 203.24f, 191.21f, 203.35f, 188.74f);
    framePath.cubicTo(203.48f, 186.28f, 201.32f, 185.52f, 197.53f, 187.01f);
    framePath.cubicTo(202.1f, 184.93f, 202.33f, 183.5f, 201.9f, 182.18f);
    framePath.cubicTo(201.45f, 180.86f, 200.73f, 179.46f, 196.34f, 182.02f);
    framePath.cubicTo(200.52f, 178.87f, 201.92f, 177.76f, 200.83f, 175.78f);
    framePath.cubicTo(199.74f, 173.79f, 197.69f, 174.09f, 194.46f, 176.49f);
    framePath.cubicTo(196.28f, 174.46f, 199.2f, 171.29f, 196.78f, 168.69f);
    framePath.cubicTo(194.35f, 166.1f, 189.29f, 172.27f, 189.8f, 171.57f);
    framePath.cubicTo(190.88f, 170.99f, 195.3f, 164.44f, 192.22f, 163.05f);
    framePath.cubicTo(189.15f, 161.64f, 187.27f, 163.63f, 184.38f, 167.48f);
    framePath.cubicTo(180.98f, 171.96f, 171.42f, 185.69f, 167.65f, 184.7f);
    framePath.cubicTo(163.88f, 183.69f, 138.9f, 161.17f, 137.44f, 167.32f);
    // The last curve ends at 137.44,167.32, a hundredth of a unit from the start. This lineTo
    // returns exactly to the start point before close, so the outline ends where it began.
    framePath.lineTo(137.43f, 167.32f);
    framePath.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    // Even-odd leaves empty any area enclosed an even number of times. For this single outline it
    // fills the interior. Each shape sets the rule itself before it is filled.
    framePath.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // Each gradient shape owns its own LinearGradientCache, frameRects here, so no two shapes
    // share one. The mood gradient and four fixed floats in page units go to the cache, which
    // returns the Shader for this fill.
    paint.setShader(IllustrationPaths.getFrameRects().getLinearGradient(currentBase, 166.98f, 211.86f, 203.47f, 168.48f));
    canvas.drawPath(framePath, paint);

    // Second pass: the same path is stroked with the mood outline colour. Because it runs after
    // the fill, the line sits on top of the gradient edge. The 1.5 width is in page units and
    // scales with the canvas, so at scale 0.5 it draws 0.75 pixels wide.
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    // Round joins replace the mitred default that reset restores, so corners where consecutive
    // curves meet are drawn rounded.
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(outlineColor);
    canvas.drawPath(framePath, paint);

    canvas.restore();

    IllustrationPaths.getHeadBounds().set(63.37f, 89.17f, 177.86f, 159.7f);
    // Closed shape filled with the mood gradient and outlined like the first one. It is drawn
    // second, so where the two overlap this one is on top.
    var head = IllustrationPaths.getHeadPath();
    head.reset();
    head.moveTo(153.82f, 150.74f);
    head.cubicTo(162.27f, 155.79f, 164.64f, 161.87f, 167.54f, 158.92f);
    head.cubicTo(169.65f, 156.76f, 166.64f, 153.17f, 164.63f, 151.7f);
    head.cubicTo(171.46f, 154.78f, 173.91f, 154.82f, 174.51f, 152.49f);
    head.cubicTo(174.97f, 150.67f, 173.56f, 148.22f, 167.39f, 146.44f);
    head.cubicTo(174.6f, 148.09f, 177.6f, 146.38f, 177.85f, 143.7f);
    head.cubicTo(178.04f, 141.61f, 176.14f, 139.84f, 169.39f, 139.51f);
    head.cubicTo(180.28f, 136.63f, 176.28f, 128.48f, 166.11f, 133.19f);
    head.cubicTo(169.97f, 131.0f, 170.66f, 125.07f, 166.84f, 124.89f);
    head.cubicTo(163.37f, 124.72f, 160.21f, 128.99f, 156.54f, 131.95f);
    head.cubicTo(154.88f, 133.46f, 140.79f, 127.9f, 137.11f, 125.7f);
    head.cubicTo(131.38f, 122.88f, 83.75f, 91.95f, 79.27f, 89.17f);
    head.cubicTo(79.04f, 90.16f, 61.1f, 148.24f, 63.61f, 152.3f);
    head.cubicTo(65.93f, 156.09f, 145.37f, 145.69f, 153.82f, 150.75f);
    head.lineTo(153.82f, 150.74f);
    head.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    head.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // Same mood gradient as the first shape, but fetched through headRects, this shape's own
    // cache, and with its own four floats.
    paint.setShader(IllustrationPaths.getHeadRects().getLinearGradient(currentBase, 223.94f, 97.9f, 88.31f, 111.61f));

    canvas.drawPath(head, paint);

    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(outlineColor);
    canvas.drawPath(head, paint);

    canvas.restore();

    IllustrationPaths.getBodyBounds().set(113.42f, 134.02f, 128.45f, 140.52f);
    // A two-point path, a moveTo and one lineTo. Filling it paints no area, so the visible mark is
    // the 1.21-wide, round-capped stroke that follows.
    var path = IllustrationPaths.getBodyPath();
    path.reset();
    path.moveTo(128.45f, 140.52f);
    path.lineTo(113.42f, 134.02f);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    path.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // color0 is set as the fill for the segment, but the segment encloses nothing, so the outline
    // colour below decides what shows.
    paint.setColor(color0);
    canvas.drawPath( path, paint );
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.21f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    canvas.save();

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(outlineColor);
    canvas.drawPath(path, paint);

    canvas.restore();

    IllustrationPaths.getBodyStrokeBounds().set(65.46f, 136.83f, 153.77f, 216.24f);
    // Closed outline filled with the cached ramp and stroked with color6. Neither colour depends
    // on mood, so this is the one large shape whose colours stay fixed across bands.
    var pathInner = IllustrationPaths.getBodyStrokePath();
    pathInner.reset();
    pathInner.moveTo(65.63f, 170.41f);
    pathInner.cubicTo(64.1f, 187.67f, 72.71f, 202.44f, 89.98f, 210.64f);
    pathInner.cubicTo(98.62f, 214.74f, 107.95f, 217.64f, 116.52f, 215.54f);
    pathInner.cubicTo(125.0f, 213.46f, 139.49f, 207.11f, 145.42f, 198.89f);
    pathInner.cubicTo(151.35f, 190.66f, 152.91f, 185.18f, 153.76f, 172.99f);
    pathInner.cubicTo(154.03f, 152.91f, 140.95f, 137.98f, 121.4f, 136.88f);
    pathInner.cubicTo(103.38f, 136.25f, 89.65f, 142.17f, 78.29f, 149.44f);
    pathInner.cubicTo(72.71f, 153.01f, 66.67f, 158.34f, 65.62f, 170.41f);
    pathInner.lineTo(65.63f, 170.41f);
    pathInner.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathInner.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // Uses cache, not currentBase: the ramp is created on the first call and every later call
    // shares it.
    paint.setShader(IllustrationPaths.getBodyRects().getLinearGradient(cache, 88.55f, 160.74f, 138.15f, 244.22f));

    canvas.drawPath(pathInner,paint);

    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    // No join or cap is set, so after reset this outline uses the default mitred joins, unlike the
    // mood-coloured shapes around it.
    paint.setStrokeWidth(1.5f);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color6);
    canvas.drawPath(pathInner,paint);

    canvas.restore();

    IllustrationPaths.getTailBounds().set(81.24f, 172.95f, 158.34f, 239.66f);
    // Closed outline filled with the mood gradient through tailRects and stroked in the outline
    // colour. It is drawn after the fixed-colour shape, so it covers the lower part where their
    // areas overlap.
    var tail = IllustrationPaths.getTailPath();
    tail.reset();
    tail.moveTo(95.7f, 214.29f);
    tail.cubicTo(95.43f, 226.95f, 97.13f, 232.47f, 103.24f, 236.3f);
    tail.cubicTo(109.36f, 240.11f, 127.84f, 237.31f, 139.35f, 238.98f);
    tail.cubicTo(143.93f, 239.64f, 151.93f, 240.42f, 152.24f, 238.13f);
    tail.cubicTo(152.5f, 236.21f, 151.3f, 235.39f, 148.4f, 234.97f);
    tail.cubicTo(152.78f, 235.47f, 154.5f, 234.92f, 154.57f, 232.42f);
    tail.cubicTo(154.66f, 229.92f, 152.55f, 229.36f, 148.66f, 228.91f);
    tail.cubicTo(153.54f, 228.96f, 156.54f, 229.43f, 156.82f, 226.49f);
    tail.cubicTo(157.09f, 223.57f, 155.34f, 223.04f, 151.0f, 222.3f);
    tail.cubicTo(153.48f, 222.17f, 157.76f, 222.48f, 157.88f, 218.89f);
    tail.cubicTo(158.01f, 215.32f, 153.28f, 215.96f, 151.19f, 215.56f);
    tail.cubicTo(156.68f, 215.53f, 159.08f, 214.47f, 158.14f, 210.93f);
    tail.cubicTo(157.21f, 207.39f, 151.94f, 208.51f, 145.38f, 209.7f);
    tail.cubicTo(141.48f, 210.41f, 121.46f, 215.49f, 120.21f, 211.02f);
    tail.cubicTo(116.58f, 197.13f, 123.48f, 181.42f, 109.22f, 174.82f);
    tail.cubicTo(94.96f, 168.22f, 80.7f, 180.61f, 81.26f, 189.38f);
    tail.cubicTo(81.82f, 198.17f, 87.6f, 200.46f, 91.92f, 202.56f);
    tail.cubicTo(93.99f, 203.53f, 95.23f, 205.25f, 95.71f, 214.3f);
    tail.lineTo(95.7f, 214.29f);
    tail.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    tail.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(IllustrationPaths.getTailRects().getLinearGradient(currentBase, 104.65f, 238.79f, 120.68f, 184.57f));

    canvas.drawPath(tail, paint);

    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(outlineColor);
    canvas.drawPath(tail, paint);
    canvas.restore();

    IllustrationPaths.getLineBounds().set(53.15f, 107.26f, 108.25f, 188.28f);
    // This path is never closed; it stops at 66.62,107.26. The fill treats it as closed by a
    // straight edge back to the start at 75.93,140.45, while the stroke draws only the curves and
    // leaves that edge unlined.
    var greenStroke = IllustrationPaths.getLinePath();
    greenStroke.reset();
    greenStroke.moveTo(75.93f, 140.45f);
    greenStroke.cubicTo(82.28f, 143.77f, 85.73f, 154.53f, 91.19f, 157.98f);
    greenStroke.cubicTo(93.67f, 158.0f, 98.52f, 152.84f, 102.71f, 153.52f);
    greenStroke.cubicTo(107.91f, 154.36f, 103.74f, 161.16f, 99.41f, 162.17f);
    greenStroke.cubicTo(103.03f, 162.51f, 108.41f, 162.73f, 108.25f, 166.6f);
    greenStroke.cubicTo(108.12f, 169.94f, 104.45f, 170.83f, 100.15f, 170.46f);
    greenStroke.cubicTo(103.45f, 171.21f, 107.05f, 176.89f, 105.0f, 179.58f);
    greenStroke.cubicTo(102.95f, 182.28f, 98.9f, 179.48f, 95.47f, 177.61f);
    greenStroke.cubicTo(97.57f, 180.37f, 99.07f, 185.71f, 96.07f, 186.71f);
    greenStroke.cubicTo(93.07f, 187.69f, 89.37f, 183.61f, 87.72f, 180.86f);
    greenStroke.cubicTo(87.97f, 182.39f, 88.02f, 188.04f, 85.25f, 188.28f);
    greenStroke.cubicTo(80.09f, 187.72f, 80.12f, 176.38f, 76.45f, 172.96f);
    greenStroke.cubicTo(68.55f, 167.24f, 58.99f, 159.49f, 54.75f, 150.6f);
    greenStroke.cubicTo(50.52f, 141.7f, 54.78f, 111.73f, 66.62f, 107.26f);

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    greenStroke.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // Solid band colour instead of a gradient. Example: mood 15 gives colorBand2 here, and the
    // outline becomes roseTan.
    paint.setColor(bandColor);
    canvas.drawPath(greenStroke, paint);


    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(outlineColor);
    canvas.drawPath(greenStroke, paint);


    canvas.restore();

    IllustrationPaths.getLeafBounds().set(2.02f, 16.94f, 139.92f, 121.4f);
    // Largest outline on the page, filled with the mood gradient through leafRects and outlined in
    // the mood colour. One control point reaches x = -0.59, and drawFace sets no clip of its own,
    // so the stroke can reach slightly past the left edge of the page.
    var filledGreenCTA = IllustrationPaths.getLeafPath();
    filledGreenCTA.reset();
    filledGreenCTA.moveTo(27.93f, 60.79f);
    filledGreenCTA.cubicTo(19.09f, 50.49f, 10.29f, 55.97f, 7.38f, 58.97f);
    filledGreenCTA.cubicTo(4.5f, 61.97f, -0.59f, 69.43f, 3.63f, 83.4f);
    filledGreenCTA.cubicTo(7.84f, 97.36f, 20.89f, 98.21f, 22.65f, 98.17f);
    filledGreenCTA.cubicTo(25.75f, 98.08f, 27.53f, 96.47f, 28.68f, 95.71f);
    filledGreenCTA.cubicTo(27.73f, 96.35f, 25.65f, 97.75f, 24.44f, 97.95f);
    filledGreenCTA.cubicTo(43.11f, 129.66f, 87.79f, 120.79f, 98.8f, 118.55f);
    filledGreenCTA.cubicTo(132.72f, 110.01f, 143.42f, 82.59f, 138.95f, 58.69f);
    filledGreenCTA.cubicTo(129.91f, 22.19f, 87.56f, 14.27f, 66.87f, 17.65f);
    filledGreenCTA.cubicTo(46.18f, 21.05f, 26.92f, 34.0f, 22.21f, 55.81f);
    filledGreenCTA.cubicTo(22.59f, 56.45f, 24.51f, 56.79f, 27.94f, 60.8f);
    filledGreenCTA.lineTo(27.93f, 60.79f);
    filledGreenCTA.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    filledGreenCTA.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(IllustrationPaths.getLeafRects().getLinearGradient(currentBase, -5.44f, 55.05f, 102.16f, 71.31f));
    canvas.drawPath(filledGreenCTA, paint);

    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(outlineColor);
    canvas.drawPath(filledGreenCTA, paint);

    canvas.restore();

    // Drawn on a half-transparent layer
    canvas.saveLayerAlpha(null, (int) 127.5f, 31);
    IllustrationPaths.getStampBounds().set(75.37f, 52.77f, 85.38f, 59.98f);
    // Drawn inside the layer opened just above. The cast truncates 127.5 to 127, so everything up
    // to the matching restore is blended onto the canvas at 127/255, just under half opacity. Null
    // bounds let the layer cover the whole current clip.
    var gifAnnotation = IllustrationPaths.getStampPath();
    gifAnnotation.reset();
    gifAnnotation.moveTo(84.75f, 52.96f);
    gifAnnotation.cubicTo(83.15f, 59.88f, 75.55f, 58.41f, 75.37f, 58.02f);
    gifAnnotation.cubicTo(75.81f, 59.0f, 76.77f, 59.45f, 77.5f, 59.7f);
    gifAnnotation.cubicTo(81.44f, 61.0f, 84.16f, 57.4f, 84.76f, 56.1f);
    gifAnnotation.cubicTo(85.06f, 55.44f, 85.46f, 54.32f, 85.36f, 53.5f);
    gifAnnotation.cubicTo(85.32f, 53.07f, 85.09f, 52.77f, 84.92f, 52.77f);
    gifAnnotation.cubicTo(84.84f, 52.77f, 84.78f, 52.83f, 84.75f, 52.97f);

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    gifAnnotation.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(outlineColor);
    // Filled with the outline colour, so after the layer's alpha this mark shows as a
    // half-strength version of the mood outline. The path is open, and the fill closes it with a
    // straight edge back to the start.
    canvas.drawPath(gifAnnotation, paint);
    // Pops the alpha layer and composites it. This restore pairs with the saveLayerAlpha above;
    // any shape moved before it would also be drawn at half strength.
    canvas.restore();

    IllustrationPaths.getCornerBounds().set(49.33f, 37.51f, 118.66f, 64.0f);
    // Five separate closed contours in one Path. They share one fill call and one stroke call, and
    // where two contours overlap, even-odd would leave the overlap empty.
    var giftFixAnnotation = IllustrationPaths.getCornerPath();
    giftFixAnnotation.reset();
    giftFixAnnotation.moveTo(49.93f, 52.45f);
    giftFixAnnotation.cubicTo(50.43f, 53.09f, 51.89f, 53.45f, 53.56f, 53.1f);
    giftFixAnnotation.cubicTo(55.24f, 52.74f, 58.54f, 52.03f, 57.99f, 51.5f);
    giftFixAnnotation.cubicTo(57.43f, 50.95f, 53.09f, 47.45f, 50.82f, 48.37f);
    giftFixAnnotation.cubicTo(48.55f, 49.29f, 49.42f, 51.8f, 49.92f, 52.45f);
    giftFixAnnotation.lineTo(49.93f, 52.45f);
    giftFixAnnotation.close();
    giftFixAnnotation.moveTo(50.62f, 63.82f);
    giftFixAnnotation.cubicTo(51.44f, 64.24f, 52.05f, 63.92f, 52.62f, 62.84f);
    giftFixAnnotation.cubicTo(53.22f, 61.77f, 53.69f, 61.19f, 55.05f, 60.41f);
    giftFixAnnotation.cubicTo(55.51f, 60.28f, 54.78f, 60.21f, 53.31f, 60.11f);
    giftFixAnnotation.cubicTo(51.85f, 60.01f, 50.44f, 60.26f, 49.94f, 61.01f);
    giftFixAnnotation.cubicTo(49.17f, 61.98f, 49.81f, 63.41f, 50.64f, 63.83f);
    giftFixAnnotation.lineTo(50.62f, 63.82f);
    giftFixAnnotation.close();
    giftFixAnnotation.moveTo(104.95f, 43.0f);
    giftFixAnnotation.cubicTo(106.1f, 44.25f, 107.15f, 44.44f, 108.25f, 43.35f);
    giftFixAnnotation.cubicTo(109.35f, 42.25f, 109.85f, 39.67f, 107.62f, 38.07f);
    giftFixAnnotation.cubicTo(105.42f, 36.47f, 101.32f, 38.6f, 99.84f, 40.52f);
    giftFixAnnotation.cubicTo(100.14f, 40.62f, 103.8f, 41.77f, 104.94f, 43.02f);
    giftFixAnnotation.lineTo(104.95f, 43.0f);
    giftFixAnnotation.close();
    giftFixAnnotation.moveTo(102.95f, 53.17f);
    giftFixAnnotation.cubicTo(103.32f, 54.33f, 104.03f, 55.07f, 104.93f, 54.82f);
    giftFixAnnotation.cubicTo(105.83f, 54.56f, 106.81f, 53.19f, 106.15f, 51.88f);
    giftFixAnnotation.cubicTo(105.49f, 50.58f, 101.85f, 50.11f, 101.09f, 50.0f);
    giftFixAnnotation.cubicTo(100.31f, 49.9f, 102.57f, 52.02f, 102.94f, 53.17f);
    giftFixAnnotation.lineTo(102.95f, 53.17f);
    giftFixAnnotation.close();
    giftFixAnnotation.moveTo(113.9f, 51.62f);
    giftFixAnnotation.cubicTo(114.38f, 53.8f, 115.57f, 54.35f, 116.9f, 53.82f);
    giftFixAnnotation.cubicTo(118.26f, 53.3f, 119.5f, 51.09f, 117.92f, 49.19f);
    giftFixAnnotation.cubicTo(116.36f, 47.27f, 112.82f, 46.56f, 110.16f, 47.41f);
    giftFixAnnotation.cubicTo(110.76f, 47.46f, 113.43f, 49.44f, 113.9f, 51.61f);
    giftFixAnnotation.lineTo(113.9f, 51.62f);
    giftFixAnnotation.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    giftFixAnnotation.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // The fill follows the mood split at 50 through accentFillColor, and the 1.0 stroke below uses
    // accentStrokeColor from the same split.
    paint.setColor(accentFillColor);
    canvas.drawPath(giftFixAnnotation, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.0f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(accentStrokeColor);
    canvas.drawPath(giftFixAnnotation, paint);


    canvas.restore();

    IllustrationPaths.getFlapBounds().set(78.95f, 74.09f, 97.8f, 88.45f);
    // Open contour whose last point, 88.79,74.13, sits a hundredth of a unit from its start, so
    // the closing edge the fill adds is negligible. It is filled with colorStroke and outlined
    // with color14, and neither is tied to mood.
    var rosette = IllustrationPaths.getFlapPath();
    rosette.reset();
    rosette.moveTo(88.8f, 74.14f);
    rosette.cubicTo(83.6f, 74.6f, 79.2f, 78.14f, 78.96f, 82.1f);
    rosette.cubicTo(78.7f, 86.07f, 82.71f, 88.92f, 87.93f, 88.38f);
    rosette.cubicTo(93.13f, 87.84f, 97.56f, 84.18f, 97.79f, 80.3f);
    rosette.cubicTo(97.95f, 77.35f, 95.69f, 75.06f, 92.29f, 74.33f);
    rosette.cubicTo(91.23f, 74.1f, 90.04f, 74.03f, 88.79f, 74.13f);

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    rosette.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(colorStroke);
    canvas.drawPath(rosette, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.0f);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color14);
    canvas.drawPath(rosette, paint);


    canvas.restore();

    IllustrationPaths.getFoldBounds().set(81.33f, 80.79f, 95.73f, 88.44f);
    // Closed shape inside the lower part of the previous mark's area. Drawing it afterwards puts
    // color8 over that part, with a thin 0.67 outline in color14.
    var burstLeft = IllustrationPaths.getFoldPath();
    burstLeft.reset();
    burstLeft.moveTo(85.13f, 81.82f);
    burstLeft.cubicTo(83.23f, 82.42f, 81.8f, 84.54f, 81.33f, 86.88f);
    burstLeft.cubicTo(82.95f, 88.05f, 85.28f, 88.64f, 87.93f, 88.38f);
    burstLeft.cubicTo(91.07f, 88.05f, 93.93f, 86.58f, 95.73f, 84.63f);
    burstLeft.cubicTo(95.13f, 82.98f, 93.99f, 81.07f, 92.47f, 80.83f);
    burstLeft.cubicTo(90.97f, 80.61f, 89.71f, 81.31f, 88.75f, 81.33f);
    burstLeft.cubicTo(87.79f, 81.33f, 87.03f, 81.23f, 85.13f, 81.83f);
    burstLeft.lineTo(85.13f, 81.82f);
    burstLeft.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    burstLeft.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color8);
    canvas.drawPath(burstLeft, paint);


    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(0.67f);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color14);
    canvas.drawPath(burstLeft,paint);
    canvas.restore();

    canvas.save();
    canvas.translate( 64.25f, 51.21f );
    transformStack.peek().postTranslate( 64.25f, 51.21f );
    canvas.rotate( 9.8f);
    transformStack.peek().postRotate( 9.8f);
    IllustrationPaths.getTabBounds().set( -3.75f, -3.7f, 3.75f, 3.7f );
    canvas.restore();
    // Translate, then rotate: the canvas origin moves to 64.25,51.21 and the axes turn 9.8
    // degrees, clockwise on screen because y points down. The oval built around 0,0 below
    // therefore appears centred on that point and tilted.
    canvas.save();
    canvas.translate( 64.25f, 51.21f );
    transformStack.peek().postTranslate( 64.25f, 51.21f );
    canvas.rotate( 9.8f);
    transformStack.peek().postRotate( 9.8f);
    RectF tabFillBounds = IllustrationPaths.getTabFillBounds();
    // Bounds of -3.75..3.75 by -3.7..3.7 describe an ellipse 7.5 wide and 7.4 tall around the
    // local origin; addOval traces it clockwise.
    tabFillBounds.set( -3.75f, -3.7f, 3.75f, 3.7f );
    var burstRight = IllustrationPaths.getTabPath();
    burstRight.reset();
    burstRight.addOval(tabFillBounds, Path.Direction.CW);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color10);
    // Opaque black fill with no stroke.
    canvas.drawPath(burstRight, paint);
    // Undoes the translate and rotate, so the highlight that follows is placed in plain page
    // coordinates.
    canvas.restore();

    RectF noteBounds = IllustrationPaths.getNoteBounds();
    // Circle of diameter 1.8 centred at 64.95,52.35, which is 0.7 right of and 1.14 below the
    // ellipse centre. It is not rotated, because it is drawn after the restore.
    noteBounds.set( 64.05f, 51.45f, 65.85f, 53.25f );
    var burstFlash = IllustrationPaths.getNotePath();
    burstFlash.reset();
    burstFlash.addOval(noteBounds, Path.Direction.CW);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    // colorFlash has alpha 204, so the highlight covers the black ellipse with 80 percent white.
    paint.setColor(colorFlash);
    canvas.drawPath(burstFlash, paint);
    canvas.save();
    canvas.translate( 93.55f, 41.67f );
    transformStack.peek().postTranslate( 93.55f, 41.67f );
    canvas.rotate( 9.8f);
    transformStack.peek().postRotate( 9.8f);
    IllustrationPaths.getClipBounds().set( -3.75f, -3.7f, 3.75f, 3.7f );
    canvas.restore();
    canvas.save();
    // Second tilted ellipse, with the same size and the same 9.8-degree turn, centred at
    // 93.55,41.67.
    canvas.translate( 93.55f, 41.67f );
    transformStack.peek().postTranslate( 93.55f, 41.67f );
    canvas.rotate( 9.8f);
    transformStack.peek().postRotate( 9.8f);
    RectF clipFillBounds = IllustrationPaths.getClipFillBounds();
    clipFillBounds.set( -3.75f, -3.7f, 3.75f, 3.7f );
    var burstCenters = IllustrationPaths.getClipPath();
    burstCenters.reset();
    burstCenters.addOval(clipFillBounds, Path.Direction.CW);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color10);
    canvas.drawPath(burstCenters, paint);
    canvas.restore();
    RectF badgeBounds = IllustrationPaths.getBadgeBounds();
    // Its highlight has diameter 1.8 and is centred at 94.25,43.1, again in unrotated page space,
    // 0.7 right of and 1.43 below the ellipse centre.
    badgeBounds.set(93.35f, 42.2f, 95.15f, 44.0f);
    var pathOval = IllustrationPaths.getBadgePath();
    pathOval.reset();
    pathOval.addOval(badgeBounds, Path.Direction.CW);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(colorFlash);
    canvas.drawPath(pathOval, paint);
    // Restore canvas
    canvas.restore();
}


    /**
     * Writes into fittedRect where a drawing authored in input should sit inside output for the
     * given mode; every mode except the early returns centres the result on output. It writes only
     * fittedRect and allocates nothing, so callers pass a reused buffer.
     */
    public static void fitRect(ScaleMode scaleMode, RectF input, RectF output, RectF fittedRect) {
        // input.equals(null) is false for a RectF, so a null output reaches the second test, and
        // fittedRect becomes a copy of input: the drawing at its authored size and position. The
        // same happens when output already equals input, which is how the nested calls from
        // drawOverlay and drawRotatedIllustration end up at scale 1.
        if (input.equals(output) || output == null) {
            fittedRect.set(input);
            return;
        }

        // Stretch ignores proportions: fittedRect becomes exactly output, and the caller's
        // separate x and y scale factors do the distortion.
        if (scaleMode == ScaleMode.Stretch) {
            fittedRect.set(output);
            return;
        }

        // 计算缩放因子
        float widthScale = Math.abs(output.width() / input.width());
        // Math.abs keeps the ratios positive when either rectangle is inverted, for example right
        // smaller than left. A zero-width input makes the ratio infinite, or NaN when the output
        // width is also zero; the design rectangles this class passes all have nonzero size.
        float heightScale = Math.abs(output.height() / input.height());
        
        float minScale = 0.0f;
        // Example with input 204 by 256 and output 0,0,300,300: widthScale is 1.4706 and
        // heightScale 1.1719. AspectFit takes 1.1719, giving 239.06 by 300, and AspectFill takes
        // 1.4706, giving 300 by 376.47. Stretch has already returned, so the initial 0 is always
        // replaced by one of the three cases.
        switch (scaleMode) {
            case AspectFit:
                minScale = Math.min(widthScale, heightScale);
                break;
            case AspectFill:
                minScale = Math.max(widthScale, heightScale);
                break;
            case Center:
                // Center example: 204 by 256 into 0,0,100,100 gives -52,-78,152,178, the unscaled
                // drawing centred on 50,50 and overflowing on every side.
                minScale = 1.0f;
                break;
        }

        // Scaled size of the drawing; abs again guards against an inverted input.
        float scaledWidth = Math.abs(input.width() * minScale);
        float scaledHeight = Math.abs(input.height() * minScale);
        
        // Centres the scaled size on output. Continuing the AspectFit example, the centre is
        // 150,150 and the half sizes are 119.53 and 150, so fittedRect becomes 30.47,0,269.53,300.
        // For AspectFill the result is 0,-38.24,300,338.24, which extends past output vertically;
        // fitRect does not clip.
        float scaledX = output.centerX() - scaledWidth / 2.0f;
        float scaledY = output.centerY() - scaledHeight / 2.0f;
        float scaledRight = output.centerX() + scaledWidth / 2.0f;
        float scaledBottom = output.centerY() + scaledHeight / 2.0f;

        fittedRect.set(scaledX, scaledY, scaledRight, scaledBottom);
    }

    /**
     * Draws the face inside the 269 by 141 overlay frame. It fits that frame into bounds, turns
     * the canvas 54 degrees counter-clockwise about 125.51,75.24, clips to a 204 by 256 box
     * centred there and calls drawFace with Stretch into that box. The three saves are matched by
     * three restores at the end. drawFace can be called while this method holds its lock, because
     * both synchronize on the same class and Java monitors are re-entrant.
     */
    public static synchronized void drawOverlay(Canvas canvas, RectF bounds, ScaleMode scaleMode, float mood) {
        // Initialize stack for transforms
        Stack<Matrix> transform = new Stack<>();
        transform.push(new Matrix());

        // Save canvas state
        canvas.save();

        // Calculate scaled bounds
        RectF scaledBounds = FrameRects.fittedBounds;
        // Example: bounds 0,0,538,282 with AspectFit gives equal ratios of 2, so the whole overlay
        // doubles. Each call overwrites the FrameRects buffer.
        fitRect(scaleMode, FrameRects.designBounds, bounds, scaledBounds);

        // Apply translation and scaling to canvas
        canvas.translate(scaledBounds.left, scaledBounds.top);
        // These divisors must match designBounds; in the example above both factors are 2.
        canvas.scale(scaledBounds.width() / 269.0f,
                    scaledBounds.height() / 141.0f);

        // Save canvas state before clipping
        canvas.save();

        // Translate clip area to center
        canvas.translate(125.51f, 75.24f);
        transform.peek().postTranslate(125.51f, 75.24f);

        // Rotate clip area
        canvas.rotate(-54.0f);
        transform.peek().postRotate(-54.0f);

        // Define clip area bounds
        RectF clipBounds = FrameRects.clipBounds;
        // Centred on the rotated origin, so the 204 by 256 face box is centred at 125.51,75.24 of
        // the frame and tilted 54 degrees counter-clockwise. Tilted, the box spans about 327 by
        // 315 units, more than the 269 by 141 frame, so only this clip and any clip from the
        // caller limit what shows.
        clipBounds.set(-102.0f, -128.0f, 102.0f, 128.0f);

        // Save canvas state before applying clip
        canvas.save();
        
        // Apply clip path
        canvas.clipRect(clipBounds);

        // Translate to clip bounds origin
        canvas.translate(clipBounds.left, clipBounds.top);

        // Get local bounds for drawing
        RectF localBounds = FrameRects.localBounds;
        // 0,0,204,256 equals IllustrationPaths.pageBounds, so drawFace's fitRect takes its early
        // return and draws at scale 1; the Stretch mode passed here is never consulted. With any
        // other size, drawFace would stretch the face to fit.
        localBounds.set(0.0f, 0.0f, clipBounds.width(), clipBounds.height());

        // Draw face in clip area
        drawFace(canvas,  localBounds, ScaleMode.Stretch, mood);

        // Restore canvas states
        canvas.restore();
        // The last three restores undo, in reverse order, the clip save, the rotated-origin save
        // and the initial save.
        canvas.restore();
        canvas.restore();
    }

    // ── drawIllustration, drawRotatedIllustration ──
    // Draws one vector illustration into a Canvas. Skin, outline, band and hair colours are chosen by
    // the level passed to drawIllustration. All fields are public, static and non-final, so any caller
    // can replace a colour or gradient and every later draw will use it.


    public static synchronized void drawIllustration(Canvas canvasu, RectF rectu, ScaleMode scaleMode, float value) {
        // drawIllustration draws a second 204 by 256 page into rectu, and value picks its skin
        // gradient, band colour, outline colour and accent colours with the same six thresholds as
        // drawFace. It fits the page with fitRect, then paints a fixed sequence of fills, strokes
        // and one half-transparent layer, so later shapes cover earlier ones. All paths,
        // rectangles and gradient caches come from CardGlyphs and are rebuilt on every call. The
        // paint fetched here is reset before each use.
        Paint paint = CardGlyphs.getPaint();
        int colorU;
        int colorA;
        int colorB;
        int colorC;
        int colorD;
        int colorE;
        int colorFg;
        int colorG;
        int colorH;
        int colorI;
        int color;
        int colorJ;
        int colorK;
        int colorL;
        int colorM;
        int colorN;
        int colorO;
        int colorV2;
        int colorW2;
        // Fixed colours, assigned on every call. colorJ, colorG, colorK and colorU matter only on
        // the first call, when they seed the cached gradients; after that the cached GradientStops
        // keep the first values.
        colorU = Color.argb(255, 255, 223, 239);
        colorV2 = Color.argb(255, 203, 124, 112);
        colorW2 = Color.argb(255, 255, 89, 155);
        colorA = Color.argb(255, 232, 81, 141);
        colorB = Color.argb(255, 145, 194, 238);
        colorC = Color.argb(255, 59, 128, 183);
        colorD = Color.argb(255, 255, 90, 72);
        colorE = Color.argb(255, 207, 244, 254);
        colorFg = Color.argb(255, 135, 77, 52);
        colorG = Color.argb(255, 255, 190, 213);
        colorH = Color.argb(255, 0, 0, 0);
        colorI = Color.argb(255, 129, 170, 213);
        colorJ = Color.argb(255, 255, 128, 178);
        colorK = Color.argb(255, 255, 109, 169);
        colorL = Color.argb(255, 149, 33, 28);
        colorM = Color.argb(255, 224, 54, 122);
        colorN = Color.argb(204, 255, 255, 255);
        colorO = Color.argb(255, 172, 34, 41);
        
        // Gradients are created lazily once and cached
        if (CardGlyphs.getPrimary() == null){
            // primary runs from colorJ at 0 to colorG at 1 and fills the large closed shape in the
            // lower half of the page. It is stored in CardGlyphs and every later call shares it
            // until the field is set back to null.
            CardGlyphs.setPrimary(new GradientStops(
                    new int[]{colorJ, colorG},
                    new float[]{0.0f, 1.0f}
            ));
        }

        GradientStops primaryGradient = CardGlyphs.getPrimary();
        // secondary, colorK to colorU, fills the large shape near the top of the page. The same
        // once-only rule as for primary applies.
        if (CardGlyphs.getSecondary() == null){
            CardGlyphs.setSecondary(new GradientStops(
                    new int[]{colorK, colorU},
                    new float[]{ 0.0f, 1.0f }
            ));
        }

        GradientStops secondaryGradient = CardGlyphs.getSecondary();
        GradientStops skinGradient;
        // Skin gradient by value, inclusive at each top: 10 gives creamPeachGradient, 40 gives
        // apricotGradient and 40.5 gives gradient5. NaN and values above 50 fall to
        // espressoGradient.
        if (value <= 10.0f) {
            skinGradient = creamPeachGradient;
        } else if (value <= 20.0f) {
            skinGradient = gradient2;
        } else if (value <= 30.0f) {
            skinGradient = gradient3;
        } else if (value <= 40.0f) {
            skinGradient = apricotGradient;
        } else if (value <= 50.0f) {
            skinGradient = gradient5;
        } else {
            skinGradient = espressoGradient;
        }


        // Stroke colour for the five-contour accent shape: colorI up to 50 and colorC above.
        color = value <= 50.0f ? colorI : colorC;
        int bandColor;
        // Band fill for the open shape drawn later. Example: value 30 gives colorBand3 and value
        // 30.1 gives colorBand4.
        if (value <= 10.0f) {
            bandColor = colorBand1;
        } else if (value <= 20.0f) {
            bandColor = colorBand2;
        } else if (value <= 30.0f) {
            bandColor = colorBand3;
        } else if (value <= 40.0f) {
            bandColor = colorBand4;
        } else if (value <= 50.0f) {
            bandColor = caramel2;
        } else {
            bandColor = colorBand6;
        }


        int hairColor;
        // Fill for the five-contour accent shape; it switches at the same 50 split as that shape's
        // stroke colour.
        if (value <= 50.0f) {
            hairColor = colorE;
        } else {
            hairColor = colorB;
        }

        int outlineColor;
        // Outline ladder matching the skin ladder: value 5 pairs creamPeachGradient with
        // dustyRose, and value 55 pairs espressoGradient with darkUmber.
        if (value <= 10.0f) {
            outlineColor = dustyRose;
        } else if (value <= 20.0f) {
            outlineColor = roseTan;
        } else if (value <= 30.0f) {
            outlineColor = clay;
        } else if (value <= 40.0f) {
            outlineColor = copper;
        } else if (value <= 50.0f) {
            outlineColor = umber;
        } else {
            outlineColor = darkUmber;
        }

        // Outer save, popped by the second of the two restores at the end of the method.
        canvasu.save();

        RectF mappedRect = CardGlyphs.getRectE();
        // Maps the 204 by 256 rectangle rectD into rectu. When rectu equals rectD or is null, the
        // page is used as it is and the scale below is 1; drawRotatedIllustration takes this path.
        fitRect(scaleMode, CardGlyphs.getRectD(), rectu, mappedRect);
        canvasu.translate(mappedRect.left, mappedRect.top);
        // Translate first, then scale, so page x lands at mappedRect.left + x * width / 204.
        // Example: rectu 0,0,102,128 under AspectFit gives scale 0.5, and the point 137.68,181.65
        // lands at 68.84,90.83.
        canvasu.scale(mappedRect.width() / 204.0f, mappedRect.height() / 256.0f);

        CardGlyphs.getRectF().set(137.44f, 176.95f, 203.27f, 229.04f);
        Path pathG = CardGlyphs.getPathG();

        // Reset first, because CardGlyphs paths survive between calls. Without the reset each call
        // would append another copy of the outline, and even-odd filling would leave the area
        // covered by both copies empty.
        pathG.reset();
        pathG.moveTo(137.68f, 181.65f);
        pathG.cubicTo(136.74f, 185.56f, 138.59f, 208.25f, 141.68f, 211.29f);
        pathG.cubicTo(149.65f, 219.17f, 159.14f, 227.1f, 161.1f, 228.23f);
        pathG.cubicTo(165.28f, 230.65f, 169.34f, 227.22f, 174.32f, 223.34f);
        pathG.cubicTo(179.3f, 219.44f, 203.14f, 205.3f, 203.27f, 202.84f);
        pathG.cubicTo(203.37f, 200.41f, 201.24f, 199.65f, 197.46f, 201.14f);
        pathG.cubicTo(202.03f, 199.06f, 202.24f, 197.66f, 201.81f, 196.34f);
        pathG.cubicTo(201.37f, 195.03f, 200.66f, 193.67f, 196.29f, 196.19f);
        pathG.cubicTo(200.44f, 193.07f, 201.84f, 191.98f, 200.76f, 190.01f);
        pathG.cubicTo(199.67f, 188.04f, 197.63f, 188.34f, 194.43f, 190.72f);
        pathG.cubicTo(196.24f, 188.69f, 199.14f, 185.57f, 196.73f, 183f);
        pathG.cubicTo(194.32f, 180.41f, 189.28f, 186.54f, 189.78f, 185.86f);
        pathG.cubicTo(190.87f, 185.26f, 195.26f, 178.78f, 192.18f, 177.39f);
        pathG.cubicTo(189.13f, 176.01f, 187.26f, 177.98f, 184.39f, 181.78f);
        pathG.cubicTo(181.01f, 186.24f, 171.49f, 199.84f, 167.74f, 198.85f);
        pathG.cubicTo(163.97f, 197.86f, 139.13f, 175.53f, 137.66f, 181.64f);
        // Closes the gap of about two hundredths of a unit between the last curve end,
        // 137.66,181.64, and the start, 137.68,181.65.
        pathG.lineTo(137.68f, 181.65f);
        pathG.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathG.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);

        // segmentH is this shape's own cache. It receives the value-chosen skin gradient and four
        // fixed floats in page units, and returns the Shader for the fill.
        Shader shaderH = CardGlyphs.getSegmentH().getLinearGradient(skinGradient, 167.08f, 225.77f, 203.39f, 182.78f);
        paint.setShader(shaderH);

        canvasu.drawPath(pathG, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Outline pass, 1.5 page units wide with round joins, in the value-chosen outline colour.
        // It runs after the fill, so the line lies on top.
        paint.setStrokeWidth(1.5f);
        paint.setStrokeJoin(Paint.Join.ROUND);

        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);
        canvasu.drawPath(pathG, paint);
        canvasu.restore();

        CardGlyphs.getRectI().set(63.98f, 104.21f, 177.86f, 174.09f);
    
        Path pathJ = CardGlyphs.getPathJ();
        // Second skin shape, with the same fill-and-outline scheme and its own cache, segmentK;
        // this one adds round caps to the stroke settings.
        pathJ.reset();
        pathJ.moveTo(153.96f, 165.21f);
        pathJ.cubicTo(162.37f, 170.2f, 164.74f, 176.25f, 167.62f, 173.33f);
        pathJ.cubicTo(169.72f, 171.18f, 166.74f, 167.62f, 164.73f, 166.16f);
        pathJ.cubicTo(171.52f, 169.2f, 173.94f, 169.25f, 174.55f, 166.95f);
        pathJ.cubicTo(175.01f, 165.16f, 173.59f, 162.71f, 167.45f, 160.97f);
        pathJ.cubicTo(174.63f, 162.63f, 177.61f, 160.9f, 177.85f, 158.27f);
        pathJ.cubicTo(178.05f, 156.17f, 176.15f, 154.43f, 169.44f, 154.09f);
        pathJ.cubicTo(180.27f, 151.27f, 176.28f, 143.17f, 166.18f, 147.84f);
        pathJ.cubicTo(170f, 145.67f, 170.7f, 139.79f, 166.88f, 139.61f);
        pathJ.cubicTo(163.44f, 139.44f, 160.3f, 143.68f, 156.63f, 146.61f);
        pathJ.cubicTo(154.98f, 148.1f, 140.96f, 142.6f, 137.31f, 140.41f);
        pathJ.cubicTo(131.61f, 137.61f, 84.23f, 106.96f, 79.79f, 104.21f);
        pathJ.cubicTo(79.55f, 105.2f, 61.73f, 162.72f, 64.22f, 166.74f);
        pathJ.cubicTo(66.53f, 170.49f, 145.56f, 160.21f, 153.97f, 165.22f);
        pathJ.lineTo(153.96f, 165.21f);
        pathJ.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathJ.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);

        Shader shaderJ = CardGlyphs.getSegmentK().getLinearGradient(skinGradient, 223.69f, 112.88f, 88.78f, 126.44f);
        paint.setShader(shaderJ);
    
        canvasu.drawPath(pathJ, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);
        canvasu.drawPath(pathJ, paint);
        canvasu.restore();

        CardGlyphs.getRectL().set(113.76f, 148.65f, 128.72f, 155.1f);
        Path pathM = CardGlyphs.getPathM();
        // Two-point path. Its fill covers no area, so what shows is the 1.2-wide, round-capped
        // stroke in the outline colour; colorV2 is set for the fill but has nothing to paint.
        pathM.reset();
        pathM.moveTo(128.72f, 155.1f);
        pathM.lineTo(113.76f, 148.65f);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathM.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorV2);

        canvasu.drawPath(pathM, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        paint.setStrokeWidth(1.2f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);
        canvasu.drawPath(pathM, paint);
        canvasu.restore();
        CardGlyphs.getRectN().set(66.04f, 151.44f, 153.93f, 230.1f);

        Path pathO = CardGlyphs.getPathO();
        // Large closed outline filled with the cached primary gradient and stroked in colorA at
        // width 1.5. Unlike the skin shapes, its colours do not change with value.
        pathO.reset();
        pathO.moveTo(66.21f, 184.69f);
        pathO.cubicTo(64.71f, 201.77f, 73.26f, 216.42f, 90.45f, 224.54f);
        pathO.cubicTo(99.06f, 228.61f, 108.35f, 231.48f, 116.88f, 229.41f);
        pathO.cubicTo(125.32f, 227.35f, 139.73f, 221.07f, 145.62f, 212.9f);
        pathO.cubicTo(151.53f, 204.77f, 153.07f, 199.34f, 153.92f, 187.26f);
        pathO.cubicTo(154.19f, 167.38f, 141.17f, 152.59f, 121.72f, 151.48f);
        pathO.cubicTo(103.78f, 150.86f, 90.12f, 156.72f, 78.82f, 163.92f);
        pathO.cubicTo(73.27f, 167.46f, 67.27f, 172.75f, 66.21f, 184.7f);
        pathO.lineTo(66.21f, 184.69f);
        pathO.close();
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathO.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);

        Shader shaderP = CardGlyphs.getSegmentP().getLinearGradient(primaryGradient, 116.99f, 162.69f, 204.79f, 300.98f);
        paint.setShader(shaderP);

        canvasu.drawPath(pathO, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorA);

        canvasu.drawPath(pathO, paint);
        canvasu.restore();
        CardGlyphs.getRectQ().set(81.75f, 187.21f, 158.49f, 253.3f);
    
        Path pathR = CardGlyphs.getPathR();
        // Skin shape filled with skinGradient through segmentS and outlined in the outline colour.
        // It is drawn after the primary-gradient outline, so it covers the overlap between them.
        pathR.reset();
        pathR.moveTo(96.15f, 228.16f);
        pathR.cubicTo(95.88f, 240.71f, 97.57f, 246.17f, 103.66f, 249.96f);
        pathR.cubicTo(109.74f, 253.75f, 128.11f, 250.97f, 139.56f, 252.62f);
        pathR.cubicTo(144.14f, 253.28f, 152.09f, 254.06f, 152.4f, 251.79f);
        pathR.cubicTo(152.65f, 249.86f, 151.47f, 249.06f, 148.58f, 248.64f);
        pathR.cubicTo(152.94f, 249.14f, 154.63f, 248.6f, 154.71f, 246.12f);
        pathR.cubicTo(154.8f, 243.62f, 152.71f, 243.09f, 148.83f, 242.63f);
        pathR.cubicTo(153.69f, 242.7f, 156.68f, 243.16f, 156.95f, 240.26f);
        pathR.cubicTo(157.23f, 237.36f, 155.47f, 236.82f, 151.17f, 236.11f);
        pathR.cubicTo(153.63f, 235.97f, 157.9f, 236.28f, 158.02f, 232.73f);
        pathR.cubicTo(158.14f, 229.18f, 153.46f, 229.83f, 151.39f, 229.4f);
        pathR.cubicTo(156.84f, 229.39f, 159.23f, 228.35f, 158.3f, 224.83f);
        pathR.cubicTo(157.37f, 221.32f, 152.11f, 222.45f, 145.58f, 223.62f);
        pathR.cubicTo(141.7f, 224.31f, 121.8f, 229.35f, 120.56f, 224.95f);
        pathR.cubicTo(116.92f, 211.16f, 123.78f, 195.59f, 109.6f, 189.04f);
        pathR.cubicTo(95.4f, 182.52f, 81.21f, 194.79f, 81.76f, 203.48f);
        pathR.cubicTo(82.32f, 212.17f, 88.08f, 214.45f, 92.39f, 216.52f);
        pathR.cubicTo(94.45f, 217.51f, 95.66f, 219.18f, 96.15f, 228.16f);
        pathR.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathR.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);

        Shader shaderS = CardGlyphs.getSegmentS().getLinearGradient(skinGradient, 105.05f, 252.44f, 121.01f, 198.71f);
        paint.setShader(shaderS);

        canvasu.drawPath(pathR, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);

        canvasu.drawPath(pathR, paint);
        canvasu.restore();
        CardGlyphs.getRectT().set(53.79f, 122.13f, 108.64f, 202.38f);

        Path pathU = CardGlyphs.getPathU();
        // Open path: the last curve ends at 67.19,122.13 and nothing closes it. The fill joins
        // that point straight back to 76.46,155 and paints the band colour, while the stroke
        // leaves that closing edge undrawn.
        pathU.reset();
        pathU.moveTo(76.46f, 155f);
        pathU.cubicTo(82.78f, 158.3f, 86.21f, 168.95f, 91.66f, 172.37f);
        pathU.cubicTo(94.13f, 172.39f, 98.96f, 167.29f, 103.12f, 167.97f);
        pathU.cubicTo(108.3f, 168.79f, 104.14f, 175.52f, 99.84f, 176.53f);
        pathU.cubicTo(103.44f, 176.86f, 108.79f, 177.08f, 108.64f, 180.93f);
        pathU.cubicTo(108.51f, 184.23f, 104.86f, 185.11f, 100.57f, 184.73f);
        pathU.cubicTo(103.85f, 185.49f, 107.45f, 191.11f, 105.4f, 193.78f);
        pathU.cubicTo(103.35f, 196.44f, 99.33f, 193.68f, 95.9f, 191.82f);
        pathU.cubicTo(98f, 194.55f, 99.5f, 199.82f, 96.52f, 200.82f);
        pathU.cubicTo(93.54f, 201.8f, 89.84f, 197.770004f, 88.2f, 195.020004f);
        pathU.cubicTo(88.450005f, 196.55f, 88.5f, 202.14f, 85.74f, 202.380005f);
        pathU.cubicTo(80.61f, 201.83f, 80.64f, 190.6f, 76.99f, 187.21f);
        pathU.cubicTo(69.11f, 181.55f, 59.59f, 173.87f, 55.39f, 165.06f);
        pathU.cubicTo(51.17f, 156.26f, 55.39f, 126.560005f, 67.19f, 122.13f);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        pathU.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bandColor);

        canvasu.drawPath(pathU, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);

        canvasu.drawPath(pathU, paint);
        canvasu.restore();
        CardGlyphs.getRectV().set(2.91f, 32.65f, 140.11f, 136.12f);
    
        Path pathW = CardGlyphs.getPathW();
        // Largest shape on the page, filled with skinGradient through segmentX and then outlined
        // in the outline colour.
        pathW.reset();
        pathW.moveTo(28.68f, 76.1f);
        pathW.cubicTo(19.87f, 65.88f, 11.12f, 71.31f, 8.23f, 74.28f);
        pathW.cubicTo(5.37f, 77.25f, 0.32f, 84.63f, 4.51f, 98.47f);
        pathW.cubicTo(8.69f, 112.32f, 21.68f, 113.18f, 23.43f, 113.12f);
        pathW.cubicTo(26.53f, 113.02f, 28.29f, 111.43f, 29.44f, 110.68f);
        pathW.cubicTo(28.49f, 111.3f, 26.43f, 112.68f, 25.22f, 112.89f);
        pathW.cubicTo(43.8f, 144.3f, 88.27f, 135.52f, 99.22f, 133.31f);
        pathW.cubicTo(132.97f, 124.86f, 143.59f, 97.67f, 139.15f, 74.01f);
        pathW.cubicTo(130.13f, 37.85f, 87.99f, 30f, 67.41f, 33.35f);
        pathW.cubicTo(46.82f, 36.7f, 27.65f, 49.52f, 22.96f, 71.12f);
        pathW.cubicTo(23.34f, 71.76f, 25.27f, 72.11f, 28.67f, 76.08f);
        pathW.lineTo(28.68f, 76.1f);
        pathW.close();
    
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathW.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        Shader shaderW = CardGlyphs.getSegmentX().getLinearGradient(skinGradient, -4.52f, 70.39f, 102.54f, 86.51f);

        paint.setShader(shaderW);
        canvasu.drawPath(pathW, paint);
        paint.reset();
      
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        paint.setStrokeJoin(Paint.Join.ROUND);

        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);

        canvasu.drawPath(pathW, paint);
        canvasu.restore();

        // Opens a layer composited at 127/255, because the cast truncates 127.5. The one shape
        // drawn inside it therefore shows at about half strength, and the restore after that shape
        // closes the layer.
        canvasu.saveLayerAlpha(null, (int)127.5f, 31);

        CardGlyphs.getRectY().set(75.89f, 68.16f, 85.84f, 75.29f);
        Path pathZ = CardGlyphs.getPathZ();

        pathZ.reset();
        // Open contour, filled with the outline colour, so it reads as a faint mark in the band's
        // outline hue.
        pathZ.moveTo(85.22f, 68.34f);
        pathZ.cubicTo(83.62f, 75.19f, 76.06f, 73.74f, 75.89f, 73.34f);
        pathZ.cubicTo(76.32f, 74.32f, 77.26f, 74.76f, 77.99f, 75.01f);
        pathZ.cubicTo(81.92f, 76.31f, 84.63f, 72.74f, 85.23f, 71.46f);
        pathZ.cubicTo(85.53f, 70.8f, 85.91f, 69.69f, 85.83f, 68.89f);
        pathZ.cubicTo(85.78f, 68.45f, 85.55f, 68.16f, 85.38f, 68.16f);
        pathZ.cubicTo(85.28f, 68.16f, 85.23f, 68.22f, 85.2f, 68.36f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathZ.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outlineColor);

        canvasu.drawPath(pathZ, paint);
        // Composites the layer. Shapes drawn after this point keep full opacity.
        canvasu.restore();

        CardGlyphs.getRectUpperA().set(13.81f, 108.21f, 22.37f, 115.93f); 
        Path pathUpperB = CardGlyphs.getPathUpperB();
        pathUpperB.reset();
        // Small closed loop centred near 18.09,112.07, filled with colorW2 and outlined in colorM;
        // both colours are fixed.
        pathUpperB.moveTo(15.3f, 109.3f);
        pathUpperB.cubicTo(17.07f, 107.8f, 19.76f, 107.85f, 21.32f, 109.4f);
        pathUpperB.cubicTo(22.87f, 110.94f, 22.69f, 113.4f, 20.89f, 114.87f);
        pathUpperB.cubicTo(19.09f, 116.34f, 16.39f, 116.27f, 14.84f, 114.75f);
        pathUpperB.cubicTo(13.3f, 113.22f, 13.51f, 110.79f, 15.28f, 109.3f);
        pathUpperB.lineTo(15.3f, 109.3f);
        pathUpperB.close();
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathUpperB.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorW2);
        canvasu.drawPath(pathUpperB, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorM);
        canvasu.drawPath(pathUpperB, paint);
        canvasu.restore();
    
        CardGlyphs.getRectUpperC().set(49.97f, 53.02f, 118.96f, 79.27f);
        Path pathUpperD = CardGlyphs.getPathUpperD();
        pathUpperD.reset();
        // Five closed contours in one path, filled with hairColor and stroked in color; both
        // switch at value 50. Because the contours share one path, the 1.0 stroke and round joins
        // apply to all five at once.
        pathUpperD.moveTo(50.57f, 67.82f);
        pathUpperD.cubicTo(51.07f, 68.46f, 52.52f, 68.82f, 54.19f, 68.47f);
        pathUpperD.cubicTo(55.85f, 68.11f, 59.13f, 67.41f, 58.59f, 66.87f);
        pathUpperD.cubicTo(58.04f, 66.34f, 53.72f, 62.87f, 51.46f, 63.79f);
        pathUpperD.cubicTo(49.2f, 64.69f, 50.06f, 67.17f, 50.56f, 67.81f);
        pathUpperD.lineTo(50.57f, 67.82f);
        pathUpperD.close();

        pathUpperD.moveTo(51.26f, 79.1f);
        pathUpperD.cubicTo(52.08f, 79.5f, 52.68f, 79.18f, 53.26f, 78.12f);
        pathUpperD.cubicTo(53.86f, 77.06f, 54.32f, 76.48f, 55.66f, 75.72f);
        pathUpperD.cubicTo(56.13f, 75.57f, 55.4f, 75.49f, 53.94f, 75.4f);
        pathUpperD.cubicTo(52.48f, 75.3f, 51.08f, 75.55f, 50.57f, 76.3f);
        pathUpperD.cubicTo(49.81f, 77.25f, 50.45f, 78.67f, 51.27f, 79.1f);
        pathUpperD.lineTo(51.26f, 79.1f);
        pathUpperD.close();

        pathUpperD.moveTo(105.32f, 58.48f);
        pathUpperD.cubicTo(106.46f, 59.71f, 107.5f, 59.9f, 108.62f, 58.82f);
        pathUpperD.cubicTo(109.72f, 57.74f, 110.18f, 55.17f, 107.98f, 53.59f);
        pathUpperD.cubicTo(105.78f, 51.99f, 101.71f, 54.09f, 100.24f, 55.99f);
        pathUpperD.cubicTo(100.54f, 56.09f, 104.18f, 57.24f, 105.32f, 58.47f);
        pathUpperD.lineTo(105.32f, 58.48f);
        pathUpperD.close();

        pathUpperD.moveTo(103.33f, 68.55f);
        pathUpperD.cubicTo(103.71f, 69.7f, 104.41f, 70.43f, 105.31f, 70.18f);
        pathUpperD.cubicTo(106.21f, 69.92f, 107.18f, 68.58f, 106.53f, 67.28f);
        pathUpperD.cubicTo(105.87f, 65.98f, 102.25f, 65.52f, 101.49f, 65.4f);
        pathUpperD.cubicTo(100.73f, 65.3f, 102.97f, 67.4f, 103.34f, 68.55f);
        pathUpperD.lineTo(103.33f, 68.55f);
        pathUpperD.close();

        pathUpperD.moveTo(114.23f, 67f);
        pathUpperD.cubicTo(114.7f, 69.17f, 115.89f, 69.7f, 117.23f, 69.2f);
        pathUpperD.cubicTo(118.57f, 68.68f, 119.79f, 66.5f, 118.23f, 64.6f);
        pathUpperD.cubicTo(116.68f, 62.7f, 113.13f, 62f, 110.51f, 62.85f);
        pathUpperD.cubicTo(111.11f, 62.9f, 113.77f, 64.85f, 114.24f, 67.01f);
        pathUpperD.lineTo(114.23f, 67f);
        pathUpperD.close();

    
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathUpperD.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(hairColor);

        canvasu.drawPath(pathUpperD, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.0f);
        paint.setStrokeJoin(Paint.Join.ROUND);

        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        canvasu.drawPath(pathUpperD, paint);
        canvasu.restore();

        CardGlyphs.getRectUpperE().set(79.45f, 89.26f, 98.2f, 103.48f);

        Path pathF = CardGlyphs.getPathUpperF();
        pathF.reset();
        // Open contour filled with colorO and outlined in colorL. The next shape lies inside its
        // lower half and is drawn over it.
        pathF.moveTo(89.26f, 89.3f);
        pathF.cubicTo(84.09f, 89.77f, 79.71f, 93.28f, 79.46f, 97.2f);
        pathF.cubicTo(79.21f, 101.130005f, 83.2f, 103.950005f, 88.39f, 103.42f);
        pathF.cubicTo(93.560005f, 102.89f, 97.96f, 99.28f, 98.19f, 95.42f);
        pathF.cubicTo(98.369995f, 92.49f, 96.090004f, 90.22f, 92.740005f, 89.5f);
        pathF.cubicTo(91.67f, 89.27f, 90.49f, 89.2f, 89.24f, 89.3f);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathF.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorO);

        canvasu.drawPath(pathF, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.0f);

        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorL);

        canvasu.drawPath(pathF, paint);
        canvasu.restore();

        CardGlyphs.getRectUpperG().set(81.82f, 95.91f, 96.15f, 103.48f);

        Path pathH = CardGlyphs.getPathUpperH();
        pathH.reset();
        // Drawn after the previous shape, so colorD covers that shape's lower part; the thin 0.67
        // stroke reuses colorL as the edge colour.
        pathH.moveTo(85.6f, 96.92f);
        pathH.cubicTo(83.7f, 97.52f, 82.3f, 99.62f, 81.82f, 101.92f);
        pathH.cubicTo(83.44f, 103.09f, 85.76f, 103.69f, 88.39f, 103.42f);
        pathH.cubicTo(91.51f, 103.1f, 94.34f, 101.65f, 96.15f, 99.72f);
        pathH.cubicTo(95.55f, 98.08f, 94.41f, 96.18f, 92.9f, 95.95f);
        pathH.cubicTo(91.4f, 95.73f, 90.16f, 96.42f, 89.2f, 96.450005f);
        pathH.cubicTo(88.25f, 96.450005f, 87.5f, 96.35f, 85.6f, 96.92f);
        pathH.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathH.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorD);
        canvasu.drawPath(pathH, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(0.67f);
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorL);
        canvasu.drawPath(pathH, paint);
        canvasu.restore();


        CardGlyphs.getRectUpperI().set(57.67f, 46.86f, 98.82f, 64.68f);

        Path pathUpperJ = CardGlyphs.getPathUpperJ();
        pathUpperJ.reset();
        // Four small closed contours filled opaque black, with no outline pass afterwards.
        pathUpperJ.moveTo(96.77f, 53f);
        pathUpperJ.cubicTo(98.13f, 51.8f, 98.49f, 49.23f, 97.17f, 46.86f);
        pathUpperJ.cubicTo(98.87f, 48.86f, 99.44f, 52.06f, 98.01f, 54.36f);
        pathUpperJ.lineTo(96.78f, 53f);
        pathUpperJ.lineTo(96.77f, 53f);
        pathUpperJ.close();

        pathUpperJ.moveTo(95.16f, 52.16f);
        pathUpperJ.cubicTo(95.79f, 50.63f, 95.3f, 48.36f, 93.66f, 46.9f);
        pathUpperJ.cubicTo(95.46f, 47.9f, 96.81f, 50.33f, 96.46f, 52.8f);
        pathUpperJ.cubicTo(96.02f, 52.6f, 95.59f, 52.37f, 95.16f, 52.16f);
        pathUpperJ.close();

        pathUpperJ.moveTo(58.28f, 57.58f);
        pathUpperJ.cubicTo(57.16f, 60.06f, 57.55f, 63.18f, 59.66f, 64.68f);
        pathUpperJ.lineTo(60.49f, 62.98f);
        pathUpperJ.cubicTo(58.77f, 62.43f, 57.64f, 60.25f, 58.27f, 57.58f);
        pathUpperJ.lineTo(58.28f, 57.58f);
        pathUpperJ.close();

        pathUpperJ.moveTo(61.83f, 61.55f);
        pathUpperJ.cubicTo(60.75f, 60.43f, 60.56f, 58.18f, 61.77f, 56.21f);
        pathUpperJ.cubicTo(60.27f, 57.84f, 59.67f, 60.58f, 60.75f, 62.65f);
        pathUpperJ.cubicTo(61.11f, 62.29f, 61.48f, 61.93f, 61.83f, 61.55f);
        pathUpperJ.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathUpperJ.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorH);

        canvasu.drawPath(pathUpperJ, paint);

        CardGlyphs.getRectUpperK().set(61.09f, 62.94f, 68.6f, 70.25f);
        CardGlyphs.getRectUpperL().set(61.09f, 62.94f, 68.6f, 70.25f);
    
        Path pathUpperM = CardGlyphs.getPathUpperM();
        pathUpperM.reset();
        // Open contour, closed implicitly by the fill and painted black. The highlight circle that
        // follows is placed inside it.
        pathUpperM.moveTo(67.15f, 69.5f);
        pathUpperM.cubicTo(65.49f, 70.73f, 63.12f, 70.41f, 61.87f, 68.82f);
        pathUpperM.cubicTo(60.61f, 67.2f, 60.91f, 64.91f, 62.570004f, 63.69f);
        pathUpperM.cubicTo(64.22f, 62.47f, 66.58f, 62.78f, 67.85f, 64.38f);
        pathUpperM.cubicTo(69.08f, 66f, 68.78f, 68.29f, 67.13f, 69.5f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathUpperM.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorH);

        canvasu.drawPath(pathUpperM, paint);

        RectF pathUpperNRectF = CardGlyphs.getRectUpperN();
        // Highlight of diameter 1.8 centred at 65.5,67.75, inside the black shape above. colorN is
        // white at alpha 204, so it covers about 80 percent.
        pathUpperNRectF.set(64.6f, 66.85f, 66.4f, 68.65f);
        Path pathUpperO = CardGlyphs.getPathUpperO();
        pathUpperO.reset();
        pathUpperO.addOval(pathUpperNRectF, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorN);
        canvasu.drawPath(pathUpperO, paint);

        CardGlyphs.getRectUpperP().set(90.2f, 53.47f, 97.72f, 60.79f);

        CardGlyphs.getRectUpperQ().set(90.2f, 53.47f, 97.72f, 60.79f);
    
        Path pathUpperR = CardGlyphs.getPathUpperR();
        pathUpperR.reset();
        // Second black shape, with the same pattern as the first; its highlight, at 94.65,58.6, is
        // drawn next.
        pathUpperR.moveTo(96.26f, 60.04f);
        pathUpperR.cubicTo(94.61f, 61.26f, 92.24f, 60.95f, 90.98f, 59.36f);
        pathUpperR.cubicTo(89.71f, 57.73f, 90.03f, 55.44f, 91.69f, 54.22f);
        pathUpperR.cubicTo(93.33f, 52.99f, 95.69f, 53.31f, 96.97f, 54.9f);
        pathUpperR.cubicTo(98.2f, 56.53f, 97.89f, 58.82f, 96.25f, 60.06f);
    
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathUpperR.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorH);

        canvasu.drawPath(pathUpperR, paint);
        RectF pathUpperSRectF = CardGlyphs.getRectUpperS();
        pathUpperSRectF.set(93.75f, 57.7f, 95.55f, 59.5f);
        Path pathUpperT = CardGlyphs.getPathUpperT();
        pathUpperT.reset();
        pathUpperT.addOval(pathUpperSRectF, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorN);
        canvasu.drawPath(pathUpperT, paint);

        CardGlyphs.getRectUpperU().set(34.86f, 1.16f, 61.8f, 29.86f);

        Path pathUpperV = CardGlyphs.getPathUpperV();
        pathUpperV.reset();
        // Three open strokes, each started by its own moveTo. Only a stroke is drawn, in colorFg
        // with round caps, so no fill closes them.
        pathUpperV.moveTo(61.8f, 29.12f);
        pathUpperV.cubicTo(57.68f, 19.59f, 42.56f, 17.02f, 34.86f, 17.36f);

        pathUpperV.moveTo(60.5f, 28.07f);
        pathUpperV.cubicTo(56.1f, 19.22f, 49.84f, 9.27f, 39.1f, 6.67f);
    
        pathUpperV.moveTo(58.9f, 29.86f);
        pathUpperV.cubicTo(61.68f, 24.13f, 54.65f, 7.16f, 49.26f, 1.16f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorFg);
        canvasu.drawPath(pathUpperV, paint);
        canvasu.restore();
    
        CardGlyphs.getRectUpperW().set(26.09f, 1.63f, 96.93f, 60.21f);
        Path pathUpperX = CardGlyphs.getPathUpperX();
        pathUpperX.reset();
        // Closed shape filled with the cached secondary gradient through segmentUpperY and
        // outlined in colorA.
        pathUpperX.moveTo(59.79f, 36.43f);
        pathUpperX.cubicTo(59.79f, 36.43f, 49.44f, 60.72f, 42.72f, 60.2f);
        pathUpperX.cubicTo(35.84f, 59.66f, 21.89f, 32.05f, 27.32f, 27.89f);
        pathUpperX.cubicTo(32.42f, 23.99f, 53.85f, 26.96f, 53.85f, 26.96f);
        pathUpperX.cubicTo(54.73f, 21.92f, 57.65f, 18.31f, 64.25f, 19.91f);
        pathUpperX.cubicTo(64.88f, 12.63f, 74.79f, 0.41f, 78.88f, 1.73f);
        pathUpperX.cubicTo(87.75f, 3.98f, 99.17f, 28.36f, 96.54f, 36.13f);
        pathUpperX.cubicTo(95f, 39.48f, 77.44f, 37.67f, 69.47f, 34.96f);
        pathUpperX.cubicTo(66.89f, 37.77f, 63.89f, 38.46f, 59.77f, 36.44f);
        pathUpperX.lineTo(59.79f, 36.43f);
        pathUpperX.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        pathUpperX.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(CardGlyphs.getSegmentUpperY().getLinearGradient(secondaryGradient,
                25.14f, 26.54f, 304.64f, -5.21f));

        canvasu.drawPath(pathUpperX, paint);
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorA);
        canvasu.drawPath(pathUpperX, paint);

        canvasu.restore();
        CardGlyphs.getRectUpperZ().set(38.72f, 17.54f, 89.54f, 47.06f);

        Path pathUpperX2 = CardGlyphs.getPathLowerA0();
        pathUpperX2.reset();
        // Five open curves sharing one path, stroked in colorA at width 1.5 with the default butt
        // caps. They are drawn last and sit over the filled shape before them.
        pathUpperX2.moveTo(69.66f, 34.93f);
        pathUpperX2.cubicTo(73.24f, 29.81f, 71.01f, 21.75f, 63.14f, 19.65f);
        pathUpperX2.moveTo(70.34f, 25.48f);
        pathUpperX2.cubicTo(76.48f, 25.28f, 84f, 26.12f, 89.54f, 28.35f);
        pathUpperX2.moveTo(75.4f, 25.38f);
        pathUpperX2.cubicTo(77.4f, 22.73f, 78.64f, 21.08f, 81.52f, 17.54f);
        pathUpperX2.moveTo(54.85f, 32.67f);
        pathUpperX2.cubicTo(53.72f, 33.62f, 52.23f, 35.32f, 51.13f, 36.54f);
        pathUpperX2.cubicTo(48.48f, 39.44f, 45.33f, 44.71f, 42.93f, 47.06f);
        pathUpperX2.moveTo(51.67f, 36.06f);
        pathUpperX2.cubicTo(46.97f, 36.4f, 43f, 36.74f, 38.72f, 36.02f);
    
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);

        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorA);
        canvasu.drawPath(pathUpperX2, paint);
    
        // The inner restore pops the stroke save, and the outer restore then undoes the translate
        // and scale from the start, returning the canvas to the caller's state.
        canvasu.restore();
        canvasu.restore();

    }

    /**
     * Rotated variant of drawIllustration. It fits the 269 by 141 frame from Bounds into rect,
     * moves the origin to 129.51,67.48, turns 54 degrees counter-clockwise, clips to a 204 by 256
     * box centred there and draws the page stretched into it. Compared with drawOverlay only the
     * pivot differs, 4 units right and 7.76 units up, and the buffers come from Bounds.
     */
    public static synchronized void drawRotatedIllustration(Canvas canvas, RectF rect, ScaleMode mode, float progress) {
        Stack<Matrix> matrixStack = new Stack<>();
        matrixStack.push(new Matrix());

        canvas.save();

        RectF fittedRect = Bounds.innerBounds;
        // The same early-return rule applies: if rect is null or equals 0,0,269,141, fittedRect is
        // that frame and both scales below are 1.
        fitRect(mode, Bounds.baseBounds, rect, fittedRect);

        canvas.translate(fittedRect.left, fittedRect.top);

        // Separate factors: with Stretch into 0,0,538,141, scaleX is 2 and scaleY is 1, which
        // squashes the rotated page.
        float scaleX = fittedRect.width() / 269.0f;
        float scaleY = fittedRect.height() / 141.0f;
        canvas.scale(scaleX, scaleY);

        canvas.save();
        float transX = 129.51001f;
        float transY = 67.48f;

        canvas.translate(transX, transY);
        Matrix currentMatrix = matrixStack.peek();
        currentMatrix.postTranslate(transX, transY);

        canvas.rotate(-54.0f);
        currentMatrix = matrixStack.peek();
        currentMatrix.postRotate(-54.0f);

        RectF clipRect = Bounds.clipBounds;
        // A 204 by 256 box centred on the pivot, so its top-left corner is at -102,-128 in rotated
        // units.
        clipRect.set(-102.0f, -128.0f, 102.0f, 128.0f);

        canvas.save();
        canvas.clipRect(clipRect);
        // Moves the origin to the clip's top-left corner, so drawIllustration's page origin
        // coincides with it.
        canvas.translate(clipRect.left, clipRect.top);

        RectF localRect = Bounds.localBounds;
        // 0,0,204,256 equals CardGlyphs.rectD, so drawIllustration skips fitting and draws at
        // scale 1 inside the clip.
        localRect.set(0, 0, clipRect.width(), clipRect.height());

        // progress is forwarded as drawIllustration's value, so the same thresholds at 10, 20, 30,
        // 40 and 50 apply.
        drawIllustration(canvas, localRect, ScaleMode.Stretch, progress);
        // These restores undo the clip, the pivot and the fit, in that order.
        canvas.restore();
        canvas.restore();
        canvas.restore();
    }
    
    /**
     * Reusable rectangles for drawRotatedIllustration, kept separate from FrameRects so the two
     * rotated entry points each fill their own buffers.
     */
    public static class Bounds {
        /**
         * Design frame of the rotated page; its size must stay in step with the 269 and 141
         * divisors in drawRotatedIllustration.
         */
        public static RectF baseBounds = new RectF(0.0f, 0.0f, 269.0f, 141.0f);
        public static RectF innerBounds = new RectF();
        public static RectF clipBounds = new RectF();
        public static RectF localBounds = new RectF();
    }

    // ── drawLogo ──
    // Draws a 258 x 144 illustration into a target rectangle. Skin, outline, hand and head colours
    // depend on a level value. The colour and gradient fields are static, so setting one changes every
    // later drawing.

public synchronized static void drawLogo (Canvas canvas, RectF rect, ScaleMode scaleMode, float level) {
    // drawLogo draws the 258 by 144 picture into rect, and level picks four things at once: the
    // finger fill, the head gradient, the outline colour and the hand gradient. The other shapes
    // use fixed colours. Two are painted through clip paths: a large rectangle is filled with a
    // gradient while the canvas is clipped to an outline, so the gradient shows only inside that
    // outline. The paint fetched here is reset before every use.
    Paint paint = WideGlyphs.getPaint();

    // Fixed colours. darkDeepBlue2, lightLightBlue, clearBlue, lightBlue, white and white2 are
    // read only on the first call, when they seed the three cached gradients.
    int swiftBlue = Color.argb(255, 46, 124, 192);
    int white = Color.argb(255, 230, 239, 239);
    int darkRed = Color.argb(255, 183, 62, 27);
    int clearBlue = Color.argb(255, 63, 153, 222);
    int yellow = Color.argb(255, 255, 203, 51);
    int deepBlue = Color.argb(255, 144, 188, 232);
    int white2 = Color.argb(255, 238, 247, 247);
    int red = Color.argb(255, 255, 126, 106);
    int deepRed = Color.argb(255, 165, 30, 19);
    int black100 = Color.argb(255, 0, 0, 0);
    int darkDeepBlue = Color.argb(255, 60, 140, 211);
    int orange = Color.argb(255, 212, 75, 39);
    int darkDeepBlue2 = Color.argb(255, 99, 152, 205);
    int lightBlue = Color.argb(255, 140, 188, 231);
    int lightLightBlue = Color.argb(255, 213, 231, 247);

    // Lazily created gradients, cached in WideGlyphs
    if (WideGlyphs.getPrimary() == null) {
        // primary, darkDeepBlue2 to lightLightBlue with explicit stops at 0 and 1, is created on
        // the first call and reused afterwards; it fills the clipped cloud outline area.
        WideGlyphs.setPrimary(new GradientStops(new int[]{darkDeepBlue2, lightLightBlue}, new float[]{0, 1}));
    }
    GradientStops primary = WideGlyphs.getPrimary();
    if (WideGlyphs.getSecondary() == null) {
        // secondary fills the body and the left side; tertiary, built below, fills the clipped
        // cloud area.
        WideGlyphs.setSecondary(new GradientStops(new int[]{clearBlue, lightBlue}, new float[]{0, 1}));
    }
    GradientStops secondary = WideGlyphs.getSecondary();
    if (WideGlyphs.getTertiary() == null) {
        WideGlyphs.setTertiary(new GradientStops(new int[]{white, white2}, new float[]{0, 1}));
    }
    GradientStops tertiary = WideGlyphs.getTertiary();

    // Finger fill by level: level 10 gives colorBand1 and 10.5 gives colorBand2. The int literals
    // are promoted to float, so fractional levels compare exactly as in the other drawings.
    int skinColor = level <= 10 ? colorBand1
                  : level <= 20 ? colorBand2
                  : level <= 30 ? colorBand3
                  : level <= 40 ? colorBand4
                  : level <= 50 ? caramel2
                  : colorBand6;

    // Uses the same thresholds as the skin colour above. If a threshold changes, all four
    // selections must change together, or one drawing mixes bands. Example: level 35 picks
    // colorBand4, apricotGradient, copper and gradientAlt3.
    GradientStops headGradient = level <= 10 ? creamPeachGradient
                               : level <= 20 ? gradient2
                               : level <= 30 ? gradient3
                               : level <= 40 ? apricotGradient
                               : level <= 50 ? gradient5
                               : espressoGradient;

    // Outline colour for the hand, fingers and head, and also the fill of the half-transparent
    // cheek mark.
    int faceLine = level <= 10 ? dustyRose
                 : level <= 20 ? roseTan
                 : level <= 30 ? clay
                 : level <= 40 ? copper
                 : level <= 50 ? umber
                 : darkUmber;

    // Alternate family for the hand: level 5 gives creamGradient, level 45 gives caramelGradient
    // and anything above 50 gives gradientAlt5.
    GradientStops handGradient = level <= 10 ? creamGradient
                               : level <= 20 ? gradientAlt
                               : level <= 30 ? gradientAlt2
                               : level <= 40 ? gradientAlt3
                               : level <= 50 ? caramelGradient
                               : gradientAlt5;

    // Save state and map the 258 x 144 drawing into the target rect
    canvas.save();

    RectF scaledRect = WideGlyphs.getTargetFrame();
    // Fits the 258 by 144 frame into rect; when rect is null or equals that frame, the scale stays
    // 1.
    fitRect(scaleMode, WideGlyphs.getOriginalFrame(), rect, scaledRect);
    canvas.translate(scaledRect.left, scaledRect.top);
    // Example: rect 0,0,516,288 under AspectFit gives a factor of 2 on both axes, so a 1.5 stroke
    // draws 3 pixels wide.
    canvas.scale(scaledRect.width() / 258f, scaledRect.height() / 144f);

    // Hand
    WideGlyphs.getHandRect().set(103.38f, 20.87f, 173.22f, 105.95f);
    Path pathH = WideGlyphs.getHandPath();
    pathH.reset();
    // Closed hand outline, filled with handGradient through its own cache and stroked in faceLine
    // with round joins.
    pathH.moveTo(163.79f, 43.4f);
    pathH.cubicTo(166.49f, 40.53f, 173.75f, 38.36f, 173.19f, 35.9f);
    pathH.cubicTo(172.62f, 33.42f, 171.09f, 33.58f, 166.99f, 34.74f);
    pathH.cubicTo(170.39f, 31.6f, 172.09f, 28.02f, 169.51f, 26.48f);
    pathH.cubicTo(167.96f, 25.54f, 165.17f, 27.22f, 162.91f, 29.31f);
    pathH.cubicTo(164.81f, 24.93f, 164.85f, 22.45f, 162.67f, 21.46f);
    pathH.cubicTo(160.47f, 20.48f, 158.8f, 23.4f, 157.05f, 26.3f);
    pathH.cubicTo(158.97f, 20.2f, 148.97f, 17.2f, 151.47f, 28.5f);
    pathH.cubicTo(149.27f, 26.32f, 146.19f, 25.76f, 145.17f, 28f);
    pathH.cubicTo(144.15f, 30.23f, 146.72f, 31.3f, 147.97f, 35.87f);
    pathH.cubicTo(148.57f, 38.17f, 140.93f, 47.72f, 136.82f, 52.63f);
    pathH.cubicTo(131.13f, 59.43f, 113.53f, 69.58f, 109.39f, 72.33f);
    pathH.cubicTo(90.6f, 84.83f, 121.43f, 106.66f, 126.03f, 105.93f);
    pathH.cubicTo(126.03f, 105.93f, 159.67f, 47.8f, 163.79f, 43.43f);
    pathH.lineTo(163.79f, 43.4f);
    pathH.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathH.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(WideGlyphs.getHandGradient().getLinearGradient(handGradient, 124.67f, 90.93f, 159.61f, 28.63f));
    canvas.drawPath(pathH, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(faceLine);
    canvas.drawPath(pathH, paint);
    canvas.restore();

    // Body
    WideGlyphs.getBodyRect().set(127.73f, 48.62f, 256.16f, 142.47f);
    Path pathK = WideGlyphs.getBodyPath();
    pathK.reset();
    // Body outline filled with secondary and stroked in swiftBlue. It is drawn after the hand, so
    // where the two overlap the body shows.
    pathK.moveTo(138.16f, 122.43f);
    pathK.cubicTo(158.13f, 139.28f, 235.2f, 156.33f, 252.46f, 124.93f);
    pathK.cubicTo(257.3f, 116.11f, 257.11f, 102.45f, 253.53f, 92.43f);
    pathK.cubicTo(249.93f, 82.4f, 244.13f, 75.47f, 239.07f, 71.03f);
    pathK.cubicTo(218.88f, 53.27f, 180.31f, 44.37f, 156.95f, 50.62f);
    pathK.cubicTo(143.58f, 54.6f, 136.32f, 60.72f, 132.43f, 76.12f);
    pathK.cubicTo(128.08f, 93.7f, 122.35f, 109.12f, 138.16f, 122.42f);
    pathK.lineTo(138.16f, 122.43f);
    pathK.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathK.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(WideGlyphs.getBodyGradient().getLinearGradient(secondary, 182.24f, 138.88f, 219.85f, 31.67f));
    canvas.drawPath(pathK, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(swiftBlue);
    canvas.drawPath(pathK, paint);
    canvas.restore();

    // Front stripe
    WideGlyphs.getFrontStripeRect().set(167.49f, 48.88f, 226.06f, 142.33f);
    Path pathN = WideGlyphs.getFrontStripePath();
    pathN.reset();
    // Stripe drawn over the body in deepBlue with a darkDeepBlue outline. The back stripe that
    // follows is painted after it and covers any overlap.
    pathN.moveTo(193.56f, 50.98f);
    pathN.cubicTo(187.56f, 49.84f, 181.82f, 49.25f, 176.61f, 48.88f);
    pathN.cubicTo(160.17f, 78.7f, 167.03f, 115.43f, 188.66f, 140.72f);
    pathN.cubicTo(201.46f, 142.88f, 216.66f, 142.78f, 226.06f, 140.96f);
    pathN.cubicTo(190.88f, 129.38f, 172.26f, 84.22f, 193.56f, 50.98f);
    pathN.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathN.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(deepBlue);
    canvas.drawPath(pathN, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(darkDeepBlue);
    canvas.drawPath(pathN, paint);
    canvas.restore();

    // Back stripe
    WideGlyphs.getBackStripeRect().set(149.73f, 53.02f, 231.64f, 137.66f);
    Path pathP = WideGlyphs.getBackStripePath();
    pathP.reset();
    pathP.moveTo(202.14f, 53.03f);
    pathP.cubicTo(169.3f, 62.95f, 147f, 94.53f, 150f, 129.6f);
    pathP.cubicTo(156.6f, 132.5f, 164.57f, 135.6f, 173.52f, 137.66f);
    pathP.cubicTo(160.7f, 100.96f, 190.35f, 60.93f, 231.64f, 65.42f);
    pathP.cubicTo(222.54f, 59.64f, 212.44f, 55.72f, 202.14f, 53.02f);
    pathP.lineTo(202.14f, 53.03f);
    pathP.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathP.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(deepBlue);
    canvas.drawPath(pathP, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(darkDeepBlue);
    canvas.drawPath(pathP, paint);
    canvas.restore();

    // Fingers
    WideGlyphs.getFingersRect().set(94.81f, 83.34f, 168.13f, 116.78f);
    Path pathR = WideGlyphs.getFingersPath();
    pathR.reset();
    // Open path: it ends at 94.82,91.71, and the fill closes it straight back to 128,96.12. It is
    // filled with the level's band colour and stroked in faceLine with round caps and joins, and
    // the stroke leaves the closing edge undrawn.
    pathR.moveTo(128f, 96.12f);
    pathR.cubicTo(130.45f, 99.87f, 137.02f, 96.1f, 141.8f, 93.22f);
    pathR.cubicTo(143.2f, 91.19f, 144.37f, 85.78f, 145.34f, 84.72f);
    pathR.cubicTo(148.28f, 81.49f, 149.84f, 84.67f, 150.69f, 88.37f);
    pathR.cubicTo(152.99f, 85.59f, 154.02f, 82.67f, 157.66f, 83.47f);
    pathR.cubicTo(159.89f, 83.95f, 160.19f, 87.64f, 157.46f, 90.97f);
    pathR.cubicTo(159.93f, 88.67f, 164.63f, 87.04f, 166.46f, 90.25f);
    pathR.cubicTo(168.2f, 93.29f, 164.53f, 94.91f, 161.06f, 96.67f);
    pathR.cubicTo(164.49f, 96.5f, 168.12f, 97.01f, 168.13f, 100.82f);
    pathR.cubicTo(168.15f, 104.09f, 163.86f, 103.76f, 159.95f, 103.89f);
    pathR.cubicTo(161.35f, 104.54f, 166.2f, 106.32f, 164.02f, 109.49f);
    pathR.cubicTo(161.85f, 112.66f, 154.97f, 107.44f, 152.42f, 108.82f);
    pathR.cubicTo(143.35f, 112.52f, 135.67f, 118.77f, 126.72f, 116.16f);
    pathR.cubicTo(118.52f, 113.74f, 94.4f, 96.26f, 94.82f, 91.71f);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathR.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(skinColor);
    canvas.drawPath(pathR, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(faceLine);
    canvas.drawPath(pathR, paint);
    canvas.restore();

    // Left side
    WideGlyphs.getSideRect().set(1.05f, 16.29f, 53.38f, 123.7f);
    Path pathT = WideGlyphs.getSidePath();
    pathT.reset();
    // Left-side shape filled with the same secondary gradient as the body, but through its own
    // cache, and outlined in swiftBlue.
    pathT.moveTo(51.77f, 16.29f);
    pathT.cubicTo(22.63f, 17.42f, -0.06f, 42.43f, 1.09f, 72.14f);
    pathT.cubicTo(2.14f, 99.39f, 22.86f, 121.14f, 48.75f, 123.7f);
    pathT.cubicTo(51.1f, 123.93f, 55.87f, 16.13f, 51.77f, 16.3f);
    pathT.lineTo(51.77f, 16.29f);
    pathT.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathT.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(WideGlyphs.getSideGradient().getLinearGradient(secondary, -18.55f, 89.74f, 35.17f, 35.1f));
    canvas.drawPath(pathT, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(swiftBlue);
    canvas.drawPath(pathT, paint);
    canvas.restore();

    // Cloud fill, clipped to the cloud outline
    WideGlyphs.getCloudRect().set(9.95f, 1f, 98.14f, 121.72f);
    // Save before clipping; the restore after the fill removes the clip, so later shapes are not
    // confined to this outline.
    canvas.save();
    Path pathV = WideGlyphs.getCloudPath();
    pathV.reset();
    pathV.moveTo(73.36f, 9.43f);
    pathV.cubicTo(70.95f, 5.98f, 66.91f, 3.79f, 62.41f, 3.96f);
    pathV.cubicTo(55.43f, 4.23f, 49.98f, 10.07f, 50.14f, 17.05f);
    pathV.cubicTo(47.76f, 14.87f, 44.56f, 13.6f, 41.08f, 13.74f);
    pathV.cubicTo(34.04f, 14.01f, 28.55f, 19.95f, 28.82f, 27.01f);
    pathV.cubicTo(28.9f, 29.11f, 29.49f, 31.07f, 30.45f, 32.78f);
    pathV.cubicTo(21.14f, 32.14f, 15f, 38.78f, 15.28f, 45.85f);
    pathV.cubicTo(15.43f, 49.79f, 17.34f, 53.23f, 20.23f, 55.47f);
    pathV.cubicTo(14.17f, 56.66f, 9.71f, 62.15f, 9.96f, 68.54f);
    pathV.cubicTo(10.14f, 73.13f, 12.7f, 77.05f, 16.41f, 79.16f);
    pathV.cubicTo(13.38f, 81.62f, 11.5f, 85.42f, 11.66f, 89.62f);
    pathV.cubicTo(11.93f, 96.68f, 18.43f, 102.12f, 25.47f, 101.85f);
    pathV.cubicTo(24.03f, 104.66f, 23.3f, 106.64f, 23.41f, 109.42f);
    pathV.cubicTo(23.68f, 116.48f, 29.61f, 121.98f, 36.66f, 121.71f);
    pathV.cubicTo(43.7f, 121.44f, 49.19f, 115.5f, 48.92f, 108.44f);
    pathV.cubicTo(48.64f, 101.37f, 81.36f, 26.75f, 85.87f, 26.58f);
    pathV.cubicTo(92.91f, 26.3f, 98.4f, 20.37f, 98.13f, 13.3f);
    pathV.cubicTo(97.86f, 6.46f, 92.12f, 1f, 85.37f, 1f);
    pathV.cubicTo(79.45f, 1f, 75.08f, 4.68f, 73.36f, 9.43f);
    pathV.close();
    // Intersects the current clip with the closed outline just built, so the rectangle fill below
    // paints only inside that outline.
    canvas.clipPath(pathV);
    RectF fillRectX = WideGlyphs.getCloudFillRect();
    // The rectangle from -14.15,-6.05 to 272.85,151.95 covers the whole 258 by 144 frame with
    // margin; its exact size does not matter as long as it covers the clip.
    fillRectX.set(-14.15f, -6.05f, 272.85f, 151.95f);
    Path fillPathY = WideGlyphs.getCloudFillPath();
    fillPathY.reset();
    fillPathY.moveTo(fillRectX.left, fillRectX.top);
    fillPathY.lineTo(fillRectX.right, fillRectX.top);
    fillPathY.lineTo(fillRectX.right, fillRectX.bottom);
    fillPathY.lineTo(fillRectX.left, fillRectX.bottom);
    fillPathY.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    // tertiary, white to white2, through the cloud fill cache; the four fixed floats go to the
    // cache unchanged.
    paint.setShader(WideGlyphs.getCloudFillGradient().getLinearGradient(tertiary, -1905.44f, 10222.59f, -1709.59f, 9870.37f));
    canvas.drawPath(fillPathY, paint);
    // Drops the clip. Without this restore, every later shape would be confined to the outline.
    canvas.restore();

    // Cloud outline ring
    WideGlyphs.getCloudOutlineRect().set(9.2f, 0.25f, 98.89f, 122.47f);
    // Same clip-and-fill technique for a path made of two closed contours, an outer loop starting
    // at 73.98,9 and an inner loop starting at 72.74,9.85; the fill uses primary.
    canvas.save();
    Path pathUpperB = WideGlyphs.getCloudOutlinePath();
    pathUpperB.reset();
    pathUpperB.moveTo(73.98f, 9f);
    pathUpperB.cubicTo(71.36f, 5.24f, 67.02f, 3.03f, 62.38f, 3.21f);
    pathUpperB.cubicTo(54.99f, 3.5f, 49.22f, 9.67f, 49.4f, 17.06f);
    pathUpperB.lineTo(50.65f, 16.49f);
    pathUpperB.cubicTo(48.05f, 14.12f, 44.64f, 12.85f, 41.05f, 12.99f);
    pathUpperB.cubicTo(33.59f, 13.28f, 27.78f, 19.57f, 28.07f, 27.04f);
    pathUpperB.cubicTo(28.16f, 29.2f, 28.75f, 31.28f, 29.8f, 33.15f);
    pathUpperB.lineTo(30.5f, 32.03f);
    pathUpperB.cubicTo(21.24f, 31.39f, 14.22f, 37.89f, 14.53f, 45.87f);
    pathUpperB.cubicTo(14.68f, 49.94f, 16.62f, 53.62f, 19.77f, 56.06f);
    pathUpperB.lineTo(20.09f, 54.73f);
    pathUpperB.cubicTo(13.6f, 56.01f, 8.95f, 61.87f, 9.21f, 68.57f);
    pathUpperB.cubicTo(9.39f, 73.3f, 12f, 77.51f, 16.04f, 79.82f);
    pathUpperB.lineTo(15.94f, 78.58f);
    pathUpperB.cubicTo(12.64f, 81.25f, 10.75f, 85.32f, 10.91f, 89.65f);
    pathUpperB.cubicTo(11.2f, 97.03f, 17.94f, 102.89f, 25.5f, 102.6f);
    pathUpperB.lineTo(24.81f, 101.5f);
    pathUpperB.cubicTo(23.14f, 104.75f, 22.56f, 106.74f, 22.66f, 109.45f);
    pathUpperB.cubicTo(22.95f, 116.92f, 29.23f, 122.75f, 36.68f, 122.46f);
    pathUpperB.cubicTo(44.14f, 122.17f, 49.95f, 115.88f, 49.66f, 108.41f);
    pathUpperB.cubicTo(49.54f, 105.28f, 56.93f, 86.25f, 66.28f, 65.23f);
    pathUpperB.cubicTo(70.82f, 55.04f, 75.27f, 45.65f, 78.82f, 38.79f);
    pathUpperB.cubicTo(82.47f, 31.74f, 85.29f, 27.35f, 85.9f, 27.33f);
    pathUpperB.cubicTo(93.35f, 27.04f, 99.16f, 20.75f, 98.88f, 13.27f);
    pathUpperB.cubicTo(98.6f, 6.06f, 92.55f, 0.25f, 85.37f, 0.25f);
    pathUpperB.cubicTo(79.43f, 0.25f, 74.59f, 3.83f, 72.65f, 9.17f);
    pathUpperB.lineTo(73.98f, 9f);
    pathUpperB.close();
    pathUpperB.moveTo(72.74f, 9.85f);
    pathUpperB.cubicTo(73.09f, 10.35f, 73.86f, 10.25f, 74.07f, 9.68f);
    pathUpperB.cubicTo(75.79f, 4.92f, 80.08f, 1.75f, 85.37f, 1.75f);
    pathUpperB.cubicTo(91.74f, 1.75f, 97.13f, 6.92f, 97.38f, 13.33f);
    pathUpperB.cubicTo(97.63f, 19.98f, 92.47f, 25.57f, 85.84f, 25.83f);
    pathUpperB.cubicTo(84.31f, 25.89f, 81.72f, 29.94f, 77.49f, 38.1f);
    pathUpperB.cubicTo(73.92f, 44.99f, 69.46f, 54.41f, 64.91f, 64.62f);
    pathUpperB.cubicTo(55.37f, 86.06f, 48.03f, 104.98f, 48.17f, 108.46f);
    pathUpperB.cubicTo(48.42f, 115.11f, 43.26f, 120.7f, 36.63f, 120.96f);
    pathUpperB.cubicTo(30f, 121.22f, 24.42f, 116.04f, 24.16f, 109.39f);
    pathUpperB.cubicTo(24.07f, 106.98f, 24.58f, 105.23f, 26.14f, 102.19f);
    pathUpperB.cubicTo(26.4f, 101.68f, 26.02f, 101.08f, 25.44f, 101.1f);
    pathUpperB.cubicTo(18.69f, 101.36f, 12.66f, 96.12f, 12.41f, 89.59f);
    pathUpperB.cubicTo(12.26f, 85.74f, 13.94f, 82.12f, 16.88f, 79.75f);
    pathUpperB.cubicTo(17.29f, 79.42f, 17.24f, 78.77f, 16.78f, 78.51f);
    pathUpperB.cubicTo(13.19f, 76.46f, 10.87f, 72.72f, 10.71f, 68.51f);
    pathUpperB.cubicTo(10.48f, 62.55f, 14.61f, 57.34f, 20.38f, 56.21f);
    pathUpperB.cubicTo(21.01f, 56.08f, 21.2f, 55.27f, 20.69f, 54.88f);
    pathUpperB.cubicTo(17.89f, 52.71f, 16.16f, 49.43f, 16.03f, 45.82f);
    pathUpperB.cubicTo(15.75f, 38.74f, 22.01f, 32.95f, 30.4f, 33.53f);
    pathUpperB.cubicTo(30.99f, 33.57f, 31.4f, 32.93f, 31.1f, 32.41f);
    pathUpperB.cubicTo(30.18f, 30.76f, 29.65f, 28.91f, 29.57f, 26.98f);
    pathUpperB.cubicTo(29.32f, 20.34f, 34.48f, 14.74f, 41.11f, 14.49f);
    pathUpperB.cubicTo(44.3f, 14.36f, 47.33f, 15.49f, 49.64f, 17.6f);
    pathUpperB.cubicTo(50.13f, 18.05f, 50.91f, 17.69f, 50.89f, 17.03f);
    pathUpperB.cubicTo(50.74f, 10.45f, 55.87f, 4.96f, 62.43f, 4.71f);
    pathUpperB.cubicTo(66.56f, 4.55f, 70.42f, 6.52f, 72.74f, 9.85f);
    pathUpperB.close();
    canvas.clipPath(pathUpperB);
    RectF rectUpperC = WideGlyphs.getCloudOutlineFillRect();
    rectUpperC.set(-14.15f, -6.05f, 272.85f, 151.95f);
    Path pathUpperD = WideGlyphs.getCloudOutlineFillPath();
    pathUpperD.reset();
    pathUpperD.moveTo(rectUpperC.left, rectUpperC.top);
    pathUpperD.lineTo(rectUpperC.right, rectUpperC.top);
    pathUpperD.lineTo(rectUpperC.right, rectUpperC.bottom);
    pathUpperD.lineTo(rectUpperC.left, rectUpperC.bottom);
    pathUpperD.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    // primary fills the clipped area. As with the cloud, the rectangle only needs to cover the
    // clip.
    paint.setShader(WideGlyphs.getCloudOutlineFillGradient().getLinearGradient(primary, 31.94f, 119.6f, 87.27f, -2.46f));
    canvas.drawPath(pathUpperD, paint);
    canvas.restore();

    // Head
    WideGlyphs.getHeadRect().set(23.8f, 13.46f, 124.56f, 134.22f);
    Path pathUpperG = WideGlyphs.getHeadPath();
    pathUpperG.reset();
    // Head outline, filled with the level's skin gradient through its own cache and outlined in
    // faceLine. It is drawn after the clipped areas, so it covers them where they overlap.
    pathUpperG.moveTo(41.12f, 109.54f);
    pathUpperG.cubicTo(41.8f, 109.5f, 42.87f, 108.1f, 47.55f, 107.06f);
    pathUpperG.cubicTo(35.55f, 109.77f, 36.95f, 118.22f, 38.11f, 121.8f);
    pathUpperG.cubicTo(39.28f, 125.39f, 42.38f, 128.56f, 45.19f, 130.59f);
    pathUpperG.cubicTo(47.52f, 132.26f, 57.6f, 136.83f, 66.76f, 132.23f);
    pathUpperG.cubicTo(75.9f, 127.65f, 74.35f, 122.53f, 74.24f, 121.27f);
    pathUpperG.cubicTo(74.33f, 122.31f, 74.57f, 124.58f, 74.21f, 125.62f);
    pathUpperG.cubicTo(87.75f, 124.76f, 102.96f, 113.82f, 109.84f, 103.35f);
    pathUpperG.cubicTo(116.71f, 92.91f, 119.38f, 84.67f, 122.28f, 74.92f);
    pathUpperG.cubicTo(129.87f, 44.17f, 117.8f, 22.34f, 96.82f, 15.77f);
    pathUpperG.cubicTo(77.3f, 9.65f, 61.32f, 16.87f, 51.66f, 23.6f);
    pathUpperG.cubicTo(37.15f, 33.66f, 29.69f, 47.08f, 25.99f, 59.36f);
    pathUpperG.cubicTo(22.12f, 72.25f, 23.84f, 86.06f, 27.52f, 94.5f);
    pathUpperG.cubicTo(30.01f, 100.17f, 36.1f, 107.79f, 41.13f, 109.52f);
    pathUpperG.lineTo(41.12f, 109.54f);
    pathUpperG.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathUpperG.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(WideGlyphs.getHeadGradient().getLinearGradient(headGradient, 27.38f, 128.91f, 86.94f, 48.84f));
    canvas.drawPath(pathUpperG, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(faceLine);
    canvas.drawPath(pathUpperG, paint);
    canvas.restore();

    // Eyes
    WideGlyphs.getEyesRect().set(53.62f, 43.52f, 64.83f, 73.12f);
    Path pathUpperJ = WideGlyphs.getEyesPath();
    pathUpperJ.reset();
    // Two closed contours, filled opaque black with no outline pass.
    pathUpperJ.moveTo(62.9f, 43.75f);
    pathUpperJ.cubicTo(62.4f, 43.53f, 61.88f, 43.48f, 61.38f, 43.55f);
    pathUpperJ.cubicTo(61.42f, 43.55f, 61.46f, 43.55f, 61.5f, 43.58f);
    pathUpperJ.cubicTo(63.1f, 44.08f, 64.2f, 45.01f, 63.8f, 47.23f);
    pathUpperJ.cubicTo(63.05f, 48.93f, 61.62f, 49.05f, 60.64f, 49.18f);
    pathUpperJ.cubicTo(62.06f, 49.74f, 63.98f, 48.96f, 64.62f, 47.51f);
    pathUpperJ.cubicTo(65.28f, 46.04f, 64.34f, 44.41f, 62.89f, 43.76f);
    pathUpperJ.lineTo(62.9f, 43.75f);
    pathUpperJ.close();
    pathUpperJ.moveTo(57.02f, 67.84f);
    pathUpperJ.cubicTo(56.59f, 67.52f, 56.1f, 67.34f, 55.6f, 67.3f);
    pathUpperJ.lineTo(55.7f, 67.36f);
    pathUpperJ.cubicTo(56.58f, 68.2f, 58.26f, 69f, 56.92f, 71.42f);
    pathUpperJ.cubicTo(55.74f, 73.04f, 54.62f, 72.6f, 53.62f, 72.62f);
    pathUpperJ.cubicTo(54.86f, 73.49f, 56.6f, 73.2f, 57.54f, 71.94f);
    pathUpperJ.cubicTo(58.52f, 70.64f, 58.29f, 68.81f, 57.02f, 67.84f);
    pathUpperJ.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathUpperJ.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(black100);
    canvas.drawPath(pathUpperJ, paint);

    // Cheek, drawn at half opacity
    canvas.saveLayerAlpha(null, (int)(255*.5), 31);
    // Drawn inside the layer just opened at (int)(255 * 0.5) = 127, so this faceLine-coloured mark
    // shows at 127/255 opacity; the restore after the fill composites it.
    WideGlyphs.getCheekRect().set(64.43f, 55.42f, 68.36f, 65.41f);
    Path pathUpperL = WideGlyphs.getCheekPath();
    pathUpperL.reset();
    pathUpperL.moveTo(64.44f, 65.4f);
    pathUpperL.cubicTo(65.41f, 65.5f, 66.19f, 64.98f, 66.74f, 64.5f);
    pathUpperL.cubicTo(69.54f, 62.04f, 68.02f, 58.26f, 67.29f, 57.2f);
    pathUpperL.cubicTo(66.91f, 56.65f, 66.21f, 55.84f, 65.55f, 55.53f);
    pathUpperL.cubicTo(65.18f, 55.36f, 64.85f, 55.41f, 64.77f, 55.53f);
    pathUpperL.cubicTo(64.73f, 55.6f, 64.75f, 55.68f, 64.83f, 55.76f);
    pathUpperL.cubicTo(69.47f, 60.2f, 64.81f, 65.46f, 64.43f, 65.39f);
    pathUpperL.lineTo(64.44f, 65.4f);
    pathUpperL.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathUpperL.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(faceLine);
    canvas.drawPath(pathUpperL, paint);
    canvas.restore();

    // Stem
    WideGlyphs.getStemRect().set(85f, 47.82f, 95.45f, 83.8f);
    Path pathUpperN = WideGlyphs.getStemPath();
    pathUpperN.reset();
    // Open curve drawn only as a stroke, in deepRed at width 1 with round caps, so both ends are
    // rounded.
    pathUpperN.moveTo(85f, 83.8f);
    pathUpperN.cubicTo(86.58f, 82.08f, 91.5f, 74.54f, 92.56f, 72.42f);
    pathUpperN.cubicTo(95.66f, 66.22f, 96.96f, 58.82f, 92.9f, 47.82f);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1f);
    paint.setStrokeCap(Paint.Cap.ROUND);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(deepRed);
    canvas.drawPath(pathUpperN, paint);
    canvas.restore();

    // Flower petals
    WideGlyphs.getFlowerRect().set(80.34f, 50.6f, 109.46f, 75.22f);
    Path pathUpperP = WideGlyphs.getFlowerPath();
    pathUpperP.reset();
    // Closed outline filled with red and stroked in darkRed at width 1.
    pathUpperP.moveTo(109.14f, 66.05f);
    pathUpperP.cubicTo(108.14f, 68.81f, 103.74f, 68.6f, 103.74f, 68.6f);
    pathUpperP.cubicTo(103.74f, 68.6f, 105.84f, 73.36f, 102.3f, 74.83f);
    pathUpperP.cubicTo(97.4f, 76.88f, 92.3f, 70.23f, 92.3f, 70.23f);
    pathUpperP.cubicTo(92.3f, 70.23f, 87.75f, 71.41f, 85.75f, 71f);
    pathUpperP.cubicTo(82.57f, 70.35f, 80.72f, 68.7f, 80.72f, 66.8f);
    pathUpperP.cubicTo(80.72f, 63.97f, 83.64f, 62.46f, 83.64f, 62.46f);
    pathUpperP.cubicTo(83.64f, 62.46f, 79.21f, 60.52f, 80.62f, 57.33f);
    pathUpperP.cubicTo(83.26f, 51.33f, 91.19f, 53.63f, 91.19f, 53.63f);
    pathUpperP.cubicTo(91.19f, 53.63f, 93.53f, 49.53f, 97.99f, 50.87f);
    pathUpperP.cubicTo(102.86f, 52.33f, 102.29f, 56.94f, 102.29f, 56.94f);
    pathUpperP.cubicTo(102.29f, 56.94f, 111.26f, 60.21f, 109.13f, 66.04f);
    pathUpperP.lineTo(109.14f, 66.05f);
    pathUpperP.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathUpperP.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(red);
    canvas.drawPath(pathUpperP, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1f);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(darkRed);
    canvas.drawPath(pathUpperP, paint);
    canvas.restore();

    // Flower ring
    WideGlyphs.getFlowerRingRect().set(87.54f, 39.88f, 109.22f, 61.08f);
    Path pathUpperR = WideGlyphs.getFlowerRingPath();
    pathUpperR.reset();
    // Two closed contours, an outer loop and an inner loop. Under even-odd the inner area is
    // enclosed twice and stays empty, so yellow fills only the ring between them, and the orange
    // stroke outlines both loops.
    pathUpperR.moveTo(95.13f, 59.63f);
    pathUpperR.cubicTo(100.83f, 62.59f, 106.93f, 60.89f, 108.73f, 55.83f);
    pathUpperR.cubicTo(110.51f, 50.78f, 107.33f, 44.28f, 101.63f, 41.33f);
    pathUpperR.cubicTo(95.93f, 38.37f, 89.83f, 40.08f, 88.03f, 45.13f);
    pathUpperR.cubicTo(86.25f, 50.19f, 89.43f, 56.68f, 95.13f, 59.63f);
    pathUpperR.close();
    pathUpperR.moveTo(95.59f, 58.33f);
    pathUpperR.cubicTo(91.39f, 56.15f, 89.04f, 51.37f, 90.36f, 47.65f);
    pathUpperR.cubicTo(91.68f, 43.92f, 96.16f, 42.67f, 100.36f, 44.85f);
    pathUpperR.cubicTo(104.56f, 47.02f, 106.91f, 51.8f, 105.59f, 55.53f);
    pathUpperR.cubicTo(104.27f, 59.25f, 99.79f, 60.5f, 95.59f, 58.33f);
    pathUpperR.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathUpperR.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(yellow);
    canvas.drawPath(pathUpperR, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1f);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(orange);
    canvas.drawPath(pathUpperR, paint);
    canvas.restore();

    // Flower centre
    WideGlyphs.getFlowerCenterRect().set(92.6f, 55.19f, 99.58f, 62.2f);
    Path pathUpperT = WideGlyphs.getFlowerCenterPath();
    pathUpperT.reset();
    // Small closed shape drawn after the ring, filled yellow with a 1.15-wide orange outline; it
    // overlaps the ring's lower edge.
    pathUpperT.moveTo(99.3f, 60.1f);
    pathUpperT.cubicTo(98.54f, 61.86f, 96.48f, 62.68f, 94.7f, 61.92f);
    pathUpperT.cubicTo(92.94f, 61.15f, 92.12f, 59.09f, 92.88f, 57.32f);
    pathUpperT.cubicTo(93.64f, 55.52f, 95.7f, 54.72f, 97.48f, 55.48f);
    pathUpperT.cubicTo(99.24f, 56.25f, 100.06f, 58.31f, 99.3f, 60.08f);
    pathUpperT.lineTo(99.3f, 60.1f);
    pathUpperT.close();
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    pathUpperT.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(yellow);
    canvas.drawPath(pathUpperT, paint);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.15f);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(orange);
    canvas.drawPath(pathUpperT, paint);
    canvas.restore();

    canvas.restore(); // end of the scaled drawing
}

    // ── drawPicture ──
    // Paints the face illustration into a canvas shape by shape. Later shapes cover earlier ones, so
    // the draw order sets the layering. The cheek, eye ring and inner eye circle are drawn last and
    // sit on top.

    public static synchronized void drawPicture(Canvas canvas, RectF bounds, ScaleMode scaleMode, float level) {
        // Matrix stack mirroring the canvas transforms
        Stack<Object> stack = new Stack<>();
        stack.push(new Matrix());
        // drawPicture draws a 258 by 144 picture, and level picks the tie fill, the worm gradient,
        // the outline colour and the hair gradient. WideAltGlyphs supplies the paint, the fitted
        // rectangle, every path and one gradient cache per gradient shape, and four gradients are
        // created on the first call and cached there. Each shape is reset, rebuilt and drawn in
        // turn, and clip paths confine two of the gradient fills. The paint p is reset before
        // every use.
        Paint p = WideAltGlyphs.getPaint();

        // Fixed colours by purpose: colorLevel4All strokes the right ear, tail and whiskers,
        // colorLevel3All strokes the cloth and muff, colorLevel6All strokes the cheek, and
        // colorLevel1All fills the pupil. None of them depends on level.
        final int colorLevel1All = Color.argb(0xFF, 0xFF, 0x59, 0x9B);
        final int colorLevel2All = Color.argb(0xFF, 0xFF, 0xDF, 0xEF);
        final int colorLevel3All = Color.argb(0xFF, 0xF0, 0x76, 0xA6);
        final int colorLevel4All = Color.argb(0xFF, 0xE8, 0x51, 0x8D);
        final int colorLevel5All = Color.argb(0xFF, 0xFF, 0xD7, 0xE6);
        final int colorLevel6All = Color.argb(0xFF, 0xB7, 0x3E, 0x1B);

        // stop1All fills the cloth and muff, stop3All fills the eye ring and inner circle,
        // stop5All fills the cheek, and stop6All strokes the arc; stop4All only seeds the tertiary
        // gradient.
        final int stop1All = Color.argb(0xFF, 0xFF, 0xBB, 0xD5);
        final int stop3All = Color.argb(0xFF, 0xFF, 0xCB, 0x33);
        final int stop4All = Color.argb(0xFF, 0xFF, 0xBE, 0xD5);
        final int stop5All = Color.argb(0xFF, 0xFF, 0x7E, 0x6A);
        final int stop6All = Color.argb(0xFF, 0xA5, 0x1E, 0x13);

        // seedAColor is opaque black for the eye and detail fills. seedC2Color strokes the eye
        // ring and inner circle, and seedC5Color strokes the left ear and pupil. seedC1Color,
        // seedC3Color and seedC4Color only seed cached gradients.
        final int seedAColor = Color.argb(0xFF, 0x00, 0x00, 0x00);
        final int seedC1Color = Color.argb(0xFF, 0xE9, 0x58, 0x8D);
        final int seedC2Color = Color.argb(0xFF, 0xD4, 0x4B, 0x27);
        final int seedC3Color = Color.argb(0xFF, 0xFF, 0x80, 0xB2);
        final int seedC4Color = Color.argb(0xFF, 0xFF, 0x6D, 0xA9);
        final int seedC5Color = Color.argb(0xFF, 0xE0, 0x36, 0x7A);

        // Lazily build cached gradients if missing
        if (WideAltGlyphs.getPrimary() == null) {
            // primary, colorLevel5All to colorLevel2All, fills the clipped face area. Like the
            // other three gradients, it is built only on the first call and shared afterwards, so
            // it does not change unless the holder's field is cleared.
            WideAltGlyphs.setPrimary(new GradientStops(new int[] { colorLevel5All, colorLevel2All }, new float[] { 0.0f, 1.0f }));
        }
        GradientStops primaryGrad = WideAltGlyphs.getPrimary();

        if (WideAltGlyphs.getSecondary() == null) {
            // secondary fills the tail; tertiary, built next, fills both ears; quaternary fills
            // the clipped nose area.
            WideAltGlyphs.setSecondary(new GradientStops(new int[] { seedC4Color, colorLevel2All }, new float[] { 0.0f, 1.0f }));
        }
        GradientStops secondaryGrad = WideAltGlyphs.getSecondary();

        if (WideAltGlyphs.getTertiary() == null) {
            WideAltGlyphs.setTertiary(new GradientStops(new int[] { seedC3Color, stop4All }, new float[] { 0.0f, 1.0f }));
        }
        GradientStops tertiaryGrad = WideAltGlyphs.getTertiary();

        if (WideAltGlyphs.getQuaternary() == null) {
            WideAltGlyphs.setQuaternary(new GradientStops(new int[] { seedC1Color, colorLevel2All }, new float[] { 0.0f, 1.0f }));
        }
        GradientStops quaternaryGrad = WideAltGlyphs.getQuaternary();

        // Per-level selectors
        int miniPrimitiveFill;

        // The bands are inclusive at the top. For example, 10 gives band 1, 10.5 gives band 2 and
        // 50 gives band 5. Anything below 10, including negatives, falls into band 1. NaN fails
        // every comparison and lands in the last branch. All four selectors use the same
        // thresholds, so changing one set without the others mixes colours from different bands.
        if (level <= 10) {
            miniPrimitiveFill = colorBand1;
        } else if (level <= 20) {
            miniPrimitiveFill = colorBand2;
        } else if (level <= 30) {
            miniPrimitiveFill = colorBand3;
        } else if (level <= 40) {
            miniPrimitiveFill = colorBand4;
        } else if (level <= 50) {
            miniPrimitiveFill = caramel2;
        } else {
            miniPrimitiveFill = colorBand6;
        }

        GradientStops miniPrimitiveGrad;

        if (level <= 10) {
            miniPrimitiveGrad = creamPeachGradient;
        } else if (level <= 20) {
            miniPrimitiveGrad = gradient2;
        } else if (level <= 30) {
            miniPrimitiveGrad = gradient3;
        } else if (level <= 40) {
            miniPrimitiveGrad = apricotGradient;
        } else if (level <= 50) {
            miniPrimitiveGrad = gradient5;
        } else {
            miniPrimitiveGrad = espressoGradient;
        }

        int strokeColor;

        if (level <= 10) {
            strokeColor = dustyRose;
        } else if (level <= 20) {
            strokeColor = roseTan;
        } else if (level <= 30) {
            strokeColor = clay;
        } else if (level <= 40) {
            strokeColor = copper;
        } else if (level <= 50) {
            strokeColor = umber;
        } else {
            strokeColor = darkUmber;
        }

        GradientStops altGrad;

        // Hair gradient from the alternate family. Example: level 35 gives gradientAlt3, while the
        // worm gets apricotGradient and the stroke copper.
        if (level <= 10) {
            altGrad = creamGradient;
        } else if (level <= 20) {
            altGrad = gradientAlt;
        } else if (level <= 30) {
            altGrad = gradientAlt2;
        } else if (level <= 40) {
            altGrad = gradientAlt3;
        } else if (level <= 50) {
            altGrad = caramelGradient;
        } else {
            altGrad = gradientAlt5;
        }

        // Canvas setup
        canvas.save();
        RectF glyphRect = WideAltGlyphs.getTargetRect();
        // Fits the 258 by 144 source into bounds; when bounds is null or equals the source, the
        // scale stays 1.
        fitRect(scaleMode, WideAltGlyphs.getSourceRect(), bounds, glyphRect);
        canvas.translate(glyphRect.left, glyphRect.top);
        // Example: bounds 0,0,258,72 under AspectFit gives ratios of 1 and 0.5, so the factor is
        // 0.5 and the picture is 129 wide, centred with its left edge at 64.5.
        canvas.scale(glyphRect.width() / 258f, glyphRect.height() / 144f);

        // Hair path + gradient fill
        RectF hairRect = WideAltGlyphs.getHairRect();
        hairRect.set(103.47f, 20.87f, 173.27f, 105.93f);

        Path hairPath = WideAltGlyphs.getHairPath();
        // Closed hair outline, filled with altGrad through the hair cache and stroked in
        // strokeColor with round joins.
        hairPath.reset();
        hairPath.moveTo(163.84f, 43.4f);
        hairPath.cubicTo(166.56f, 40.53f, 173.8f, 38.36f, 173.24f, 35.9f);
        hairPath.cubicTo(172.67f, 33.42f, 171.14f, 33.58f, 167.04f, 34.74f);
        hairPath.cubicTo(170.44f, 31.6f, 172.14f, 28.02f, 169.57f, 26.48f);
        hairPath.cubicTo(168.02f, 25.54f, 165.23f, 27.22f, 162.97f, 29.31f);
        hairPath.cubicTo(164.87f, 24.93f, 164.91f, 22.45f, 162.73f, 21.46f);
        hairPath.cubicTo(160.53f, 20.48f, 158.85f, 23.4f, 157.11f, 26.3f);
        hairPath.cubicTo(159.03f, 20.2f, 149.04f, 17.2f, 151.53f, 28.5f);
        hairPath.cubicTo(149.33f, 26.32f, 146.25f, 25.76f, 145.23f, 28.0f);
        hairPath.cubicTo(144.21f, 30.23f, 146.78f, 31.3f, 148.03f, 35.87f);
        hairPath.cubicTo(148.65f, 38.17f, 140.99f, 47.72f, 136.89f, 52.63f);
        hairPath.cubicTo(131.19f, 59.45f, 113.64f, 69.59f, 109.49f, 72.33f);
        hairPath.cubicTo(90.69f, 84.83f, 121.51f, 106.65f, 126.09f, 105.91f);
        hairPath.cubicTo(126.09f, 105.91f, 159.73f, 47.78f, 163.84f, 43.41f);
        hairPath.lineTo(163.84f, 43.4f);
        hairPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        hairPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getHairGradient().getLinearGradient(
            altGrad,
            124.75f, 90.92f, 159.67f, 28.63f));
        canvas.drawPath(hairPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f); p.setStrokeJoin(Paint.Join.ROUND);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(strokeColor);
        canvas.drawPath(hairPath, p);
        canvas.restore();

        // Right ear path + gradient fill
        RectF rightEarRect = WideAltGlyphs.getRightEarRect();
        rightEarRect.set(127.82f, 48.62f, 256.15f, 142.47f);

        Path rightEarPath = WideAltGlyphs.getRightEarPath();
        // Right ear: tertiary gradient fill with a fixed colorLevel4All outline. It is drawn after
        // the hair, so it covers their overlap.
        rightEarPath.reset();
        rightEarPath.moveTo(138.24f, 122.43f);
        rightEarPath.cubicTo(158.2f, 139.28f, 235.22f, 156.33f, 252.46f, 124.93f);
        rightEarPath.cubicTo(257.29f, 116.11f, 257.1f, 102.45f, 253.52f, 92.43f);
        rightEarPath.cubicTo(249.94f, 82.4f, 244.12f, 75.47f, 239.08f, 71.03f);
        rightEarPath.cubicTo(218.93f, 53.27f, 180.37f, 44.37f, 157.03f, 50.62f);
        rightEarPath.cubicTo(143.67f, 54.6f, 136.41f, 60.72f, 132.53f, 76.12f);
        rightEarPath.cubicTo(128.17f, 93.7f, 122.45f, 109.12f, 138.23f, 122.42f);
        rightEarPath.lineTo(138.24f, 122.43f);
        rightEarPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        rightEarPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getRightEarGradient().getLinearGradient(
            tertiaryGrad,
            183.58f, 132.48f, 208.84f, 19.32f));
        canvas.drawPath(rightEarPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(colorLevel4All);
        canvas.drawPath(rightEarPath, p);
        canvas.restore();

        // Cloth path + solid fill
        RectF clothRect = WideAltGlyphs.getClothRect();
        clothRect.set(167.55f, 48.88f, 226.07f, 142.39f);

        Path clothPath = WideAltGlyphs.getClothPath();
        // The cloth and then the muff both use a stop1All fill and a colorLevel3All outline. The
        // muff is drawn second and covers the cloth where they overlap.
        clothPath.reset();
        clothPath.moveTo(193.6f, 50.98f);
        clothPath.cubicTo(187.6f, 49.84f, 181.88f, 49.25f, 176.67f, 48.88f);
        clothPath.cubicTo(160.23f, 78.7f, 167.07f, 115.43f, 188.67f, 140.72f);
        clothPath.cubicTo(201.41f, 142.58f, 215.61f, 143.19f, 226.07f, 140.94f);
        clothPath.cubicTo(190.91f, 129.37f, 172.29f, 84.24f, 193.61f, 50.98f);
        clothPath.lineTo(193.6f, 50.98f);
        clothPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        clothPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(stop1All);
        canvas.drawPath(clothPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(colorLevel3All);
        canvas.drawPath(clothPath, p);
        canvas.restore();

        // Muff path + solid fill
        RectF muffRect = WideAltGlyphs.getMuffRect();
        muffRect.set(149.86f, 53.02f, 231.64f, 137.74f);

        Path muffPath = WideAltGlyphs.getMuffPath();
        muffPath.reset();
        muffPath.moveTo(202.18f, 53.03f);
        muffPath.cubicTo(169.38f, 62.95f, 147.12f, 94.4f, 150.13f, 129.47f);
        muffPath.cubicTo(156.73f, 132.37f, 164.79f, 135.67f, 173.59f, 137.74f);
        muffPath.cubicTo(160.77f, 101.04f, 190.39f, 60.94f, 231.64f, 65.42f);
        muffPath.cubicTo(222.54f, 59.64f, 212.46f, 55.72f, 202.17f, 53.02f);
        muffPath.lineTo(202.18f, 53.03f);
        muffPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        muffPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(stop1All);
        canvas.drawPath(muffPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(colorLevel3All);
        canvas.drawPath(muffPath, p);
        canvas.restore();

        // Tie path + solid fill + rounded stroke
        RectF tieRect = WideAltGlyphs.getTieRect();
        tieRect.set(94.93f, 83.34f, 168.2f, 116.78f);

        Path tiePath = WideAltGlyphs.getTiePath();
        // Open path ending at 94.93,91.71. The fill closes it back to 128.1,96.12 and uses the
        // level's band colour, while the round-capped stroke leaves the closing edge undrawn.
        tiePath.reset();
        tiePath.moveTo(128.1f, 96.12f);
        tiePath.cubicTo(130.54f, 99.87f, 137.1f, 96.1f, 141.88f, 93.22f);
        tiePath.cubicTo(143.28f, 91.19f, 144.45f, 85.78f, 145.42f, 84.72f);
        tiePath.cubicTo(148.35f, 81.49f, 149.92f, 84.67f, 150.76f, 88.37f);
        tiePath.cubicTo(153.06f, 85.59f, 154.1f, 82.67f, 157.74f, 83.47f);
        tiePath.cubicTo(159.97f, 83.95f, 160.26f, 87.64f, 157.54f, 90.97f);
        tiePath.cubicTo(160.01f, 88.67f, 164.71f, 87.04f, 166.54f, 90.25f);
        tiePath.cubicTo(168.27f, 93.29f, 164.61f, 94.91f, 161.14f, 96.67f);
        tiePath.cubicTo(164.57f, 96.5f, 168.19f, 97.01f, 168.2f, 100.82f);
        tiePath.cubicTo(168.22f, 104.09f, 163.94f, 103.76f, 160.03f, 103.89f);
        tiePath.cubicTo(161.43f, 104.54f, 166.27f, 106.32f, 164.1f, 109.49f);
        tiePath.cubicTo(161.92f, 112.66f, 155.05f, 107.44f, 152.5f, 108.82f);
        tiePath.cubicTo(143.44f, 112.52f, 135.76f, 118.77f, 126.83f, 116.16f);
        tiePath.cubicTo(118.63f, 113.74f, 94.53f, 96.26f, 94.93f, 91.71f);
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        tiePath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(miniPrimitiveFill);
        canvas.drawPath(tiePath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f); p.setStrokeJoin(Paint.Join.ROUND); p.setStrokeCap(Paint.Cap.ROUND);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(strokeColor);
        canvas.drawPath(tiePath, p);
        canvas.restore();

        // Left ear path + gradient fill
        RectF leftEarRect = WideAltGlyphs.getLeftEarRect();
        leftEarRect.set(1.22f, 16.29f, 53.52f, 123.7f);

        Path leftEarPath = WideAltGlyphs.getLeftEarPath();
        // Left ear: the same tertiary gradient as the right ear, but through its own cache and
        // with its own four floats; it is outlined in seedC5Color.
        leftEarPath.reset();
        leftEarPath.moveTo(51.92f, 16.29f);
        leftEarPath.cubicTo(22.8f, 17.42f, 0.12f, 42.43f, 1.27f, 72.14f);
        leftEarPath.cubicTo(2.32f, 99.39f, 23.02f, 121.14f, 48.89f, 123.7f);
        leftEarPath.cubicTo(51.25f, 123.93f, 56.01f, 16.13f, 51.92f, 16.3f);
        leftEarPath.lineTo(51.92f, 16.29f);
        leftEarPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        leftEarPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getLeftEarGradient().getLinearGradient(
            tertiaryGrad,
            -3.22f, 55.29f, 61.09f, 26.15f));
        canvas.drawPath(leftEarPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(seedC5Color);
        canvas.drawPath(leftEarPath, p);
        canvas.restore();

        // Face path with clipped gradient fill
        RectF faceClipRect = WideAltGlyphs.getFaceClipRect();
        faceClipRect.set(8.95f, 1.05f, 97.14f, 121.77f);

        // Save before clipping, so the restore after the fill removes the clip again.
        canvas.save();
        Path facePath = WideAltGlyphs.getFaceClipPath();
        facePath.reset();
        facePath.moveTo(72.36f, 9.48f);
        facePath.cubicTo(69.95f, 6.03f, 65.91f, 3.84f, 61.41f, 4.01f);
        facePath.cubicTo(54.43f, 4.28f, 48.98f, 10.12f, 49.14f, 17.1f);
        facePath.cubicTo(46.76f, 14.92f, 43.56f, 13.65f, 40.08f, 13.79f);
        facePath.cubicTo(33.04f, 14.06f, 27.55f, 20.0f, 27.82f, 27.06f);
        facePath.cubicTo(27.9f, 29.16f, 28.49f, 31.12f, 29.45f, 32.83f);
        facePath.cubicTo(20.14f, 32.19f, 14.0f, 38.83f, 14.28f, 45.9f);
        facePath.cubicTo(14.43f, 49.84f, 16.34f, 53.28f, 19.23f, 55.52f);
        facePath.cubicTo(13.17f, 56.71f, 8.71f, 62.2f, 8.96f, 68.59f);
        facePath.cubicTo(9.14f, 73.18f, 11.7f, 77.1f, 15.41f, 79.21f);
        facePath.cubicTo(12.38f, 81.67f, 10.5f, 85.47f, 10.66f, 89.67f);
        facePath.cubicTo(10.93f, 96.73f, 17.43f, 102.17f, 24.47f, 101.9f);
        facePath.cubicTo(23.03f, 104.71f, 22.3f, 106.69f, 22.41f, 109.47f);
        facePath.cubicTo(22.68f, 116.53f, 28.61f, 122.03f, 35.66f, 121.76f);
        facePath.cubicTo(42.7f, 121.49f, 48.19f, 115.55f, 47.92f, 108.49f);
        facePath.cubicTo(47.64f, 101.42f, 80.36f, 26.8f, 84.87f, 26.63f);
        facePath.cubicTo(91.91f, 26.35f, 97.4f, 20.42f, 97.13f, 13.35f);
        facePath.cubicTo(96.86f, 6.51f, 91.12f, 1.05f, 84.37f, 1.05f);
        facePath.cubicTo(78.45f, 1.05f, 74.08f, 4.73f, 72.36f, 9.48f);
        facePath.close();
        // Clips to the face outline. The oversized rectangle below is then filled with
        // primaryGrad, and only the part inside the clip is painted.
        canvas.clipPath(facePath);

        RectF faceFillRect = WideAltGlyphs.getFaceFillRect();
        // -15.15,-6 to 271.85,152 covers the whole frame with margin, so any clip inside the frame
        // is painted completely.
        faceFillRect.set(-15.15f, -6.0f, 271.85f, 152.0f);

        Path faceFillPath = WideAltGlyphs.getFaceFillPath();
        faceFillPath.reset();
        faceFillPath.moveTo(faceFillRect.left, faceFillRect.top);
        faceFillPath.lineTo(faceFillRect.right, faceFillRect.top);
        faceFillPath.lineTo(faceFillRect.right, faceFillRect.bottom);
        faceFillPath.lineTo(faceFillRect.left, faceFillRect.bottom);
        faceFillPath.close();

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getFaceGradient().getLinearGradient(
            primaryGrad,
            26.24f, 113.11f, 99.44f, 2.38f));
        canvas.drawPath(faceFillPath, p);
        // Removes the face clip before the next shape is drawn.
        canvas.restore();

        // Nose/inner path with clipped gradient fill
        RectF noseClipRect = WideAltGlyphs.getNoseClipRect();
        noseClipRect.set(8.2f, 0.3f, 97.89f, 122.52f);

        canvas.save();
        // Outer and inner contours, built with short lineTo joints between the curves. Clipping to
        // this path and filling the same oversized rectangle paints quaternaryGrad wherever the
        // clip allows.
        Path nosePath = WideAltGlyphs.getNoseClipPath();
        nosePath.reset();
        nosePath.moveTo(72.98f, 9.05f);
        nosePath.cubicTo(70.36f, 5.29f, 66.02f, 3.08f, 61.38f, 3.26f);
        nosePath.cubicTo(53.99f, 3.55f, 48.22f, 9.72f, 48.4f, 17.11f);
        nosePath.lineTo(49.65f, 16.54f);
        nosePath.cubicTo(47.05f, 14.17f, 43.64f, 12.9f, 40.05f, 13.04f);
        nosePath.cubicTo(32.59f, 13.33f, 26.78f, 19.62f, 27.07f, 27.09f);
        nosePath.cubicTo(27.16f, 29.25f, 27.75f, 31.33f, 28.8f, 33.2f);
        nosePath.lineTo(29.5f, 32.08f);
        nosePath.cubicTo(20.24f, 31.44f, 13.22f, 37.94f, 13.53f, 45.92f);
        nosePath.cubicTo(13.68f, 49.99f, 15.62f, 53.67f, 18.77f, 56.11f);
        nosePath.lineTo(19.09f, 54.78f);
        nosePath.cubicTo(12.6f, 56.06f, 7.95f, 61.92f, 8.21f, 68.62f);
        nosePath.cubicTo(8.39f, 73.35f, 11.0f, 77.56f, 15.04f, 79.87f);
        nosePath.lineTo(14.94f, 78.63f);
        nosePath.cubicTo(11.64f, 81.3f, 9.75f, 85.37f, 9.91f, 89.7f);
        nosePath.cubicTo(10.2f, 97.08f, 16.94f, 102.94f, 24.5f, 102.65f);
        nosePath.lineTo(23.81f, 101.55f);
        nosePath.cubicTo(22.14f, 104.8f, 21.56f, 106.79f, 21.66f, 109.5f);
        nosePath.cubicTo(21.95f, 116.97f, 28.23f, 122.8f, 35.68f, 122.51f);
        nosePath.cubicTo(43.14f, 122.22f, 48.95f, 115.93f, 48.66f, 108.46f);
        nosePath.cubicTo(48.54f, 105.33f, 55.93f, 86.3f, 65.28f, 65.28f);
        nosePath.cubicTo(69.82f, 55.09f, 74.27f, 45.7f, 77.82f, 38.84f);
        nosePath.cubicTo(81.47f, 31.79f, 84.29f, 27.4f, 84.9f, 27.38f);
        nosePath.cubicTo(92.35f, 27.09f, 98.16f, 20.8f, 97.88f, 13.32f);
        nosePath.cubicTo(97.6f, 6.11f, 91.55f, 0.3f, 84.37f, 0.3f);
        nosePath.cubicTo(78.43f, 0.3f, 73.59f, 3.88f, 71.65f, 9.22f);
        nosePath.lineTo(72.98f, 9.05f);
        nosePath.close();
        nosePath.moveTo(71.74f, 9.9f);
        nosePath.lineTo(72.57f, 11.09f);
        nosePath.lineTo(73.07f, 9.73f);
        nosePath.cubicTo(74.79f, 4.97f, 79.08f, 1.8f, 84.37f, 1.8f);
        nosePath.cubicTo(90.74f, 1.8f, 96.13f, 6.97f, 96.38f, 13.38f);
        nosePath.cubicTo(96.63f, 20.03f, 91.47f, 25.62f, 84.84f, 25.88f);
        nosePath.cubicTo(83.31f, 25.94f, 80.72f, 29.99f, 76.49f, 38.15f);
        nosePath.cubicTo(72.92f, 45.04f, 68.46f, 54.46f, 63.91f, 64.67f);
        nosePath.cubicTo(54.37f, 86.11f, 47.03f, 105.03f, 47.17f, 108.51f);
        nosePath.cubicTo(47.42f, 115.16f, 42.26f, 120.75f, 35.63f, 121.01f);
        nosePath.cubicTo(29.0f, 121.27f, 23.42f, 116.09f, 23.16f, 109.44f);
        nosePath.cubicTo(23.07f, 107.03f, 23.58f, 105.28f, 25.14f, 102.24f);
        nosePath.lineTo(25.73f, 101.1f);
        nosePath.lineTo(24.44f, 101.15f);
        nosePath.cubicTo(17.69f, 101.41f, 11.66f, 96.17f, 11.41f, 89.64f);
        nosePath.cubicTo(11.26f, 85.79f, 12.94f, 82.17f, 15.88f, 79.8f);
        nosePath.lineTo(16.74f, 79.11f);
        nosePath.lineTo(15.78f, 78.56f);
        nosePath.cubicTo(12.19f, 76.51f, 9.87f, 72.77f, 9.71f, 68.56f);
        nosePath.cubicTo(9.48f, 62.6f, 13.61f, 57.39f, 19.38f, 56.26f);
        nosePath.lineTo(21.0f, 55.94f);
        nosePath.lineTo(19.69f, 54.93f);
        nosePath.cubicTo(16.89f, 52.76f, 15.16f, 49.48f, 15.03f, 45.87f);
        nosePath.cubicTo(14.75f, 38.79f, 21.01f, 33.0f, 29.4f, 33.58f);
        nosePath.lineTo(30.78f, 33.67f);
        nosePath.lineTo(30.1f, 32.46f);
        nosePath.cubicTo(29.18f, 30.81f, 28.65f, 28.96f, 28.57f, 27.03f);
        nosePath.cubicTo(28.32f, 20.39f, 33.48f, 14.79f, 40.11f, 14.54f);
        nosePath.cubicTo(43.3f, 14.41f, 46.33f, 15.54f, 48.64f, 17.65f);
        nosePath.lineTo(49.94f, 18.83f);
        nosePath.lineTo(49.89f, 17.08f);
        nosePath.cubicTo(49.74f, 10.5f, 54.87f, 5.01f, 61.43f, 4.76f);
        nosePath.cubicTo(65.56f, 4.6f, 69.42f, 6.57f, 71.74f, 9.9f);
        nosePath.close();
        canvas.clipPath(nosePath);

        RectF noseFillRect = WideAltGlyphs.getNoseFillRect();
        noseFillRect.set(-15.15f, -6.0f, 271.85f, 152.0f);

        Path noseFillPath = WideAltGlyphs.getNoseFillPath();
        noseFillPath.reset();
        noseFillPath.moveTo(noseFillRect.left, noseFillRect.top);
        noseFillPath.lineTo(noseFillRect.right, noseFillRect.top);
        noseFillPath.lineTo(noseFillRect.right, noseFillRect.bottom);
        noseFillPath.lineTo(noseFillRect.left, noseFillRect.bottom);
        noseFillPath.close();

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getNoseGradient().getLinearGradient(
            quaternaryGrad,
            26.24f, 113.11f, 95.54f, -14.84f));
        canvas.drawPath(noseFillPath, p);
        // Removes the nose clip; the worm shape is drawn without a clip.
        canvas.restore();

        // Worm path + gradient fill
        RectF wormRect = WideAltGlyphs.getWormRect();
        wormRect.set(23.94f, 13.48f, 124.68f, 134.19f);

        Path wormPath = WideAltGlyphs.getWormPath();
        // Large closed shape, filled with the level's skin gradient and outlined in strokeColor
        // with round joins. It is drawn after both clipped fills and covers them where they
        // overlap.
        wormPath.reset();
        wormPath.moveTo(41.26f, 109.5f);
        wormPath.cubicTo(41.94f, 109.48f, 43.02f, 108.07f, 47.68f, 107.05f);
        wormPath.cubicTo(35.69f, 109.73f, 37.1f, 118.18f, 38.26f, 121.77f);
        wormPath.cubicTo(39.44f, 125.33f, 42.53f, 128.51f, 45.34f, 130.54f);
        wormPath.cubicTo(47.66f, 132.23f, 57.75f, 136.78f, 66.9f, 132.2f);
        wormPath.cubicTo(76.04f, 127.62f, 74.49f, 122.5f, 74.37f, 121.25f);
        wormPath.cubicTo(74.47f, 122.28f, 74.71f, 124.55f, 74.36f, 125.59f);
        wormPath.cubicTo(87.89f, 124.74f, 103.1f, 113.8f, 109.96f, 103.35f);
        wormPath.cubicTo(116.84f, 92.91f, 119.5f, 84.67f, 122.4f, 74.93f);
        wormPath.cubicTo(129.98f, 44.2f, 117.91f, 22.37f, 96.94f, 15.8f);
        wormPath.cubicTo(77.41f, 9.67f, 61.43f, 16.89f, 51.78f, 23.61f);
        wormPath.cubicTo(37.28f, 33.67f, 29.82f, 47.08f, 26.13f, 59.34f);
        wormPath.cubicTo(22.26f, 72.23f, 23.97f, 86.03f, 27.66f, 94.48f);
        wormPath.cubicTo(30.16f, 100.15f, 36.26f, 107.76f, 41.28f, 109.5f);
        wormPath.lineTo(41.26f, 109.5f);
        wormPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        wormPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getWormGradient().getLinearGradient(
            miniPrimitiveGrad,
            27.53f, 128.86f, 87.06f, 48.85f));
        canvas.drawPath(wormPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f); p.setStrokeJoin(Paint.Join.ROUND);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(strokeColor);
        canvas.drawPath(wormPath, p);
        canvas.restore();

        // Pupil path (transformed)
        canvas.save();
        // The origin moves to 70.05,129.41 and the axes turn 43.25 degrees clockwise on screen;
        // the two restores after the stroke undo both.
        canvas.translate(70.05f, 129.41f);
        ((Matrix) stack.peek()).postTranslate(70.05f, 129.41f);
        canvas.rotate(43.25f);
        ((Matrix) stack.peek()).postRotate(43.25f);

        RectF pupilRect = WideAltGlyphs.getPupilRect();
        // -3.9..3.9 by -3.5..3.5 is an ellipse 7.8 wide and 7 tall around the new origin, so on
        // screen it is tilted 43.25 degrees about 70.05,129.41.
        pupilRect.set(-3.9f, -3.5f, 3.9f, 3.5f);

        Path pupilPath = WideAltGlyphs.getPupilPath();
        pupilPath.reset();
        pupilPath.addOval(pupilRect, Path.Direction.CW);
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(colorLevel1All);
        canvas.drawPath(pupilPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.15f); p.setStrokeMiter(10);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(seedC5Color);
        canvas.drawPath(pupilPath, p);
        canvas.restore();
        // Outer restore for the pupil's translate and rotate; after it, coordinates are plain page
        // units again.
        canvas.restore();

        // Right eye path
        RectF rightEyeRect = WideAltGlyphs.getRightEyeRect();
        rightEyeRect.set(53.74f, 43.52f, 64.96f, 73.12f);

        Path rightEyePath = WideAltGlyphs.getRightEyePath();
        // Two closed contours, filled black with no outline pass.
        rightEyePath.reset();
        rightEyePath.moveTo(63.02f, 43.75f);
        rightEyePath.cubicTo(62.52f, 43.53f, 62.02f, 43.48f, 61.52f, 43.55f);
        rightEyePath.cubicTo(61.56f, 43.55f, 61.6f, 43.55f, 61.64f, 43.58f);
        rightEyePath.cubicTo(63.24f, 44.08f, 64.34f, 45.01f, 63.94f, 47.23f);
        rightEyePath.cubicTo(63.18f, 48.93f, 61.74f, 49.05f, 60.78f, 49.18f);
        rightEyePath.cubicTo(62.2f, 49.74f, 64.11f, 48.96f, 64.75f, 47.51f);
        rightEyePath.cubicTo(65.41f, 46.04f, 64.47f, 44.41f, 63.02f, 43.76f);
        rightEyePath.lineTo(63.02f, 43.75f);
        rightEyePath.close();
        rightEyePath.moveTo(57.16f, 67.84f);
        rightEyePath.cubicTo(56.73f, 67.52f, 56.24f, 67.34f, 55.74f, 67.3f);
        rightEyePath.lineTo(55.84f, 67.36f);
        rightEyePath.cubicTo(56.72f, 68.2f, 58.39f, 69.0f, 57.04f, 71.42f);
        rightEyePath.cubicTo(55.88f, 73.04f, 54.76f, 72.6f, 53.74f, 72.62f);
        rightEyePath.cubicTo(55.0f, 73.49f, 56.74f, 73.2f, 57.68f, 71.94f);
        rightEyePath.cubicTo(58.66f, 70.64f, 58.42f, 68.81f, 57.16f, 67.84f);
        rightEyePath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        rightEyePath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(seedAColor);
        canvas.drawPath(rightEyePath, p);

        // Right eye shine path with reduced alpha layer
        canvas.saveLayerAlpha(null, (int) 127.5f, 31);

        RectF rightEyeShineRect = WideAltGlyphs.getRightEyeShineRect();
        // Inside the layer opened just above at 127/255 opacity. The shape is filled with
        // strokeColor, so it shows as a half-strength outline colour, and the restore after it
        // composites the layer.
        rightEyeShineRect.set(64.56f, 55.43f, 68.5f, 65.41f);

        Path rightEyeShinePath = WideAltGlyphs.getRightEyeShinePath();
        rightEyeShinePath.reset();
        rightEyeShinePath.moveTo(64.57f, 65.4f);
        rightEyeShinePath.cubicTo(65.54f, 65.5f, 66.33f, 64.97f, 66.87f, 64.5f);
        rightEyeShinePath.cubicTo(69.69f, 62.04f, 68.15f, 58.26f, 67.42f, 57.2f);
        rightEyeShinePath.cubicTo(67.05f, 56.65f, 66.35f, 55.84f, 65.69f, 55.54f);
        rightEyeShinePath.cubicTo(65.31f, 55.37f, 64.99f, 55.41f, 64.89f, 55.54f);
        rightEyeShinePath.cubicTo(64.86f, 55.6f, 64.89f, 55.68f, 64.96f, 55.76f);
        rightEyeShinePath.cubicTo(69.6f, 60.21f, 64.96f, 65.44f, 64.56f, 65.39f);
        rightEyeShinePath.lineTo(64.57f, 65.4f);
        rightEyeShinePath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        rightEyeShinePath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(strokeColor);
        canvas.drawPath(rightEyeShinePath, p);
        canvas.restore();

        // Tail path + gradient fill
        RectF tailRect = WideAltGlyphs.getTailRect();
        tailRect.set(6.07f, 20.06f, 55.83f, 83.41f);

        Path tailPath = WideAltGlyphs.getTailPath();
        // Tail outline, filled with secondaryGrad through the tail cache and outlined in
        // colorLevel4All.
        tailPath.reset();
        tailPath.moveTo(37.08f, 82.41f);
        tailPath.cubicTo(32.31f, 86.46f, 5.34f, 77.32f, 6.09f, 71.17f);
        tailPath.cubicTo(6.8f, 65.37f, 22.45f, 53.6f, 22.45f, 53.6f);
        tailPath.cubicTo(19.71f, 49.76f, 19.23f, 45.54f, 24.5f, 42.37f);
        tailPath.cubicTo(20.13f, 37.21f, 18.48f, 22.93f, 21.96f, 21.16f);
        tailPath.cubicTo(29.09f, 16.97f, 52.35f, 25.57f, 55.75f, 32.34f);
        tailPath.cubicTo(56.95f, 35.5f, 44.55f, 45.54f, 37.67f, 48.86f);
        tailPath.cubicTo(37.86f, 52.34f, 36.39f, 54.7f, 32.44f, 56.02f);
        tailPath.cubicTo(32.44f, 56.02f, 41.72f, 78.46f, 37.07f, 82.41f);
        tailPath.lineTo(37.08f, 82.41f);
        tailPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        tailPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getTailGradient().getLinearGradient(
            secondaryGrad,
            3.82f, 71.67f, 161.77f, -127.52f));
        canvas.drawPath(tailPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(colorLevel4All);
        canvas.drawPath(tailPath, p);
        canvas.restore();

        // Whiskers path
        RectF whiskerRect = WideAltGlyphs.getWhiskerRect();
        whiskerRect.set(18.7f, 29.8f, 46.18f, 73.7f);

        Path whiskerPath = WideAltGlyphs.getWhiskerPath();
        // Five open curves, each begun with moveTo, drawn only as a 1.5-wide colorLevel4All stroke
        // with the default butt caps.
        whiskerPath.reset();
        whiskerPath.moveTo(37.77f, 48.73f);
        whiskerPath.cubicTo(36.71f, 43.09f, 29.67f, 39.33f, 24.29f, 42.45f);
        whiskerPath.moveTo(32.03f, 42.12f);
        whiskerPath.cubicTo(35.83f, 38.07f, 41.19f, 33.82f, 46.18f, 31.74f);
        whiskerPath.moveTo(35.2f, 38.82f);
        whiskerPath.cubicTo(34.73f, 35.82f, 34.46f, 33.95f, 33.98f, 29.8f);
        whiskerPath.moveTo(26.83f, 56.7f);
        whiskerPath.cubicTo(26.73f, 58.05f, 26.88f, 60.1f, 26.98f, 61.6f);
        whiskerPath.cubicTo(27.18f, 65.2f, 28.62f, 70.63f, 28.61f, 73.7f);
        whiskerPath.moveTo(27.0f, 60.95f);
        whiskerPath.cubicTo(24.22f, 64.18f, 21.9f, 66.93f, 18.7f, 69.19f);
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(colorLevel4All);
        canvas.drawPath(whiskerPath, p);
        canvas.restore();

        // Dark detail path
        RectF detailRect = WideAltGlyphs.getDetailRect();
        detailRect.set(43.62f, 36.58f, 63.71f, 74.0f);

        Path detailPath = WideAltGlyphs.getDetailPath();
        // Four closed contours, filled black with no outline.
        detailPath.reset();
        detailPath.moveTo(62.86f, 41.93f);
        detailPath.cubicTo(63.51f, 40.5f, 61.96f, 38.03f, 60.06f, 36.58f);
        detailPath.cubicTo(62.14f, 37.6f, 63.98f, 40.01f, 63.68f, 42.34f);
        detailPath.cubicTo(63.03f, 42.04f, 63.5f, 42.24f, 62.86f, 41.94f);
        detailPath.lineTo(62.86f, 41.93f);
        detailPath.close();
        detailPath.moveTo(61.18f, 41.46f);
        detailPath.cubicTo(61.13f, 40.03f, 59.11f, 38.4f, 57.26f, 37.79f);
        detailPath.cubicTo(59.06f, 37.96f, 61.32f, 39.51f, 61.93f, 41.59f);
        detailPath.cubicTo(61.73f, 41.59f, 61.33f, 41.49f, 61.18f, 41.45f);
        detailPath.lineTo(61.18f, 41.46f);
        detailPath.close();
        detailPath.moveTo(49.77f, 72.74f);
        detailPath.cubicTo(48.87f, 74.0f, 45.95f, 73.52f, 43.87f, 72.26f);
        detailPath.cubicTo(45.67f, 73.86f, 48.45f, 74.66f, 50.25f, 73.34f);
        detailPath.cubicTo(50.07f, 73.2f, 49.9f, 72.94f, 49.77f, 72.74f);
        detailPath.close();
        detailPath.moveTo(48.5f, 71.32f);
        detailPath.cubicTo(47.28f, 71.89f, 44.96f, 70.55f, 43.62f, 69.02f);
        detailPath.cubicTo(44.59f, 70.72f, 46.94f, 72.4f, 48.96f, 72.07f);
        detailPath.lineTo(48.5f, 71.32f);
        detailPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        detailPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(seedAColor);
        canvas.drawPath(detailPath, p);

        // Arc path
        RectF arcRect = WideAltGlyphs.getArcRect();
        arcRect.set(85.0f, 47.82f, 95.45f, 83.8f);

        Path arcPath = WideAltGlyphs.getArcPath();
        // Open curve stroked in stop6All at width 1 with round caps; nothing fills it.
        arcPath.reset();
        arcPath.moveTo(85.0f, 83.8f);
        arcPath.cubicTo(86.58f, 82.08f, 91.5f, 74.54f, 92.56f, 72.42f);
        arcPath.cubicTo(95.66f, 66.22f, 96.96f, 58.82f, 92.9f, 47.82f);
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1f); p.setStrokeCap(Paint.Cap.ROUND);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(stop6All);
        canvas.drawPath(arcPath, p);
        canvas.restore();

        // Cheek path + solid fill + stroke
        RectF cheekRect = WideAltGlyphs.getCheekRect();
        cheekRect.set(80.34f, 50.6f, 109.46f, 75.22f);

        Path cheekPath = WideAltGlyphs.getCheekPath();
        // Closed outline filled with stop5All and stroked in colorLevel6All at width 1. It is
        // drawn after the arc, so it covers the arc where they meet.
        cheekPath.reset();
        cheekPath.moveTo(109.14f, 66.05f);
        cheekPath.cubicTo(108.14f, 68.81f, 103.74f, 68.6f, 103.74f, 68.6f);
        cheekPath.cubicTo(103.74f, 68.6f, 105.84f, 73.36f, 102.3f, 74.83f);
        cheekPath.cubicTo(97.4f, 76.88f, 92.3f, 70.23f, 92.3f, 70.23f);
        cheekPath.cubicTo(92.3f, 70.23f, 87.75f, 71.41f, 85.75f, 71.0f);
        cheekPath.cubicTo(82.57f, 70.35f, 80.72f, 68.7f, 80.72f, 66.8f);
        cheekPath.cubicTo(80.72f, 63.97f, 83.64f, 62.46f, 83.64f, 62.46f);
        cheekPath.cubicTo(83.64f, 62.46f, 79.21f, 60.52f, 80.62f, 57.33f);
        cheekPath.cubicTo(83.26f, 51.33f, 91.19f, 53.63f, 91.19f, 53.63f);
        cheekPath.cubicTo(91.19f, 53.63f, 93.53f, 49.53f, 97.99f, 50.87f);
        cheekPath.cubicTo(102.86f, 52.33f, 102.29f, 56.94f, 102.29f, 56.94f);
        cheekPath.cubicTo(102.29f, 56.94f, 111.26f, 60.21f, 109.13f, 66.04f);
        cheekPath.lineTo(109.14f, 66.05f);
        cheekPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        cheekPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(stop5All);
        canvas.drawPath(cheekPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(colorLevel6All);
        canvas.drawPath(cheekPath, p);
        canvas.restore();

        // Eye ring path + solid fill + stroke
        RectF eyeRingRect = WideAltGlyphs.getEyeRingRect();
        eyeRingRect.set(87.54f, 39.88f, 109.22f, 61.08f);

        Path eyeRingPath = WideAltGlyphs.getEyeRingPath();
        // Outer and inner loops: even-odd leaves the inner area empty, so stop3All paints a ring,
        // and the seedC2Color stroke traces both loops.
        eyeRingPath.reset();
        eyeRingPath.moveTo(95.13f, 59.63f);
        eyeRingPath.cubicTo(100.83f, 62.59f, 106.93f, 60.89f, 108.73f, 55.83f);
        eyeRingPath.cubicTo(110.51f, 50.78f, 107.33f, 44.28f, 101.63f, 41.33f);
        eyeRingPath.cubicTo(95.93f, 38.37f, 89.83f, 40.08f, 88.03f, 45.13f);
        eyeRingPath.cubicTo(86.25f, 50.19f, 89.43f, 56.68f, 95.13f, 59.63f);
        eyeRingPath.close();
        eyeRingPath.moveTo(95.59f, 58.33f);
        eyeRingPath.cubicTo(91.39f, 56.15f, 89.04f, 51.37f, 90.36f, 47.65f);
        eyeRingPath.cubicTo(91.68f, 43.92f, 96.16f, 42.67f, 100.36f, 44.85f);
        eyeRingPath.cubicTo(104.56f, 47.02f, 106.91f, 51.8f, 105.59f, 55.53f);
        eyeRingPath.cubicTo(104.27f, 59.25f, 99.79f, 60.5f, 95.59f, 58.33f);
        eyeRingPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        eyeRingPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(stop3All);
        canvas.drawPath(eyeRingPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(seedC2Color);
        canvas.drawPath(eyeRingPath, p);
        canvas.restore();

        // Eye inner circle path
        RectF eyeInnerRect = WideAltGlyphs.getEyeInnerRect();
        eyeInnerRect.set(92.6f, 55.19f, 99.58f, 62.2f);

        Path eyeInnerPath = WideAltGlyphs.getEyeInnerPath();
        // Small closed shape drawn last, over the ring's lower edge, in the same fill and stroke
        // colours with a 1.15-wide outline.
        eyeInnerPath.reset();
        eyeInnerPath.moveTo(99.3f, 60.1f);
        eyeInnerPath.cubicTo(98.54f, 61.86f, 96.48f, 62.68f, 94.7f, 61.92f);
        eyeInnerPath.cubicTo(92.94f, 61.15f, 92.12f, 59.09f, 92.88f, 57.32f);
        eyeInnerPath.cubicTo(93.64f, 55.52f, 95.7f, 54.72f, 97.48f, 55.48f);
        eyeInnerPath.cubicTo(99.24f, 56.25f, 100.06f, 58.31f, 99.3f, 60.08f);
        eyeInnerPath.lineTo(99.3f, 60.1f);
        eyeInnerPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        eyeInnerPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(stop3All);
        canvas.drawPath(eyeInnerPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.15f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(seedC2Color);
        canvas.drawPath(eyeInnerPath, p);
        canvas.restore();
        // Outer restore matching the save made before fitting; it drops the translate and scale,
        // so the caller's canvas is unchanged.
        canvas.restore();
    }

    // ── drawIcon ──
    // Holds shared colors, shape buffers and icon drawing. All state is static, so every caller shares
    // the same objects.

  static public class IllustrationPaths {
    /**
     * Holder of every reusable object drawFace needs: one Paint, the cached body gradient, the
     * page rectangle, and a bounds rectangle and path for each shape, plus a LinearGradientCache
     * for each gradient shape. All of it is public, static and mutable, and drawFace overwrites
     * each path and rectangle on every call, so between calls they hold the last drawing's data.
     */
    static public Paint paint = new Paint();
    /**
     * null until the first drawFace call stores the body ramp; any code may replace or clear it
     * through setCache.
     */
    static public GradientStops cache = null;

    /**
     * Authored size of the drawFace page. The fitRect input and the 204 and 256 divisors in
     * drawFace must agree with it, and drawOverlay depends on this exact value to reach fitRect's
     * early return.
     */
    static public RectF pageBounds = new RectF(0f, 0f, 204f, 256f);

    /**
     * fitRect writes the fitted page rectangle here on every drawFace call.
     */
    static public RectF innerBounds = new RectF();
    static public RectF frameBounds = new RectF();
    static public Path framePath = new Path();
    /**
     * Each gradient-filled shape in drawFace has its own cache: frameRects, headRects, bodyRects,
     * tailRects and leafRects.
     */
    static public LinearGradientCache frameRects = new LinearGradientCache();
    static public RectF headBounds = new RectF();
    static public Path headPath = new Path();
    static public LinearGradientCache headRects = new LinearGradientCache();
    static public RectF bodyBounds = new RectF();
    static public Path bodyPath = new Path();
    static public RectF bodyStrokeBounds = new RectF();
    static public Path bodyStrokePath = new Path();
    static public LinearGradientCache bodyRects = new LinearGradientCache();
    static public RectF tailBounds = new RectF();
    static public Path tailPath = new Path();
    static public LinearGradientCache tailRects = new LinearGradientCache();
    static public RectF lineBounds = new RectF();
    static public Path linePath = new Path();
    static public RectF leafBounds = new RectF();
    static public Path leafPath = new Path();
    static public LinearGradientCache leafRects = new LinearGradientCache();
    static public RectF stampBounds = new RectF();
    static public Path stampPath = new Path();
    static public RectF cornerBounds = new RectF();
    static public Path cornerPath = new Path();
    static public RectF flapBounds = new RectF();
    static public Path flapPath = new Path();
    static public RectF foldBounds = new RectF();
    static public Path foldPath = new Path();
    static public RectF tabBounds = new RectF();
    static public RectF tabFillBounds = new RectF();
    static public Path tabPath = new Path();
    static public RectF noteBounds = new RectF();
    static public Path notePath = new Path();
    static public RectF clipBounds = new RectF();
    static public RectF clipFillBounds = new RectF();
    static public Path clipPath = new Path();
    static public RectF badgeBounds = new RectF();
    static public Path badgePath = new Path();

    /**
     * Returns the one shared Paint; drawFace resets it before every use.
     */
    static public Paint getPaint() {
      return paint;
    }

    /**
     * Stores value as the body gradient and returns it unchanged, so a caller can store and use it
     * in one expression. Passing null makes the next drawFace rebuild the ramp.
     */
    static public GradientStops setCache(GradientStops value) {
      cache = value;
      return value;
    }

    /**
     * Returns null until the first drawFace call or an explicit setCache.
     */
    static public GradientStops getCache() {
      return cache;
    }

    /**
     * Returns the live buffer that fitRect writes into; its contents describe only the most recent
     * drawFace call.
     */
    static public RectF getInnerBounds() {
      return innerBounds;
    }

    /**
     * Returns the page rectangle itself rather than a copy, so changing it changes what drawFace
     * fits.
     */
    static public RectF getPageBounds() {
      return pageBounds;
    }

    static public RectF getFrameBounds() {
      return frameBounds;
    }

    /**
     * Returns the same Path object on every call; drawFace resets it before rebuilding.
     */
    static public Path getFramePath() {
      return framePath;
    }

    static public LinearGradientCache getFrameRects() {
      return frameRects;
    }

    static public RectF getHeadBounds() {
      return headBounds;
    }

    static public Path getHeadPath() {
      return headPath;
    }

    static public LinearGradientCache getHeadRects() {
      return headRects;
    }

    static public RectF getBodyBounds() {
      return bodyBounds;
    }

    static public Path getBodyPath() {
      return bodyPath;
    }

    static public RectF getBodyStrokeBounds() {
      return bodyStrokeBounds;
    }

    static public Path getBodyStrokePath() {
      return bodyStrokePath;
    }

    static public LinearGradientCache getBodyRects() {
      return bodyRects;
    }

    static public RectF getTailBounds() {
      return tailBounds;
    }

    static public Path getTailPath() {
      return tailPath;
    }

    static public LinearGradientCache getTailRects() {
      return tailRects;
    }

    static public RectF getLineBounds() {
      return lineBounds;
    }

    static public Path getLinePath() {
      return linePath;
    }

    static public RectF getLeafBounds() {
      return leafBounds;
    }

    static public Path getLeafPath() {
      return leafPath;
    }

    static public LinearGradientCache getLeafRects() {
      return leafRects;
    }

    static public RectF getStampBounds() {
      return stampBounds;
    }

    static public Path getStampPath() {
      return stampPath;
    }

    static public RectF getCornerBounds() {
      return cornerBounds;
    }

    static public Path getCornerPath() {
      return cornerPath;
    }

    static public RectF getFlapBounds() {
      return flapBounds;
    }

    static public Path getFlapPath() {
      return flapPath;
    }

    static public RectF getFoldBounds() {
      return foldBounds;
    }

    static public Path getFoldPath() {
      return foldPath;
    }

    static public RectF getTabBounds() {
      return tabBounds;
    }

    static public RectF getTabFillBounds() {
      return tabFillBounds;
    }

    static public Path getTabPath() {
      return tabPath;
    }

    static public RectF getNoteBounds() {
      return noteBounds;
    }

    static public Path getNotePath() {
      return notePath;
    }

    static public RectF getClipBounds() {
      return clipBounds;
    }

    static public RectF getClipFillBounds() {
      return clipFillBounds;
    }

    static public Path getClipPath() {
      return clipPath;
    }

    static public RectF getBadgeBounds() {
      return badgeBounds;
    }

    static public Path getBadgePath() {
      return badgePath;
    }

  }

  /**
   * Reusable objects for drawIcon: its Paint, the 78 by 50 icon frame, the fitted rectangle, and a
   * bounds rectangle and path for each of the three shapes, once for the fill and once for the
   * outline.
   */
  static public class IconBuffers {
    static public Paint paint = new Paint();
    /**
     * Authored frame of the icon. drawIcon divides by 78 and 50, so the frame and the divisors
     * must change together.
     */
    static public RectF iconBounds = new RectF(0f, 0f, 78f, 50f);
    /**
     * Output of fitRect for the current drawIcon call.
     */
    static public RectF fitBounds = new RectF();
    static public RectF leftBounds = new RectF();
    static public Path leftPath = new Path();
    static public RectF leftStrokeBounds = new RectF();
    static public Path leftStrokePath = new Path();
    static public RectF rightBounds = new RectF();
    static public Path rightPath = new Path();
    static public RectF rightStrokeBounds = new RectF();
    static public Path rightStrokePath = new Path();
    static public RectF topBounds = new RectF();
    static public Path topPath = new Path();
    static public RectF topStrokeBounds = new RectF();
    static public Path topStrokePath = new Path();
  }

  // Draws up to three outlined shapes; more of them appear as strokeScale reaches 1, 2 and 3.
  static public synchronized void drawIcon(Canvas canvas, RectF bounds, ScaleMode scaleMode, float strokeScale) {
    // strokeScale is compared with 1, 2 and 3. Below 1 only the canvas save and restore run; from
    // 1 the rightPath shape is drawn, from 2 the leftPath shape is added, and from 3 the topPath
    // shape too. Example: 2.5 draws the rightPath and leftPath shapes only. NaN fails all three
    // tests and draws nothing.
    Paint paint = IconBuffers.paint;
    boolean drawStrokeLayer = strokeScale >= 1f;
    boolean drawFillLayer = strokeScale >= 2f;
    boolean drawGradientOverlay = strokeScale >= 3f;

    // colorLeft fills every shape and colorRight outlines every shape, whatever the buffer name of
    // the shape.
    int colorLeft = Color.argb(0xff, 0xfc, 0xc3, 0xb0);
    int colorRight = Color.argb(0xff, 0xc0, 0x87, 0x72);

    canvas.save();

    RectF fitBounds = IconBuffers.fitBounds;
    // Fits the 78 by 50 frame into bounds. Example: bounds 0,0,156,50 under AspectFit gives ratios
    // of 2 and 1, so the factor is 1 and the icon sits from 39,0 to 117,50.
    fitRect(scaleMode, IconBuffers.iconBounds, bounds, fitBounds);
    float iconWidth = fitBounds.width();
    float iconHeight = fitBounds.height();

    canvas.translate(fitBounds.left, fitBounds.top);
    // The factors above turn design units into pixels, and the 0.7 outlines scale with them.
    canvas.scale(iconWidth / 78f, iconHeight / 50f);

    // The three shapes occupy separate spans of x, 30.82 to 53.94, 58.74 to 77.11 and 0.76 to
    // 27.03, so the order in which they are drawn does not change the result.
    if (drawFillLayer) {
      RectF bounds0 = IconBuffers.leftBounds;
      bounds0.set(30.82f, 18.16f, 53.94f, 35.93f);

      Path path0 = IconBuffers.leftPath;
      path0.reset();
      // Eight-vertex polygon of straight segments. The final lineTo returns to the start,
      // 33.93,18.16, so close adds no visible edge.
      path0.moveTo(33.93f, 18.16f);
      path0.lineTo(32.38f, 23.14f);
      path0.lineTo(43.29f, 23.37f);
      path0.lineTo(30.82f, 35.69f);
      path0.lineTo(50.30f, 35.93f);
      path0.lineTo(50.04f, 31.19f);
      path0.lineTo(40.43f, 31.43f);
      path0.lineTo(53.94f, 19.35f);
      path0.lineTo(33.93f, 18.16f);
      path0.close();

      paint.reset();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      path0.setFillType(Path.FillType.EVEN_ODD);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colorLeft);
      canvas.drawPath(path0, paint);
    }

    // Outline pass for the same polygon, rebuilt in a separate path buffer with identical points.
    // If one copy's points change, the other must change too, or the outline drifts off the fill.
    if (drawFillLayer) {
      RectF bounds1 = IconBuffers.leftStrokeBounds;
      bounds1.set(30.82f, 18.16f, 53.94f, 35.93f);

      Path path1 = IconBuffers.leftStrokePath;
      path1.reset();
      path1.moveTo(33.93f, 18.16f);
      path1.lineTo(32.38f, 23.14f);
      path1.lineTo(43.29f, 23.37f);
      path1.lineTo(30.82f, 35.69f);
      path1.lineTo(50.30f, 35.93f);
      path1.lineTo(50.04f, 31.19f);
      path1.lineTo(40.43f, 31.43f);
      path1.lineTo(53.94f, 19.35f);
      path1.lineTo(33.93f, 18.16f);
      path1.close();

      paint.reset();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      // 0.7 design units wide, with the default mitred joins and a miter limit of 10.
      paint.setStrokeWidth(0.7f);
      paint.setStrokeMiter(10f);

      canvas.save();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(colorRight);
      canvas.drawPath(path1, paint);
      canvas.restore();
    }

    // The rightPath shape, the first to appear as strokeScale rises. It has the same eight-vertex
    // outline as the leftPath shape, smaller and shifted right and down.
    if (drawStrokeLayer) {
      RectF bounds2 = IconBuffers.rightBounds;
      bounds2.set(58.74f, 34.55f, 77.11f, 48.66f);

      Path path2 = IconBuffers.rightPath;
      path2.reset();
      path2.moveTo(61.22f, 34.55f);
      path2.lineTo(59.98f, 38.50f);
      path2.lineTo(68.65f, 38.69f);
      path2.lineTo(58.74f, 48.47f);
      path2.lineTo(74.22f, 48.66f);
      path2.lineTo(74.02f, 44.90f);
      path2.lineTo(66.38f, 45.09f);
      path2.lineTo(77.11f, 35.49f);
      path2.lineTo(61.22f, 34.55f);
      path2.close();

      paint.reset();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      path2.setFillType(Path.FillType.EVEN_ODD);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colorLeft);
      canvas.drawPath(path2, paint);
    }

    // Its outline, again drawn from a duplicate path with the same points.
    if (drawStrokeLayer) {
      RectF bounds3 = IconBuffers.rightStrokeBounds;
      bounds3.set(58.74f, 34.55f, 77.11f, 48.66f);

      Path path3 = IconBuffers.rightStrokePath;
      path3.reset();
      path3.moveTo(61.22f, 34.55f);
      path3.lineTo(59.98f, 38.50f);
      path3.lineTo(68.65f, 38.69f);
      path3.lineTo(58.74f, 48.47f);
      path3.lineTo(74.22f, 48.66f);
      path3.lineTo(74.02f, 44.90f);
      path3.lineTo(66.38f, 45.09f);
      path3.lineTo(77.11f, 35.49f);
      path3.lineTo(61.22f, 34.55f);
      path3.close();

      paint.reset();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      paint.setStrokeWidth(0.7f);
      paint.setStrokeMiter(10f);

      canvas.save();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(colorRight);
      canvas.drawPath(path3, paint);
      canvas.restore();
    }

    // The topPath shape, drawn only when strokeScale is 3 or more. At 26.27 by 20.26 units it is
    // slightly larger than the leftPath shape's 23.12 by 17.77.
    if (drawGradientOverlay) {
      RectF bounds4 = IconBuffers.topBounds;
      bounds4.set(0.76f, 0.90f, 27.03f, 21.16f);

      Path path4 = IconBuffers.topPath;
      path4.reset();
      path4.moveTo(4.32f, 0.90f);
      path4.lineTo(2.72f, 5.11f);
      path4.lineTo(16.42f, 5.41f);
      path4.lineTo(0.76f, 20.86f);
      path4.lineTo(25.22f, 21.16f);
      path4.lineTo(25.08f, 17.00f);
      path4.lineTo(10.07f, 16.89f);
      path4.lineTo(27.03f, 1.73f);
      path4.lineTo(4.32f, 0.90f);
      path4.close();

      paint.reset();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      path4.setFillType(Path.FillType.EVEN_ODD);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colorLeft);
      canvas.drawPath(path4, paint);
    }

    if (drawGradientOverlay) {
      RectF bounds5 = IconBuffers.topStrokeBounds;
      bounds5.set(0.76f, 0.90f, 27.03f, 21.16f);

      Path path5 = IconBuffers.topStrokePath;
      path5.reset();
      path5.moveTo(4.32f, 0.90f);
      path5.lineTo(2.72f, 5.11f);
      path5.lineTo(16.42f, 5.41f);
      path5.lineTo(0.76f, 20.86f);
      path5.lineTo(25.22f, 21.16f);
      path5.lineTo(25.08f, 17.00f);
      path5.lineTo(10.07f, 16.89f);
      path5.lineTo(27.03f, 1.73f);
      path5.lineTo(4.32f, 0.90f);
      path5.close();

      paint.reset();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      paint.setStrokeWidth(0.7f);
      paint.setStrokeMiter(10f);

      canvas.save();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(colorRight);
      canvas.drawPath(path5, paint);
      canvas.restore();
    }

    // Matches the single save at the top and removes the translate and scale.
    canvas.restore();
  }

    // ── Drawing caches ──
    // Shared drawing caches (paints, bounds, paths and gradients) for the illustrations.

	// =========================================================================
	// CardGlyphs
	// =========================================================================

	public static class CardGlyphs {

		/**
		 * Shared Paint for drawIllustration, reset before each fill and stroke.
		 */
		public	static	Paint			paint			=	new	Paint			();
		/**
		 * Cached gradients, null until drawIllustration's first call creates them from its local
		 * colours. Setting them back to null forces a rebuild on the next call.
		 */
		public	static	GradientStops	primary			=	null				;
		public	static	GradientStops	secondary		=	null				;

		// Base frame (204 x 256) //
		public static RectF	rectD = new RectF (
			0.0f, 0.0f,
			204.0f, 256.0f
		);

		/**
		 * Output of fitRect for drawIllustration. rectD above, 0,0,204,256, is the input, and
		 * drawRotatedIllustration depends on its exact value for the nested call to draw at scale
		 * 1.
		 */
		public static RectF	rectE = new RectF ();

		public static RectF	rectF = new RectF ();
		public static Path		pathG = new Path ();
		/**
		 * Per-shape gradient caches: segmentH, segmentK, segmentS and segmentX receive the
		 * value-chosen skin gradient, segmentP receives the primary gradient and segmentUpperY the
		 * secondary one.
		 */
		public static LinearGradientCache	segmentH = new LinearGradientCache ();

		public static RectF	rectI = new RectF ();
		public static Path		pathJ = new Path ();
		public static LinearGradientCache	segmentK = new LinearGradientCache ();

		public static RectF	rectL = new RectF ();
		public static Path		pathM = new Path ();

		public static RectF	rectN = new RectF ();
		public static Path		pathO = new Path ();

		public static LinearGradientCache	segmentP = new LinearGradientCache ();
		public static RectF	rectQ = new RectF ();
		public static Path		pathR = new Path ();

		public static LinearGradientCache	segmentS = new LinearGradientCache ();
		public static RectF	rectT = new RectF ();
		public static Path		pathU = new Path ();

		public static RectF	rectV = new RectF ();
		public static Path		pathW = new Path ();

		public static LinearGradientCache	segmentX = new LinearGradientCache ();
		public static RectF	rectY = new RectF ();
		public static Path		pathZ = new Path ();

		public static RectF	rectUpperA = new RectF ();
		public static Path		pathUpperB = new Path ();
		public static RectF	rectUpperC = new RectF ();
		public static Path		pathUpperD = new Path ();
		public static RectF	rectUpperE = new RectF ();
		public static Path		pathUpperF = new Path ();
		public static RectF	rectUpperG = new RectF ();
		public static Path		pathUpperH = new Path ();
		public static RectF	rectUpperI = new RectF ();
		public static Path		pathUpperJ = new Path ();
		public static RectF	rectUpperK = new RectF ();
		public static RectF	rectUpperL = new RectF ();
		public static Path		pathUpperM = new Path ();
		public static RectF	rectUpperN = new RectF ();
		public static Path		pathUpperO = new Path ();
		public static RectF	rectUpperP = new RectF ();
		public static RectF	rectUpperQ = new RectF ();
		public static Path		pathUpperR = new Path ();
		public static RectF	rectUpperS = new RectF ();
		public static Path		pathUpperT = new Path ();
		public static RectF	rectUpperU = new RectF ();
		public static Path		pathUpperV = new Path ();
		public static RectF	rectUpperW = new RectF ();
		public static Path		pathUpperX = new Path ();
		public static LinearGradientCache	segmentUpperY = new LinearGradientCache ();
		public static RectF	rectUpperZ = new RectF ();
		public static Path		pathLowerA0 = new Path ();

		public static RectF getRectUpperA () {
			return rectUpperA;
		} // End of the getRectUpperA func

		public static Path getPathUpperB () {
			return pathUpperB;
		} // End of the getPathUpperB func

		public static RectF getRectUpperC () {
			return rectUpperC;
		} // End of the getRectUpperC func

		public static Path getPathUpperD () {
			return pathUpperD;
		} // End of the getPathUpperD func

		public static RectF getRectUpperE () {
			return rectUpperE;
		} // End of the getRectUpperE func

		public static Path getPathUpperF () {
			return pathUpperF;
		} // End of the getPathUpperF func

		public static RectF getRectUpperG () {
			return rectUpperG;
		} // End of the getRectUpperG func

		public static Path getPathUpperH () {
			return pathUpperH;
		} // End of the getPathUpperH func

		public static RectF getRectUpperI () {
			return rectUpperI;
		} // End of the getRectUpperI func

		public static Path getPathUpperJ () {
			return pathUpperJ;
		} // End of the getPathUpperJ func

		public static RectF getRectUpperK () {
			return rectUpperK;
		} // End of the getRectUpperK func

		public static RectF getRectUpperL () {
			return rectUpperL;
		} // End of the getRectUpperL func

		public static Path getPathUpperM () {
			return pathUpperM;
		} // End of the getPathUpperM func

		public static RectF getRectUpperN () {
			return rectUpperN;
		} // End of the getRectUpperN func

		public static Path getPathUpperO () {
			return pathUpperO;
		} // End of the getPathUpperO func

		public static RectF getRectUpperP () {
			return rectUpperP;
		} // End of the getRectUpperP func

		public static RectF getRectUpperQ () {
			return rectUpperQ;
		} // End of the getRectUpperQ func

		public static Path getPathUpperR () {
			return pathUpperR;
		} // End of the getPathUpperR func

		public static RectF getRectUpperS () {
			return rectUpperS;
		} // End of the getRectUpperS func

		public static Path getPathUpperT () {
			return pathUpperT;
		} // End of the getPathUpperT func

		public static RectF getRectUpperU () {
			return rectUpperU;
		} // End of the getRectUpperU func

		public static Path getPathUpperV () {
			return pathUpperV;
		} // End of the getPathUpperV func

		public static RectF getRectUpperW () {
			return rectUpperW;
		} // End of the getRectUpperW func

		public static Path getPathUpperX () {
			return pathUpperX;
		} // End of the getPathUpperX func

		public static LinearGradientCache getSegmentUpperY () {
			return segmentUpperY;
		} // End of the getSegmentUpperY func

		public static RectF getRectUpperZ () {
			return rectUpperZ;
		} // End of the getRectUpperZ func

		public static Paint getPaint () {
			return paint;
		} // End of the getPaint func

		/**
		 * Stores gs and returns it, so the first call can assign it and use it in one step.
		 */
		public static GradientStops setPrimary (GradientStops gs) {
			primary =  gs;
			return gs;
		} // End of setPrimary func

		public static Path getPathLowerA0 () {
			return pathLowerA0;
		} // End of the getPathLowerA0 func

		/**
		 * Returns the cached gradient, or null before the first drawIllustration call.
		 */
		public static GradientStops getPrimary () {
			return primary;
		} // End of the getPrimary func

		public static  GradientStops setSecondary (GradientStops gs) {
			secondary = gs;
			return gs;
		} // End of setSecondary func

		public static GradientStops getSecondary () {
			return secondary;
		} // End of the getSecondary func

		public static RectF getRectE () {
			return rectE;
		} // End of the getRectE func

		/**
		 * Returns the live 204 by 256 rectangle, not a copy; changing it changes how
		 * drawIllustration fits its page.
		 */
		public static RectF getRectD () {
			return rectD;
		} // End of the getRectD func

		public static RectF getRectF () {
			return rectF;
		} // End of the getRectF func

		public static Path getPathG () {
			return pathG;
		} // End of the getPathG func

		public static LinearGradientCache getSegmentH () {
			return segmentH;
		} // End of the getSegmentH func

		public static RectF getRectI () {
			return rectI;
		} // End of the getRectI func

		public static Path getPathJ () {
			return pathJ;
		} // End of the getPathJ func

		public static LinearGradientCache getSegmentK () {
			return segmentK;
		} // End of the getSegmentK func

		public static RectF getRectL () {
			return rectL;
		} // End of the getRectL func

		public static Path getPathM () {
			return pathM;
		} // End of the getPathM func

		public static RectF getRectN () {
			return rectN;
		} // End of the getRectN func

		public static Path getPathO () {
			return pathO;
		} // End of the getPathO func

		public static LinearGradientCache getSegmentP () {
			return segmentP;
		} // End of the getSegmentP func

		public static RectF getRectQ () {
			return rectQ;
		} // End of the getRectQ func

		public static Path getPathR () {
			return pathR;
		} // End of the getPathR func

		public static LinearGradientCache getSegmentS () {
			return segmentS;
		} // End of the getSegmentS func

		public static RectF getRectT () {
			return rectT;
		} // End of the getRectT func

		public static Path getPathU () {
			return pathU;
		} // End of the getPathU func

		public static RectF getRectV () {
			return rectV;
		} // End of the getRectV func

		public static Path getPathW () {
			return pathW;
		} // End of the getPathW func

		public static LinearGradientCache getSegmentX () {
			return segmentX;
		} // End of the getSegmentX func

		public static RectF getRectY () {
			return rectY;
		} // End of the getRectY func

		public static Path getPathZ () {
			return pathZ;
		} // End of the getPathZ func
	} // End of class CardGlyphs

	// =========================================================================
	// WideGlyphs
	// =========================================================================

	public static class WideGlyphs {

		/**
		 * Shared Paint for drawLogo, reset before every fill and stroke.
		 */
		public	static	Paint			paint		=	new	Paint			();
		/**
		 * Three cached gradients, null until drawLogo's first call: primary fills the clipped
		 * outline area, secondary the body and left side, and tertiary the clipped cloud area.
		 */
		public	static	GradientStops	primary		=	null				;
		public	static	GradientStops	secondary	=	null				;
		public	static	GradientStops	tertiary	=	null				;

		// Base frame (258 x 144) //
		public static RectF	rectE = new RectF(
			0.0f, 0.0f, 258.0f, 144.0f
		);

		/**
		 * Output of fitRect for drawLogo; rectE above, 0,0,258,144, is the input frame.
		 */
		public static RectF	rectF = new RectF ();

		public static RectF	rectG = new RectF ();
		public static Path		pathH = new Path ();
		public static LinearGradientCache	segmentI = new LinearGradientCache ();
		public static RectF	rectJ = new RectF ();
		public static Path		pathK = new Path ();
		public static LinearGradientCache	segmentL = new LinearGradientCache ();
		public static RectF	rectM = new RectF ();
		public static Path		pathN = new Path ();

		public static RectF	rectO = new RectF ();
		public static Path		pathP = new Path ();
		public static RectF	rectQ = new RectF ();
		public static Path		pathR = new Path ();

		public static RectF	rectS = new RectF ();
		public static Path		pathT = new Path ();
		public static LinearGradientCache	segmentU = new LinearGradientCache ();

		public static RectF	rectV = new RectF ();
		public static Path		pathW = new Path ();
		public static RectF	rectX = new RectF ();
		public static Path		pathY = new Path ();
		public static LinearGradientCache	segmentZ = new LinearGradientCache ();

		public static RectF	rectUpperA = new RectF ();
		public static Path		pathUpperB = new Path ();
		public static RectF	rectUpperC = new RectF ();
		public static Path		pathUpperD = new Path ();
		public static LinearGradientCache	segmentUpperE = new LinearGradientCache ();
		public static RectF	rectUpperF = new RectF ();
		public static Path		pathUpperG = new Path ();
		public static LinearGradientCache	segmentUpperH = new LinearGradientCache ();
		public static RectF	rectUpperI = new RectF ();
		public static Path		pathUpperJ = new Path ();
		public static RectF	rectUpperK = new RectF ();
		public static Path		pathUpperL = new Path ();
		public static RectF	rectUpperM = new RectF ();
		public static Path		pathUpperN = new Path ();
		public static RectF	rectUpperO = new RectF ();
		public static Path		pathUpperP = new Path ();
		public static RectF	rectUpperQ = new RectF ();
		public static Path		pathUpperR = new Path ();
		public static RectF	rectUpperS = new RectF ();
		public static Path		pathUpperT = new Path ();

		/**
		 * The named getters map onto the letter fields; this one returns rectUpperA itself, so
		 * writes through it change that field.
		 */
		public static RectF getCloudOutlineRect () {
			return rectUpperA;
		} // End of the getCloudOutlineRect func

		public static Path getCloudOutlinePath () {
			return pathUpperB;
		} // End of the getCloudOutlinePath func

		public static RectF getCloudOutlineFillRect () {
			return rectUpperC;
		} // End of the getCloudOutlineFillRect func

		public static Path getCloudOutlineFillPath () {
			return pathUpperD;
		} // End of the getCloudOutlineFillPath func

		public static LinearGradientCache getCloudOutlineFillGradient () {
			return segmentUpperE;
		} // End of the getCloudOutlineFillGradient func

		public static RectF getHeadRect () {
			return rectUpperF;
		} // End of the getHeadRect func

		public static Path getHeadPath () {
			return pathUpperG;
		} // End of the getHeadPath func

		public static LinearGradientCache getHeadGradient () {
			return segmentUpperH;
		} // End of the getHeadGradient func

		public static RectF getEyesRect () {
			return rectUpperI;
		} // End of the getEyesRect func

		public static Path getEyesPath () {
			return pathUpperJ;
		} // End of the getEyesPath func

		public static RectF getCheekRect () {
			return rectUpperK;
		} // End of the getCheekRect func

		public static Path getCheekPath () {
			return pathUpperL;
		} // End of the getCheekPath func

		public static RectF getStemRect () {
			return rectUpperM;
		} // End of the getStemRect func

		public static Path getStemPath () {
			return pathUpperN;
		} // End of the getStemPath func

		public static RectF getFlowerRect () {
			return rectUpperO;
		} // End of the getFlowerRect func

		public static Path getFlowerPath () {
			return pathUpperP;
		} // End of the getFlowerPath func

		public static RectF getFlowerRingRect () {
			return rectUpperQ;
		} // End of the getFlowerRingRect func

		public static Path getFlowerRingPath () {
			return pathUpperR;
		} // End of the getFlowerRingPath func

		public static RectF getFlowerCenterRect () {
			return rectUpperS;
		} // End of the getFlowerCenterRect func

		public static Path getFlowerCenterPath () {
			return pathUpperT;
		} // End of the getFlowerCenterPath func

		/**
		 * Stores gs and returns it, the same pattern setSecondary and setTertiary follow.
		 */
		public static GradientStops setPrimary (GradientStops gs) {
			primary = gs;
			return gs;
		} // End of setPrimary func

		public static GradientStops setSecondary (GradientStops gs) {
			secondary = gs;
			return gs;
		} // End of the setSecondary func

		public static GradientStops setTertiary (GradientStops gs) {
			tertiary = gs;
			return gs;
		} // End of the setTertiary func

		public static Paint getPaint () {
			return paint;
		} // End of the getPaint func

		public static GradientStops getPrimary () {
			return primary;
		} // End of the getPrimary func

		public static GradientStops getSecondary () {
			return secondary;
		} // End of the getSecondary func

		public static GradientStops getTertiary () {
			return tertiary;
		} // End of the getTertiary func

		public static RectF getBodyRect () {
			return rectJ;
		} // End of the getBodyRect func

		public static Path getBodyPath () {
			return pathK;
		} // End of the getBodyPath func

		public static LinearGradientCache getBodyGradient () {
			return segmentL;
		} // End of the getBodyGradient func

		public static RectF getFrontStripeRect () {
			return rectM;
		} // End of the getFrontStripeRect func

		public static Path getFrontStripePath () {
			return pathN;
		} // End of the getFrontStripePath func

		public static RectF getBackStripeRect () {
			return rectO;
		} // End of the getBackStripeRect func

		public static Path getBackStripePath () {
			return pathP;
		} // End of the getBackStripePath func

		public static RectF getFingersRect () {
			return rectQ;
		} // End of the getFingersRect func

		public static Path getFingersPath () {
			return pathR;
		} // End of the getFingersPath func

		public static RectF getSideRect () {
			return rectS;
		} // End of the getSideRect func

		public static Path getSidePath () {
			return pathT;
		} // End of the getSidePath func

		public static LinearGradientCache getSideGradient () {
			return segmentU;
		} // End of the getSideGradient func

		public static RectF getCloudRect () {
			return rectV;
		} // End of the getCloudRect func

		public static Path getCloudPath () {
			return pathW;
		} // End of the getCloudPath func

		public static RectF getCloudFillRect () {
			return rectX;
		} // End of the getCloudFillRect func

		public static Path getCloudFillPath () {
			return pathY;
		} // End of the getCloudFillPath func

		public static LinearGradientCache getCloudFillGradient () {
			return segmentZ;
		} // End of the getCloudFillGradient func

		/**
		 * Live 258 by 144 input frame for fitRect; drawLogo's 258 and 144 divisors must match it.
		 */
		public static RectF getOriginalFrame () {
			return rectE;
		} // End of the getOriginalFrame func

		/**
		 * Fitted placement that fitRect writes during drawLogo.
		 */
		public static RectF getTargetFrame () {
			return rectF;
		} // End of the getTargetFrame func

		public static RectF getHandRect () {
			return rectG;
		} // End of the getHandRect func

		public static Path getHandPath () {
			return pathH;
		} // End of the getHandPath func

		public static LinearGradientCache getHandGradient () {
			return segmentI;
		} // End of the getHandGradient func

	} // End of class WideGlyphs

	// =========================================================================
	// WideAltGlyphs
	// =========================================================================

	public static class WideAltGlyphs {

		/**
		 * Shared Paint for drawPicture, reset before each fill and stroke.
		 */
		public	static	Paint			paint		=	new	Paint			();
		/**
		 * Four cached gradients, null until drawPicture's first call: primary for the clipped face
		 * area, secondary for the tail, tertiary for both ears and quaternary for the clipped nose
		 * area.
		 */
		public	static	GradientStops	primary		=	null				;
		public	static	GradientStops	secondary	=	null				;
		public	static	GradientStops	tertiary	=	null				;
		public	static	GradientStops	quaternary	=	null				;

		// Base frame (258 x 144) //
		public	static	RectF	rectF	=	new	RectF	(
			0.0f, 0.0f, 258.0f, 144.0f
		);
		/**
		 * Output of fitRect for drawPicture; rectF above, 0,0,258,144, is the input.
		 */
		public	static	RectF	rectG	=	new	RectF	();

		public	static	RectF	rectH	=	new	RectF	();
		public	static	Path	pathI	=	new	Path	();
		public	static	LinearGradientCache	segmentJ	=	new	LinearGradientCache	();
		public	static	RectF	rectK	=	new	RectF	();
		public	static	Path	pathL	=	new	Path	();
		public	static	LinearGradientCache	segmentM	=	new	LinearGradientCache	();
		public	static	RectF	rectN	=	new	RectF	();
		public	static	Path	pathO	=	new	Path	();

		public	static	RectF	rectP	=	new	RectF	();
		public	static	Path	pathQ	=	new	Path	();
		public	static	RectF	rectR	=	new	RectF	();
		public	static	Path	pathS	=	new	Path	();

		public	static	RectF	rectT	=	new	RectF	();
		public	static	Path	pathU	=	new	Path	();
		public	static	LinearGradientCache	segmentV	=	new	LinearGradientCache	();

		public	static	RectF	rectW	=	new	RectF	();
		public	static	Path	pathX	=	new	Path	();
		public	static	RectF	rectY	=	new	RectF	();
		public	static	Path	pathZ	=	new	Path	();

		public	static	LinearGradientCache	segmentUpperA	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperB	=	new	RectF	();
		public	static	Path	pathUpperC	=	new	Path	();
		public	static	RectF	rectUpperD	=	new	RectF	();
		public	static	Path	pathUpperE	=	new	Path	();
		public	static	LinearGradientCache	segmentUpperF	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperG	=	new	RectF	();
		public	static	Path	pathUpperH	=	new	Path	();
		public	static	LinearGradientCache	segmentUpperI	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperJ	=	new	RectF	();
		public	static	Path	pathUpperK	=	new	Path	();
		public	static	RectF	rectUpperL	=	new	RectF	();
		public	static	Path	pathUpperM	=	new	Path	();
		public	static	RectF	rectUpperN	=	new	RectF	();
		public	static	Path	pathUpperO	=	new	Path	();
		public	static	RectF	rectUpperP	=	new	RectF	();
		public	static	Path	pathUpperQ	=	new	Path	();
		public	static	LinearGradientCache	segmentUpperR	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperS	=	new	RectF	();
		public	static	Path	pathUpperT	=	new	Path	();
		public	static	RectF	rectUpperU	=	new	RectF	();
		public	static	Path	pathUpperV	=	new	Path	();
		public	static	RectF	rectUpperW	=	new	RectF	();
		public	static	Path	pathUpperX	=	new	Path	();
		public	static	RectF	rectUpperY	=	new	RectF	();
		public	static	Path	pathUpperZ	=	new	Path	();
		public	static	RectF	rectA0	=	new	RectF	();
		public	static	Path	pathB0	=	new	Path	();
		public	static	RectF	rectC0	=	new	RectF	();
		public	static	Path	pathD0	=	new	Path	();

		/**
		 * Gradient cache for the clipped face fill; returns segmentUpperA itself.
		 */
		public static LinearGradientCache getFaceGradient () {
			return segmentUpperA;
		} // End of the getFaceGradient func

		public static RectF getNoseClipRect () {
			return rectUpperB;
		} // End of the getNoseClipRect func

		public static Path getNoseClipPath () {
			return pathUpperC;
		} // End of the getNoseClipPath func

		public static RectF getNoseFillRect () {
			return rectUpperD;
		} // End of the getNoseFillRect func

		public static Path getNoseFillPath () {
			return pathUpperE;
		} // End of the getNoseFillPath func

		public static LinearGradientCache getNoseGradient () {
			return segmentUpperF;
		} // End of the getNoseGradient func

		public static RectF getWormRect () {
			return rectUpperG;
		} // End of the getWormRect func

		public static Path getWormPath () {
			return pathUpperH;
		} // End of the getWormPath func

		public static LinearGradientCache getWormGradient () {
			return segmentUpperI;
		} // End of the getWormGradient func

		public static RectF getPupilRect () {
			return rectUpperJ;
		} // End of the getPupilRect func

		public static Path getPupilPath () {
			return pathUpperK;
		} // End of the getPupilPath func

		public static RectF getRightEyeRect () {
			return rectUpperL;
		} // End of the getRightEyeRect func

		public static Path getRightEyePath () {
			return pathUpperM;
		} // End of the getRightEyePath func

		public static RectF getRightEyeShineRect () {
			return rectUpperN;
		} // End of the getRightEyeShineRect func

		public static Path getRightEyeShinePath () {
			return pathUpperO;
		} // End of the getRightEyeShinePath func

		public static RectF getTailRect () {
			return rectUpperP;
		} // End of the getTailRect func

		public static Path getTailPath () {
			return pathUpperQ;
		} // End of the getTailPath func

		public static LinearGradientCache getTailGradient () {
			return segmentUpperR;
		} // End of the getTailGradient func

		public static RectF getWhiskerRect () {
			return rectUpperS;
		} // End of the getWhiskerRect func

		public static Path getWhiskerPath () {
			return pathUpperT;
		} // End of the getWhiskerPath func

		public static RectF getDetailRect () {
			return rectUpperU;
		} // End of the getDetailRect func

		public static Path getDetailPath () {
			return pathUpperV;
		} // End of the getDetailPath func

		public static RectF getArcRect () {
			return rectUpperW;
		} // End of the getArcRect func

		public static Path getArcPath () {
			return pathUpperX;
		} // End of the getArcPath func

		public static RectF getCheekRect () {
			return rectUpperY;
		} // End of the getCheekRect func

		public static Path getCheekPath () {
			return pathUpperZ;
		} // End of the getCheekPath func

		public static RectF getEyeRingRect () {
			return rectA0;
		} // End of the getEyeRingRect func

		public static Path getEyeRingPath () {
			return pathB0;
		} // End of the getEyeRingPath func

		public static RectF getEyeInnerRect () {
			return rectC0;
		} // End of the getEyeInnerRect func

		public static Path getEyeInnerPath () {
			return pathD0;
		} // End of the getEyeInnerPath func

		public static GradientStops setPrimary (GradientStops gs) {
			primary = gs;
			return gs;
		} // End of the setPrimary func

		public static GradientStops setSecondary (GradientStops gs) {
			secondary = gs;
			return gs;
		} // End of the setSecondary func

		public static GradientStops setTertiary (GradientStops gs) {
			tertiary = gs;
			return gs;
		} // End of the setTertiary func

		public static GradientStops setQuaternary (GradientStops gs) {
			quaternary = gs;
			return gs;
		} // End of the setQuaternary func

		public static Paint getPaint () {
			return paint;
		} // End of the getPaint func

		public static GradientStops getPrimary () {
			return primary;
		} // End of the getPrimary func

		public static GradientStops getSecondary () {
			return secondary;
		} // End of the getSecondary func

		public static GradientStops getTertiary () {
			return tertiary;
		} // End of the getTertiary func

		public static GradientStops getQuaternary () {
			return quaternary;
		} // End of the getQuaternary func

		public static LinearGradientCache getHairGradient () {
			return segmentJ;
		} // End of the getHairGradient func

		public static RectF getRightEarRect () {
			return rectK;
		} // End of the getRightEarRect func

		public static Path getRightEarPath () {
			return pathL;
		} // End of the getRightEarPath func

		public static LinearGradientCache getRightEarGradient () {
			return segmentM;
		} // End of the getRightEarGradient func

		public static RectF getClothRect () {
			return rectN;
		} // End of the getClothRect func

		public static Path getClothPath () {
			return pathO;
		} // End of the getClothPath func

		public static RectF getMuffRect () {
			return rectP;
		} // End of the getMuffRect func

		public static Path getMuffPath () {
			return pathQ;
		} // End of the getMuffPath func

		public static RectF getTieRect () {
			return rectR;
		} // End of the getTieRect func

		public static Path getTiePath () {
			return pathS;
		} // End of the getTiePath func

		public static RectF getLeftEarRect () {
			return rectT;
		} // End of the getLeftEarRect func

		public static Path getLeftEarPath (){
			return pathU;
		} // End of the getLeftEarPath func

		public static LinearGradientCache getLeftEarGradient () {
			return segmentV;
		} // End of the getLeftEarGradient func

		public static RectF getFaceClipRect () {
			return rectW;
		} // End of the getFaceClipRect func

		public static Path getFaceClipPath () {
			return pathX;
		} // End of the getFaceClipPath func

		public static RectF getFaceFillRect () {
			return rectY;
		} // End of the getFaceFillRect func

		public static Path getFaceFillPath () {
			return pathZ;
		} // End of the getFaceFillPath func

		/**
		 * Returns rectG, the fitted rectangle that drawPicture translates and scales to.
		 */
		public static RectF getTargetRect () {
			return rectG;
		} // End of the getTargetRect func

		/**
		 * Returns rectF, the 258 by 144 source frame; drawPicture's divisors must match it.
		 */
		public static RectF getSourceRect () {
			return rectF;
		} // End of the getSourceRect func

		public static RectF getHairRect () {
			return rectH;
		} // End of the getHairRect func

		public static Path getHairPath () {
			return pathI;
		} // End of the getHairPath func

	} // End of class WideAltGlyphs
}

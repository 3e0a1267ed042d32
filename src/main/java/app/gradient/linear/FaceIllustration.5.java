package app.gradient.linear;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Stack;

/**
 * Paints the face illustration into a canvas shape by shape. Later shapes cover earlier ones, so
 * the draw order sets the layering. The cheek, eye ring and inner eye circle are drawn last and
 * sit on top.
 */
public class FaceIllustration {

    /**
     * Passed straight to fitRect to decide how the design space is placed in the given bounds.
     */
    public enum ScaleMode {
        AspectFit, AspectFill, Stretch, Center
    }

    public static int backgroundColor = Color.argb(0xFF, 0xFF, 0xF7, 0xEF);
    public static int PEACH = Color.argb(0xFF, 0xFF, 0xCE, 0xBB);

    // Fill colors by level.
    public static int colorBand1;
    public static int colorBand2;
    public static int colorBand3;
    public static int colorBand4;
    public static int caramel2;
    public static int colorBand6;

    // Outline colors by level.
    public static int level1Outline;
    public static int dustyRose;
    public static int dustyRoseDeep;
    public static int clayRose;
    public static int level5Outline;
    public static int espresso;

    // Gradient stops by level.
    public static GradientStops creamGradient;
    public static GradientStops creamPeachGradient;
    public static GradientStops gradientAlt;
    public static GradientStops gradient2;
    public static GradientStops gradientAlt2;
    public static GradientStops gradient3;
    public static GradientStops gradientAlt3;
    public static GradientStops apricotGradient;
    public static GradientStops caramelGradient;
    public static GradientStops gradient5;
    public static GradientStops gradientAlt5;
    public static GradientStops espressoGradient;

    /**
     * Static and synchronized, so calls on any thread run one at a time under the class lock.
     * Every path and rect taken from WideAltGlyphs is reset and refilled here, and the Paint is
     * reset before each use, so one call's edits cannot interleave with another's.
     */
    public static synchronized void drawFace(Canvas canvas, RectF bounds, ScaleMode scaleMode, float level) {
        // Matrix stack mirroring the canvas transforms
        Stack<Object> stack = new Stack<>();
        // Starts with an identity matrix. Only the pupil step changes it, using the same translate
        // and rotate it applies to the canvas. The stack is local and discarded on return.
        stack.push(new Matrix());
        Paint p = WideAltGlyphs.getPaint();

        // These colours are fixed and do not depend on level. Only the four level selectors below
        // change with level.
        final int colorLevel1All = Color.argb(0xFF, 0xFF, 0x59, 0x9B);
        final int colorLevel2All = Color.argb(0xFF, 0xFF, 0xDF, 0xEF);
        final int colorLevel3All = Color.argb(0xFF, 0xF0, 0x76, 0xA6);
        final int colorLevel4All = Color.argb(0xFF, 0xE8, 0x51, 0x8D);
        final int colorLevel5All = Color.argb(0xFF, 0xFF, 0xD7, 0xE6);
        final int colorLevel6All = Color.argb(0xFF, 0xB7, 0x3E, 0x1B);

        final int stop1All = Color.argb(0xFF, 0xFF, 0xBB, 0xD5);
        final int stop3All = Color.argb(0xFF, 0xFF, 0xCB, 0x33);
        final int stop4All = Color.argb(0xFF, 0xFF, 0xBE, 0xD5);
        final int stop5All = Color.argb(0xFF, 0xFF, 0x7E, 0x6A);
        final int stop6All = Color.argb(0xFF, 0xA5, 0x1E, 0x13);

        final int seedAColor = Color.argb(0xFF, 0x00, 0x00, 0x00);
        final int seedC1Color = Color.argb(0xFF, 0xE9, 0x58, 0x8D);
        final int seedC2Color = Color.argb(0xFF, 0xD4, 0x4B, 0x27);
        final int seedC3Color = Color.argb(0xFF, 0xFF, 0x80, 0xB2);
        final int seedC4Color = Color.argb(0xFF, 0xFF, 0x6D, 0xA9);
        final int seedC5Color = Color.argb(0xFF, 0xE0, 0x36, 0x7A);

        // Lazily build cached gradients if missing
        if (WideAltGlyphs.getPrimary() == null) {
            WideAltGlyphs.setPrimary(new GradientStops(new int[] { colorLevel5All, colorLevel2All }, new float[] { 0.0f, 1.0f }));
        }
        GradientStops primaryGrad = WideAltGlyphs.getPrimary();

        if (WideAltGlyphs.getSecondary() == null) {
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
        // The level fields are not assigned in this class. An unset int field reads as 0, which is
        // fully transparent, and an unset GradientStops field is null.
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
            strokeColor = level1Outline;
        } else if (level <= 20) {
            strokeColor = dustyRose;
        } else if (level <= 30) {
            strokeColor = dustyRoseDeep;
        } else if (level <= 40) {
            strokeColor = clayRose;
        } else if (level <= 50) {
            strokeColor = level5Outline;
        } else {
            strokeColor = espresso;
        }

        GradientStops altGrad;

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
        // fitRect writes the placed rectangle into glyphRect, and the translate and scale that
        // follow map design units onto it.
        RectF glyphRect = WideAltGlyphs.getTargetRect();
        fitRect(scaleMode, WideAltGlyphs.getSourceRect(), bounds, glyphRect);
        canvas.translate(glyphRect.left, glyphRect.top);
        // All coordinates below are in a 258 x 144 design space. For example, if glyphRect comes
        // out 516 x 288, both scale factors are 2.0 and a 1.5 stroke draws 3 pixels wide. A
        // zero-width or zero-height glyphRect gives a zero scale, and nothing visible is drawn.
        canvas.scale(glyphRect.width() / 258f, glyphRect.height() / 144f);

        // Hair path + gradient fill
        RectF hairRect = WideAltGlyphs.getHairRect();
        hairRect.set(103.47f, 20.87f, 173.27f, 105.93f);

        Path hairPath = WideAltGlyphs.getHairPath();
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
        // The last curve ends 0.01 units from the start point. This segment returns exactly to the
        // start before close().
        hairPath.lineTo(163.84f, 43.4f);
        hairPath.close();
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        // EVEN_ODD makes regions covered by an even number of contours into holes. This matters
        // for paths with inner contours, such as the eye ring.
        hairPath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setShader(WideAltGlyphs.getHairGradient().get(
            altGrad,
            124.75f, 90.92f, 159.67f, 28.63f));
        canvas.drawPath(hairPath, p);

        // reset() also clears the shader set for the fill. Without it the stroke would keep
        // painting with the gradient, because a Paint with a shader ignores the RGB of setColor.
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
        // Both ears take their colours from tertiaryGrad, but each uses its own gradient object
        // and end points.
        p.setShader(WideAltGlyphs.getRightEarGradient().get(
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
        // The tie path has no close(). The fill closes it implicitly, but the stroke leaves the
        // segment from the last point back to the start undrawn.
        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG);
        tiePath.setFillType(Path.FillType.EVEN_ODD);
        p.setStyle(Paint.Style.FILL);
        p.setColor(miniPrimitiveFill);
        canvas.drawPath(tiePath, p);

        // Round caps shape the two open ends of the tie stroke, and round joins soften the sharp
        // turns between its curves.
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
        p.setShader(WideAltGlyphs.getLeftEarGradient().get(
            tertiaryGrad,
            -3.22f, 55.29f, 61.09f, 26.15f));
        canvas.drawPath(leftEarPath, p);

        p.reset(); p.setFlags(Paint.ANTI_ALIAS_FLAG); p.setStrokeWidth(1.5f);
        canvas.save();
        p.setStyle(Paint.Style.STROKE);
        // The stroke follows the fill, so the half of the 1.5-wide line that falls inside the
        // shape covers the fill's anti-aliased edge.
        p.setColor(seedC5Color);
        canvas.drawPath(leftEarPath, p);
        canvas.restore();

        // Face path with clipped gradient fill
        RectF faceClipRect = WideAltGlyphs.getFaceClipRect();
        faceClipRect.set(8.95f, 1.05f, 97.14f, 121.77f);

        // This save confines the clip to the face fill. The restore after the fill removes it, so
        // later shapes are not cut to the face outline.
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
        canvas.clipPath(facePath);

        RectF faceFillRect = WideAltGlyphs.getFaceFillRect();
        // This rectangle extends beyond the whole 258 x 144 design space, so after clipping every
        // point of the face shape is covered by the gradient.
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
        p.setShader(WideAltGlyphs.getFaceGradient().get(
            primaryGrad,
            26.24f, 113.11f, 99.44f, 2.38f));
        canvas.drawPath(faceFillPath, p);
        // Pops the face clip, so this must follow the draw and precede the next shape.
        canvas.restore();

        // Nose/inner path with clipped gradient fill
        RectF noseClipRect = WideAltGlyphs.getNoseClipRect();
        noseClipRect.set(8.2f, 0.3f, 97.89f, 122.52f);

        canvas.save();
        // Two closed contours trace the face outline about 0.75 units outside and inside it. For
        // example, the top edge is at y 0.3 and y 1.8 around the face's 1.05. They run in opposite
        // directions, so the clip is a band 1.5 units wide. Filling it gives the face a gradient
        // outline that matches the 1.5 stroke width used elsewhere.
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
        // The gradient end lies at y -14.84, above the clip band, so only part of the colour run
        // falls inside the outline.
        p.setShader(WideAltGlyphs.getNoseGradient().get(
            quaternaryGrad,
            26.24f, 113.11f, 95.54f, -14.84f));
        canvas.drawPath(noseFillPath, p);
        canvas.restore();

        // Worm path + gradient fill
        RectF wormRect = WideAltGlyphs.getWormRect();
        wormRect.set(23.94f, 13.48f, 124.68f, 134.19f);

        Path wormPath = WideAltGlyphs.getWormPath();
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
        p.setShader(WideAltGlyphs.getWormGradient().get(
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
        canvas.translate(70.05f, 129.41f);
        ((Matrix) stack.peek()).postTranslate(70.05f, 129.41f);
        canvas.rotate(43.25f);
        ((Matrix) stack.peek()).postRotate(43.25f);

        RectF pupilRect = WideAltGlyphs.getPupilRect();
        // The oval is centred on the local origin, so it is drawn at the translated point and
        // tilted 43.25 degrees.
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
        // The inner restore belongs to the stroke's save. This outer one undoes the pupil
        // translate and rotate, so every later shape returns to design coordinates.
        canvas.restore();

        // Right eye path
        RectF rightEyeRect = WideAltGlyphs.getRightEyeRect();
        rightEyeRect.set(53.74f, 43.52f, 64.96f, 73.12f);

        Path rightEyePath = WideAltGlyphs.getRightEyePath();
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
        // Composites the half-opacity layer and pops it. This must stay paired with the
        // saveLayerAlpha above, or later shapes are drawn into the translucent layer.
        canvas.restore();

        // Tail path + gradient fill
        RectF tailRect = WideAltGlyphs.getTailRect();
        tailRect.set(6.07f, 20.06f, 55.83f, 83.41f);

        Path tailPath = WideAltGlyphs.getTailPath();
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
        // The gradient runs from (3.82, 71.67) to (161.77, -127.52), about 254 units, far beyond
        // the tail. The tail's farthest point along that direction is (55.75, 32.34), which
        // projects to about 0.25. So the tail shows only the first quarter of the gradient's
        // colour range.
        p.setShader(WideAltGlyphs.getTailGradient().get(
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
        whiskerPath.reset();
        // Each moveTo starts a separate open stroke. The whole path is only stroked, never filled,
        // so these stay lines.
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
        arcPath.reset();
        // An open curve drawn only as a stroke, so the round cap sets how its two ends look.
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
        eyeRingPath.reset();
        // The second contour is a smaller ellipse inside the first. Under EVEN_ODD it becomes a
        // hole, so the fill is a ring and the stroke outlines both edges.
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
        // Drawn after the eye ring, so this circle covers the ring where the two overlap.
        eyeInnerRect.set(92.6f, 55.19f, 99.58f, 62.2f);

        Path eyeInnerPath = WideAltGlyphs.getEyeInnerPath();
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
        // Pops the save made before the translate and scale at the start of drawing. Every save or
        // saveLayerAlpha in between must already be balanced for the canvas to return to its state
        // on entry.
        canvas.restore();
    }
}

package app.gradient.linear;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a 258 x 144 illustration into a target rectangle. Skin, outline, hand and head colours
 * depend on a level value. The colour and gradient fields are static, so setting one changes every
 * later drawing.
 */
public class FaceIllustration {
public static int paleWhite = Color.argb(255, 255, 247, 239);

// Skin fill colours, one per level band (up to 10, 20, 30, 40, 50, above 50)
public static int skinColor1;
/**
 * Int fields start at 0, which Android reads as fully transparent. Assign every skin and outline
 * colour before drawing, or that band's skin comes out invisible.
 */
public static int skinColor2;
public static int skinColor3;
public static int skinColor4;
public static int skinColor5;
public static int skinColor6;

// Skin outline colours, one per level band
public static int skinOutline1;
public static int skinOutline2;
public static int skinOutline3;
public static int skinOutline4;
public static int skinOutline5;
public static int skinOutline6;

// Hand and head gradients, alternating per level band
public static GradientStops handGradient1;
/**
 * Each band uses its pair, so every hand and head gradient for a band must be assigned before
 * drawLogo is called with a level in that band.
 */
public static GradientStops headGradient1;
public static GradientStops handGradient2;
public static GradientStops headGradient2;
public static GradientStops handGradient3;
public static GradientStops headGradient3;
public static GradientStops handGradient4;
public static GradientStops headGradient4;
public static GradientStops handGradient5;
public static GradientStops headGradient5;
public static GradientStops handGradient6;
public static GradientStops headGradient6;

public enum ScaleMode {
    AspectFit,
    AspectFill,
    Stretch,
    Center
}

/**
 * Synchronized on the class because every call reuses the same Paint, Paths and RectFs from
 * WideGlyphs. Two unsynchronized calls would reset and rebuild the same path while the other is
 * drawing it.
 */
public synchronized static void drawLogo (Canvas canvas, RectF rect, ScaleMode scaleMode, float level) {
    // This one Paint is shared by every shape below. That is why each use starts with
    // paint.reset().
    Paint paint = WideGlyphs.getPaint();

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
        WideGlyphs.setPrimary(new GradientStops(new int[]{darkDeepBlue2, lightLightBlue}, new float[]{0, 1}));
    }
    // Gradients are built only once, from the local colours at that moment. Changing a colour
    // above has no effect while WideGlyphs still holds a cached gradient.
    GradientStops primary = WideGlyphs.getPrimary();
    if (WideGlyphs.getSecondary() == null) {
        WideGlyphs.setSecondary(new GradientStops(new int[]{clearBlue, lightBlue}, new float[]{0, 1}));
    }
    GradientStops secondary = WideGlyphs.getSecondary();
    if (WideGlyphs.getTertiary() == null) {
        WideGlyphs.setTertiary(new GradientStops(new int[]{white, white2}, new float[]{0, 1}));
    }
    GradientStops tertiary = WideGlyphs.getTertiary();

    // The upper bounds are inclusive: 10 gives band 1 and 10.5 gives band 2. Negative levels fall
    // into band 1. NaN fails every comparison, so it falls into band 6.
    int skinColor = level <= 10 ? skinColor1
                  : level <= 20 ? skinColor2
                  : level <= 30 ? skinColor3
                  : level <= 40 ? skinColor4
                  : level <= 50 ? skinColor5
                  : skinColor6;

    // Uses the same thresholds as the skin colour above. If a threshold changes, all four
    // selections must change together, or one drawing mixes bands. Example: level 35 picks
    // skinColor4, headGradient4, skinOutline4 and handGradient4.
    GradientStops headGradient = level <= 10 ? headGradient1
                               : level <= 20 ? headGradient2
                               : level <= 30 ? headGradient3
                               : level <= 40 ? headGradient4
                               : level <= 50 ? headGradient5
                               : headGradient6;

    int faceLine = level <= 10 ? skinOutline1
                 : level <= 20 ? skinOutline2
                 : level <= 30 ? skinOutline3
                 : level <= 40 ? skinOutline4
                 : level <= 50 ? skinOutline5
                 : skinOutline6;

    GradientStops handGradient = level <= 10 ? handGradient1
                               : level <= 20 ? handGradient2
                               : level <= 30 ? handGradient3
                               : level <= 40 ? handGradient4
                               : level <= 50 ? handGradient5
                               : handGradient6;

    // Save state and map the 258 x 144 drawing into the target rect
    canvas.save();

    // fitRect writes the placement into this shared, cached RectF instead of a new object. Nothing
    // else may rely on its contents between calls.
    RectF scaledRect = WideGlyphs.getTargetFrame();
    fitRect(scaleMode, WideGlyphs.getOriginalFrame(), rect, scaledRect);
    canvas.translate(scaledRect.left, scaledRect.top);
    // 258 and 144 are the design width and height. Every coordinate below is in these units.
    // Example: a 516 x 288 placement gives scale 2 on both axes, so a 1.5 stroke draws 3 pixels
    // wide. If the two factors differ, strokes get thicker along one axis.
    canvas.scale(scaledRect.width() / 258f, scaledRect.height() / 144f);

    // Hand
    WideGlyphs.getHandRect().set(103.38f, 20.87f, 173.22f, 105.95f);
    Path pathH = WideGlyphs.getHandPath();
    // The path object survives between calls, so it must be reset. Without the reset, each call
    // would append a second copy of the hand to the old contours.
    pathH.reset();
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
    // reset() also clears the anti-alias flag, so the flag is set again right after each reset.
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    // With a single contour, EVEN_ODD fills the same area as winding. It only matters where a path
    // has several contours.
    pathH.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // The gradient endpoints are in design units, because the canvas matrix also transforms
    // shaders. Here the axis runs from (124.67, 90.93) up to (159.61, 28.63), so the colour
    // changes along the hand's length.
    paint.setShader(WideGlyphs.getHandGradient().makeShader(handGradient, 124.67f, 90.93f, 159.61f, 28.63f));
    canvas.drawPath(pathH, paint);
    // Resetting drops the fill shader. This is needed because a paint with a shader ignores
    // setColor apart from alpha, and the outline would otherwise be painted with the gradient.
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(faceLine);
    // The stroke is centred on the outline, so half of its 1.5 width overlaps the fill just drawn.
    // It has to come after the fill to stay visible.
    canvas.drawPath(pathH, paint);
    canvas.restore();

    // Body
    WideGlyphs.getBodyRect().set(127.73f, 48.62f, 256.16f, 142.47f);
    // Shapes are painted in order, later over earlier. The body covers the inner end of the hand,
    // and the fingers drawn later sit on top of the body.
    Path pathK = WideGlyphs.getBodyPath();
    pathK.reset();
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
    // The body and the left side both use the secondary stops, along different axes.
    paint.setShader(WideGlyphs.getBodyGradient().makeShader(secondary, 182.24f, 138.88f, 219.85f, 31.67f));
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
    // Both stripes fill with deepBlue after the body gradient, so they cover it where they
    // overlap.
    Path pathN = WideGlyphs.getFrontStripePath();
    pathN.reset();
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
    // The finger path is never closed. Filling still treats it as closed. Stroking does not, so no
    // outline is drawn along the gap from (94.82, 91.71) back to (128, 96.12).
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
    paint.setShader(WideGlyphs.getSideGradient().makeShader(secondary, -18.55f, 89.74f, 35.17f, 35.1f));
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
    // This save bounds the clip below. Without the matching restore, every later shape would also
    // be clipped to the cloud.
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
    // Everything drawn until the restore lands only inside the cloud outline.
    canvas.clipPath(pathV);
    RectF fillRectX = WideGlyphs.getCloudFillRect();
    // The rectangle reaches past the 258 x 144 frame on every side. Whatever the clip allows is
    // therefore painted, and the clip alone decides the shape.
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
    // These endpoints lie far outside the drawing. The tertiary blend across the cloud comes only
    // from how its pixels project onto that distant axis, so small edits to these numbers shift
    // the colour noticeably.
    paint.setShader(WideGlyphs.getCloudFillGradient().makeShader(tertiary, -1905.44f, 10222.59f, -1709.59f, 9870.37f));
    canvas.drawPath(fillPathY, paint);
    canvas.restore();

    // Cloud outline ring
    WideGlyphs.getCloudOutlineRect().set(9.2f, 0.25f, 98.89f, 122.47f);
    // This has its own save for the same reason: the ring clip must not reach the head and the
    // flower.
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
    // A second contour traced inside the first. Together they cut the ring-shaped area that is
    // clipped and filled, so the interior is left as drawn by the cloud fill.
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
    // The ring uses the primary stops. This is the only use of primary, which was built on the
    // first call.
    paint.setShader(WideGlyphs.getCloudOutlineFillGradient().makeShader(primary, 31.94f, 119.6f, 87.27f, -2.46f));
    canvas.drawPath(pathUpperD, paint);
    canvas.restore();

    // Head
    WideGlyphs.getHeadRect().set(23.8f, 13.46f, 124.56f, 134.22f);
    Path pathUpperG = WideGlyphs.getHeadPath();
    pathUpperG.reset();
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
    // The head is drawn after the cloud, so it covers the cloud's lower part. The eyes, cheek and
    // flower are drawn after it so they stay on top.
    paint.setShader(WideGlyphs.getHeadGradient().makeShader(headGradient, 27.38f, 128.91f, 86.94f, 48.84f));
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
    // The two contours are the two eyes. They don't overlap, so EVEN_ODD cuts no holes here.
    pathUpperJ.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(black100);
    canvas.drawPath(pathUpperJ, paint);

    // Cheek, drawn at half opacity
    canvas.saveLayerAlpha(null, (int)(255*.5), 31);
    // The layer opened above uses alpha (int)(255 * .5) = 127, about 50%. The cheek is drawn
    // opaque into it and blended only when the layer is restored.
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
    // The cheek uses the band's outline colour, so its tint follows the level as well.
    paint.setColor(faceLine);
    canvas.drawPath(pathUpperL, paint);
    // This restore closes the half-opacity layer and composites it. Anything drawn before this
    // line would also be halved.
    canvas.restore();

    // Stem
    WideGlyphs.getStemRect().set(85f, 47.82f, 95.45f, 83.8f);
    Path pathUpperN = WideGlyphs.getStemPath();
    pathUpperN.reset();
    // This is an open curve that is only stroked, never filled. Closing it would add a straight
    // segment to the outline.
    pathUpperN.moveTo(85f, 83.8f);
    pathUpperN.cubicTo(86.58f, 82.08f, 91.5f, 74.54f, 92.56f, 72.42f);
    pathUpperN.cubicTo(95.66f, 66.22f, 96.96f, 58.82f, 92.9f, 47.82f);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    // At 1 unit, the flower strokes are thinner than the 1.5 outlines used for the body and face.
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
    pathUpperR.moveTo(95.13f, 59.63f);
    pathUpperR.cubicTo(100.83f, 62.59f, 106.93f, 60.89f, 108.73f, 55.83f);
    pathUpperR.cubicTo(110.51f, 50.78f, 107.33f, 44.28f, 101.63f, 41.33f);
    pathUpperR.cubicTo(95.93f, 38.37f, 89.83f, 40.08f, 88.03f, 45.13f);
    pathUpperR.cubicTo(86.25f, 50.19f, 89.43f, 56.68f, 95.13f, 59.63f);
    pathUpperR.close();
    // The inner oval makes a hole under EVEN_ODD, turning the yellow fill into a ring.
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
    // The centre is drawn after the ring and the petals, so it covers the middle of both.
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

}

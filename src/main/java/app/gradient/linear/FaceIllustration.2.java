package app.gradient.linear;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Stack;

/**
 * Draws a mood-dependent face illustration onto an Android Canvas. The face is authored in a 204
 * by 256 unit space. drawOverlay places it rotated inside a 269 by 141 frame.
 */
public class FaceIllustration {
    /**
     * Scratch rectangles for drawOverlay. They are mutable statics reused on every call, so the
     * synchronized draw methods keep one caller from overwriting another's values mid-draw.
     */
    public static class FrameRects {
        /**
         * The overlay's design space. drawOverlay's scale divides by these same 269 and 141.
         */
        public static RectF designBounds = new RectF(0f, 0f, 269f, 141f);
        public static RectF fittedBounds = new RectF();
        public static RectF clipBounds = new RectF();
        public static RectF localBounds = new RectF();
    }
    /**
     * How fitRect places the design rectangle inside the target. Stretch ignores aspect ratio,
     * AspectFit keeps the whole design visible, AspectFill covers the whole target and may
     * overflow it, and Center keeps the design at its own size.
     */
    public enum ScaleMode{
        AspectFit, AspectFill, Stretch, Center
    }

    public static int backgroundColor = Color.argb(255, 255, 247, 239);
    public static int PALE_PEACH = Color.argb(255, 255, 239, 222);
    public static int WARM_BEIGE = Color.argb(255, 255, 222, 205);
    public static int BLUSH_LIGHT = Color.argb(255, 255, 231, 222);
    public static int PEACH = Color.argb(255, 255, 206, 187);
    public static int SALMON_LIGHT = Color.argb(255, 248, 205, 187);
    public static int SALMON = Color.argb(255, 248, 205, 178);
    public static int CORAL_LIGHT = Color.argb(255, 240, 188, 160);
    public static int CORAL = Color.argb(255, 248, 188, 150);
    public static int TERRACOTTA_LIGHT = Color.argb(255, 240, 170, 131);
    public static int TERRACOTTA = Color.argb(255, 232, 161, 131);
    public static int BROWN_LIGHT = Color.argb(255, 189, 122, 66);
    public static int BROWN = Color.argb(255, 189, 112, 53);
    public static int BROWN_DARK = Color.argb(255, 161, 101, 54);
    public static int BROWN_DEEP = Color.argb(255, 152, 90, 40);
    public static int CHOCOLATE = Color.argb(255, 142, 79, 40);
    public static int MOCHA = Color.argb(255, 122, 78, 40);
    /**
     * These colors and the gradient fields below get no value here. Until assigned, the ints are
     * 0, which paints fully transparent, and the gradient fields are null.
     */
    public static int colorBand1;
    public static int colorBand2;
    public static int colorBand3;
    public static int colorBand4;
    public static int caramel2;
    public static int colorBand6;
    public static int level1Outline;
    public static int dustyRose;

    public static int dustyRoseDeep;
    public static int clayRose;
    public static int level5Outline;

    public static int espresso;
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
 * Draws the face into bounds. mood picks one of six palettes by inclusive upper limits of 10, 20,
 * 30, 40 and 50, and anything above 50 uses the last. Negative values use the first palette. NaN
 * fails every comparison, so it lands on the last. Synchronized on the class because the paint,
 * paths and rectangles it fills come from shared getters and static fields.
 */
public static synchronized void drawFace(Canvas canvas, RectF bounds, ScaleMode scaleMode, float mood)
{
    Stack<Matrix> transformStack = new Stack<>();
    transformStack.push(new Matrix());
    // One Paint serves every shape, so each shape starts with paint.reset() to drop the previous
    // shader, color, stroke width, join and cap.
    Paint paint = IllustrationPaths.getPaint();

    int color0 = Color.argb(255, 203, 124, 112);
    int color1 = Color.argb(255, 145, 194, 238);
    int color6 = Color.argb(255, 46, 124, 192);
    int color7 = Color.argb(255, 59, 128, 183);
    int color8 = Color.argb(255, 255, 90, 72);
    int color9 = Color.argb(255, 207, 244, 254);
    int color10 = Color.argb(255, 0, 0, 0);
    int color12 = Color.argb(255, 129, 170, 213);
    int color14 = Color.argb(255, 149, 33, 28);
    // Alpha 204 of 255 is about 80 percent opaque, used for the two small highlight ovals.
    int colorFlash = Color.argb(204, 255, 255, 255);
    int colorStroke = Color.argb(255, 172, 34, 41);
    int colorNumber = Color.argb(255, 140, 188, 231);
    int colorNumber2 = Color.argb(255, 51, 133, 196);

    // The body gradient does not depend on mood, so it is built once and kept in the cache, and
    // later calls reuse it. Its middle stop is the 50 percent blend of the end colors, placed at
    // 0.85. That way most of the span stays near the first color.
    if (IllustrationPaths.getCache() == null) {
        IllustrationPaths.setCache(new GradientStops(new int[]{colorNumber, ColorBlender.blend(colorNumber, 0.5f, colorNumber2), colorNumber2},
                new float[]{0.0f, 0.85f, 1.0f}));
    }

    var cache = IllustrationPaths.getCache();

    // Pick the gradient and colors for the current mood level
    GradientStops currentBase;
    // Each limit is inclusive, so mood 10 still picks the first gradient and 10.01 the second.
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
    // The accent colors change only once, at the 50 boundary, not at every level.
    int accentStrokeColor = mood <= 50f ? color12 : color7;
    int bandColor = mood <= 10f ? colorBand1 : mood <= 20f ? colorBand2 : mood <= 30f ? colorBand3 : mood <= 40f ? colorBand4 : mood <= 50f ? caramel2 : colorBand6;
    int accentFillColor = mood <= 50f ? color9 : color1;
    int outlineColor;
    if (mood <= 10f) {
        outlineColor = level1Outline;
    } else if (mood <= 20f) {
        outlineColor = dustyRose;
    } else if (mood <= 30f) {
        outlineColor = dustyRoseDeep;
    } else if (mood <= 40f) {
        outlineColor = clayRose;
    } else if (mood <= 50f) {
        outlineColor = level5Outline;
    } else {
        outlineColor = espresso;
    }

    Path framePath;

    // Save canvas state and transform
    canvas.save();

    // Calculate and apply scaling
    var scaledBounds = IllustrationPaths.getInnerBounds();
    // Fits the page bounds into the requested bounds. The scale below then maps 204 by 256 design
    // units onto the fitted rectangle. For a fitted rectangle of 408 by 512, both factors are 2.
    fitRect(scaleMode, IllustrationPaths.getPageBounds(), bounds, scaledBounds);
    canvas.translate(scaledBounds.left, scaledBounds.top);
    // Translate comes before scale, so the offset is in target pixels and is not multiplied by the
    // scale.
    canvas.scale(
            scaledBounds.width() / 204f,
            scaledBounds.height() / 256f);

    // Every bounds rectangle and path is refilled on each call, and each path is reset first.
    // Without the reset, the new segments would be appended to the previous call's shape.
    IllustrationPaths.getFrameBounds().set(137.19f, 162.6f, 203.36f, 215.17f);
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
    framePath.lineTo(137.43f, 167.32f);
    framePath.close();

    // Fill path
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    // Even-odd filling only matters where subpaths or self-crossings overlap. Those overlapping
    // regions are left unfilled.
    framePath.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
    // Gradient endpoints are in design units, the same space as the path, because the canvas
    // transform applies to the shader too.
    paint.setShader(IllustrationPaths.getFrameShader().linearGradient(currentBase, 166.98f, 211.86f, 203.47f, 168.48f));
    canvas.drawPath(framePath, paint);

    // The outline is drawn after the fill so it sits on top of the fill edge. Half of the 1.5
    // stroke width falls inside the shape.
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    paint.setStrokeJoin(Paint.Join.ROUND);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(outlineColor);
    canvas.drawPath(framePath, paint);

    canvas.restore();

    IllustrationPaths.getHeadBounds().set(63.37f, 89.17f, 177.86f, 159.7f);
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
    paint.setShader(IllustrationPaths.getHeadShader().linearGradient(currentBase, 223.94f, 97.9f, 88.31f, 111.61f));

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
    var path = IllustrationPaths.getBodyPath();
    path.reset();
    path.moveTo(128.45f, 140.52f);
    // This path is a single segment with no area, so the fill draws nothing and only the 1.21 wide
    // stroke shows.
    path.lineTo(113.42f, 134.02f);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    path.setFillType(Path.FillType.EVEN_ODD);
    paint.setStyle(Paint.Style.FILL);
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
    // The body uses the fixed cached gradient and a fixed stroke color rather than the mood
    // colors, so it looks the same at every mood.
    paint.setShader(IllustrationPaths.getBodyStrokeShader().linearGradient(cache, 88.55f, 160.74f, 138.15f, 244.22f));

    canvas.drawPath(pathInner,paint);

    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(1.5f);
    canvas.save();


    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color6);
    canvas.drawPath(pathInner,paint);

    canvas.restore();

    IllustrationPaths.getTailBounds().set(81.24f, 172.95f, 158.34f, 239.66f);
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
    paint.setShader(IllustrationPaths.getTailShader().linearGradient(currentBase, 104.65f, 238.79f, 120.68f, 184.57f));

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
    var greenStroke = IllustrationPaths.getLinePath();
    greenStroke.reset();
    // This path is left open. Filling closes it implicitly, but the stroke does not draw the
    // closing edge.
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
    paint.setShader(IllustrationPaths.getLeafShader().linearGradient(currentBase, -5.44f, 55.05f, 102.16f, 71.31f));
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
    // Only the stamp path is drawn between saveLayerAlpha and the restore below, so only it is
    // blended at 127 of 255, about 50 percent. The cast truncates 127.5 to 127.
    IllustrationPaths.getStampBounds().set(75.37f, 52.77f, 85.38f, 59.98f);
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
    canvas.drawPath(gifAnnotation, paint);
    // Ends the half-transparent layer and composites it. This restore pairs with saveLayerAlpha,
    // not with the save at the start.
    canvas.restore();

    IllustrationPaths.getCornerBounds().set(49.33f, 37.51f, 118.66f, 64.0f);
    var giftFixAnnotation = IllustrationPaths.getCornerPath();
    giftFixAnnotation.reset();
    // Five separate closed subpaths share one path, so they are filled and stroked in a single
    // call each.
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
    var burstLeft = IllustrationPaths.getFoldPath();
    burstLeft.reset();
    // Drawn after the rosette so it covers the lower part of it.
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
    canvas.save();
    // Translating before rotating makes the oval, centered on the origin, turn about its own
    // center at 64.25, 51.21. The restore below undoes both.
    canvas.translate( 64.25f, 51.21f );
    transformStack.peek().postTranslate( 64.25f, 51.21f );
    canvas.rotate( 9.8f);
    transformStack.peek().postRotate( 9.8f);
    RectF tabFillBounds = IllustrationPaths.getTabFillBounds();
    // A 7.5 by 7.4 ellipse around the origin.
    tabFillBounds.set( -3.75f, -3.7f, 3.75f, 3.7f );
    var burstRight = IllustrationPaths.getTabPath();
    burstRight.reset();
    burstRight.addOval(tabFillBounds, Path.Direction.CW);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color10);
    canvas.drawPath(burstRight, paint);
    canvas.restore();

    RectF noteBounds = IllustrationPaths.getNoteBounds();
    // A 1.8 unit circle placed without rotation. It is drawn after the dark oval so it sits on top
    // as a highlight.
    noteBounds.set( 64.05f, 51.45f, 65.85f, 53.25f );
    var burstFlash = IllustrationPaths.getNotePath();
    burstFlash.reset();
    burstFlash.addOval(noteBounds, Path.Direction.CW);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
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
    // Same as the first oval, but centered at 93.55, 41.67, with the same 9.8 degree tilt.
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
    badgeBounds.set(93.35f, 42.2f, 95.15f, 44.0f);
    var pathOval = IllustrationPaths.getBadgePath();
    pathOval.reset();
    pathOval.addOval(badgeBounds, Path.Direction.CW);
    paint.reset();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(colorFlash);
    // The final restore after this pairs with the save taken before scaling, returning the canvas
    // to the state the caller passed in.
    canvas.drawPath(pathOval, paint);
    // Restore canvas
    canvas.restore();
}


    /**
     * Writes into fittedRect the rectangle where input lands inside output under scaleMode,
     * centered on output. For input 204 by 256 and output 102 by 256, the width scale is 0.5 and
     * the height scale is 1. AspectFit uses 0.5 and gives 102 by 128, centered vertically.
     * AspectFill uses 1 and gives 204 by 256, extending 51 past each side.
     */
    public static void fitRect(ScaleMode scaleMode, RectF input, RectF output, RectF fittedRect) {
        // RectF.equals returns false for null, so the null check placed second still catches a
        // null output. A null output gives back input unchanged.
        if (input.equals(output) || output == null) {
            fittedRect.set(input);
            return;
        }

        if (scaleMode == ScaleMode.Stretch) {
            fittedRect.set(output);
            return;
        }

        // 计算缩放因子
        float widthScale = Math.abs(output.width() / input.width());
        // Math.abs keeps the scales positive if either rectangle is inverted, with right left of
        // left or bottom above top.
        float heightScale = Math.abs(output.height() / input.height());
        
        // Stretch has already returned, so every remaining mode sets the scale in the switch.
        float minScale = 0.0f;
        switch (scaleMode) {
            case AspectFit:
                minScale = Math.min(widthScale, heightScale);
                break;
            case AspectFill:
                minScale = Math.max(widthScale, heightScale);
                break;
            case Center:
                minScale = 1.0f;
                break;
        }

        float scaledWidth = Math.abs(input.width() * minScale);
        float scaledHeight = Math.abs(input.height() * minScale);
        
        // Centering on output means AspectFill can give a negative left and top, extending past
        // output.
        float scaledX = output.centerX() - scaledWidth / 2.0f;
        float scaledY = output.centerY() - scaledHeight / 2.0f;
        float scaledRight = output.centerX() + scaledWidth / 2.0f;
        float scaledBottom = output.centerY() + scaledHeight / 2.0f;

        fittedRect.set(scaledX, scaledY, scaledRight, scaledBottom);
    }

    /**
     * Draws the face rotated and clipped inside the 269 by 141 frame. It shares the class monitor
     * with drawFace, and the nested call reenters the same lock.
     */
    public static synchronized void drawOverlay(Canvas canvas, RectF bounds, ScaleMode scaleMode, float mood) {
        // Initialize stack for transforms
        Stack<Matrix> transform = new Stack<>();
        transform.push(new Matrix());

        // Save canvas state
        canvas.save();

        // Calculate scaled bounds
        RectF scaledBounds = FrameRects.fittedBounds;
        // The divisors below assume the design rectangle is 269 by 141. Changing designBounds
        // means changing both divisors.
        fitRect(scaleMode, FrameRects.designBounds, bounds, scaledBounds);

        // Apply translation and scaling to canvas
        canvas.translate(scaledBounds.left, scaledBounds.top);
        canvas.scale(scaledBounds.width() / 269.0f,
                    scaledBounds.height() / 141.0f);

        // Save canvas state before clipping
        canvas.save();

        // Translate clip area to center
        canvas.translate(125.51f, 75.24f);
        // The clip and the face are placed around 125.51, 75.24 in frame units. They are rotated
        // about that point by -54 degrees, which is counterclockwise on screen.
        transform.peek().postTranslate(125.51f, 75.24f);

        // Rotate clip area
        canvas.rotate(-54.0f);
        transform.peek().postRotate(-54.0f);

        // Define clip area bounds
        RectF clipBounds = FrameRects.clipBounds;
        // 204 by 256, centered on the origin, matching the unit size drawFace scales by, so the
        // face fills the clip exactly.
        clipBounds.set(-102.0f, -128.0f, 102.0f, 128.0f);

        // Save canvas state before applying clip
        canvas.save();
        
        // Apply clip path
        canvas.clipRect(clipBounds);

        // Translate to clip bounds origin
        canvas.translate(clipBounds.left, clipBounds.top);

        // Get local bounds for drawing
        RectF localBounds = FrameRects.localBounds;
        // With Stretch, drawFace's fitted rectangle equals these bounds whatever its page bounds
        // are. Its scale factors therefore come out to 204/204 and 256/256, exactly 1.
        localBounds.set(0.0f, 0.0f, clipBounds.width(), clipBounds.height());

        // Draw face in clip area
        drawFace(canvas,  localBounds, ScaleMode.Stretch, mood);

        // Restore canvas states
        canvas.restore();
        canvas.restore();
        // Three restores match the three saves above: the outer transform, the rotation and the
        // clip. Dropping one would leave the caller's canvas transformed.
        canvas.restore();
    }

}

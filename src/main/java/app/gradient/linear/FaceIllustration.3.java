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
 * Draws one vector illustration into a Canvas. Skin, outline, band and hair colours are chosen by
 * the level passed to drawIllustration. All fields are public, static and non-final, so any caller
 * can replace a colour or gradient and every later draw will use it.
 */
public class FaceIllustration {
    /**
     * Fixed palette. Each colour is fully opaque (alpha 255).
     */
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
     * These are not initialised here. As int fields they read 0 until assigned, and 0 is fully
     * transparent as an ARGB colour. They are picked per level below as the band and outline
     * colours.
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


    /**
     * These are null until assigned. The level bands below choose creamPeachGradient, gradient2,
     * gradient3, apricotGradient, gradient5 or espressoGradient as the skin gradient.
     */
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
     * Passed on to fitRect together with the design bounds and the target rect.
     * drawRotatedIllustration always uses Stretch for the inner drawing.
     */
    public enum ScaleMode {
        AspectFit,
        AspectFill,
        Stretch,
        Center;
    }


    /**
     * Draws the illustration in a 204×256 design space mapped onto rectu. value selects one of six
     * colour levels with inclusive upper bounds 10, 20, 30, 40 and 50. For example, 10 is level 1
     * and 10.01 is level 2. Negative values fall into level 1. Anything above 50, and NaN (every
     * comparison is false), falls into the last branch. The method is synchronized on the class
     * because it rewrites the Paint, Path and RectF objects it gets from CardGlyphs on every call.
     * The canvas matrix and clip are restored before returning.
     */
    public static synchronized void drawIllustration(Canvas canvasu, RectF rectu, ScaleMode scaleMode, float value) {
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
        // Local colours are rebuilt on every call. Only colorJ, colorG, colorK and colorU also
        // feed the cached gradients below.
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
            // The cache is filled only while getPrimary() returns null. Once it is set, edits to
            // colorJ or colorG have no effect until the cached gradient is cleared. The same
            // applies to colorK and colorU for the secondary gradient.
            CardGlyphs.setPrimary(new GradientStops(
                    new int[]{colorJ, colorG},
                    new float[]{0.0f, 1.0f}
            ));
        }

        GradientStops primaryGradient = CardGlyphs.getPrimary();
        if (CardGlyphs.getSecondary() == null){
            CardGlyphs.setSecondary(new GradientStops(
                    new int[]{colorK, colorU},
                    new float[]{ 0.0f, 1.0f }
            ));
        }

        GradientStops secondaryGradient = CardGlyphs.getSecondary();
        // A single skin gradient is shared by four filled shapes (pathG, pathJ, pathR and pathW),
        // so these parts always change level together.
        GradientStops skinGradient;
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


        // The hair stroke colour has only two tiers: colorI up to 50 and colorC above. The fill
        // colour below follows the same split.
        color = value <= 50.0f ? colorI : colorC;
        // The band colour follows the same six inclusive thresholds as the skin gradient. Keep the
        // three ladders (skin, band, outline) in step when changing a boundary.
        int bandColor;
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
        if (value <= 50.0f) {
            hairColor = colorE;
        } else {
            hairColor = colorB;
        }

        // The outline colour strokes most skin-coloured shapes, so it has to stay on the same six
        // levels as skinGradient.
        int outlineColor;
        if (value <= 10.0f) {
            outlineColor = level1Outline;
        } else if (value <= 20.0f) {
            outlineColor = dustyRose;
        } else if (value <= 30.0f) {
            outlineColor = dustyRoseDeep;
        } else if (value <= 40.0f) {
            outlineColor = clayRose;
        } else if (value <= 50.0f) {
            outlineColor = level5Outline;
        } else {
            outlineColor = espresso;
        }

        // Pairs with the last restore at the end of the method. Every save in between has its own
        // restore, so the translate and scale below never leak to the caller.
        canvasu.save();

        RectF mappedRect = CardGlyphs.getFittedRect();
        fitRect(scaleMode, CardGlyphs.getRectD(), rectu, mappedRect);
        canvasu.translate(mappedRect.left, mappedRect.top);
        // All coordinates below are in 204×256 design units. For example, a 408×512 mappedRect
        // gives a scale of 2 on both axes. Stroke widths scale too, so 1.5 becomes 3 px there.
        canvasu.scale(mappedRect.width() / 204.0f, mappedRect.height() / 256.0f);

        CardGlyphs.getRectF().set(137.44f, 176.95f, 203.27f, 229.04f);
        Path pathG = CardGlyphs.getPathG();

        // The Path comes back from CardGlyphs already holding the previous call's segments.
        // Without reset the new outline would be appended to the old one.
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
        // Closes the 0.02-unit gap between the last curve end and the moveTo point before close().
        pathG.lineTo(137.68f, 181.65f);
        pathG.close();

        // reset clears the shader, colour, style and flags left over from the previous shape, so
        // anti-aliasing has to be set again after every reset.
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // With EVEN_ODD, any area covered by two overlapping subpaths is left unfilled. This
        // matters for the multi-contour paths further down.
        pathG.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);

        Shader shaderH = CardGlyphs.getPathUpperH().a(skinGradient, 167.08f, 225.77f, 203.39f, 182.78f);
        paint.setShader(shaderH);

        // The fill is drawn first and the stroke second, so the outline sits on top of the
        // gradient edge.
        canvasu.drawPath(pathG, paint);
        // Clears the shader so the stroke uses the flat outlineColor instead of the skin gradient.
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.5f);
        paint.setStrokeJoin(Paint.Join.ROUND);

        canvasu.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);
        canvasu.drawPath(pathG, paint);
        canvasu.restore();

        CardGlyphs.getRectI().set(63.98f, 104.21f, 177.86f, 174.09f);
    
        Path pathJ = CardGlyphs.getPathJ();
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

        Shader shaderJ = CardGlyphs.getArmGradient().a(skinGradient, 223.69f, 112.88f, 88.78f, 126.44f);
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

        // This shape uses the cached primary gradient, not the level-dependent skin gradient, so
        // it does not change with value. Its stroke also uses the fixed colorA.
        Shader shaderP = CardGlyphs.getPathP().a(primaryGradient, 116.99f, 162.69f, 204.79f, 300.98f);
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

        Shader shaderS = CardGlyphs.getSegmentS().a(skinGradient, 105.05f, 252.44f, 121.01f, 198.71f);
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
        pathU.reset();
        // This contour is never closed. The fill closes it implicitly back to (76.46, 155). The
        // stroke does not, so it leaves the segment from (67.19, 122.13) back to the start
        // undrawn.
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
        Shader shaderW = CardGlyphs.getHeadGradient().a(skinGradient, -4.52f, 70.39f, 102.54f, 86.51f);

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

        // Everything drawn until the matching restore goes into an offscreen layer. That layer is
        // composited at alpha (int)127.5f = 127, about half opacity. A null bounds argument means
        // the layer covers the whole clip. 31 is the bit mask of Canvas.ALL_SAVE_FLAG.
        canvasu.saveLayerAlpha(null, (int)127.5f, 31);

        CardGlyphs.getRectY().set(75.89f, 68.16f, 85.84f, 75.29f);
        Path pathZ = CardGlyphs.getPathZ();

        pathZ.reset();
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
        // This restore ends the half-alpha layer. Shapes drawn before this point are faded;
        // anything moved above it would be faded too.
        canvasu.restore();

        CardGlyphs.getRectUpperA().set(13.81f, 108.21f, 22.37f, 115.93f); 
        Path pathUpperB = CardGlyphs.getPathUpperB();
        pathUpperB.reset();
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
        pathUpperD.moveTo(50.57f, 67.82f);
        pathUpperD.cubicTo(51.07f, 68.46f, 52.52f, 68.82f, 54.19f, 68.47f);
        pathUpperD.cubicTo(55.85f, 68.11f, 59.13f, 67.41f, 58.59f, 66.87f);
        pathUpperD.cubicTo(58.04f, 66.34f, 53.72f, 62.87f, 51.46f, 63.79f);
        pathUpperD.cubicTo(49.2f, 64.69f, 50.06f, 67.17f, 50.56f, 67.81f);
        pathUpperD.lineTo(50.57f, 67.82f);
        pathUpperD.close();

        // Each moveTo starts a separate closed contour. All five contours share one fill colour
        // and one stroke in a single draw call.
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

        CardGlyphs.getRectE().set(79.45f, 89.26f, 98.2f, 103.48f);

        Path pathF = CardGlyphs.getPathF();
        pathF.reset();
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

        CardGlyphs.getRectG().set(81.82f, 95.91f, 96.15f, 103.48f);

        Path pathH = CardGlyphs.getPathH();
        pathH.reset();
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
        // Four thin closed contours filled in opaque black with no stroke pass, so their width
        // comes only from the path geometry.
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
        // This contour is left open like pathU. The fill closes it, and it gets no stroke.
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

        // A 1.8-unit circle centred at (65.5, 67.75), inside the 61.09..68.6 × 62.94..70.25 shape
        // drawn just before it, so it is painted over that shape.
        RectF pathUpperNRectF = CardGlyphs.getRectUpperN();
        pathUpperNRectF.set(64.6f, 66.85f, 66.4f, 68.65f);
        Path pathUpperO = CardGlyphs.getPathUpperO();
        pathUpperO.reset();
        pathUpperO.addOval(pathUpperNRectF, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // colorN has alpha 204, which is 204/255 = 80% white. The shape underneath shows through
        // slightly.
        paint.setColor(colorN);
        canvasu.drawPath(pathUpperO, paint);

        CardGlyphs.getRectUpperP().set(90.2f, 53.47f, 97.72f, 60.79f);

        CardGlyphs.getRectUpperQ().set(90.2f, 53.47f, 97.72f, 60.79f);
    
        Path pathUpperR = CardGlyphs.getPathUpperR();
        pathUpperR.reset();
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
        // The same 1.8-unit highlight, centred at (94.65, 58.6), on top of pathUpperR.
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
        // Three separate open strokes, each started by its own moveTo. They are stroked only, so
        // the round caps shape the ends.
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
        // This fill uses the cached secondary gradient, so it ignores value.
        paint.setShader(CardGlyphs.getSegmentUpperY().a(secondaryGradient,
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

        // Open strokes only. Because they are drawn after pathUpperX, they appear over its fill
        // and outline.
        Path pathUpperX2 = CardGlyphs.getBowLinesPath();
        pathUpperX2.reset();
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
    
        canvasu.restore();
        // Undoes the save at the top of the method, removing the fit translate and scale.
        canvasu.restore();

    }

    /**
     * Draws the illustration rotated 54° counter-clockwise (negative degrees on a y-down canvas)
     * about (129.51, 67.48). This happens inside a 269×141 design space mapped onto rect. The lock
     * is re-entrant, so the nested synchronized call to drawIllustration cannot deadlock.
     */
    public static synchronized void drawRotatedIllustration(Canvas canvas, RectF rect, ScaleMode mode, float progress) {
        Stack<Matrix> matrixStack = new Stack<>();
        matrixStack.push(new Matrix());

        canvas.save();

        // The Bounds rects are shared statics, written on every call. Callers must not hold onto
        // them expecting stable values.
        RectF fittedRect = Bounds.innerBounds;
        fitRect(mode, Bounds.baseBounds, rect, fittedRect);

        canvas.translate(fittedRect.left, fittedRect.top);

        // 269 and 141 must match Bounds.baseBounds. For example, a 538×282 fittedRect gives a
        // scale of 2 on both axes.
        float scaleX = fittedRect.width() / 269.0f;
        float scaleY = fittedRect.height() / 141.0f;
        canvas.scale(scaleX, scaleY);

        canvas.save();
        float transX = 129.51001f;
        float transY = 67.48f;

        // Moves the origin to the pivot, so the rotation below turns the drawing about that point
        // instead of about the top-left corner.
        canvas.translate(transX, transY);
        Matrix currentMatrix = matrixStack.peek();
        currentMatrix.postTranslate(transX, transY);

        canvas.rotate(-54.0f);
        currentMatrix = matrixStack.peek();
        currentMatrix.postRotate(-54.0f);

        RectF clipRect = Bounds.clipBounds;
        // A 204×256 box centred on the pivot, the same size as drawIllustration's design space.
        clipRect.set(-102.0f, -128.0f, 102.0f, 128.0f);

        canvas.save();
        canvas.clipRect(clipRect);
        // Shifts the origin by (-102, -128) to the clip's top-left, so the inner drawing's (0, 0)
        // lands on the corner of the clip box.
        canvas.translate(clipRect.left, clipRect.top);

        RectF localRect = Bounds.localBounds;
        // localRect is 204×256, matching the inner design size.
        localRect.set(0, 0, clipRect.width(), clipRect.height());

        drawIllustration(canvas, localRect, ScaleMode.Stretch, progress);
        canvas.restore();
        canvas.restore();
        // Three restores pop the saves made at the start, after the scale and before the clip, in
        // reverse order.
        canvas.restore();
    }
    
    /**
     * Scratch rects reused across calls, so no RectF is allocated per draw. baseBounds holds the
     * outer design size used by drawRotatedIllustration.
     */
    public static class Bounds {
        public static RectF baseBounds = new RectF(0.0f, 0.0f, 269.0f, 141.0f);
        public static RectF innerBounds = new RectF();
        public static RectF clipBounds = new RectF();
        public static RectF localBounds = new RectF();
    }
}

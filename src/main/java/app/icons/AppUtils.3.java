package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import app.gradient.radial.RadialGradientStops;
import app.gradient.radial.ShapeCatalog;
import java.lang.reflect.Field;
import java.util.Stack;

/**
 * Draws one fixed vector picture onto a Canvas. All geometry is in a 163 x 181 artwork space and
 * is scaled to the caller's bounds at draw time.
 */
public class AppUtils {
    public static Field reflectedField;

    /**
     * Draws the artwork into outerBounds, fitted according to vectorScaleType. Shapes are painted
     * in source order, so each later shape covers earlier ones where they overlap. On a normal
     * return every save and layer opened here has been restored, leaving the canvas matrix, clip
     * and save count as they were on entry.
     */
    public static void drawIcon(Canvas canvas, RectF outerBounds, ShapeCatalog.ScaleType vectorScaleType) {
        // The Paint, Paths, RectFs, shader helpers and gradient stop sets all live in
        // ShapeCatalog.TabletFrame and are rewritten on every call. Holding the class lock keeps
        // two threads from resetting or rebuilding the same Path or Paint in the middle of each
        // other's draw. It also makes the null checks below create each stop set only once.
        synchronized (ShapeCatalog.class) {
            // Starts with one identity matrix. Every canvas translate and rotate below is also
            // post-applied to this top matrix, and nothing pushes a second one.
            Stack<Matrix> concatMatrixStack = new Stack<>();
            concatMatrixStack.push(new Matrix());
            // One Paint object is reused for every shape, so each shape resets it before setting
            // its own style, shader or color.
            Paint paint = ShapeCatalog.TabletFrame.getPaint();
            int dotColor = Color.argb(255, 166, 134, 106);
            int darkRed = Color.argb(255, 122, 41, 48);
            int pinkStrokeColor = Color.argb(255, 190, 112, 125);
            int lightBrown = Color.argb(255, 166, 134, 106);
            int tan = Color.argb(255, 176, 143, 116);
            int outlineColor = Color.argb(255, 82, 38, 0);
            int beige = Color.argb(255, 180, 148, 120);
            int mouthColor = Color.argb(255, 137, 58, 38);
            int red = Color.argb(255, 173, 73, 72);
            int lightPink = Color.argb(255, 255, 192, 219);
            int lightTan = Color.argb(255, 209, 176, 148);
            int mediumBrown = Color.argb(255, 169, 137, 109);
            int palePink = Color.argb(255, 255, 216, 233);
            int dimRed = Color.argb(255, 161, 68, 67);
            int sandBrown = Color.argb(255, 181, 143, 117);
            int darkBrown = Color.argb(255, 97, 46, 23);
            int paleTan = Color.argb(255, 214, 181, 153);
            int gradientBlack = Color.argb(255, 0, 0, 0);
            int dustyPink = Color.argb(255, 219, 163, 187);
            int black = Color.argb(255, 0, 0, 0);
            int deepBrown = Color.argb(255, 75, 16, 0);
            int rose = Color.argb(255, 208, 106, 123);
            int white = Color.argb(255, 255, 255, 255);
            int sandTan = Color.argb(255, 203, 170, 142);
            int maroon = Color.argb(255, 131, 55, 54);
            // Alpha is 0, so gradientStops1 blends from opaque beige to fully transparent rather
            // than to a solid color.
            int transparentBeige = Color.argb(0, 182, 149, 122);
            int wheat = Color.argb(255, 201, 170, 143);

            // Create the shared gradient stop sets on first use.
            if (ShapeCatalog.TabletFrame.getGradientStops1() == null) {
                // Stop sets are built only while the catalog slot is still null, then kept for
                // later calls. Once a set has been created earlier in the process, changing a
                // color or position in this block has no effect.
                ShapeCatalog.TabletFrame.setGradientStops1(new RadialGradientStops(new int[]{beige, transparentBeige}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops1 = ShapeCatalog.TabletFrame.getGradientStops1();
            if (ShapeCatalog.TabletFrame.getGradientStops2() == null) {
                ShapeCatalog.TabletFrame.setGradientStops2(new RadialGradientStops(new int[]{sandTan, tan}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops2 = ShapeCatalog.TabletFrame.getGradientStops2();
            if (ShapeCatalog.TabletFrame.getGradientStops3() == null) {
                ShapeCatalog.TabletFrame.setGradientStops3(new RadialGradientStops(new int[]{paleTan, lightBrown}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops3 = ShapeCatalog.TabletFrame.getGradientStops3();
            if (ShapeCatalog.TabletFrame.getGradientStops4() == null) {
                ShapeCatalog.TabletFrame.setGradientStops4(new RadialGradientStops(new int[]{deepBrown, gradientBlack}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops4 = ShapeCatalog.TabletFrame.getGradientStops4();
            if (ShapeCatalog.TabletFrame.getGradientStops5() == null) {
                // Black holds flat from 0 to 0.67, blends to dimRed by 0.98, then to red over the
                // last 0.02. The second 0.98 stop repeats the same color, so it adds no hard edge.
                ShapeCatalog.TabletFrame.setGradientStops5(new RadialGradientStops(new int[]{gradientBlack, gradientBlack, dimRed, dimRed, red},
                        new float[]{0f, 0.67f, 0.98f, 0.98f, 1f}));
            }
            RadialGradientStops gradientStops5 = ShapeCatalog.TabletFrame.getGradientStops5();
            if (ShapeCatalog.TabletFrame.getGradientStops6() == null) {
                ShapeCatalog.TabletFrame.setGradientStops6(new RadialGradientStops(new int[]{lightTan, wheat}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops6 = ShapeCatalog.TabletFrame.getGradientStops6();
            if (ShapeCatalog.TabletFrame.getGradientStops7() == null) {
                ShapeCatalog.TabletFrame.setGradientStops7(new RadialGradientStops(new int[]{mediumBrown, lightTan}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops7 = ShapeCatalog.TabletFrame.getGradientStops7();
            if (ShapeCatalog.TabletFrame.getGradientStops8() == null) {
                ShapeCatalog.TabletFrame.setGradientStops8(new RadialGradientStops(new int[]{lightPink, palePink}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops8 = ShapeCatalog.TabletFrame.getGradientStops8();
            if (ShapeCatalog.TabletFrame.getGradientStops9() == null) {
                // dustyPink at the start, rose at 0.41, then darkRed held flat from 0.71 to the
                // end.
                ShapeCatalog.TabletFrame.setGradientStops9(new RadialGradientStops(new int[]{dustyPink, rose, darkRed, darkRed},
                        new float[]{0f, 0.41f, 0.71f, 1f}));
            }
            RadialGradientStops gradientStops9 = ShapeCatalog.TabletFrame.getGradientStops9();

            // Matched by the final restore at the end of the block, which undoes the fit transform
            // applied next.
            canvas.save();
            // Fit the 163 x 181 artwork into the target frame.
            RectF resizedFrame = ShapeCatalog.TabletFrame.getResizedFrame();
            // resizedFrame is read immediately afterward for the translate and scale, so this call
            // is expected to leave the fitted rectangle in it.
            applyScaleType(vectorScaleType, ShapeCatalog.TabletFrame.getOriginalFrame(), outerBounds, resizedFrame);
            canvas.translate(resizedFrame.left, resizedFrame.top);
            // Maps artwork units to pixels. For example, a fitted frame 326 wide and 362 high
            // gives a scale of 2 on both axes, so artwork point (80.9, 61.28) lands at (left +
            // 161.8, top + 122.56). The two scales differ if the fitted frame does not keep the
            // 163:181 ratio.
            canvas.scale(resizedFrame.width() / 163f, resizedFrame.height() / 181f);

            // Each shape stores its artwork-space bounding box in the catalog before its path is
            // rebuilt.
            ShapeCatalog.TabletFrame.getBounds0().set(110.2f, 121.82f, 159.51f, 167.05f);
            Path p = ShapeCatalog.TabletFrame.getPath0();
            // The Path is shared across calls, so without the reset every draw would append
            // another copy of the outline to it.
            p.reset();
            p.moveTo(141.02f, 151.02f);
            p.cubicTo(134.31f, 155.4f, 126.01f, 156.39f, 119.84f, 155.45f);
            p.cubicTo(107.33f, 154.02f, 106.07f, 167.6f, 121.53f, 167.04f);
            p.cubicTo(129.04f, 167.05f, 138.41f, 164.12f, 145.28f, 157.8f);
            p.cubicTo(156.37f, 149.64f, 158.28f, 133.86f, 158.28f, 133.86f);
            p.cubicTo(161.47f, 112.04f, 157.69f, 125.19f, 155.37f, 132.14f);
            p.cubicTo(153.07f, 139.31f, 147.84f, 146.86f, 141.02f, 151.02f);
            p.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Set on every draw because the path object is reused. With EVEN_ODD, areas a contour
            // encloses twice by crossing over itself are left unfilled.
            p.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Shader coordinates are in artwork units. The canvas matrix is applied to the shader
            // at draw time, so the gradient scales together with the shape.
            paint.setShader(ShapeCatalog.TabletFrame.getShader0().createShader(gradientStops3, 134.85f, 134.64f, 140.46f, 167.05f));
            canvas.drawPath(p, paint);
            // Clears the fill shader first; otherwise the stroke would be painted with the
            // gradient instead of outlineColor.
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Width is in artwork units and scales with the canvas, e.g. 2 px at a scale of 2.
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds1().set(110.98f, 123.06f, 159.01f, 157.17f);
            Path p2 = ShapeCatalog.TabletFrame.getPath1();
            p2.reset();
            p2.moveTo(141.12f, 151.52f);
            p2.cubicTo(134.4f, 155.9f, 126.11f, 156.89f, 119.93f, 155.95f);
            p2.cubicTo(107.42f, 154.52f, 108.31f, 155.41f, 120.82f, 156.84f);
            p2.cubicTo(127f, 157.78f, 135.29f, 156.79f, 142.01f, 152.42f);
            p2.cubicTo(148.82f, 148.26f, 154.05f, 140.7f, 156.35f, 133.54f);
            p2.cubicTo(158.21f, 127.97f, 161.7f, 113.53f, 155.46f, 132.64f);
            p2.cubicTo(153.16f, 139.81f, 147.93f, 147.36f, 141.12f, 151.52f);
            p2.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p2.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Fill only; no outline is drawn for this piece.
            paint.setShader(ShapeCatalog.TabletFrame.getShader1().createShader(gradientStops3, 135f, 123.06f, 135f, 157.17f));
            canvas.drawPath(p2, paint);
            ShapeCatalog.TabletFrame.getBounds2().set(15.35f, 61.28f, 146.45f, 175.15f);
            Path p3 = ShapeCatalog.TabletFrame.getPath2();
            p3.reset();
            p3.moveTo(43.29f, 108.65f);
            p3.cubicTo(40f, 108.3f, 36.38f, 108.38f, 32.39f, 108.99f);
            p3.cubicTo(19.76f, 110.9f, 14.76f, 116.12f, 15.4f, 122.83f);
            p3.cubicTo(15.4f, 130.25f, 21.97f, 137.9f, 24.75f, 140.69f);
            p3.cubicTo(37.24f, 153.21f, 41.79f, 158.8f, 43.21f, 160.68f);
            p3.cubicTo(40.64f, 160.46f, 35.78f, 160.41f, 32.16f, 162.58f);
            p3.cubicTo(30.07f, 163.57f, 28.33f, 165.21f, 27.61f, 167.88f);
            p3.cubicTo(25.86f, 174.37f, 33.35f, 175.36f, 41.34f, 175.12f);
            p3.cubicTo(43.93f, 175.08f, 62.35f, 172.83f, 80.92f, 172.83f);
            p3.cubicTo(99.5f, 172.83f, 117.94f, 175.08f, 120.51f, 175.12f);
            p3.cubicTo(128.5f, 175.36f, 135.99f, 174.37f, 134.24f, 167.88f);
            p3.cubicTo(133.52f, 165.21f, 131.78f, 163.57f, 129.69f, 162.58f);
            p3.cubicTo(126.07f, 160.41f, 121.21f, 160.46f, 118.64f, 160.68f);
            p3.cubicTo(120.06f, 158.8f, 124.61f, 153.21f, 137.1f, 140.69f);
            p3.cubicTo(143.48f, 134.29f, 146.45f, 130.07f, 146.45f, 122.83f);
            p3.cubicTo(146.45f, 115.59f, 142.09f, 110.9f, 129.45f, 108.99f);
            p3.cubicTo(125.47f, 108.38f, 121.85f, 108.3f, 118.56f, 108.65f);
            p3.cubicTo(120.92f, 93.32f, 122.02f, 79.13f, 112.38f, 70.95f);
            p3.cubicTo(104.78f, 64.51f, 92.85f, 61.28f, 80.92f, 61.28f);
            p3.cubicTo(68.99f, 61.28f, 57.06f, 64.51f, 49.47f, 70.95f);
            p3.cubicTo(39.83f, 79.13f, 40.93f, 93.32f, 43.29f, 108.65f);
            p3.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p3.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Runs from the bottom edge of bounds2 (y 175.15) up to its top (y 61.28), so the
            // gradient spans the shape's full height.
            paint.setShader(ShapeCatalog.TabletFrame.getShader2().createShader(gradientStops3, 80.9f, 175.15f, 80.9f, 61.28f));
            canvas.drawPath(p3, paint);
            // This outline is a separate path about 0.5 units outside the filled shape. bounds3 is
            // bounds2 grown by 0.5 on each side (15.35 to 14.84, 175.15 to 175.65). It is stroked
            // only, never filled.
            ShapeCatalog.TabletFrame.getBounds3().set(14.84f, 60.78f, 146.95f, 175.65f);
            Path p4 = ShapeCatalog.TabletFrame.getPath3();
            p4.reset();
            p4.moveTo(42.69f, 108.09f);
            p4.cubicTo(39.47f, 107.8f, 36.01f, 107.93f, 32.32f, 108.49f);
            p4.cubicTo(20.08f, 110.34f, 14.19f, 115.44f, 14.9f, 122.83f);
            p4.cubicTo(14.9f, 128.98f, 19.13f, 135.77f, 24.4f, 141.04f);
            p4.cubicTo(33.66f, 150.33f, 39.26f, 156.47f, 42.13f, 160.1f);
            p4.cubicTo(38.35f, 159.91f, 34.73f, 160.46f, 31.94f, 162.13f);
            p4.cubicTo(29.51f, 163.29f, 27.83f, 165.13f, 27.13f, 167.75f);
            p4.cubicTo(26.24f, 171.05f, 27.53f, 173.28f, 30.64f, 174.49f);
            p4.cubicTo(33.11f, 175.45f, 36.64f, 175.76f, 41.35f, 175.62f);
            p4.cubicTo(42.05f, 175.61f, 51.67f, 174.73f, 55f, 174.47f);
            p4.cubicTo(64.24f, 173.75f, 72.8f, 173.33f, 80.92f, 173.33f);
            p4.cubicTo(89.05f, 173.33f, 97.61f, 173.75f, 106.86f, 174.47f);
            p4.cubicTo(110.21f, 174.74f, 119.81f, 175.61f, 120.49f, 175.62f);
            p4.cubicTo(125.21f, 175.76f, 128.74f, 175.45f, 131.21f, 174.49f);
            p4.cubicTo(134.31f, 173.28f, 135.61f, 171.05f, 134.72f, 167.75f);
            p4.cubicTo(134.02f, 165.13f, 132.34f, 163.29f, 129.95f, 162.15f);
            p4.cubicTo(127.13f, 160.46f, 123.5f, 159.91f, 119.72f, 160.1f);
            p4.cubicTo(122.59f, 156.47f, 128.19f, 150.33f, 137.45f, 141.04f);
            p4.cubicTo(144.61f, 133.87f, 146.95f, 129.67f, 146.95f, 122.83f);
            p4.cubicTo(146.95f, 114.85f, 141.75f, 110.34f, 129.53f, 108.49f);
            p4.cubicTo(125.84f, 107.93f, 122.38f, 107.8f, 119.15f, 108.09f);
            p4.cubicTo(120.55f, 98.84f, 121.02f, 92.67f, 120.47f, 87.07f);
            p4.cubicTo(119.77f, 79.94f, 117.34f, 74.5f, 112.7f, 70.57f);
            p4.cubicTo(105.3f, 64.29f, 93.51f, 60.78f, 80.92f, 60.78f);
            p4.cubicTo(68.34f, 60.78f, 56.55f, 64.29f, 49.15f, 70.57f);
            p4.cubicTo(44.51f, 74.5f, 42.08f, 79.94f, 41.38f, 87.07f);
            p4.cubicTo(40.83f, 92.67f, 41.3f, 98.84f, 42.69f, 108.09f);
            p4.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p4, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds4().set(15.68f, 61.28f, 146.45f, 175.15f);
            // One contour runs along the outer edge and then back along an inner edge a short way
            // inside it. The fill therefore covers a narrow band around the rim instead of the
            // whole body.
            Path p5 = ShapeCatalog.TabletFrame.getPath4();
            p5.reset();
            p5.moveTo(118.56f, 108.65f);
            p5.cubicTo(120.92f, 93.32f, 122.02f, 79.13f, 112.38f, 70.95f);
            p5.cubicTo(97.19f, 58.06f, 64.66f, 58.06f, 49.47f, 70.95f);
            p5.cubicTo(39.83f, 79.13f, 40.93f, 93.32f, 43.29f, 108.65f);
            p5.cubicTo(40f, 108.3f, 36.38f, 108.38f, 32.39f, 108.99f);
            p5.cubicTo(19.76f, 110.9f, 15.1f, 116.13f, 15.74f, 122.83f);
            p5.cubicTo(15.21f, 127.98f, 18.89f, 134.29f, 25.27f, 140.69f);
            p5.cubicTo(37.76f, 153.21f, 41.79f, 158.8f, 43.21f, 160.68f);
            p5.cubicTo(40.64f, 160.45f, 35.78f, 160.41f, 32.16f, 162.58f);
            p5.cubicTo(30.07f, 163.57f, 28.33f, 165.21f, 27.61f, 167.88f);
            p5.cubicTo(25.97f, 173.94f, 32.4f, 175.21f, 39.77f, 175.15f);
            p5.cubicTo(36.68f, 175.12f, 33.82f, 174.81f, 31.78f, 173.95f);
            p5.cubicTo(29.33f, 172.92f, 28.04f, 171.09f, 28.87f, 167.99f);
            p5.cubicTo(29.57f, 165.36f, 31.27f, 163.75f, 33.31f, 162.77f);
            p5.cubicTo(36.85f, 160.63f, 41.59f, 160.67f, 44.1f, 160.89f);
            p5.cubicTo(42.72f, 159.04f, 38.9f, 153.02f, 26.7f, 140.69f);
            p5.cubicTo(20.47f, 134.39f, 16.92f, 128.69f, 17.44f, 123.61f);
            p5.cubicTo(16.81f, 117.01f, 21.2f, 111.86f, 33.54f, 109.97f);
            p5.cubicTo(37.43f, 109.38f, 40.96f, 109.3f, 44.17f, 109.64f);
            p5.cubicTo(41.87f, 94.54f, 40.79f, 80.57f, 50.21f, 72.51f);
            p5.cubicTo(65.04f, 59.81f, 96.81f, 59.81f, 111.64f, 72.51f);
            p5.cubicTo(121.05f, 80.57f, 119.98f, 94.54f, 117.68f, 109.64f);
            p5.cubicTo(120.89f, 109.3f, 124.42f, 109.38f, 128.31f, 109.97f);
            p5.cubicTo(140.65f, 111.86f, 145.53f, 117.01f, 144.91f, 123.61f);
            p5.cubicTo(145.43f, 128.69f, 142.01f, 134.9f, 135.78f, 141.2f);
            p5.cubicTo(123.58f, 153.54f, 119.13f, 159.04f, 117.75f, 160.89f);
            p5.cubicTo(120.26f, 160.67f, 125f, 160.63f, 128.54f, 162.77f);
            p5.cubicTo(130.58f, 163.75f, 132.28f, 165.36f, 132.98f, 167.99f);
            p5.cubicTo(134.51f, 173.69f, 128.86f, 175.09f, 122.08f, 175.15f);
            p5.cubicTo(129.45f, 175.21f, 135.88f, 173.94f, 134.24f, 167.88f);
            p5.cubicTo(133.52f, 165.21f, 131.78f, 163.57f, 129.69f, 162.58f);
            p5.cubicTo(126.07f, 160.41f, 121.21f, 160.45f, 118.64f, 160.68f);
            p5.cubicTo(120.06f, 158.8f, 124.61f, 153.21f, 137.1f, 140.69f);
            p5.cubicTo(143.48f, 134.29f, 146.45f, 130.8f, 146.45f, 122.95f);
            p5.cubicTo(146.45f, 115.1f, 142.09f, 110.9f, 129.45f, 108.99f);
            p5.cubicTo(125.47f, 108.38f, 121.85f, 108.3f, 118.56f, 108.65f);
            p5.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p5.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Uses the same stops as the body fill but runs top to bottom, the opposite direction.
            paint.setShader(ShapeCatalog.TabletFrame.getShader4().createShader(gradientStops3, 81.07f, 61.28f, 81.07f, 175.15f));
            canvas.drawPath(p5, paint);
            ShapeCatalog.TabletFrame.getBounds5().set(46.39f, 92.81f, 75.86f, 175.68f);
            Path p6 = ShapeCatalog.TabletFrame.getPath5();
            p6.reset();
            p6.moveTo(50.33f, 92.81f);
            p6.cubicTo(50.33f, 92.91f, 51.15f, 96.7f, 51.13f, 98.1f);
            p6.cubicTo(50.69f, 131.09f, 48.92f, 144.89f, 49.39f, 163.6f);
            p6.cubicTo(42.87f, 170.99f, 47.98f, 176.49f, 55.02f, 175.58f);
            p6.cubicTo(58.65f, 175.54f, 63.46f, 175.59f, 63.46f, 175.59f);
            p6.cubicTo(75f, 175.63f, 76.8f, 174.46f, 75.5f, 163.04f);
            // No close() here. The fill closes the contour implicitly, but the stroke below leaves
            // the edge from the last point back to the start undrawn.
            p6.cubicTo(73.2f, 140.89f, 72.5f, 119.69f, 75.13f, 97.84f);


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p6.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getShader5().createShader(gradientStops2, 52.72f, 139.49f, 72.43f, 134.24f));
            canvas.drawPath(p6, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p6, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds6().set(86.42f, 92.81f, 116.14f, 175.63f);
            Path p7 = ShapeCatalog.TabletFrame.getPath6();
            p7.reset();
            p7.moveTo(87.63f, 97.94f);
            p7.cubicTo(90.11f, 119.78f, 89.26f, 140.98f, 86.82f, 163.15f);
            p7.cubicTo(85.44f, 174.57f, 87.23f, 175.74f, 98.77f, 175.62f);
            p7.cubicTo(100.32f, 175.61f, 103.88f, 175.6f, 107.21f, 175.56f);
            p7.cubicTo(115.41f, 175.45f, 119.38f, 170.89f, 112.92f, 163.54f);
            p7.cubicTo(113.64f, 141.18f, 111.9f, 119.92f, 111.61f, 98.1f);
            // Open like the previous shape: it is filled as if closed, but its closing edge gets
            // no outline.
            p7.cubicTo(111.59f, 96.67f, 111.95f, 94.91f, 112.69f, 92.81f);


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p7.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getShader6().createShader(gradientStops2, 89.81f, 141.49f, 113.03f, 134.22f));
            canvas.drawPath(p7, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p7, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds7().set(49.86f, 92.29f, 113.15f, 109.63f);
            Path p8 = ShapeCatalog.TabletFrame.getPath7();
            p8.reset();
            p8.moveTo(49.86f, 92.74f);
            p8.cubicTo(49.86f, 92.74f, 51.95f, 96.66f, 51.71f, 101.67f);
            p8.cubicTo(51.23f, 112.23f, 73.03f, 110.7f, 73.63f, 106.16f);
            p8.cubicTo(74.23f, 101.62f, 73.94f, 101.49f, 75.45f, 99.07f);
            p8.cubicTo(77.23f, 96.21f, 85.69f, 96.07f, 87.25f, 98.88f);
            p8.cubicTo(89.38f, 102.72f, 87.92f, 104.72f, 89.38f, 106.16f);
            p8.cubicTo(95.1f, 111.8f, 111.06f, 106.43f, 111.06f, 100.86f);
            p8.cubicTo(111.06f, 95.84f, 113.15f, 92.99f, 113.15f, 92.99f);
            p8.cubicTo(113.15f, 92.99f, 112.47f, 92.29f, 111.99f, 92.29f);
            p8.cubicTo(111.52f, 92.29f, 49.86f, 92.74f, 49.86f, 92.74f);
            p8.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p8.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Ends at the bottom of bounds7 (y 109.63), so the shape fades to transparent along
            // its lower edge.
            paint.setShader(ShapeCatalog.TabletFrame.getShader7().createShader(gradientStops1, 81.5f, 99.78f, 81.5f, 109.63f));
            canvas.drawPath(p8, paint);
            ShapeCatalog.TabletFrame.getBounds8().set(47.38f, 61.53f, 109.02f, 90.32f);
            Path p9 = ShapeCatalog.TabletFrame.getPath8();
            p9.reset();
            p9.moveTo(47.55f, 67.54f);
            p9.cubicTo(43.52f, 64.35f, 112.08f, 58.45f, 108.92f, 63.48f);
            p9.cubicTo(106.19f, 67.07f, 106.41f, 77.86f, 89.15f, 88.46f);
            p9.cubicTo(84.97f, 91.02f, 75.01f, 90.86f, 70.69f, 88.46f);
            p9.cubicTo(56.2f, 80.41f, 49.69f, 69.11f, 47.55f, 67.54f);
            p9.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p9.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(sandBrown);
            canvas.drawPath(p9, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p9, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds9().set(61.96f, 71.36f, 95.68f, 85.66f);
            Path p10 = ShapeCatalog.TabletFrame.getPath9();
            p10.reset();
            p10.moveTo(62.05f, 74.01f);
            p10.cubicTo(64.19f, 77.93f, 66.28f, 81.18f, 70.31f, 83.1f);
            p10.cubicTo(71.22f, 83.56f, 76.15f, 86.5f, 84.95f, 85.42f);
            p10.cubicTo(89.13f, 84.54f, 88.06f, 85.11f, 92.41f, 83.74f);
            p10.cubicTo(96.53f, 82.27f, 95.93f, 83.19f, 94.99f, 76.5f);
            p10.cubicTo(94f, 70.17f, 60f, 70.11f, 62.05f, 74.01f);
            p10.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p10.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // The gradient starts at y 39.4, well above this shape's top at 71.36, so only the
            // part from 71.36 downward is visible.
            paint.setShader(ShapeCatalog.TabletFrame.getShader9().createShader(gradientStops5, 75.92f, 39.4f, 82.71f, 85.87f));
            canvas.drawPath(p10, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Thinner than the 1-unit outlines elsewhere: 0.5 units, or 1 px at a scale of 2.
            paint.setStrokeWidth(0.5f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(maroon);
            canvas.drawPath(p10, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds10().set(83.56f, 70.96f, 99.4f, 92.81f);
            Path p11 = ShapeCatalog.TabletFrame.getPath10();
            p11.reset();
            p11.moveTo(83.72f, 76.59f);
            p11.cubicTo(85.86f, 79.74f, 87.25f, 83.41f, 87.53f, 87.35f);
            p11.cubicTo(87.74f, 90.12f, 89.91f, 92.73f, 93.3f, 92.81f);
            p11.cubicTo(96.69f, 92.9f, 99.9f, 89.55f, 99.34f, 85.73f);
            p11.cubicTo(98.64f, 80.56f, 96.57f, 75.69f, 93.51f, 71.47f);
            p11.cubicTo(91.94f, 69.35f, 82.22f, 74.36f, 83.72f, 76.59f);
            p11.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p11.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getShader10().createShader(gradientStops9, 95.84f, 91.48f, 87.7f, 71.49f));
            canvas.drawPath(p11, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(0.61f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(pinkStrokeColor);
            canvas.drawPath(p11, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds11().set(19.97f, 2.07f, 131.24f, 81.22f);
            Path p12 = ShapeCatalog.TabletFrame.getPath11();
            p12.reset();
            p12.moveTo(56.55f, 6.65f);
            p12.cubicTo(42.56f, 11f, 29.18f, 22.58f, 21.47f, 28.53f);
            p12.cubicTo(20.32f, 29.35f, 19.5f, 32.61f, 20.28f, 35.7f);
            p12.cubicTo(21.98f, 42.6f, 23.88f, 43.6f, 27.08f, 49.91f);
            p12.cubicTo(30.35f, 56.22f, 32.93f, 62.42f, 33.11f, 68.43f);
            p12.cubicTo(33.01f, 71.14f, 35.42f, 69.97f, 37.66f, 66.16f);
            p12.cubicTo(43.82f, 54.11f, 44.99f, 38.57f, 47.87f, 30.1f);
            p12.cubicTo(47.77f, 30.54f, 43.33f, 62.47f, 47.87f, 68.94f);
            p12.cubicTo(50.69f, 72.95f, 59.92f, 78.94f, 67.14f, 80.73f);
            p12.cubicTo(74.35f, 82.52f, 78.09f, 79.05f, 80.58f, 75.98f);
            p12.cubicTo(83.67f, 78.67f, 88.61f, 81.29f, 95.35f, 78.57f);
            p12.cubicTo(102.09f, 75.84f, 110.23f, 67.18f, 112.14f, 62.43f);
            p12.cubicTo(115.23f, 54.75f, 107.85f, 34.31f, 104.7f, 26.09f);
            p12.cubicTo(104.6f, 25.85f, 104.63f, 26.98f, 108.81f, 35.7f);
            p12.cubicTo(112.99f, 44.42f, 117.46f, 54.7f, 120.69f, 59.19f);
            p12.cubicTo(123.69f, 62.92f, 126.31f, 63.81f, 125.63f, 60.85f);
            p12.cubicTo(124.54f, 54.23f, 125.75f, 46.96f, 127.61f, 39.21f);
            p12.cubicTo(129.4f, 31.45f, 131.04f, 29.82f, 131.23f, 21.62f);
            p12.cubicTo(131.34f, 17.93f, 130.25f, 14.51f, 128.96f, 13.95f);
            p12.cubicTo(120.16f, 9.53f, 104.36f, 1.95f, 89.89f, 2.07f);
            p12.cubicTo(83.05f, 2.63f, 79.25f, 3.98f, 73.13f, 4.55f);
            p12.cubicTo(67.01f, 5.12f, 61.44f, 5.01f, 56.55f, 6.65f);
            p12.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p12.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // The start point's y is -0.94, just outside the top of the artwork frame; the shape
            // itself begins at y 2.07.
            paint.setShader(ShapeCatalog.TabletFrame.getShader11().createShader(gradientStops6, 67.11f, -0.94f, 80.73f, 81.72f));
            canvas.drawPath(p12, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p12, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds12().set(101.59f, 7f, 130.27f, 62.39f);
            Path p13 = ShapeCatalog.TabletFrame.getPath12();
            p13.reset();
            p13.moveTo(104.3f, 26.18f);
            p13.cubicTo(108.12f, 32.75f, 111.49f, 38.7f, 114.96f, 46.02f);
            p13.cubicTo(116.9f, 50.12f, 118.62f, 56.49f, 121.42f, 59.98f);
            p13.cubicTo(122.42f, 61.01f, 126.53f, 63.97f, 125.41f, 61.3f);
            p13.cubicTo(124.29f, 58.63f, 124.51f, 51.14f, 127.74f, 36.91f);
            p13.cubicTo(128.92f, 32.6f, 130.1f, 27.34f, 130.25f, 22.85f);
            p13.cubicTo(130.51f, 19.75f, 128.39f, 18.03f, 126.45f, 15.47f);
            p13.cubicTo(125.43f, 14.54f, 111.36f, 8.65f, 110.18f, 7.95f);
            p13.cubicTo(100.2f, 3.12f, 99.89f, 17.81f, 104.3f, 26.18f);
            p13.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p13.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getShader12().createShader(gradientStops7, 113.94f, 61.26f, 113.71f, 20.03f));
            canvas.drawPath(p13, paint);
            ShapeCatalog.TabletFrame.getBounds13().set(22.34f, 9.33f, 55.97f, 69.4f);
            Path p14 = ShapeCatalog.TabletFrame.getPath13();
            p14.reset();
            p14.moveTo(48.97f, 10.53f);
            p14.cubicTo(39.05f, 15.35f, 32.29f, 20.43f, 23.67f, 27.24f);
            p14.cubicTo(22.16f, 29.5f, 20.61f, 36.18f, 27.01f, 47.06f);
            p14.cubicTo(30.19f, 52.81f, 32.12f, 58.27f, 33.29f, 64.8f);
            p14.cubicTo(33.6f, 66.22f, 33.16f, 67.35f, 33.74f, 69.12f);
            p14.cubicTo(34.31f, 70.89f, 39.79f, 63.94f, 40.99f, 54.94f);
            p14.cubicTo(40.99f, 54.94f, 41f, 56f, 44.85f, 39.72f);
            p14.cubicTo(46.18f, 34.52f, 51.76f, 17.28f, 54.96f, 12.95f);
            p14.cubicTo(58.38f, 8.15f, 52.29f, 9.01f, 48.97f, 10.53f);
            p14.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p14.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getShader13().createShader(gradientStops7, 35.24f, 70.38f, 36.59f, 20.96f));
            canvas.drawPath(p14, paint);
            // Everything drawn until the restore below goes to an offscreen layer that is
            // composited at alpha 147 of 255, about 58 percent. A null bounds means the layer
            // spans the current clip.
            canvas.saveLayerAlpha(null, 147, Canvas.ALL_SAVE_FLAG);
            ShapeCatalog.TabletFrame.getBounds14().set(91.1f, 84.34f, 98.3f, 91.42f);
            Path p15 = ShapeCatalog.TabletFrame.getPath14();
            p15.reset();
            p15.moveTo(91.1f, 90.95f);
            p15.cubicTo(93.03f, 91.7f, 93.63f, 91.45f, 94.92f, 90.96f);
            p15.cubicTo(97.61f, 89.92f, 98.97f, 86.96f, 97.97f, 84.35f);
            p15.cubicTo(97.87f, 84.1f, 97.97f, 90.95f, 91.1f, 90.95f);
            p15.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p15.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getShader14().createShader(gradientStops8, 90.81f, 83.89f, 97.29f, 90.16f));
            canvas.drawPath(p15, paint);
            // Composites the layer opened above onto the canvas.
            canvas.restore();
            canvas.save();
            // Translate first, then rotate, so the oval built around the origin turns about its
            // own center at (59.45, 39.02). With the calls swapped, the oval would instead swing
            // around the artwork origin.
            canvas.translate(59.45f, 39.02f);
            concatMatrixStack.peek().postTranslate(59.45f, 39.02f);
            canvas.rotate(-6f);
            concatMatrixStack.peek().postRotate(-6f);
            RectF ovalBounds1 = ShapeCatalog.TabletFrame.getBounds15();
            // 9.3 by 10.5 units centered on the origin; the translate above places the center.
            ovalBounds1.set(-4.65f, -5.25f, 4.65f, 5.25f);
            Path p16 = ShapeCatalog.TabletFrame.getPath15();
            p16.reset();
            p16.addOval(ovalBounds1, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // These coordinates are in the oval's local space, relative to its center and already
            // rotated.
            paint.setShader(ShapeCatalog.TabletFrame.getScale1().createShader(gradientStops4, 1.61f, -1.38f, 0f, 1.61f, -1.38f, 0.16f));
            canvas.drawPath(p16, paint);
            // Undoes this oval's translate and rotate so the next one starts from the fitted
            // artwork transform.
            canvas.restore();
            canvas.save();
            // A smaller white oval drawn on top of the previous one, offset from its center by
            // (-0.15, -1.78).
            canvas.translate(59.3f, 37.24f);
            concatMatrixStack.peek().postTranslate(59.3f, 37.24f);
            canvas.rotate(-4.3f);
            concatMatrixStack.peek().postRotate(-4.3f);
            RectF ovalBounds2 = ShapeCatalog.TabletFrame.getBounds16();
            ovalBounds2.set(-2.05f, -1.85f, 2.05f, 1.85f);
            Path p17 = ShapeCatalog.TabletFrame.getPath16();
            p17.reset();
            p17.addOval(ovalBounds2, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(white);
            canvas.drawPath(p17, paint);
            canvas.restore();
            canvas.save();
            canvas.translate(93.15f, 35.52f);
            concatMatrixStack.peek().postTranslate(93.15f, 35.52f);
            canvas.rotate(-6f);
            concatMatrixStack.peek().postRotate(-6f);
            RectF ovalBounds3 = ShapeCatalog.TabletFrame.getBounds17();
            ovalBounds3.set(-4.65f, -5.25f, 4.65f, 5.25f);
            Path p18 = ShapeCatalog.TabletFrame.getPath17();
            p18.reset();
            p18.addOval(ovalBounds3, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(ShapeCatalog.TabletFrame.getScale2().createShader(gradientStops4, 1.62f, -1.54f, 0f, 1.62f, -1.54f, 0.16f));
            canvas.drawPath(p18, paint);
            canvas.restore();
            canvas.save();
            canvas.translate(92.65f, 33.66f);
            concatMatrixStack.peek().postTranslate(92.65f, 33.66f);
            // Rotated +9 degrees, unlike the -4.3 of the matching oval on the other side.
            canvas.rotate(9f);
            concatMatrixStack.peek().postRotate(9f);
            RectF ovalBounds4 = ShapeCatalog.TabletFrame.getBounds18();
            ovalBounds4.set(-2.05f, -1.85f, 2.05f, 1.85f);
            Path p19 = ShapeCatalog.TabletFrame.getPath18();
            p19.reset();
            p19.addOval(ovalBounds4, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(white);
            canvas.drawPath(p19, paint);
            canvas.restore();
            // The dots below share one layer composited at alpha 128 of 255, about 50 percent, so
            // any overlap between dots does not darken twice.
            canvas.saveLayerAlpha(null, 128, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            // Each dot is about 0.72 by 0.74 units, under 1.5 px at a scale of 2.
            ShapeCatalog.TabletFrame.getBounds19().set(71.81f, 76.71f, 72.53f, 77.46f);
            Path p20 = ShapeCatalog.TabletFrame.getPath19();
            p20.reset();
            p20.moveTo(72.15f, 76.72f);
            p20.cubicTo(71.97f, 76.73f, 71.83f, 76.86f, 71.81f, 77.04f);
            p20.cubicTo(71.79f, 77.25f, 71.93f, 77.43f, 72.13f, 77.45f);
            p20.cubicTo(72.15f, 77.46f, 72.17f, 77.46f, 72.19f, 77.46f);
            p20.cubicTo(72.37f, 77.45f, 72.51f, 77.31f, 72.53f, 77.13f);
            p20.cubicTo(72.55f, 76.92f, 72.41f, 76.74f, 72.21f, 76.72f);
            p20.cubicTo(72.19f, 76.71f, 72.17f, 76.71f, 72.15f, 76.72f);
            p20.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p20.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p20, paint);
            ShapeCatalog.TabletFrame.getBounds20().set(69.99f, 77.73f, 70.71f, 78.47f);
            Path p21 = ShapeCatalog.TabletFrame.getPath20();
            p21.reset();
            p21.moveTo(70.33f, 77.73f);
            p21.cubicTo(70.15f, 77.74f, 70.01f, 77.88f, 69.99f, 78.06f);
            p21.cubicTo(69.98f, 78.15f, 70.01f, 78.25f, 70.07f, 78.33f);
            p21.cubicTo(70.13f, 78.41f, 70.21f, 78.45f, 70.31f, 78.47f);
            p21.cubicTo(70.33f, 78.47f, 70.35f, 78.47f, 70.37f, 78.47f);
            p21.cubicTo(70.55f, 78.46f, 70.69f, 78.32f, 70.71f, 78.14f);
            p21.cubicTo(70.73f, 77.94f, 70.59f, 77.75f, 70.39f, 77.73f);
            p21.cubicTo(70.37f, 77.73f, 70.35f, 77.73f, 70.33f, 77.73f);
            p21.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p21.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p21, paint);
            ShapeCatalog.TabletFrame.getBounds21().set(76.13f, 76.52f, 76.85f, 77.26f);
            Path p22 = ShapeCatalog.TabletFrame.getPath21();
            p22.reset();
            p22.moveTo(76.47f, 76.52f);
            p22.cubicTo(76.29f, 76.53f, 76.15f, 76.67f, 76.13f, 76.85f);
            p22.cubicTo(76.12f, 76.95f, 76.14f, 77.05f, 76.2f, 77.12f);
            p22.cubicTo(76.27f, 77.2f, 76.35f, 77.25f, 76.45f, 77.26f);
            p22.cubicTo(76.47f, 77.26f, 76.49f, 77.26f, 76.51f, 77.26f);
            p22.cubicTo(76.69f, 77.25f, 76.83f, 77.11f, 76.85f, 76.94f);
            p22.cubicTo(76.86f, 76.84f, 76.83f, 76.74f, 76.77f, 76.66f);
            p22.cubicTo(76.71f, 76.59f, 76.62f, 76.54f, 76.53f, 76.53f);
            p22.cubicTo(76.51f, 76.52f, 76.49f, 76.52f, 76.47f, 76.52f);
            p22.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p22.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p22, paint);
            ShapeCatalog.TabletFrame.getBounds22().set(74.61f, 78.03f, 75.33f, 78.77f);
            Path p23 = ShapeCatalog.TabletFrame.getPath22();
            p23.reset();
            p23.moveTo(74.95f, 78.03f);
            p23.cubicTo(74.77f, 78.04f, 74.63f, 78.18f, 74.61f, 78.36f);
            p23.cubicTo(74.6f, 78.46f, 74.62f, 78.56f, 74.69f, 78.64f);
            p23.cubicTo(74.75f, 78.71f, 74.83f, 78.76f, 74.93f, 78.77f);
            p23.cubicTo(74.95f, 78.78f, 74.97f, 78.78f, 74.99f, 78.77f);
            p23.cubicTo(75.17f, 78.76f, 75.31f, 78.63f, 75.33f, 78.45f);
            p23.cubicTo(75.35f, 78.24f, 75.21f, 78.06f, 75.01f, 78.04f);
            p23.cubicTo(74.99f, 78.03f, 74.97f, 78.03f, 74.95f, 78.03f);
            p23.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p23.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p23, paint);
            ShapeCatalog.TabletFrame.getBounds23().set(72.7f, 78.77f, 73.43f, 79.52f);
            Path p24 = ShapeCatalog.TabletFrame.getPath23();
            p24.reset();
            p24.moveTo(73.05f, 78.78f);
            p24.cubicTo(72.87f, 78.79f, 72.73f, 78.92f, 72.71f, 79.1f);
            p24.cubicTo(72.7f, 79.2f, 72.72f, 79.3f, 72.78f, 79.38f);
            p24.cubicTo(72.84f, 79.45f, 72.93f, 79.5f, 73.03f, 79.51f);
            p24.cubicTo(73.05f, 79.52f, 73.07f, 79.52f, 73.09f, 79.52f);
            p24.cubicTo(73.27f, 79.51f, 73.41f, 79.37f, 73.43f, 79.19f);
            p24.cubicTo(73.45f, 78.98f, 73.31f, 78.8f, 73.11f, 78.78f);
            p24.cubicTo(73.09f, 78.77f, 73.07f, 78.77f, 73.05f, 78.78f);
            p24.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p24.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p24, paint);
            ShapeCatalog.TabletFrame.getBounds24().set(73.68f, 76.45f, 74.41f, 77.19f);
            Path p25 = ShapeCatalog.TabletFrame.getPath24();
            p25.reset();
            p25.moveTo(74.02f, 76.45f);
            p25.cubicTo(73.84f, 76.46f, 73.7f, 76.6f, 73.68f, 76.78f);
            p25.cubicTo(73.67f, 76.88f, 73.7f, 76.98f, 73.76f, 77.05f);
            p25.cubicTo(73.82f, 77.13f, 73.91f, 77.18f, 74f, 77.19f);
            p25.cubicTo(74.02f, 77.19f, 74.05f, 77.19f, 74.07f, 77.19f);
            p25.cubicTo(74.24f, 77.18f, 74.38f, 77.04f, 74.4f, 76.86f);
            p25.cubicTo(74.42f, 76.77f, 74.39f, 76.67f, 74.33f, 76.59f);
            p25.cubicTo(74.27f, 76.52f, 74.18f, 76.47f, 74.08f, 76.46f);
            p25.cubicTo(74.06f, 76.45f, 74.04f, 76.45f, 74.02f, 76.45f);
            p25.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p25.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p25, paint);
            ShapeCatalog.TabletFrame.getBounds25().set(70.31f, 79.39f, 71.03f, 80.13f);
            Path p26 = ShapeCatalog.TabletFrame.getPath25();
            p26.reset();
            p26.moveTo(70.65f, 79.39f);
            p26.cubicTo(70.47f, 79.4f, 70.33f, 79.54f, 70.31f, 79.72f);
            p26.cubicTo(70.3f, 79.82f, 70.33f, 79.92f, 70.39f, 79.99f);
            p26.cubicTo(70.45f, 80.07f, 70.53f, 80.12f, 70.63f, 80.13f);
            p26.cubicTo(70.65f, 80.13f, 70.67f, 80.13f, 70.69f, 80.13f);
            p26.cubicTo(70.87f, 80.12f, 71.01f, 79.98f, 71.03f, 79.8f);
            p26.cubicTo(71.05f, 79.6f, 70.91f, 79.42f, 70.71f, 79.39f);
            p26.cubicTo(70.69f, 79.39f, 70.67f, 79.39f, 70.65f, 79.39f);
            p26.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p26.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p26, paint);
            ShapeCatalog.TabletFrame.getBounds26().set(67.75f, 79.19f, 68.48f, 79.93f);
            Path p27 = ShapeCatalog.TabletFrame.getPath26();
            p27.reset();
            p27.moveTo(68.09f, 79.19f);
            p27.cubicTo(67.92f, 79.2f, 67.78f, 79.33f, 67.76f, 79.51f);
            p27.cubicTo(67.75f, 79.61f, 67.77f, 79.71f, 67.83f, 79.79f);
            p27.cubicTo(67.89f, 79.86f, 67.98f, 79.91f, 68.08f, 79.92f);
            p27.cubicTo(68.1f, 79.93f, 68.12f, 79.93f, 68.14f, 79.93f);
            p27.cubicTo(68.32f, 79.91f, 68.46f, 79.78f, 68.48f, 79.6f);
            p27.cubicTo(68.49f, 79.5f, 68.46f, 79.4f, 68.4f, 79.32f);
            p27.cubicTo(68.34f, 79.25f, 68.25f, 79.2f, 68.16f, 79.19f);
            p27.cubicTo(68.14f, 79.19f, 68.11f, 79.18f, 68.09f, 79.19f);
            p27.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p27.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p27, paint);
            ShapeCatalog.TabletFrame.getBounds27().set(65.79f, 78.53f, 66.52f, 79.27f);
            Path p28 = ShapeCatalog.TabletFrame.getPath27();
            p28.reset();
            p28.moveTo(66.13f, 78.53f);
            p28.cubicTo(65.95f, 78.54f, 65.81f, 78.68f, 65.79f, 78.86f);
            p28.cubicTo(65.77f, 79.06f, 65.91f, 79.25f, 66.11f, 79.27f);
            p28.cubicTo(66.13f, 79.27f, 66.16f, 79.27f, 66.18f, 79.27f);
            p28.cubicTo(66.35f, 79.26f, 66.5f, 79.12f, 66.52f, 78.94f);
            p28.cubicTo(66.53f, 78.84f, 66.5f, 78.75f, 66.44f, 78.67f);
            p28.cubicTo(66.38f, 78.59f, 66.29f, 78.54f, 66.19f, 78.53f);
            p28.cubicTo(66.17f, 78.53f, 66.15f, 78.53f, 66.13f, 78.53f);
            p28.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p28.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p28, paint);
            // Two restores: the first closes the inner save and the second composites the 50
            // percent layer. Dropping either leaves the save stack unbalanced for the rest of the
            // drawing.
            canvas.restore();
            canvas.restore();
            // Same setup for the second group of dots.
            canvas.saveLayerAlpha(null, 128, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            ShapeCatalog.TabletFrame.getBounds28().set(86.05f, 75.6f, 86.77f, 76.34f);
            Path p29 = ShapeCatalog.TabletFrame.getPath28();
            p29.reset();
            p29.moveTo(86.39f, 75.6f);
            p29.cubicTo(86.56f, 75.59f, 86.72f, 75.71f, 86.76f, 75.88f);
            p29.cubicTo(86.79f, 75.98f, 86.77f, 76.08f, 86.72f, 76.16f);
            p29.cubicTo(86.67f, 76.25f, 86.59f, 76.31f, 86.49f, 76.33f);
            p29.cubicTo(86.47f, 76.34f, 86.45f, 76.34f, 86.43f, 76.34f);
            p29.cubicTo(86.25f, 76.35f, 86.1f, 76.23f, 86.06f, 76.05f);
            p29.cubicTo(86.01f, 75.85f, 86.13f, 75.65f, 86.33f, 75.61f);
            p29.cubicTo(86.35f, 75.6f, 86.37f, 75.6f, 86.39f, 75.6f);
            p29.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p29.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p29, paint);
            ShapeCatalog.TabletFrame.getBounds29().set(87.55f, 76.45f, 88.28f, 77.19f);
            Path p30 = ShapeCatalog.TabletFrame.getPath29();
            p30.reset();
            p30.moveTo(87.89f, 76.45f);
            p30.cubicTo(88.07f, 76.44f, 88.23f, 76.56f, 88.27f, 76.73f);
            p30.cubicTo(88.31f, 76.93f, 88.19f, 77.13f, 88f, 77.18f);
            p30.cubicTo(87.98f, 77.18f, 87.96f, 77.19f, 87.93f, 77.19f);
            p30.cubicTo(87.76f, 77.2f, 87.6f, 77.08f, 87.56f, 76.9f);
            p30.cubicTo(87.54f, 76.81f, 87.55f, 76.71f, 87.6f, 76.62f);
            p30.cubicTo(87.66f, 76.54f, 87.74f, 76.48f, 87.83f, 76.46f);
            p30.cubicTo(87.85f, 76.45f, 87.87f, 76.45f, 87.89f, 76.45f);
            p30.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p30.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p30, paint);
            ShapeCatalog.TabletFrame.getBounds30().set(89.51f, 75.97f, 90.24f, 76.71f);
            Path p31 = ShapeCatalog.TabletFrame.getPath30();
            p31.reset();
            p31.moveTo(89.85f, 75.97f);
            p31.cubicTo(90.03f, 75.96f, 90.19f, 76.08f, 90.23f, 76.26f);
            p31.cubicTo(90.25f, 76.35f, 90.23f, 76.45f, 90.18f, 76.54f);
            p31.cubicTo(90.13f, 76.62f, 90.05f, 76.68f, 89.96f, 76.7f);
            p31.cubicTo(89.94f, 76.71f, 89.91f, 76.71f, 89.89f, 76.71f);
            p31.cubicTo(89.72f, 76.72f, 89.56f, 76.6f, 89.52f, 76.43f);
            p31.cubicTo(89.47f, 76.23f, 89.6f, 76.03f, 89.79f, 75.98f);
            p31.cubicTo(89.81f, 75.98f, 89.83f, 75.97f, 89.85f, 75.97f);
            p31.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p31.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p31, paint);
            ShapeCatalog.TabletFrame.getBounds31().set(85.87f, 77.03f, 86.6f, 77.77f);
            Path p32 = ShapeCatalog.TabletFrame.getPath31();
            p32.reset();
            p32.moveTo(86.22f, 77.03f);
            p32.cubicTo(86.39f, 77.02f, 86.55f, 77.14f, 86.59f, 77.31f);
            p32.cubicTo(86.61f, 77.41f, 86.6f, 77.51f, 86.55f, 77.59f);
            p32.cubicTo(86.5f, 77.68f, 86.41f, 77.73f, 86.32f, 77.76f);
            p32.cubicTo(86.3f, 77.76f, 86.28f, 77.77f, 86.26f, 77.77f);
            p32.cubicTo(86.08f, 77.78f, 85.93f, 77.66f, 85.88f, 77.48f);
            p32.cubicTo(85.86f, 77.39f, 85.88f, 77.29f, 85.93f, 77.2f);
            p32.cubicTo(85.98f, 77.12f, 86.06f, 77.06f, 86.15f, 77.04f);
            p32.cubicTo(86.17f, 77.03f, 86.2f, 77.03f, 86.22f, 77.03f);
            p32.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p32.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p32, paint);
            ShapeCatalog.TabletFrame.getBounds32().set(83.94f, 75.99f, 84.66f, 76.74f);
            Path p33 = ShapeCatalog.TabletFrame.getPath32();
            p33.reset();
            p33.moveTo(84.28f, 76f);
            p33.cubicTo(84.45f, 75.98f, 84.61f, 76.1f, 84.65f, 76.28f);
            p33.cubicTo(84.7f, 76.48f, 84.58f, 76.68f, 84.38f, 76.73f);
            p33.cubicTo(84.36f, 76.73f, 84.34f, 76.73f, 84.32f, 76.74f);
            p33.cubicTo(84.14f, 76.75f, 83.99f, 76.63f, 83.95f, 76.45f);
            p33.cubicTo(83.92f, 76.35f, 83.94f, 76.25f, 83.99f, 76.17f);
            p33.cubicTo(84.04f, 76.09f, 84.12f, 76.03f, 84.21f, 76f);
            p33.cubicTo(84.24f, 76f, 84.26f, 76f, 84.28f, 76f);
            p33.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p33.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p33, paint);
            ShapeCatalog.TabletFrame.getBounds33().set(88.5f, 77.82f, 89.22f, 78.56f);
            Path p34 = ShapeCatalog.TabletFrame.getPath33();
            p34.reset();
            p34.moveTo(88.84f, 77.82f);
            p34.cubicTo(89.01f, 77.81f, 89.17f, 77.93f, 89.21f, 78.1f);
            p34.cubicTo(89.26f, 78.3f, 89.14f, 78.5f, 88.94f, 78.55f);
            p34.cubicTo(88.92f, 78.55f, 88.9f, 78.56f, 88.88f, 78.56f);
            p34.cubicTo(88.7f, 78.57f, 88.55f, 78.45f, 88.51f, 78.27f);
            p34.cubicTo(88.46f, 78.07f, 88.58f, 77.87f, 88.78f, 77.83f);
            p34.cubicTo(88.8f, 77.82f, 88.82f, 77.82f, 88.84f, 77.82f);
            p34.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p34.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p34, paint);
            ShapeCatalog.TabletFrame.getBounds34().set(92.98f, 76.97f, 93.7f, 77.71f);
            Path p35 = ShapeCatalog.TabletFrame.getPath34();
            p35.reset();
            p35.moveTo(93.32f, 76.97f);
            p35.cubicTo(93.49f, 76.96f, 93.65f, 77.08f, 93.69f, 77.25f);
            p35.cubicTo(93.74f, 77.45f, 93.62f, 77.65f, 93.42f, 77.7f);
            p35.cubicTo(93.4f, 77.7f, 93.38f, 77.71f, 93.36f, 77.71f);
            p35.cubicTo(93.18f, 77.72f, 93.03f, 77.6f, 92.99f, 77.42f);
            p35.cubicTo(92.94f, 77.22f, 93.06f, 77.02f, 93.26f, 76.98f);
            p35.cubicTo(93.28f, 76.97f, 93.3f, 76.97f, 93.32f, 76.97f);
            p35.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p35.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p35, paint);
            ShapeCatalog.TabletFrame.getBounds35().set(91.24f, 76.01f, 91.97f, 76.76f);
            Path p36 = ShapeCatalog.TabletFrame.getPath35();
            p36.reset();
            p36.moveTo(91.59f, 76.01f);
            p36.cubicTo(91.76f, 76f, 91.92f, 76.12f, 91.96f, 76.3f);
            p36.cubicTo(91.98f, 76.4f, 91.97f, 76.5f, 91.92f, 76.58f);
            p36.cubicTo(91.86f, 76.66f, 91.78f, 76.72f, 91.69f, 76.75f);
            p36.cubicTo(91.67f, 76.75f, 91.65f, 76.75f, 91.63f, 76.75f);
            p36.cubicTo(91.45f, 76.77f, 91.29f, 76.64f, 91.25f, 76.47f);
            p36.cubicTo(91.23f, 76.37f, 91.25f, 76.27f, 91.3f, 76.19f);
            p36.cubicTo(91.35f, 76.11f, 91.43f, 76.05f, 91.52f, 76.02f);
            p36.cubicTo(91.54f, 76.02f, 91.57f, 76.02f, 91.59f, 76.01f);
            p36.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p36.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p36, paint);
            ShapeCatalog.TabletFrame.getBounds36().set(90.84f, 77.57f, 91.57f, 78.31f);
            Path p37 = ShapeCatalog.TabletFrame.getPath36();
            p37.reset();
            p37.moveTo(91.18f, 77.57f);
            p37.cubicTo(91.36f, 77.56f, 91.52f, 77.68f, 91.56f, 77.85f);
            p37.cubicTo(91.58f, 77.95f, 91.56f, 78.05f, 91.51f, 78.13f);
            p37.cubicTo(91.46f, 78.22f, 91.38f, 78.28f, 91.29f, 78.3f);
            p37.cubicTo(91.27f, 78.3f, 91.25f, 78.31f, 91.23f, 78.31f);
            p37.cubicTo(91.05f, 78.32f, 90.89f, 78.2f, 90.85f, 78.02f);
            p37.cubicTo(90.81f, 77.82f, 90.93f, 77.62f, 91.12f, 77.58f);
            p37.cubicTo(91.14f, 77.57f, 91.16f, 77.57f, 91.18f, 77.57f);
            p37.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p37.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p37, paint);
            ShapeCatalog.TabletFrame.getBounds37().set(94.71f, 75.67f, 95.43f, 76.41f);
            Path p38 = ShapeCatalog.TabletFrame.getPath37();
            p38.reset();
            p38.moveTo(95.05f, 75.67f);
            p38.cubicTo(95.23f, 75.66f, 95.38f, 75.78f, 95.42f, 75.96f);
            p38.cubicTo(95.47f, 76.15f, 95.35f, 76.35f, 95.15f, 76.4f);
            p38.cubicTo(95.13f, 76.41f, 95.11f, 76.41f, 95.09f, 76.41f);
            p38.cubicTo(94.92f, 76.42f, 94.76f, 76.3f, 94.72f, 76.12f);
            p38.cubicTo(94.7f, 76.03f, 94.71f, 75.93f, 94.76f, 75.84f);
            p38.cubicTo(94.81f, 75.76f, 94.89f, 75.7f, 94.99f, 75.68f);
            p38.cubicTo(95.01f, 75.67f, 95.03f, 75.67f, 95.05f, 75.67f);
            p38.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p38.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p38, paint);
            // Closes the inner save and then composites the layer opened for this group.
            canvas.restore();
            canvas.restore();
            ShapeCatalog.TabletFrame.getBounds38().set(68.73f, 51.73f, 91.51f, 70.84f);
            Path p39 = ShapeCatalog.TabletFrame.getPath38();
            p39.reset();
            p39.moveTo(90.76f, 70.42f);
            p39.cubicTo(90.76f, 70.42f, 93.15f, 64.55f, 89.42f, 57.26f);
            p39.cubicTo(88.08f, 54.65f, 86.18f, 51.94f, 81.08f, 51.75f);
            p39.cubicTo(75.98f, 51.56f, 73.31f, 53.51f, 71.07f, 57.07f);
            p39.cubicTo(67.13f, 63.31f, 69.34f, 69.68f, 69.43f, 70.5f);
            p39.cubicTo(69.51f, 71.32f, 90.76f, 70.42f, 90.76f, 70.42f);
            p39.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p39.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(mouthColor);
            canvas.drawPath(p39, paint);
            // Drawn after the previous shape and overlapping it, so it covers that shape's lower
            // part.
            ShapeCatalog.TabletFrame.getBounds39().set(69.36f, 65.29f, 91.03f, 75.37f);
            Path p40 = ShapeCatalog.TabletFrame.getPath39();
            p40.reset();
            p40.moveTo(90.88f, 70.08f);
            p40.cubicTo(89.84f, 73.25f, 80.5f, 75.37f, 80.5f, 75.37f);
            p40.cubicTo(80.5f, 75.37f, 70.61f, 73.74f, 69.63f, 71.18f);
            p40.cubicTo(68.58f, 68.45f, 70.82f, 65.84f, 72.58f, 66.07f);
            p40.cubicTo(76.82f, 66.6f, 76.47f, 69.74f, 80.2f, 69.64f);
            p40.cubicTo(83.46f, 69.56f, 83.87f, 65.67f, 87.42f, 65.3f);
            p40.cubicTo(89.05f, 65.13f, 91.69f, 67.65f, 90.88f, 70.08f);
            p40.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p40.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(darkBrown);
            canvas.drawPath(p40, paint);
            ShapeCatalog.TabletFrame.getBounds40().set(84.97f, 67.94f, 89.24f, 72f);
            Path p41 = ShapeCatalog.TabletFrame.getPath40();
            p41.reset();
            p41.moveTo(87.98f, 70.76f);
            p41.cubicTo(88.6f, 70.7f, 89.21f, 70.15f, 89.24f, 69.42f);
            p41.cubicTo(89.24f, 69.05f, 88.93f, 67.61f, 86.68f, 68.01f);
            p41.cubicTo(86.04f, 68.13f, 85.26f, 68.98f, 85.06f, 69.93f);
            p41.cubicTo(84.81f, 70.86f, 85.14f, 71.9f, 85.46f, 71.99f);
            p41.cubicTo(85.8f, 72.12f, 86.25f, 70.92f, 87.98f, 70.76f);
            p41.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p41.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(black);
            canvas.drawPath(p41, paint);
            ShapeCatalog.TabletFrame.getBounds41().set(71.14f, 68.2f, 75.53f, 72.1f);
            Path p42 = ShapeCatalog.TabletFrame.getPath41();
            p42.reset();
            p42.moveTo(72.53f, 71.12f);
            p42.cubicTo(71.92f, 71.12f, 71.26f, 70.64f, 71.14f, 69.92f);
            p42.cubicTo(71.11f, 69.56f, 71.32f, 67.87f, 73.55f, 68.25f);
            p42.cubicTo(74.2f, 68.31f, 75.06f, 69.07f, 75.36f, 70f);
            p42.cubicTo(75.7f, 70.9f, 75.48f, 71.97f, 75.17f, 72.09f);
            p42.cubicTo(74.85f, 72.25f, 74.06f, 71.12f, 72.53f, 71.12f);
            p42.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p42.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(black);
            canvas.drawPath(p42, paint);
            // Alpha 51 of 255 is exactly 20 percent, applied to the white shape below.
            canvas.saveLayerAlpha(null, 51, Canvas.ALL_SAVE_FLAG);
            ShapeCatalog.TabletFrame.getBounds42().set(72.17f, 56.47f, 75.14f, 60.75f);
            Path p43 = ShapeCatalog.TabletFrame.getPath42();
            p43.reset();
            p43.moveTo(72.32f, 59.11f);
            p43.cubicTo(72.68f, 58.51f, 73.32f, 57.36f, 74.1f, 56.66f);
            p43.cubicTo(74.48f, 56.28f, 75.32f, 56.46f, 75.11f, 57.11f);
            p43.cubicTo(74.93f, 57.67f, 74.29f, 58.45f, 74.18f, 60.38f);
            p43.cubicTo(74.16f, 60.81f, 73.55f, 60.76f, 73.21f, 60.73f);
            p43.cubicTo(72.21f, 60.54f, 71.97f, 59.7f, 72.32f, 59.11f);
            p43.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p43.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(white);
            canvas.drawPath(p43, paint);
            // Composites the 20 percent layer.
            canvas.restore();
            // Matches the save made before the fit transform, returning the canvas to its state on
            // entry.
            canvas.restore();
        }
    }
}

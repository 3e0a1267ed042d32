package app.icons;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import app.gradient.radial.RadialGradientStops;
import app.gradient.radial.ShapeCatalog;
import java.lang.reflect.Field;

/**
 * Static drawing helpers. drawBear reuses the paths, rects and paint held by
 * ShapeCatalog.PhoneFrame instead of allocating new ones on each call.
 */
public class AppUtils {


    public static Field reflectedField;

    /**
     * Draws the figure from a fixed 227 by 135 design space into bounds, fitted according to
     * scaleType. Every Paint, Path, RectF and gradient slot used here belongs to
     * ShapeCatalog.PhoneFrame and is rewritten on each call, so the whole body holds the
     * ShapeCatalog class lock. Any other code that touches those objects needs the same lock. The
     * canvas goes back to the caller with the same save depth it arrived with.
     */
    public static void drawBear(Canvas canvas, RectF bounds, ShapeCatalog.ScaleType scaleType) {
        //color definitions
        synchronized (ShapeCatalog.class) {
            // The single shared Paint is reset before every shape below. Otherwise the shader,
            // color, style and stroke width set for one shape would carry into the next.
            Paint p = ShapeCatalog.PhoneFrame.getPaint();

            // All colors are fully opaque; translucency comes only from the saveLayerAlpha layers.
            // Several entries hold equal values (color1, color6 and color8; color2 and color4).
            // They are still separate variables, so recoloring one leaves the others unchanged.
            int color1 = Color.argb(255, 82, 38, 0);
            int color2 = Color.argb(255, 166, 134, 106);
            int color3 = Color.argb(255, 130, 61, 22);
            int color4 = Color.argb(255, 166, 134, 106);
            int color5 = Color.argb(255, 222, 183, 79);
            int color6 = Color.argb(255, 82, 38, 0);
            int color7 = Color.argb(255, 46, 23, 0);
            int color8 = Color.argb(255, 82, 38, 0);
            int color9 = Color.argb(255, 137, 58, 38);
            int color10 = Color.argb(255, 89, 66, 41);
            int color11 = Color.argb(255, 46, 24, 21);
            int color12 = Color.argb(255, 129, 100, 74);
            int color13 = Color.argb(255, 84, 39, 1);
            int color14 = Color.argb(255, 97, 46, 23);
            int color15 = Color.argb(255, 129, 44, 22);
            int color16 = Color.argb(255, 117, 89, 64);
            int color17 = Color.argb(255, 214, 181, 153);
            int color18 = Color.argb(255, 0, 0, 0);
            int color19 = Color.argb(255, 255, 255, 255);
            int color20 = Color.argb(255, 226, 162, 71);
            int color21 = Color.argb(255, 163, 87, 35);

            // slots init
            if (ShapeCatalog.PhoneFrame.getSlot1() == null) {
                // A slot is built only while it is still null, and every later call reuses it.
                // Changing the colors or stop positions here therefore has no effect on a slot
                // that was already filled. Each slot pairs a color array with a position array of
                // the same length, with positions rising from 0 to 1. Building under the class
                // lock means only one thread fills an empty slot.
                ShapeCatalog.PhoneFrame.setSlot1(new RadialGradientStops(new int[]{color5, color21, color15}, new float[]{0f, 0.64f, 1f}));
            }
            RadialGradientStops grad1 = ShapeCatalog.PhoneFrame.getSlot1();

            if (ShapeCatalog.PhoneFrame.getSlot2() == null) {
                // The two stops at 0.89 are both color17. The ramp runs from color4 to color17 up
                // to 0.89 and stays flat color17 to the end.
                ShapeCatalog.PhoneFrame.setSlot2(new RadialGradientStops(new int[]{color4, color17, color17, color17}, new float[]{0f, 0.89f, 0.89f, 1f}));
            }
            RadialGradientStops grad2 = ShapeCatalog.PhoneFrame.getSlot2();

            if (ShapeCatalog.PhoneFrame.getSlot3() == null) {
                // All three stops are color7, so any interpolation between them gives a flat
                // color7.
                ShapeCatalog.PhoneFrame.setSlot3(new RadialGradientStops(new int[]{color7, color7, color7}, new float[]{0f, 0.72f, 1f}));
            }
            RadialGradientStops grad3 = ShapeCatalog.PhoneFrame.getSlot3();

            if (ShapeCatalog.PhoneFrame.getSlot4() == null) {
                ShapeCatalog.PhoneFrame.setSlot4(new RadialGradientStops(new int[]{color4, color17}, new float[]{0f, 1f}));
            }
            RadialGradientStops grad4 = ShapeCatalog.PhoneFrame.getSlot4();

            if (ShapeCatalog.PhoneFrame.getSlot5() == null) {
                ShapeCatalog.PhoneFrame.setSlot5(new RadialGradientStops(new int[]{color12, color17}, new float[]{0f, 1f}));
            }
            RadialGradientStops grad5 = ShapeCatalog.PhoneFrame.getSlot5();

            if (ShapeCatalog.PhoneFrame.getSlot6() == null) {
                ShapeCatalog.PhoneFrame.setSlot6(new RadialGradientStops(new int[]{color17, color4, color16, color10}, new float[]{0f, 0.21f, 0.51f, 1f}));
            }
            RadialGradientStops grad6 = ShapeCatalog.PhoneFrame.getSlot6();

            if (ShapeCatalog.PhoneFrame.getSlot7() == null) {
                // color1 holds from 0 to 0.51, then blends into color11 by 1.
                ShapeCatalog.PhoneFrame.setSlot7(new RadialGradientStops(new int[]{color1, color1, color11}, new float[]{0f, 0.51f, 1f}));
            }
            RadialGradientStops grad7 = ShapeCatalog.PhoneFrame.getSlot7();

            if (ShapeCatalog.PhoneFrame.getSlot8() == null) {
                ShapeCatalog.PhoneFrame.setSlot8(new RadialGradientStops(new int[]{color17, color16}, new float[]{0f, 1f}));
            }
            RadialGradientStops grad8 = ShapeCatalog.PhoneFrame.getSlot8();


            // And make a copy that will be transformed.
            canvas.save();

            /*
             * This is where this function calculates the bounds for the drawing.
             */
            RectF bounds1 = ShapeCatalog.PhoneFrame.getFrameBounds();
            // bounds1 is read right after this call for the translate and scale, so the call has
            // to leave the fitted rectangle in it.
            computeScaledRect(scaleType, ShapeCatalog.PhoneFrame.getRect1(), bounds, bounds1);
            // Translate before scale, so design point (0, 0) lands exactly on bounds1's top-left
            // corner and the scale does not move that corner.
            canvas.translate(bounds1.left, bounds1.top);
            // The factors are bounds1's size over the 227 by 135 design size. For example, a
            // bounds1 of 454 by 270 at (10, 20) gives factors 2 and 2, and design point (38.98,
            // 33.49) lands at (87.96, 86.98). The factors differ when bounds1 does not keep the
            // 227:135 ratio, which stretches the figure. Stroke widths scale as well: at factor 2
            // a 1.5 stroke is 3 pixels wide.
            canvas.scale(bounds1.width() / (float) 227, bounds1.height() / (float) 135);


            // This box is the design-unit extent of the outline built next. The path coordinates
            // do not read it, so editing the path does not update the box.
            ShapeCatalog.PhoneFrame.getRect2().set(1.76f, 29.81f, 225.04f, 130.92f);

            Path path1 = ShapeCatalog.PhoneFrame.getPath1();
            // Catalog paths persist between calls; without reset, each call would append another
            // copy of the contour.
            path1.reset();
            path1.moveTo(38.98f, 33.49f);
            path1.cubicTo(31.1f, 36.66f, 20.88f, 31.24f, 18.58f, 29.95f);
            path1.cubicTo(16.27f, 28.67f, 12.52f, 36.3f, 15.55f, 38.83f);
            path1.cubicTo(18.58f, 41.37f, 11.35f, 53.99f, 8.27f, 67.82f);
            path1.cubicTo(5.04f, 82.36f, 11.51f, 95.29f, 2.21f, 101.35f);
            // Some control points sit outside the 0 to 227 design width (x = -0.08 here, 227.56
            // below). No clip is set, so any curve overshoot paints past bounds1.
            path1.cubicTo(-0.08f, 102.84f, 6.65f, 101.52f, 15.14f, 107.41f);
            path1.cubicTo(34.94f, 121.14f, 57.97f, 130.05f, 109.29f, 130.84f);
            path1.cubicTo(162.22f, 131.65f, 186.87f, 126.8f, 209.91f, 109.43f);
            path1.cubicTo(217.61f, 103.62f, 227.56f, 105.15f, 224.45f, 101.75f);
            path1.cubicTo(215.97f, 92.46f, 220.41f, 84.38f, 215.18f, 70.25f);
            path1.cubicTo(207.82f, 50.35f, 198.59f, 50.34f, 199.8f, 43.99f);
            path1.cubicTo(201.02f, 37.64f, 201.62f, 31.85f, 191.32f, 36.93f);
            path1.cubicTo(186.13f, 39.49f, 178.23f, 36.14f, 167.35f, 32.8f);
            path1.cubicTo(159.15f, 30.28f, 46.86f, 30.31f, 38.98f, 33.49f);
            path1.close();




            p.reset();
            // setFlags replaces the whole flag set, so anti-aliasing is the only flag left on
            // after each reset.
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            // The fill type is stored on the Path, not on the Paint, so it stays set on this
            // catalog path across calls.
            path1.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // Shader coordinates are in design units. The canvas translate and scale apply to the
            // shader as well as to the path, so the gradient stays aligned with the figure at any
            // size.
            Shader shader1 = ShapeCatalog.PhoneFrame.getNode1().createShader(grad1, 98.12f,
                    17.95f, 119.36f, 135.99f);
            p.setShader(shader1);
            canvas.drawPath(path1, p);


            // rect3 is rect2 grown by about 0.75 on every side (1.76 to 1.01, 225.04 to 225.79,
            // 130.92 to 131.67). That is half of the 1.5 stroke width below, so a stroke centred
            // on path2 reaches inward to roughly path1's edge instead of spreading over its fill.
            ShapeCatalog.PhoneFrame.getRect3().set(1.01f, 29.04f, 225.79f, 131.67f);


            Path path2 = ShapeCatalog.PhoneFrame.getPath2();

            path2.reset();
            path2.moveTo(38.7f, 32.79f);
            path2.lineTo(38.7f, 32.79f);
            path2.cubicTo(46.37f, 29.7f, 158.73f, 29.37f, 167.57f, 32.08f);
            path2.cubicTo(169.42f, 32.65f, 175.48f, 34.59f, 175.18f, 34.5f);
            path2.cubicTo(177.95f, 35.38f, 179.88f, 35.93f, 181.64f, 36.35f);
            path2.cubicTo(185.87f, 37.34f, 188.77f, 37.35f, 190.99f, 36.26f);
            path2.cubicTo(196.1f, 33.74f, 199.17f, 33.58f, 200.52f, 35.78f);
            path2.cubicTo(201.51f, 37.39f, 201.39f, 39.67f, 200.54f, 44.13f);
            path2.cubicTo(200.3f, 45.39f, 200.51f, 46.36f, 201.21f, 47.44f);
            path2.cubicTo(201.6f, 48.05f, 202.13f, 48.68f, 203.02f, 49.62f);
            path2.cubicTo(203.27f, 49.89f, 204.3f, 50.97f, 204.26f, 50.93f);
            path2.cubicTo(204.81f, 51.5f, 205.25f, 51.97f, 205.69f, 52.46f);
            path2.cubicTo(208.24f, 55.3f, 210.36f, 58.25f, 212.41f, 62.12f);
            path2.cubicTo(213.65f, 64.47f, 214.81f, 67.08f, 215.89f, 69.99f);
            path2.cubicTo(217.75f, 75.02f, 218.32f, 78.24f, 219.1f, 85.56f);
            path2.cubicTo(219.7f, 91.24f, 220.25f, 93.81f, 221.84f, 96.82f);
            path2.cubicTo(222.64f, 98.34f, 223.68f, 99.79f, 225.01f, 101.25f);
            path2.cubicTo(225.83f, 102.15f, 226.05f, 103.02f, 225.46f, 103.77f);
            path2.cubicTo(225.04f, 104.29f, 224.33f, 104.62f, 223.07f, 104.98f);
            path2.cubicTo(222.56f, 105.13f, 219.74f, 105.83f, 218.86f, 106.08f);
            path2.cubicTo(216.94f, 106.62f, 215.29f, 107.22f, 213.72f, 107.98f);
            path2.cubicTo(212.51f, 108.57f, 211.39f, 109.25f, 210.36f, 110.03f);
            path2.cubicTo(187.46f, 127.3f, 163.07f, 132.41f, 109.28f, 131.59f);
            path2.cubicTo(62.72f, 130.88f, 37.71f, 123.97f, 14.72f, 108.02f);
            path2.cubicTo(12.09f, 106.2f, 9.47f, 104.96f, 6.78f, 104.1f);
            path2.cubicTo(5.32f, 103.64f, 2.1f, 102.9f, 2.03f, 102.88f);
            path2.cubicTo(0.77f, 102.48f, 0.66f, 101.47f, 1.8f, 100.72f);
            path2.cubicTo(6.34f, 97.76f, 7.04f, 94.28f, 6.64f, 83.48f);
            path2.cubicTo(6.37f, 76.12f, 6.5f, 72.34f, 7.54f, 67.66f);
            path2.cubicTo(8.33f, 64.1f, 9.41f, 60.5f, 10.91f, 56.14f);
            path2.cubicTo(11.25f, 55.16f, 11.59f, 54.18f, 12.05f, 52.91f);
            path2.cubicTo(12.18f, 52.54f, 12.32f, 52.14f, 12.59f, 51.39f);
            path2.cubicTo(12.81f, 50.78f, 12.97f, 50.34f, 13.11f, 49.92f);
            path2.cubicTo(13.92f, 47.64f, 14.43f, 46.11f, 14.81f, 44.77f);
            path2.cubicTo(15.69f, 41.69f, 15.74f, 39.97f, 15.06f, 39.41f);
            path2.cubicTo(13.38f, 38.0f, 13.28f, 35.31f, 14.37f, 32.67f);
            path2.cubicTo(15.43f, 30.08f, 17.3f, 28.38f, 18.94f, 29.3f);
            path2.cubicTo(21.27f, 30.6f, 23.91f, 31.8f, 26.9f, 32.67f);
            path2.cubicTo(31.34f, 33.97f, 35.38f, 34.13f, 38.7f, 32.79f);
            path2.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);
            // Round joins apply only to this outline; the next p.reset puts later strokes back on
            // the default miter join.
            p.setStrokeJoin(Paint.Join.ROUND);

            // This save and restore bracket only the stroke. The Paint is not part of canvas
            // state, so its settings are not undone by the restore.
            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path2, p);
            canvas.restore();




            // Opens an offscreen layer at alpha 102 of 255, about 40%. path3 is drawn opaque in
            // color3 inside it, and the whole layer is blended at that opacity on the matching
            // restore. null bounds make the layer span the current clip.
            canvas.saveLayerAlpha(null, 102, Canvas.ALL_SAVE_FLAG);



            ShapeCatalog.PhoneFrame.getRect4().set(6.72f, 30.1f, 220.96f, 130.33f);


            Path path3 = ShapeCatalog.PhoneFrame.getPath3();
            path3.reset();
            path3.moveTo(215.58f, 70.79f);
            path3.cubicTo(215.52f, 70.61f, 215.46f, 70.44f, 215.4f, 70.26f);
            path3.cubicTo(180.86f, 72.49f, 148.69f, 76.32f, 119.94f, 80.67f);
            path3.cubicTo(146.48f, 73.75f, 177.86f, 66.93f, 211.74f, 61.88f);
            path3.cubicTo(211.65f, 61.69f, 211.55f, 61.51f, 211.45f, 61.33f);
            path3.cubicTo(177.08f, 66.26f, 145.21f, 73.0f, 118.17f, 79.86f);
            path3.cubicTo(142.18f, 70.0f, 172.14f, 59.71f, 203.93f, 51.07f);
            path3.cubicTo(203.76f, 50.89f, 203.59f, 50.72f, 203.42f, 50.55f);
            path3.cubicTo(188.3f, 54.53f, 146.97f, 65.91f, 108.88f, 61.33f);
            path3.cubicTo(70.79f, 56.76f, 24.86f, 34.23f, 16.45f, 30.1f);
            path3.cubicTo(16.35f, 30.22f, 16.25f, 30.34f, 16.15f, 30.46f);
            path3.cubicTo(46.93f, 46.18f, 78.65f, 63.47f, 101.68f, 79.22f);
            path3.cubicTo(77.01f, 69.3f, 46.21f, 58.96f, 13.53f, 50.39f);
            path3.cubicTo(13.46f, 50.59f, 13.39f, 50.79f, 13.32f, 50.99f);
            path3.cubicTo(45.22f, 59.65f, 75.3f, 69.96f, 99.4f, 79.86f);
            path3.cubicTo(90.96f, 77.72f, 83.33f, 73.26f, 74.02f, 71.19f);
            path3.cubicTo(64.71f, 69.12f, 32.01f, 65.15f, 9.67f, 61.85f);
            path3.cubicTo(9.62f, 62.05f, 9.56f, 62.24f, 9.51f, 62.44f);
            path3.cubicTo(41.98f, 67.43f, 72.05f, 74.0f, 97.62f, 80.67f);
            path3.cubicTo(70.41f, 76.56f, 40.13f, 72.9f, 7.68f, 70.63f);
            path3.cubicTo(7.66f, 70.82f, 7.63f, 71.01f, 7.61f, 71.19f);
            path3.cubicTo(39.75f, 73.61f, 69.68f, 77.39f, 96.44f, 81.58f);
            path3.cubicTo(68.26f, 79.68f, 38.46f, 78.44f, 7.27f, 78.27f);
            path3.cubicTo(7.27f, 78.45f, 7.27f, 78.63f, 7.28f, 78.81f);
            path3.cubicTo(38.39f, 79.13f, 68.03f, 80.53f, 95.91f, 82.57f);
            path3.cubicTo(66.37f, 82.86f, 36.9f, 83.92f, 7.49f, 85.71f);
            path3.cubicTo(7.49f, 85.88f, 7.5f, 86.06f, 7.5f, 86.23f);
            path3.cubicTo(37.08f, 84.59f, 66.59f, 83.7f, 96.03f, 83.57f);
            path3.cubicTo(63.58f, 86.51f, 33.72f, 90.21f, 6.87f, 94.18f);
            path3.cubicTo(6.82f, 94.35f, 6.77f, 94.52f, 6.72f, 94.69f);
            path3.cubicTo(33.96f, 90.85f, 64.11f, 87.3f, 96.79f, 84.53f);
            path3.cubicTo(60.43f, 91.21f, 31.23f, 98.36f, 12.03f, 104.92f);
            path3.cubicTo(12.21f, 105.02f, 12.4f, 105.12f, 12.59f, 105.22f);
            path3.cubicTo(32.17f, 98.82f, 61.59f, 91.86f, 98.12f, 85.41f);
            path3.cubicTo(59.39f, 97.13f, 34.87f, 108.39f, 34.49f, 117.78f);
            path3.cubicTo(35.78f, 108.71f, 60.72f, 97.63f, 99.95f, 86.18f);
            path3.cubicTo(67.37f, 101.72f, 51.49f, 115.59f, 67.78f, 127.09f);
            path3.cubicTo(52.3f, 115.75f, 68.83f, 102.05f, 102.18f, 86.78f);
            path3.cubicTo(81.9f, 102.95f, 72.94f, 117.12f, 86.2f, 129.22f);
            path3.cubicTo(73.64f, 117.23f, 83.43f, 103.18f, 104.7f, 87.2f);
            path3.cubicTo(95.34f, 103.44f, 91.5f, 117.68f, 98.45f, 129.95f);
            path3.cubicTo(92.12f, 117.74f, 96.91f, 103.56f, 107.4f, 87.41f);
            path3.cubicTo(107.99f, 103.66f, 108.48f, 117.93f, 108.68f, 130.24f);
            path3.cubicTo(109.08f, 117.94f, 109.57f, 103.67f, 110.16f, 87.42f);
            path3.cubicTo(120.76f, 103.73f, 125.54f, 118.03f, 118.71f, 130.33f);
            path3.cubicTo(126.15f, 117.98f, 122.32f, 103.61f, 112.86f, 87.2f);
            path3.cubicTo(134.73f, 103.63f, 144.46f, 118.01f, 130.05f, 130.24f);
            path3.cubicTo(145.11f, 117.91f, 136.23f, 103.41f, 115.39f, 86.78f);
            path3.cubicTo(151.19f, 103.18f, 167.62f, 117.76f, 145.63f, 129.59f);
            path3.cubicTo(168.33f, 117.61f, 152.59f, 102.86f, 117.62f, 86.18f);
            path3.cubicTo(164.37f, 99.83f, 190.83f, 112.95f, 180.46f, 123.06f);
            path3.cubicTo(191.74f, 112.78f, 165.74f, 99.42f, 119.45f, 85.41f);
            path3.cubicTo(160.51f, 92.66f, 192.58f, 100.56f, 211.81f, 107.57f);
            path3.cubicTo(211.94f, 107.49f, 212.08f, 107.41f, 212.22f, 107.33f);
            path3.cubicTo(193.48f, 100.15f, 161.65f, 92.04f, 120.78f, 84.53f);
            path3.cubicTo(157.55f, 87.65f, 191.13f, 91.75f, 220.96f, 96.15f);
            path3.cubicTo(220.89f, 96.0f, 220.82f, 95.85f, 220.75f, 95.7f);
            path3.cubicTo(191.37f, 91.16f, 158.09f, 86.88f, 121.53f, 83.56f);
            path3.cubicTo(153.79f, 83.71f, 186.12f, 84.76f, 218.54f, 86.71f);
            path3.cubicTo(218.52f, 86.55f, 218.5f, 86.4f, 218.48f, 86.24f);
            path3.cubicTo(186.28f, 84.12f, 154.01f, 82.89f, 121.65f, 82.56f);
            path3.cubicTo(151.7f, 80.37f, 183.78f, 78.91f, 217.56f, 78.76f);
            path3.cubicTo(217.54f, 78.59f, 217.51f, 78.42f, 217.48f, 78.26f);
            path3.cubicTo(183.68f, 78.25f, 151.46f, 79.53f, 121.12f, 81.58f);
            path3.cubicTo(149.44f, 77.14f, 181.3f, 73.17f, 215.58f, 70.79f);
            path3.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Under even-odd filling, regions the contour covers an even number of times stay
            // unfilled.
            path3.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color3);
            canvas.drawPath(path3, p);
            // Closes the 40% layer. It has to come before the next shape, or every later shape
            // would be drawn into the layer and faded with it.
            canvas.restore();


            ShapeCatalog.PhoneFrame.getRect5().set(17.06f, 103.86f, 59.0f, 114.38f);


            Path path4 = ShapeCatalog.PhoneFrame.getPath4();
            path4.reset();
            path4.moveTo(37.0f, 113.89f);
            path4.cubicTo(44.4f, 115.37f, 59.01f, 113.05f, 59.0f, 113.05f);
            path4.cubicTo(58.99f, 113.04f, 49.77f, 105.66f, 38.91f, 104.36f);
            path4.cubicTo(28.05f, 103.06f, 17.07f, 104.69f, 17.06f, 104.69f);
            path4.cubicTo(17.05f, 104.69f, 25.32f, 111.57f, 37.0f, 113.89f);
            path4.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path4.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            // grad3 is flat color7, so the four shapes filled through getScale1 to getScale4 all
            // come out color7 whatever the shader geometry.
            Shader shader3 = ShapeCatalog.PhoneFrame.getScale1().createShader(grad3, 11.04f,
                    109.12f, 0f, 11.04f, 109.12f, 0.3f);
            p.setShader(shader3);
            canvas.drawPath(path4, p);


            ShapeCatalog.PhoneFrame.getRect6().set(65.77f, 112.96f, 108.55f, 122.86f);


            Path path5 = ShapeCatalog.PhoneFrame.getPath5();
            path5.reset();
            path5.moveTo(86.58f, 122.76f);
            path5.cubicTo(93.34f, 123.49f, 108.56f, 119.97f, 108.55f, 119.97f);
            path5.cubicTo(108.54f, 119.97f, 99.37f, 114.37f, 87.65f, 113.1f);
            path5.cubicTo(80.87f, 112.28f, 65.79f, 115.37f, 65.77f, 115.37f);
            path5.cubicTo(65.76f, 115.37f, 74.68f, 121.49f, 86.58f, 122.76f);
            path5.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path5.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            Shader shader4 = ShapeCatalog.PhoneFrame.getScale2().createShader(grad3, 21.72f,
                    117.91f, 0f, 21.72f, 117.91f, 0.29f);
            p.setShader(shader4);
            canvas.drawPath(path5, p);


            ShapeCatalog.PhoneFrame.getRect7().set(114.68f, 116.96f, 157.84f, 124.42f);


            Path path6 = ShapeCatalog.PhoneFrame.getPath6();
            path6.reset();
            path6.moveTo(136.24f, 124.42f);
            path6.cubicTo(142.25f, 124.43f, 157.85f, 120.46f, 157.84f, 120.46f);
            path6.cubicTo(157.83f, 120.46f, 148.11f, 116.98f, 136.26f, 116.96f);
            path6.cubicTo(124.38f, 116.96f, 114.69f, 120.39f, 114.68f, 120.39f);
            path6.cubicTo(114.67f, 120.39f, 124.25f, 124.41f, 136.24f, 124.42f);
            path6.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path6.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            Shader shader5 = ShapeCatalog.PhoneFrame.getScale3().createShader(grad3, 25.22f,
                    120.69f, 0f, 25.22f, 120.69f, 0.28f);
            p.setShader(shader5);
            canvas.drawPath(path6, p);


            ShapeCatalog.PhoneFrame.getRect8().set(160.44f, 106.84f, 208.22f, 119.44f);


            Path path7 = ShapeCatalog.PhoneFrame.getPath7();
            path7.reset();
            path7.moveTo(160.44f, 119.42f);
            path7.cubicTo(160.44f, 119.42f, 174.8f, 119.87f, 185.44f, 117.06f);
            path7.cubicTo(198.7f, 113.57f, 208.21f, 106.84f, 208.22f, 106.84f);
            path7.cubicTo(208.21f, 106.84f, 193.97f, 107.1f, 183.51f, 109.85f);
            path7.cubicTo(170.39f, 113.31f, 160.45f, 119.41f, 160.44f, 119.42f);
            path7.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path7.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            Shader shader6 = ShapeCatalog.PhoneFrame.getScale4().createShader(grad3, 50.12f,
                    113.14f, 0f, 50.12f, 113.14f, 0.3f);
            p.setShader(shader6);
            canvas.drawPath(path7, p);


            // The three circles are 5.7 by 5.7 design units and share color20. Each has its own
            // catalog rect and path, and the path is reset before addOval so circles do not pile
            // up across calls.
            RectF rect9 = ShapeCatalog.PhoneFrame.getRect9();
            rect9.set(59.15f, 111.89f, 64.85f, 117.59f);
            Path oval8 = ShapeCatalog.PhoneFrame.getPath8();
            oval8.reset();
            oval8.addOval(rect9, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color20);
            canvas.drawPath(oval8, p);

            RectF rect10 = ShapeCatalog.PhoneFrame.getRect10();
            rect10.set(108.45f, 117.14f, 114.15f, 122.84f);
            Path oval9 = ShapeCatalog.PhoneFrame.getPath9();
            oval9.reset();
            oval9.addOval(rect10, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color20);
            canvas.drawPath(oval9, p);

            RectF rect11 = ShapeCatalog.PhoneFrame.getRect11();
            rect11.set(157.35f, 116.74f, 163.05f, 122.44f);
            Path oval10 = ShapeCatalog.PhoneFrame.getPath10();
            oval10.reset();
            oval10.addOval(rect11, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color20);
            canvas.drawPath(oval10, p);


            ShapeCatalog.PhoneFrame.getRect12().set(12.48f, 45.52f, 39.07f, 104.4f);


            Path path11 = ShapeCatalog.PhoneFrame.getPath11();
            path11.reset();
            path11.moveTo(37.14f, 45.52f);
            path11.cubicTo(28.8f, 50.97f, 20.95f, 55.95f, 16.7f, 62.25f);
            path11.cubicTo(12.34f, 68.49f, 11.22f, 76.47f, 14.01f, 83.86f);
            path11.cubicTo(16.69f, 91.27f, 23.28f, 98.09f, 32.15f, 102.28f);
            path11.cubicTo(40.94f, 106.55f, 41.04f, 103.72f, 34.25f, 99.56f);
            path11.cubicTo(27.38f, 95.4f, 23.25f, 89.82f, 21.79f, 84.46f);
            path11.cubicTo(20.28f, 79.08f, 21.45f, 73.93f, 24.08f, 70.13f);
            path11.cubicTo(26.7f, 66.28f, 30.78f, 63.78f, 34.89f, 62.5f);
            path11.cubicTo(37.48f, 61.69f, 37.14f, 45.52f, 37.14f, 45.52f);
            path11.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path11.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // path11 is filled from grad5 first and then stroked in color6, so the outline sits
            // over the gradient edge. Swapping the two draws would let the fill cover the inner
            // half of the stroke.
            Shader shader8 = ShapeCatalog.PhoneFrame.getShader1().createShader(grad5, 49.3f,
                    77.23f, 15.7f, 97.68f);
            p.setShader(shader8);
            canvas.drawPath(path11, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path11, p);
            canvas.restore();

            ShapeCatalog.PhoneFrame.getRect13().set(81.02f, 47.08f, 149.62f, 111.73f);


            Path path12 = ShapeCatalog.PhoneFrame.getPath12();
            path12.reset();
            path12.moveTo(82.26f, 72.89f);
            path12.cubicTo(101.05f, 78.48f, 117.31f, 90.53f, 128.28f, 106.91f);
            path12.cubicTo(131.54f, 111.86f, 138.35f, 113.35f, 144.24f, 109.7f);
            path12.cubicTo(150.1f, 106.07f, 151.56f, 97.73f, 146.68f, 91.9f);
            path12.cubicTo(131.25f, 73.15f, 116.3f, 51.49f, 93.11f, 47.08f);
            path12.cubicTo(92.02f, 46.88f, 76.61f, 71.1f, 82.26f, 72.89f);
            path12.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path12.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader9 = ShapeCatalog.PhoneFrame.getShader2().createShader(grad8, 120.96f,
                    116.21f, 113.11f, 76.54f);
            p.setShader(shader9);
            canvas.drawPath(path12, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path12, p);
            canvas.restore();


            ShapeCatalog.PhoneFrame.getRect14().set(51.78f, 15.12f, 120.46f, 74.66f);


            Path path13 = ShapeCatalog.PhoneFrame.getPath13();
            path13.reset();
            path13.moveTo(54.66f, 70.25f);
            path13.cubicTo(66.74f, 72.06f, 115.65f, 74.63f, 115.65f, 74.63f);
            path13.cubicTo(130.71f, 76.23f, 105.62f, 15.12f, 105.62f, 15.12f);
            path13.cubicTo(92.33f, 15.12f, 75.72f, 20.03f, 51.78f, 32.65f);
            path13.lineTo(54.66f, 70.25f);
            path13.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path13.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader10 = ShapeCatalog.PhoneFrame.getShader3().createShader(grad6, 85.47f,
                    15.72f, 86.82f, 75.41f);
            p.setShader(shader10);
            canvas.drawPath(path13, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color13);
            canvas.drawPath(path13, p);
            canvas.restore();


            ShapeCatalog.PhoneFrame.getRect15().set(25.51f, 23.42f, 82.61f, 99.65f);


            Path path14 = ShapeCatalog.PhoneFrame.getPath14();
            path14.reset();
            path14.moveTo(25.62f, 61.41f);
            path14.cubicTo(25.63f, 61.34f, 25.65f, 61.24f, 25.67f, 61.09f);
            path14.cubicTo(25.71f, 60.82f, 25.76f, 60.51f, 25.82f, 60.15f);
            path14.cubicTo(25.99f, 59.14f, 26.21f, 58.01f, 26.48f, 56.8f);
            path14.cubicTo(27.25f, 53.34f, 28.26f, 49.88f, 29.55f, 46.64f);
            path14.cubicTo(31.2f, 42.48f, 33.19f, 39.0f, 35.55f, 36.41f);
            path14.cubicTo(42.75f, 28.55f, 52.48f, 23.42f, 60.18f, 23.42f);
            path14.cubicTo(63.58f, 23.42f, 65.0f, 23.92f, 67.14f, 25.97f);
            path14.cubicTo(69.39f, 28.11f, 70.63f, 31.31f, 70.83f, 35.24f);
            path14.cubicTo(70.95f, 37.46f, 70.19f, 39.6f, 67.53f, 45.73f);
            path14.cubicTo(67.42f, 45.99f, 67.33f, 46.19f, 67.24f, 46.39f);
            path14.cubicTo(66.39f, 48.34f, 65.87f, 49.64f, 65.42f, 50.89f);
            path14.cubicTo(64.48f, 53.52f, 62.8f, 55.33f, 59.41f, 57.9f);
            path14.cubicTo(59.2f, 58.06f, 57.54f, 59.31f, 57.05f, 59.68f);
            path14.cubicTo(55.59f, 60.8f, 54.48f, 61.76f, 53.52f, 62.77f);
            path14.cubicTo(54.86f, 63.63f, 56.85f, 65.21f, 59.51f, 67.45f);
            path14.cubicTo(59.73f, 67.62f, 59.94f, 67.81f, 60.16f, 67.99f);
            path14.cubicTo(60.91f, 68.62f, 61.66f, 69.27f, 62.6f, 70.08f);
            path14.cubicTo(62.78f, 70.23f, 64.33f, 71.57f, 64.73f, 71.91f);
            path14.cubicTo(65.82f, 72.85f, 66.54f, 73.45f, 66.83f, 73.67f);
            path14.cubicTo(66.85f, 73.65f, 66.89f, 73.64f, 66.93f, 73.61f);
            path14.cubicTo(67.09f, 73.52f, 67.86f, 73.0f, 67.89f, 72.98f);
            path14.cubicTo(69.78f, 71.74f, 71.34f, 71.52f, 72.86f, 72.97f);
            path14.cubicTo(75.76f, 75.26f, 78.35f, 78.13f, 80.86f, 81.69f);
            path14.cubicTo(84.26f, 86.41f, 82.49f, 93.78f, 77.32f, 97.4f);
            path14.cubicTo(72.33f, 100.91f, 66.72f, 100.23f, 64.39f, 95.89f);
            path14.cubicTo(57.57f, 83.41f, 47.0f, 74.73f, 32.87f, 71.44f);
            path14.cubicTo(28.39f, 70.23f, 24.81f, 65.36f, 25.62f, 61.41f);
            path14.close();


            // path14 is only stroked, never filled; path15 just below supplies the fill. rect16 is
            // rect15 shrunk by 0.74 to 0.75 on each side, half the 1.5 stroke. Because path15 is
            // drawn after this stroke, it covers the stroke's inner half. Drawing them in the
            // other order would leave the full-width outline on top.
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path14, p);
            canvas.restore();


            // This box stays about 0.75 inside rect15 so the stroke-then-fill pairing above lines
            // up; move both paths together.
            ShapeCatalog.PhoneFrame.getRect16().set(26.25f, 24.17f, 81.86f, 98.9f);


            Path path15 = ShapeCatalog.PhoneFrame.getPath15();
            path15.reset();
            path15.moveTo(26.36f, 61.53f);
            path15.cubicTo(25.61f, 65.1f, 28.96f, 69.61f, 33.06f, 70.72f);
            path15.cubicTo(48.62f, 74.34f, 58.85f, 84.17f, 65.05f, 95.53f);
            path15.cubicTo(67.1f, 99.35f, 72.13f, 100.14f, 76.89f, 96.79f);
            path15.cubicTo(81.64f, 93.46f, 83.45f, 86.57f, 80.26f, 82.13f);
            path15.cubicTo(74.48f, 73.94f, 67.11f, 67.51f, 58.63f, 63.11f);
            path15.cubicTo(69.88f, 50.23f, 73.51f, 33.08f, 66.63f, 26.51f);
            path15.cubicTo(64.58f, 24.56f, 63.32f, 24.17f, 60.18f, 24.17f);
            path15.cubicTo(52.75f, 24.17f, 43.21f, 29.16f, 36.11f, 36.92f);
            path15.cubicTo(28.55f, 45.16f, 26.36f, 61.53f, 26.36f, 61.53f);
            path15.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path15.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader11 = ShapeCatalog.PhoneFrame.getShader4().createShader(grad8, 73.35f,
                    24.17f, 46.31f, 87.2f);
            p.setShader(shader11);
            canvas.drawPath(path15, p);


            ShapeCatalog.PhoneFrame.getRect17().set(122.99f, 54.59f, 194.66f, 94.99f);


            Path path16 = ShapeCatalog.PhoneFrame.getPath16();
            path16.reset();
            path16.moveTo(124.87f, 73.77f);
            path16.cubicTo(144.43f, 73.94f, 160.7f, 79.71f, 175.55f, 92.44f);
            path16.cubicTo(179.98f, 96.3f, 186.93f, 95.84f, 191.63f, 90.69f);
            path16.cubicTo(196.34f, 85.56f, 195.56f, 77.12f, 189.34f, 72.86f);
            path16.cubicTo(172.16f, 60.9f, 152.05f, 54.59f, 131.66f, 54.59f);
            path16.cubicTo(128.59f, 54.59f, 118.96f, 73.63f, 124.87f, 73.77f);
            path16.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path16.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader12 = ShapeCatalog.PhoneFrame.getShader5().createShader(grad8, 171.61f,
                    103.57f, 145.78f, 63.2f);
            p.setShader(shader12);
            canvas.drawPath(path16, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path16, p);
            canvas.restore();


            ShapeCatalog.PhoneFrame.getRect18().set(75.77f, 71.33f, 120.58f, 84.93f);


            Path path17 = ShapeCatalog.PhoneFrame.getPath17();
            path17.reset();
            path17.moveTo(76.43f, 71.52f);
            path17.cubicTo(74.26f, 72.37f, 77.72f, 78.13f, 82.13f, 78.13f);
            path17.cubicTo(86.68f, 85.4f, 98.64f, 85.72f, 107.44f, 84.18f);
            path17.cubicTo(113.04f, 83.2f, 118.35f, 80.78f, 120.27f, 79.57f);
            path17.cubicTo(124.88f, 76.65f, 77.19f, 70.12f, 76.43f, 71.52f);
            path17.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path17.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color8);
            canvas.drawPath(path17, p);


            // Shapes paint in order, each over the ones before. path18 is partly covered by path19
            // and path20 drawn after it, so moving a block changes what shows.
            ShapeCatalog.PhoneFrame.getRect19().set(71.56f, 0.02f, 164.97f, 59.67f);


            Path path18 = ShapeCatalog.PhoneFrame.getPath18();
            path18.reset();
            path18.moveTo(72.03f, 44.96f);
            path18.cubicTo(68.89f, 36.76f, 82.36f, 20.56f, 85.7f, 17.32f);
            path18.cubicTo(92.45f, 10.77f, 103.75f, 2.13f, 119.71f, 0.36f);
            path18.cubicTo(125.67f, -0.04f, 129.85f, -0.08f, 132.58f, 0.17f);
            path18.cubicTo(177.17f, 3.12f, 164.11f, 46.29f, 159.97f, 55.03f);
            path18.cubicTo(153.71f, 68.21f, 73.95f, 49.62f, 72.03f, 44.96f);
            path18.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path18.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color8);
            canvas.drawPath(path18, p);


            ShapeCatalog.PhoneFrame.getRect20().set(71.63f, 1.45f, 120.76f, 51.72f);


            Path path19 = ShapeCatalog.PhoneFrame.getPath19();
            path19.reset();
            path19.moveTo(72.26f, 40.52f);
            path19.cubicTo(70.43f, 44.93f, 72.26f, 51.66f, 81.96f, 51.66f);
            path19.cubicTo(91.48f, 53.8f, 121.42f, 1.38f, 120.74f, 1.45f);
            path19.cubicTo(99.55f, 3.8f, 81.26f, 18.25f, 72.26f, 40.52f);
            path19.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path19.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader13 = ShapeCatalog.PhoneFrame.getShader6().createShader(grad8, 87.37f,
                    12.99f, 105.96f, 31.59f);
            p.setShader(shader13);
            canvas.drawPath(path19, p);


            ShapeCatalog.PhoneFrame.getRect21().set(74.73f, 0.94f, 164.05f, 83.61f);


            Path path20 = ShapeCatalog.PhoneFrame.getPath20();
            path20.reset();
            path20.moveTo(92.15f, 29.39f);
            path20.cubicTo(92.38f, 31.6f, 91.56f, 34.96f, 90.47f, 36.12f);
            path20.cubicTo(81.54f, 45.6f, 72.87f, 58.08f, 75.08f, 66.49f);
            path20.cubicTo(77.11f, 75.1f, 79.07f, 76.94f, 82.69f, 76.47f);
            path20.cubicTo(89.03f, 87.38f, 110.36f, 83.99f, 123.93f, 78.17f);
            path20.cubicTo(143.85f, 69.63f, 153.8f, 72.7f, 161.4f, 56.67f);
            path20.cubicTo(165.59f, 47.85f, 170.47f, 2.09f, 127.53f, 0.94f);
            path20.cubicTo(116.47f, 0.94f, 106.86f, 5.29f, 101.61f, 9.99f);
            path20.cubicTo(95.42f, 15.53f, 91.48f, 22.97f, 92.15f, 29.39f);
            path20.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path20.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader14 = ShapeCatalog.PhoneFrame.getShader7().createShader(grad2, 114.66f,
                    86.55f, 125.68f, 0.9f);
            p.setShader(shader14);
            canvas.drawPath(path20, p);


            ShapeCatalog.PhoneFrame.getRect22().set(130.03f, 1.72f, 195.8f, 63.48f);


            Path path21 = ShapeCatalog.PhoneFrame.getPath21();
            path21.reset();
            path21.moveTo(131.88f, 2.85f);
            path21.cubicTo(127.92f, 5.74f, 130.69f, 11.87f, 136.58f, 19.78f);
            path21.cubicTo(143.18f, 28.63f, 148.03f, 33.53f, 149.46f, 38.9f);
            path21.cubicTo(150.9f, 44.27f, 151.41f, 56.57f, 152.65f, 58.6f);
            path21.cubicTo(160.71f, 68.23f, 190.23f, 60.63f, 190.23f, 60.63f);
            path21.cubicTo(196.61f, 59.94f, 196.81f, 57.65f, 194.32f, 49.35f);
            path21.cubicTo(180.68f, 16.64f, 152.0f, 3.87f, 140.93f, 2.45f);
            path21.cubicTo(133.84f, 0.59f, 131.88f, 2.85f, 131.88f, 2.85f);
            path21.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path21.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader15 = ShapeCatalog.PhoneFrame.getShader8().createShader(grad4, 169.65f,
                    63.72f, 156.25f, -0.56f);
            p.setShader(shader15);
            canvas.drawPath(path21, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path21, p);
            canvas.restore();


            ShapeCatalog.PhoneFrame.getRect23().set(128.58f, 1.24f, 193.8f, 62.42f);


            // path22 repeats several of path21's points shifted by (-2, -0.5). For example,
            // (190.23, 60.63) becomes (188.23, 60.13) and (194.32, 49.35) becomes (192.32, 48.85).
            // It is drawn after path21's fill and outline, so it covers whatever part of that
            // outline it overlaps.
            Path path22 = ShapeCatalog.PhoneFrame.getPath22();
            path22.reset();
            path22.moveTo(134.58f, 19.28f);
            path22.cubicTo(148.61f, 33.28f, 149.97f, 56.82f, 151.74f, 58.6f);
            path22.cubicTo(159.3f, 66.18f, 188.23f, 60.13f, 188.23f, 60.13f);
            path22.cubicTo(194.61f, 59.44f, 194.81f, 57.15f, 192.32f, 48.85f);
            path22.cubicTo(178.68f, 16.14f, 150.0f, 3.37f, 138.93f, 1.95f);
            path22.cubicTo(134.85f, 1.44f, 131.25f, 1.03f, 129.78f, 1.36f);
            path22.cubicTo(128.3f, 1.7f, 126.78f, 11.49f, 134.58f, 19.28f);
            path22.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path22.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader16 = ShapeCatalog.PhoneFrame.getShader9().createShader(grad4, 167.87f,
                    62.66f, 154.58f, -1.01f);
            p.setShader(shader16);
            canvas.drawPath(path22, p);


            ShapeCatalog.PhoneFrame.getRect24().set(113.17f, 30.65f, 126.94f, 36.76f);


            Path path23 = ShapeCatalog.PhoneFrame.getPath23();
            path23.reset();
            path23.moveTo(113.83f, 31.98f);
            path23.cubicTo(113.34f, 31.49f, 113.07f, 31.63f, 113.21f, 31.95f);
            path23.cubicTo(114.13f, 34.08f, 116.43f, 36.23f, 119.79f, 36.7f);
            path23.cubicTo(123.16f, 37.16f, 126.42f, 35.12f, 126.88f, 31.68f);
            path23.cubicTo(126.93f, 31.33f, 126.94f, 30.65f, 126.94f, 30.65f);
            path23.cubicTo(126.07f, 33.53f, 123.11f, 35.38f, 120.09f, 34.97f);
            path23.cubicTo(117.06f, 34.55f, 116.01f, 34.15f, 113.83f, 31.98f);
            path23.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path23.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path23, p);


            ShapeCatalog.PhoneFrame.getRect25().set(92.46f, 31.01f, 100.13f, 34.03f);


            Path path24 = ShapeCatalog.PhoneFrame.getPath24();
            path24.reset();
            path24.moveTo(94.25f, 32.17f);
            path24.cubicTo(92.23f, 31.72f, 91.66f, 33.39f, 93.92f, 33.9f);
            path24.cubicTo(98.02f, 34.86f, 101.5f, 30.3f, 99.59f, 31.11f);
            path24.cubicTo(97.68f, 31.93f, 96.28f, 32.63f, 94.25f, 32.17f);
            path24.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path24.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path24, p);


            ShapeCatalog.PhoneFrame.getRect26().set(79.61f, 61.27f, 130.84f, 81.46f);


            Path path25 = ShapeCatalog.PhoneFrame.getPath25();
            path25.reset();
            path25.moveTo(85.24f, 76.68f);
            path25.cubicTo(83.73f, 75.54f, 83.18f, 73.91f, 82.67f, 71.98f);
            path25.cubicTo(82.48f, 72.75f, 82.57f, 76.12f, 79.61f, 76.12f);
            path25.cubicTo(80.89f, 76.81f, 82.57f, 76.49f, 82.57f, 76.49f);
            path25.cubicTo(90.1f, 82.91f, 103.78f, 82.52f, 114.25f, 78.64f);
            path25.cubicTo(123.79f, 75.37f, 130.25f, 68.45f, 130.84f, 61.27f);
            path25.cubicTo(128.72f, 67.14f, 123.19f, 73.53f, 115.08f, 76.49f);
            path25.cubicTo(104.15f, 80.72f, 92.14f, 81.9f, 85.24f, 76.68f);
            path25.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path25.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader17 = ShapeCatalog.PhoneFrame.getShader10().createShader(grad7, 131.21f,
                    70.78f, 79.56f, 72.51f);
            p.setShader(shader17);
            canvas.drawPath(path25, p);


            // Ten dots of 1.4 by 1.4 design units in color2, about 2.8 pixels across at factor 2.
            // Each reuses its own catalog rect and path.
            RectF rect27 = ShapeCatalog.PhoneFrame.getRect27();
            rect27.set(90.6f, 72.78f, 92.0f, 74.18f);
            Path oval26 = ShapeCatalog.PhoneFrame.getPath26();
            oval26.reset();
            oval26.addOval(rect27, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval26, p);

            RectF rect28 = ShapeCatalog.PhoneFrame.getRect28();
            rect28.set(94.1f, 73.28f, 95.5f, 74.68f);
            Path oval27 = ShapeCatalog.PhoneFrame.getPath27();
            oval27.reset();
            oval27.addOval(rect28, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval27, p);

            RectF rect29 = ShapeCatalog.PhoneFrame.getRect29();
            rect29.set(96.6f, 74.78f, 98.0f, 76.18f);
            Path oval28 = ShapeCatalog.PhoneFrame.getPath28();
            oval28.reset();
            oval28.addOval(rect29, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval28, p);

            RectF rect30 = ShapeCatalog.PhoneFrame.getRect30();
            rect30.set(96.6f, 71.78f, 98.0f, 73.18f);
            Path oval29 = ShapeCatalog.PhoneFrame.getPath29();
            oval29.reset();
            oval29.addOval(rect30, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval29, p);

            RectF rect31 = ShapeCatalog.PhoneFrame.getRect31();
            rect31.set(99.6f, 72.78f, 101.0f, 74.18f);
            Path oval30 = ShapeCatalog.PhoneFrame.getPath30();
            oval30.reset();
            oval30.addOval(rect31, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval30, p);

            RectF rect32 = ShapeCatalog.PhoneFrame.getRect32();
            rect32.set(105.6f, 73.78f, 107.0f, 75.18f);
            Path oval31 = ShapeCatalog.PhoneFrame.getPath31();
            oval31.reset();
            oval31.addOval(rect32, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval31, p);

            RectF rect33 = ShapeCatalog.PhoneFrame.getRect33();
            rect33.set(103.6f, 72.28f, 105.0f, 73.68f);
            Path oval32 = ShapeCatalog.PhoneFrame.getPath32();
            oval32.reset();
            oval32.addOval(rect33, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval32, p);

            RectF rect34 = ShapeCatalog.PhoneFrame.getRect34();
            rect34.set(108.1f, 72.28f, 109.5f, 73.68f);
            Path oval33 = ShapeCatalog.PhoneFrame.getPath33();
            oval33.reset();
            oval33.addOval(rect34, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval33, p);

            RectF rect35 = ShapeCatalog.PhoneFrame.getRect35();
            rect35.set(102.6f, 74.28f, 104.0f, 75.68f);
            Path oval34 = ShapeCatalog.PhoneFrame.getPath34();
            oval34.reset();
            oval34.addOval(rect35, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval34, p);

            RectF rect36 = ShapeCatalog.PhoneFrame.getRect36();
            rect36.set(99.6f, 75.28f, 101.0f, 76.68f);
            Path oval35 = ShapeCatalog.PhoneFrame.getPath35();
            oval35.reset();
            oval35.addOval(rect36, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval35, p);

            RectF rect37 = ShapeCatalog.PhoneFrame.getRect37();
            rect37.set(92.6f, 74.78f, 94.0f, 76.18f);
            Path oval36 = ShapeCatalog.PhoneFrame.getPath36();
            oval36.reset();
            oval36.addOval(rect37, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval36, p);


            ShapeCatalog.PhoneFrame.getRect38().set(75.1f, 55.22f, 93.29f, 68.83f);


            Path path37 = ShapeCatalog.PhoneFrame.getPath37();
            path37.reset();
            path37.moveTo(79.92f, 56.39f);
            path37.cubicTo(76.21f, 58.65f, 75.1f, 63.29f, 75.1f, 66.51f);
            path37.cubicTo(75.1f, 69.72f, 92.88f, 68.68f, 92.89f, 68.63f);
            path37.cubicTo(92.94f, 68.54f, 94.02f, 65.22f, 92.39f, 60.68f);
            path37.cubicTo(90.35f, 54.94f, 83.62f, 54.13f, 79.92f, 56.39f);
            path37.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path37.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color9);
            canvas.drawPath(path37, p);


            ShapeCatalog.PhoneFrame.getRect39().set(75.11f, 64.02f, 92.88f, 72.66f);


            Path path38 = ShapeCatalog.PhoneFrame.getPath38();
            path38.reset();
            path38.moveTo(91.51f, 70.5f);
            path38.cubicTo(89.31f, 71.83f, 82.85f, 72.66f, 82.85f, 72.66f);
            path38.cubicTo(82.85f, 72.66f, 75.81f, 69.32f, 75.24f, 67.12f);
            path38.cubicTo(74.66f, 64.91f, 76.09f, 63.69f, 77.43f, 64.1f);
            path38.cubicTo(80.66f, 65.1f, 80.41f, 66.38f, 83.33f, 66.81f);
            path38.cubicTo(85.88f, 67.2f, 87.34f, 64.85f, 90.15f, 65.05f);
            path38.cubicTo(91.76f, 65.05f, 94.57f, 68.64f, 91.51f, 70.5f);
            path38.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path38.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color14);
            canvas.drawPath(path38, p);


            ShapeCatalog.PhoneFrame.getRect40().set(86.54f, 66.8f, 90.32f, 70.27f);


            Path path39 = ShapeCatalog.PhoneFrame.getPath39();
            path39.reset();
            path39.moveTo(88.96f, 69.2f);
            path39.cubicTo(89.9f, 69.07f, 90.26f, 68.77f, 90.32f, 68.14f);
            path39.cubicTo(90.32f, 67.82f, 90.09f, 66.56f, 88.13f, 66.84f);
            path39.cubicTo(85.74f, 67.61f, 86.67f, 70.17f, 86.95f, 70.26f);
            path39.cubicTo(87.24f, 70.38f, 88.02f, 69.33f, 88.96f, 69.2f);
            path39.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path39.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path39, p);


            ShapeCatalog.PhoneFrame.getRect41().set(76.54f, 65.8f, 80.0f, 69.35f);


            Path path40 = ShapeCatalog.PhoneFrame.getPath40();
            path40.reset();
            path40.moveTo(77.76f, 67.96f);
            path40.cubicTo(76.88f, 67.62f, 76.46f, 67.16f, 76.55f, 66.53f);
            path40.cubicTo(76.62f, 66.22f, 77.08f, 65.37f, 78.93f, 66.08f);
            path40.cubicTo(81.09f, 67.38f, 79.35f, 69.32f, 79.06f, 69.34f);
            path40.cubicTo(78.75f, 69.4f, 78.65f, 68.3f, 77.76f, 67.96f);
            path40.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path40.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path40, p);


            // Second layer, at alpha 51 of 255, which is 20%. White path41 is drawn into it and
            // blended at that opacity. Over a black pixel, for example, it composites to about 51,
            // 51, 51.
            canvas.saveLayerAlpha(null, 51, Canvas.ALL_SAVE_FLAG);


            ShapeCatalog.PhoneFrame.getRect42().set(77.97f, 58.6f, 80.57f, 61.79f);


            Path path41 = ShapeCatalog.PhoneFrame.getPath41();
            path41.reset();
            path41.moveTo(78.54f, 61.74f);
            path41.cubicTo(77.99f, 61.63f, 77.79f, 60.95f, 78.15f, 60.53f);
            path41.cubicTo(78.53f, 59.8f, 79.08f, 59.13f, 79.79f, 58.69f);
            path41.cubicTo(80.14f, 58.45f, 80.76f, 58.71f, 80.51f, 59.18f);
            path41.cubicTo(80.3f, 59.59f, 79.94f, 59.92f, 79.78f, 60.37f);
            path41.cubicTo(79.59f, 60.76f, 79.49f, 61.19f, 79.34f, 61.6f);
            path41.cubicTo(79.16f, 61.85f, 78.8f, 61.81f, 78.54f, 61.74f);
            path41.lineTo(78.54f, 61.74f);
            path41.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path41.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color19);
            canvas.drawPath(path41, p);
            // Closes the 20% layer. It must come before the final restore, since restores pop
            // saves in reverse order.
            canvas.restore();

            // Pops the save made before the translate and scale, so the caller's canvas matrix is
            // back as it was. Every save above is matched by a restore; adding one without its
            // pair changes which save this call undoes.
            canvas.restore();
        }
    }
}

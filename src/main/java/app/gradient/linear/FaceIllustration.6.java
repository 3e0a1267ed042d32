package app.gradient.linear;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Holds shared colors, shape buffers and icon drawing. All state is static, so every caller shares
 * the same objects.
 */
public class FaceIllustration {

  /**
   * Fully opaque, like every color here. These fields are not final, so reassigning one changes it
   * for every later reader.
   */
  public static int backgroundColor = Color.argb(0xff, 0xff, 0xf7, 0xef);

  public static int SALMON_LIGHT = Color.argb(0xff, 0xf8, 0xcd, 0xbb);
  public static int TERRACOTTA_LIGHT = Color.argb(0xff, 0xf0, 0xaa, 0x83);
  public static int BROWN_LIGHT = Color.argb(0xff, 0xbd, 0x7a, 0x42);
  public static int BROWN_DARK = Color.argb(0xff, 0xa1, 0x65, 0x36);

  /**
   * Design bounds are 269 by 141 units. The other rects start empty and are shared by all users of
   * this class.
   */
  static public class FrameRects {
    static public RectF designBounds = new RectF(0f, 0f, 269f, 141f);
    static public RectF fittedBounds = new RectF();
    static public RectF clipBounds = new RectF();
    static public RectF localBounds = new RectF();
  }

  /**
   * Shared path and rect buffers. Each getter returns the live static instance, so anything a
   * caller changes on it is seen by every other user.
   */
  static public class IllustrationPaths {
    static public Paint paint = new Paint();
    /**
     * Null until setCache is called.
     */
    static public GradientStops cache = null;

    static public RectF pageBounds = new RectF(0f, 0f, 204f, 256f);

    static public RectF innerBounds = new RectF();
    static public RectF frameBounds = new RectF();
    static public Path framePath = new Path();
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

    static public Paint getPaint() {
      return paint;
    }

    /**
     * Returns the stored value so it can be assigned and used in one expression.
     */
    static public GradientStops setCache(GradientStops value) {
      cache = value;
      return value;
    }

    static public GradientStops getCache() {
      return cache;
    }

    static public RectF getInnerBounds() {
      return innerBounds;
    }

    static public RectF getPageBounds() {
      return pageBounds;
    }

    static public RectF getFrameBounds() {
      return frameBounds;
    }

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
   * Passed to fitRect to choose how the design rect is placed inside the target bounds.
   */
  public enum ScaleMode {
    AspectFit,
    AspectFill,
    Stretch,
    Center
  }

  /**
   * Buffers reused by drawIcon on every call. iconBounds is the 78 by 50 design size that drawIcon
   * divides by when scaling.
   */
  static public class IconBuffers {
    static public Paint paint = new Paint();
    static public RectF iconBounds = new RectF(0f, 0f, 78f, 50f);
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
    // This one Paint is shared by all six drawing steps and all calls. The method is synchronized
    // on the class so concurrent calls cannot interleave on it or on the paths.
    Paint paint = IconBuffers.paint;
    // The right shape appears from 1, the left from 2 and the top from 3. Below 1 nothing is
    // drawn, though the canvas is still saved and restored.
    boolean drawStrokeLayer = strokeScale >= 1f;
    boolean drawFillLayer = strokeScale >= 2f;
    boolean drawGradientOverlay = strokeScale >= 3f;

    // Every shape is filled with colorLeft and outlined with colorRight.
    int colorLeft = Color.argb(0xff, 0xfc, 0xc3, 0xb0);
    int colorRight = Color.argb(0xff, 0xc0, 0x87, 0x72);

    // Paired with the final restore, so the translate and scale below never leak into the caller's
    // canvas.
    canvas.save();

    RectF fitBounds = IconBuffers.fitBounds;
    // fitBounds is read only after fitRect has filled it for the chosen scale mode.
    fitRect(scaleMode, IconBuffers.iconBounds, bounds, fitBounds);
    float iconWidth = fitBounds.width();
    float iconHeight = fitBounds.height();

    canvas.translate(fitBounds.left, fitBounds.top);
    // Maps design units to pixels. For example, a 156 by 100 fitBounds gives scale 2 on both axes,
    // and a 0.7 stroke then draws 1.4 pixels wide.
    canvas.scale(iconWidth / 78f, iconHeight / 50f);

    if (drawFillLayer) {
      RectF bounds0 = IconBuffers.leftBounds;
      // These bounds equal the min and max of the path points below, 30.82 to 53.94 across and
      // 18.16 to 35.93 down. Keep them in step when points change.
      bounds0.set(30.82f, 18.16f, 53.94f, 35.93f);

      Path path0 = IconBuffers.leftPath;
      path0.reset();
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

      // Reset first, because the shared paint may still hold stroke style and width from an
      // earlier step or an earlier call.
      paint.reset();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      // Even-odd is set only on the fill path. The stroke copy keeps the default fill type, which
      // does not affect stroking.
      path0.setFillType(Path.FillType.EVEN_ODD);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colorLeft);
      canvas.drawPath(path0, paint);
    }

    // Same outline as the fill above, drawn afterward so the stroke lies on top of the fill edge.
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
      // Width is in design units and is scaled by the canvas matrix along with the shape.
      paint.setStrokeWidth(0.7f);
      paint.setStrokeMiter(10f);

      canvas.save();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(colorRight);
      canvas.drawPath(path1, paint);
      canvas.restore();
    }

    // Right shape, 58.74 to 77.11 across and 34.55 to 48.66 down. It is the only shape drawn when
    // strokeScale is from 1 to below 2.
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

    // Top shape, 0.76 to 27.03 across and 0.90 to 21.16 down. It is drawn only once strokeScale
    // reaches 3.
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

    // Undoes the save at the start of the method. Each inner save is already matched by its own
    // restore.
    canvas.restore();
  }

  /**
   * Same 269 by 141 base size as FrameRects.designBounds, with empty shared rects for results.
   */
  static public class Bounds {
    static public RectF baseBounds = new RectF(0f, 0f, 269f, 141f);
    static public RectF innerBounds = new RectF();
    static public RectF clipBounds = new RectF();
    static public RectF localBounds = new RectF();
  }

}

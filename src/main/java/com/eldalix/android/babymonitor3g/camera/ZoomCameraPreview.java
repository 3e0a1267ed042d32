/*
 * Draws bitmaps onto a Surface wrapped around the TextureView's SurfaceTexture, and pans and zooms
 * them through the view transform. postFrame queues drawFrame on the main looper. drawFrame
 * rebuilds a base matrix whenever the rotation changes, then paints the bitmap into the surface.
 * The pinch, scroll, fling and double-tap handlers and the two animators change the static zoom
 * and offsets, then call updateTransform. updateTransform clamps those offsets to contentBounds
 * and combines them with the base matrix. The surface exists only between
 * onSurfaceTextureAvailable and onSurfaceTextureDestroyed; drawFrame skips drawing while it is
 * null.
 */
package com.eldalix.android.babymonitor3g.camera;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;

import com.eldalix.android.babymonitor3g.fragment.parentstation.PSPreviewVideoFragment;

// Implementation of gesture processing, based on TextureView, capable of displaying incoming bitmaps by applying
// transforms stored in a Matrix.
//
public class ZoomCameraPreview extends TextureView
        implements TextureView.SurfaceTextureListener {

    // Gesture detectors
    public ScaleGestureDetector scaleDetector;
    public GestureDetectorCompat gestureDetector;

    // Draw-related variables
    public Surface surface;
    public Paint bitmapPaint;
    public Paint borderPaint;
    public RectF bitmapRect;
    public Bitmap currentBitmap;
    /**
     * -1 marks "no base matrix built"; any real rotation differs from it, so the next drawFrame
     * rebuilds the transform.
     */
    public int bitmapRotation = -1;
    /**
     * All drawing is posted to the main thread, so gesture handlers and frame drawing run on the
     * same thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    // Animation related variables
    public FlingAnimator flingAnimator = new FlingAnimator();
    public DoubleTapZoomAnimator zoomAnimator = new DoubleTapZoomAnimator();
    /**
     * Bounds of the content after the base transform, in view coordinates; the compute*Transform
     * methods write it, and the scroll checks and offset clamps read it.
     */
    public RectF contentBounds = new RectF();
    public View.OnClickListener clickListener;

    /**
     * Time of the last drawFrame call; it throttles the redraws that zoom updates request.
     */
    public long lastFrameTime;

    /**
     * Static, so every instance shares the zoom and pan and they outlive a recreated view; offsetX
     * and offsetY hold the translation plus half the zoomed view size, so they equal width/2 and
     * height/2 at zoom 1 with no pan.
     */
    public static float offsetX, offsetY, maxZoom = 4, minZoom = 1, zoom = 1;
    public static int lastRotation = -1;
    /**
     * When true, the next base-matrix rebuild recentres and resets zoom to 1;
     * onSurfaceTextureAvailable sets it false when the display rotation has not changed.
     */
    public static boolean needsReset = true;

    public int scaleType;

    /**
     * Set by double-tap and scroll only; pinch and fling leave it unchanged.
     */
    public boolean userInteracted;

    /**
     * Forces the next drawFrame to rebuild the base matrix and to blank the whole surface before
     * drawing.
     */
    public void resetOnResize(final int newWidth, final int newHeight) {
        bitmapRotation = -1;

        clearPending = true;
    }

    /**
     * Base matrix for rotation and scale type only, without the user's zoom and pan.
     */
    public Matrix transformMatrix = new Matrix();

    /**
     * Smallest width or height, in pixels, of the bitmap that getCurrentBitmapWithMatrixApplied
     * returns.
     */
    public int minBitmapSize = 320;

    public boolean clearPending = false;

    public final void drawFrame(Bitmap bitmap, int rotation, boolean zoomUpdate) {

        synchronized (ZoomCameraPreview.this) {
            // Calls made for zoom updates are dropped when the last frame was under 16 ms ago. So
            // the nested call from updateTransform below returns here at once, because
            // lastFrameTime has just been set.
            if (zoomUpdate && System.currentTimeMillis() - lastFrameTime < 16) {
                return;
            }

            lastFrameTime = System.currentTimeMillis();

            if (bitmap == null) {
                return;
            }
            currentBitmap = bitmap;

            isAvailable();

            // The rotation is recorded before the availability check, so the base matrix and
            // bitmapRect are rebuilt only when a new rotation arrives.
            if (bitmapRotation != rotation) {
                bitmapRotation = rotation;

                if (!isAvailable()) {
                    return;
                }

                // Bitmap rectangle
                bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // A bitmap wider than the view is drawn shrunk to the view width with its aspect
                // ratio kept; for example, 1280x720 in a 640-wide view gives 640x360.
                if (bitmap.getWidth() > getWidth()) {
                    final float ratio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                    bitmapRect = new RectF(0, 0, getWidth(), getWidth() * ratio);
                }

                // View rectangle
                RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
                Matrix transform = new Matrix();

                RectF transformedBitmapRect = new RectF(bitmapRect);

                // Both helpers change transformedBitmapRect, contentBounds and minZoom; any other
                // scale type leaves an identity base matrix.
                if (scaleType == PSPreviewVideoFragment.SCALE_FIT) {
                    computeCenterTransform(transform, transformedBitmapRect, viewRect, bitmapRotation);
                } else if (scaleType == PSPreviewVideoFragment.SCALE_FILL) {
                    computeFillTransform(transform, transformedBitmapRect, viewRect, bitmapRotation);
                }

                transformMatrix = transform;

                // needsReset is set back to true straight away, so a kept pan and zoom survive
                // only the first rebuild after the surface returns.
                if (needsReset) {
                    offsetX = getWidth() / 2;
                    offsetY = getHeight() / 2;
                    zoom = 1;
                }
                needsReset = true;


                updateTransform();
            }

            // Errors thrown while locking or posting the canvas are swallowed, so that frame is
            // simply not drawn.
            try {
                if (bitmapRect == null) {
                    return;
                }

                if (surface == null) {
                    return;
                }

                // Fills the whole view black once, so leftovers from an earlier size do not stay
                // around the smaller bitmap area.
                if (clearPending) {
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.BLACK);
                    Rect blackRectangle = new Rect(0, 0, getWidth(), getHeight());
                    Canvas canvas = surface.lockCanvas(blackRectangle);
                    canvas.drawRect(blackRectangle, paint);

                    surface.unlockCanvasAndPost(canvas);

                    clearPending = false;
                }

                // Only the bitmapRect area is locked and drawn; the view transform set in
                // updateTransform places it on screen.
                Canvas canvas = surface.lockCanvas(new Rect(0, 0, Math.round(bitmapRect.right), Math.round(bitmapRect.bottom)));
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint);
                    surface.unlockCanvasAndPost(canvas);
                }
            } catch (IllegalStateException | IllegalArgumentException ignored) {
            }
        }
    }

    public final boolean isHorizontallyScrollable() {
        // True when the zoomed content is wider than the view; for example, content 640 wide at
        // zoom 1.5 is 960 wide, which scrolls in a 720-wide view.
        return contentBounds.width() * zoom > getWidth();
    }

    public final boolean isVerticallyScrollable() {
        return contentBounds.height() * zoom > getHeight();
    }

    /**
     * Moves the offsets for 500 ms with a decelerating value from 0 to 0.5. Each update adds
     * val*velocity*zoom/200; for example, velocityX 2000 at zoom 2 and val 0.5 adds 10 to offsetX
     * in that frame.
     */
    public class FlingAnimator extends ValueAnimator {
        public float velocityX, velocityY;

        public FlingAnimator() {
            setFloatValues(0.0f, 0.5f);
            setInterpolator(new DecelerateInterpolator());
            setDuration(500);

            addUpdateListener((ValueAnimator animation) -> {
                float val = (float) animation.getAnimatedValue();

                if (isHorizontallyScrollable()) {
                    offsetX += val * velocityX * zoom / 200;
                }
                if (isVerticallyScrollable()) {
                    offsetY += val * velocityY * zoom / 200;
                }

                updateTransform();
            });
        }
    }

    /**
     * Callers may be on any thread; the draw itself always runs later on the main looper.
     */
    public void postFrame(Bitmap bitmap, int rotation) {
        synchronized (ZoomCameraPreview.this) {
                handler.post(() -> drawFrame(bitmap, rotation, false));
        }
    }

    /**
     * Animates zoom from a start value to a target value. It either keeps a focus point still or
     * eases the content back to the centre.
     */
    public class DoubleTapZoomAnimator extends ValueAnimator {
        public float startZoom, endZoom;
        public float focusX, focusY;
        public boolean zoomToCenter;

        public DoubleTapZoomAnimator() {
            setInterpolator(new DecelerateInterpolator());
            setDuration(500);

            addUpdateListener((ValueAnimator animation) -> {
                float val = (float) animation.getAnimatedValue();
                // update is the previous zoom minus the new one, so it is negative while zooming
                // in.
                float update = zoom - val;
                zoom = val;

                if (zoomToCenter) {
                    float offsetXCenter = getWidth() * zoom / 2;
                    float offsetYCenter = getHeight() * zoom / 2;

                    float offsetXCorrected = offsetX - offsetXCenter;
                    float offsetYCorrected = offsetY - offsetYCenter;

                    // This runs from 1 at the start to 0 at the end; for example, start 3, end 1
                    // and zoom 2 give 0.5. The clamp limits below shrink with it, pulling the
                    // content to the centre. Only the zoom-out path sets zoomToCenter, and that
                    // path starts at a zoom other than 1, so the divisor is not zero.
                    float normalizedZoom = Math.abs((zoom - endZoom) / (startZoom - endZoom));
                    String message = "normalized zoom = " + normalizedZoom;

                    if (isHorizontallyScrollable()) {
                        if (offsetXCorrected < ((1 - zoom) * contentBounds.right + contentBounds.left) * normalizedZoom) {
                            offsetXCorrected = ((1 - zoom) * contentBounds.right + contentBounds.left) * normalizedZoom;
                            offsetX = offsetXCorrected + offsetXCenter;
                        }
                        if (offsetXCorrected > ((1 - zoom) * contentBounds.left - contentBounds.left) * normalizedZoom) {
                            offsetXCorrected = ((1 - zoom) * contentBounds.left - contentBounds.left) * normalizedZoom;
                            offsetX = offsetXCorrected + offsetXCenter;
                        }
                    }
                    if (isVerticallyScrollable()) {
                        if (offsetYCorrected < ((1 - zoom) * contentBounds.bottom + contentBounds.top) * normalizedZoom) {
                            offsetYCorrected = ((1 - zoom) * contentBounds.bottom + contentBounds.top) * normalizedZoom;
                            offsetY = offsetYCorrected + offsetYCenter;
                        }
                        if (offsetYCorrected > ((1 - zoom) * contentBounds.top - contentBounds.top) * normalizedZoom) {
                            offsetYCorrected = ((1 - zoom) * contentBounds.top - contentBounds.top) * normalizedZoom;
                            offsetY = offsetYCorrected + offsetYCenter;
                        }
                    }
                } else {
                    if (isHorizontallyScrollable()) {
                        // Shifts the offset in proportion to the focus point's distance from the
                        // centre. For example, width 1000, focusX 800 and update -0.1 subtract 60
                        // from offsetX.
                        offsetX -= (getWidth() / 2 - focusX) * update * 2;
                    }
                    if (isVerticallyScrollable()) {
                        offsetY -= (getHeight() / 2 - focusY) * update * 2;
                    }
                }
                updateTransform();
            });
        }

        /**
         * Cancels any fling and any running zoom first, so only this animation moves the offsets.
         */
        public void animateZoom(float focusX, float focusY, float start, float target) {
            zoomToCenter = false;
            startZoom = start;
            endZoom = target;

            setFloatValues(start, target);
            this.focusX = focusX;
            this.focusY = focusY;
            if (flingAnimator.isRunning()) {
                flingAnimator.cancel();
            }
            if (isRunning()) {
                cancel();
            }

            start();
        }
    }

    public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true accepts the pinch, so onScale calls follow.
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            if (flingAnimator.isRunning()) {
                flingAnimator.cancel();
            }

            // Scale factors below 0.01 are ignored, leaving zoom unchanged.
            if (scaleGestureDetector.getScaleFactor() < 0.01) {
                return false;
            }

            float oldZoom = zoom;
            zoom *= scaleGestureDetector.getScaleFactor();
            // Zoom stays within [minZoom, maxZoom]; for example, zoom 2 times factor 1.1 gives
            // 2.2, so localUpdate is -0.2.
            zoom = Math.max(minZoom, Math.min(zoom, maxZoom));

            float localUpdate = oldZoom - zoom;

            if (isHorizontallyScrollable()) {
                offsetX -= (getWidth() / 2 - scaleGestureDetector.getFocusX()) * localUpdate * 2;
            } else {
                // On an axis that cannot scroll, the offset snaps back to the centre.
                offsetX = getWidth() / 2;
            }
            if (isVerticallyScrollable()) {
                offsetY -= (getHeight() / 2 - scaleGestureDetector.getFocusY()) * localUpdate * 2;
            } else {
                offsetY = getHeight() / 2;
            }

            updateTransform();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    };

    /**
     * Builds the view transform: the base matrix, then a scale by zoom about the origin, then a
     * translation by the offset minus half the zoomed view size. It first asks drawFrame for a
     * throttled redraw of the current bitmap.
     */
    public final void updateTransform() {
        float offsetXCenter = getWidth() * zoom / 2;
        float offsetYCenter = getHeight() * zoom / 2;

        drawFrame(currentBitmap, bitmapRotation, true);

        Matrix transform = new Matrix(transformMatrix);

        transform.postScale(zoom, zoom);

        float offsetXCorrected = offsetX - offsetXCenter;
        float offsetYCorrected = offsetY - offsetYCenter;

        if (isHorizontallyScrollable()) {
            // The translation is clamped so the zoomed content still covers the view. For content
            // spanning 0..1000 at zoom 2, the limits are (1-2)*1000+0 = -1000 and 0. The clamped
            // value is written back into offsetX so later gestures start from it.
            if (offsetXCorrected < (1 - zoom) * contentBounds.right + contentBounds.left) {
                offsetXCorrected = (1 - zoom) * contentBounds.right + contentBounds.left;
                offsetX = offsetXCorrected + offsetXCenter;
            }

            if (offsetXCorrected > (1 - zoom) * contentBounds.left - contentBounds.left) {
                offsetXCorrected = (1 - zoom) * contentBounds.left - contentBounds.left;
                offsetX = offsetXCorrected + offsetXCenter;
            }
        }
        if (isVerticallyScrollable()) {
            if (offsetYCorrected < (1 - zoom) * contentBounds.bottom + contentBounds.top) {
                offsetYCorrected = (1 - zoom) * contentBounds.bottom + contentBounds.top;
                offsetY = offsetYCorrected + offsetYCenter;
            }
            if (offsetYCorrected > (1 - zoom) * contentBounds.top -contentBounds.top) {
                offsetYCorrected = (1 - zoom) * contentBounds.top - contentBounds.top;
                offsetY = offsetYCorrected + offsetYCenter;
            }
        }

        transform.postTranslate(offsetXCorrected, offsetYCorrected);
        setTransform(transform);
    }

    /**
     * Static helper that delegates to isHorizontallyScrollable on the given preview.
     */
    public static boolean isPreviewHorizontallyScrollable(ZoomCameraPreview preview) {
        return preview.isHorizontallyScrollable();
    }

    public final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            // Only a zoom of exactly 1 zooms in, to 3 about the tap point; any other zoom animates
            // back to 1 about the view centre.
            if (zoom == 1) {
                zoomAnimator.animateZoom(motionEvent.getX(), motionEvent.getY(), zoom, 3);
            } else {
                zoomAnimator.animateZoom(getWidth() / 2, getHeight() / 2, zoom, 1);
                zoomAnimator.zoomToCenter = true;
            }
            userInteracted = true;
            return true;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return super.onDown(motionEvent);
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            FlingAnimator animator = flingAnimator;

            if (animator.isRunning()) {
                animator.cancel();
            }

            // The velocities are cut to whole numbers, and any zoom animation is stopped, before
            // the fling starts.
            animator.velocityX = (int) velocityX;
            animator.velocityY = (int) velocityY;

            if (zoomAnimator.isRunning()) {
                zoomAnimator.cancel();
            }
            if (animator.isRunning()) {
                animator.cancel();
            }

            animator.start();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            super.onShowPress(motionEvent);
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            userInteracted = true;

            // Scroll events are ignored while a pinch is in progress. v and v1 are the distances
            // moved since the last scroll event, subtracted so the content follows the finger.
            if (!scaleDetector.isInProgress()) {
                if (flingAnimator.isRunning()) {
                    flingAnimator.cancel();
                }
                if (isHorizontallyScrollable()) {
                    offsetX -= v;
                }
                if (isVerticallyScrollable()) {
                    offsetY -= v1;
                }
                updateTransform();
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return super.onSingleTapUp(motionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single taps reach the listener stored by setOnClickListener, which keeps it in
            // clickListener instead of passing it to View.
            if (clickListener != null) {
                clickListener.onClick(ZoomCameraPreview.this);
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * The constructors call this after super(); field initializers have already run by then, so
     * scaleListener and gestureListener are set.
     */
    public void initialize() {
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.BLUE);

        bitmapRect = null;

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        // A non-opaque view lets whatever lies behind it show through where nothing is drawn.
        setOpaque(false);
        setSurfaceTextureListener(this);

    }

    public ZoomCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public ZoomCameraPreview(Context context) {
        super(context);
        initialize();
    }

    public ZoomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Rotates source about its centre to get the rotated bounds. It then scales by the larger of
     * the two axis fit factors, so the content covers destination, centred. Source is mapped in
     * place to the final bounds and copied to contentBounds. The result is false when
     * setRectToRect fails, such as for empty rotated bounds.
     */
    public boolean computeFillTransform(Matrix matrix, RectF source,
                                        RectF destination, int rotation) {
        RectF verticalRect = new RectF();
        matrix.setRotate(rotation, source.centerX(), source.centerY());
        matrix.mapRect(verticalRect, source);

        Matrix flipMatrix = new Matrix();
        boolean mapVertical = flipMatrix.setRectToRect(verticalRect, destination, Matrix.ScaleToFit.FILL);

        float[] values = new float[9];
        flipMatrix.getValues(values);

        float sx = values[Matrix.MSCALE_X];
        float sy = values[Matrix.MSCALE_Y];
        float scale = Math.max(sx, sy);

        matrix.setRotate(rotation, source.centerX(), source.centerY());
        matrix.postTranslate(destination.centerX() - verticalRect.centerX(),
                destination.centerY() - verticalRect.centerY());
        matrix.postScale(scale, scale, destination.centerX(), destination.centerY());

        matrix.mapRect(source);

        contentBounds.right = source.right;
        contentBounds.bottom = source.bottom;
        contentBounds.left = source.left;
        contentBounds.top = source.top;

        // When the content spills past the left or top edge, minZoom drops below 1 so the user can
        // zoom out to the whole image. For example, content 1200 wide in a 1000-wide view gives
        // about 0.83.
        if (source.left < 0) {
            minZoom = (float) getWidth() / source.width();
        } else if (source.top < 0) {
            minZoom = (float) getHeight() / source.height();
        } else {
            minZoom = 1;
        }
        return mapVertical;
    }

    public boolean computeCenterTransform(Matrix matrix, RectF source,
                                          RectF destination, int rotation) {

        RectF verticalRect = new RectF();
        matrix.setRotate(rotation, source.centerX(), source.centerY());
        matrix.mapRect(verticalRect, source);

        // CENTER scaling fits the rotated bounds inside destination with the aspect ratio kept;
        // preRotate then puts the rotation ahead of that scaling.
        boolean setRectToRect = matrix.setRectToRect(verticalRect, destination, Matrix.ScaleToFit.CENTER);
        boolean mapVertical = matrix.preRotate(rotation, source.centerX(), source.centerY());

        matrix.mapRect(source);
        contentBounds.left = source.left;
        contentBounds.top = source.top;
        contentBounds.right = source.right;
        contentBounds.bottom = source.bottom;

        if (source.left < 0) {
            minZoom = (float) getWidth() / source.width();
        } else if (source.top < 0) {
            minZoom = (float) getHeight() / source.height();
        } else {
            minZoom = 1;
        }

        return setRectToRect && mapVertical;
    }

    /**
     * Stores the bitmap and rotation without drawing; a later drawFrame with this same rotation
     * will not rebuild the base matrix.
     */
    public void setBitmapWithRotation(Bitmap bitmap, int rotation) {
        currentBitmap = bitmap;
        bitmapRotation = rotation;
    }

    public boolean hasUserInteracted() {
        return userInteracted;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to both detectors; the event counts as handled if either one used it.
        boolean detect1 = scaleDetector.onTouchEvent(event);
        boolean detect2 = gestureDetector.onTouchEvent(event);

        super.onTouchEvent(event);
        return detect1 || detect2 || super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The context must be an Activity, or this cast throws.
        int currentRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();

        surface = new Surface(surfaceTexture);

        // A new display rotation recentres the offsets and resets on the next rebuild. The same
        // rotation keeps the shared zoom and pan for that one rebuild.
        if (lastRotation != currentRotation) {
            needsReset = true;
            offsetX = width / 2;
            offsetY = height / 2;
            lastRotation = currentRotation;
        } else {
            needsReset = false;
        }

        if (currentBitmap != null) {
            int lastBitmapRotation = bitmapRotation;
            // Setting bitmapRotation to -1 before posting the last bitmap forces the base matrix
            // to be rebuilt for the new surface.
            bitmapRotation = -1;
            postFrame(currentBitmap, lastBitmapRotation);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Runs under the same lock as drawFrame. Pending posted draws are dropped, and the surface
        // is released and cleared so later draws return early. Returning true lets the TextureView
        // release the SurfaceTexture.
        synchronized (this) {
            handler.removeCallbacksAndMessages(null);

            surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Renders currentBitmap, which must not be null, through the current view transform into a new
     * bitmap. The bitmap covers the visible area at roughly the bitmap's own pixel scale. The
     * Boolean is true when a letterbox gap was cut away.
     */
    public Pair<Boolean, Bitmap> getCurrentBitmapWithMatrixApplied() {
        RectF source = new RectF();
        source.bottom = currentBitmap.getHeight();
        source.right = currentBitmap.getWidth();

        Matrix matrix = getTransform(null);

        RectF targetRect = new RectF();
        matrix.mapRect(targetRect, source);

        float targetWidth = 0;
        float targetHeight = 0;
        // At 90 or 270 degrees the displayed width and height are swapped.
        if ((bitmapRotation == 0) || (bitmapRotation == 180)) {
            targetWidth = currentBitmap.getWidth();
            targetHeight = currentBitmap.getHeight();
        } else {
            targetWidth = currentBitmap.getHeight();
            targetHeight = currentBitmap.getWidth();
        }

        // For example, a 1280x720 bitmap at rotation 0 in a 640x480 view gives scale min(0.5,
        // 0.667) = 0.5 and a 1280x960 crop before the checks below.
        float scale = Math.min((float) getWidth() / targetWidth, (float) getHeight() / (float) targetHeight);

        float cropWidth = getWidth() / scale;
        float cropHeight = getHeight() / scale;

        boolean cropped = false;
        // When the mapped bitmap is narrower than the view, the crop takes the image width and the
        // matrix shifts left by half the gap. For example, view 640 and image 480 shift by -80.
        if (targetRect.width() < getWidth()) {
            cropWidth = targetRect.width() / scale;
            cropHeight = getHeight() / scale;
            matrix.postTranslate(-(int) (getWidth() - targetRect.width()) / 2, 0);
            cropped = true;
        }
        else if (targetRect.height() < getHeight()) {
            cropWidth = getWidth() / scale;
            cropHeight = targetRect.height() / scale;
            matrix.postTranslate(0, -(int) (getHeight() - targetRect.height()) / 2);
            cropped = true;
        }

        // Enforces the minimum size by enlarging both crop sides; for example, cropWidth 200 gives
        // ratio 1.6, width 320, and scale divided by 1.6.
        if (cropWidth < minBitmapSize) {
            float ratio = (float) minBitmapSize / cropWidth;
            scale /= ratio;
            cropWidth *= ratio;
            cropHeight *= ratio;
        }
        else if (cropHeight < minBitmapSize) {
            float ratio = (float) minBitmapSize / cropHeight;
            scale /= ratio;
            cropWidth *= ratio;
            cropHeight *= ratio;
        }

        Bitmap scaled = Bitmap.createBitmap(Math.round(cropWidth), Math.round(cropHeight), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        Canvas canvas = new Canvas(scaled);
        // Scaling by 1/scale turns view coordinates from the transform into output pixels.
        canvas.scale(1f / scale, 1f / scale);

        canvas.drawBitmap(currentBitmap, matrix, paint);

        return new Pair<>(cropped, scaled);
    }

    /**
     * Applies only at the next base-matrix rebuild, when the rotation changes or bitmapRotation is
     * reset.
     */
    public void setScaleType(int type) {
        scaleType = type;
    }
}

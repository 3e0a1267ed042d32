// Stand-in for StickerView 1.x's com.xiaopo.flying.sticker.StickerView: a FrameLayout, usable in
// XML, that draws stickers over its children. When unlocked, a sticker can be dragged, scaled and
// rotated with the zoom icon, flipped with the flip icon and removed with the delete icon.
// createBitmap renders the children and the stickers into a Bitmap.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        default void onStickerClicked(Sticker sticker) {
        }

        default void onStickerDeleted(Sticker sticker) {
        }

        default void onStickerDragFinished(Sticker sticker) {
        }

        default void onStickerZoomFinished(Sticker sticker) {
        }

        default void onStickerFlipped(Sticker sticker) {
        }
    }

    private enum Mode { NONE, DRAG, ZOOM, DELETE, FLIP }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private BitmapStickerIcon zoomIcon;
    private BitmapStickerIcon deleteIcon;
    private BitmapStickerIcon flipIcon;
    private OnStickerOperationListener listener;
    private Sticker handling;
    private boolean locked;
    private Mode mode = Mode.NONE;
    private float downX;
    private float downY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAlpha(128);
        borderPaint.setStrokeWidth(2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** A locked view ignores touches and shows no border or icons. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setZoomIcon(BitmapStickerIcon icon) {
        zoomIcon = icon;
        invalidate();
    }

    public void setDeleteIcon(BitmapStickerIcon icon) {
        deleteIcon = icon;
        invalidate();
    }

    public void setFlipIcon(BitmapStickerIcon icon) {
        flipIcon = icon;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker centred, scaled to at most half the view, and selects it. */
    public void addSticker(final Sticker sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> addSticker(sticker));
            return;
        }
        // This stub never enlarges a sticker (the scale is capped at 1). The library scales each
        // sticker to half the view, even when that makes it bigger.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handling = sticker;
        invalidate();
    }

    /** The view as shown, children and stickers, without selection border or icons. */
    public Bitmap createBitmap() {
        handling = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (handling != null && !locked) {
            float[] c = handling.corners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            if (deleteIcon != null) {
                deleteIcon.draw(canvas, c[0], c[1]);
            }
            if (flipIcon != null) {
                flipIcon.draw(canvas, c[2], c[3]);
            }
            if (zoomIcon != null) {
                zoomIcon.draw(canvas, c[6], c[7]);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && findMode(ev.getX(), ev.getY()) != Mode.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = findMode(x, y);
                if (mode == Mode.NONE) {
                    if (handling != null) {
                        handling = null;
                        invalidate();
                    }
                    return false;
                }
                if (mode == Mode.DRAG) {
                    handling = topStickerAt(x, y);
                }
                downX = x;
                downY = y;
                downMatrix.set(handling.matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    handling.matrix.set(downMatrix);
                    handling.matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                } else if (mode == Mode.ZOOM) {
                    zoomAndRotate(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishGesture(x, y);
                mode = Mode.NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                return true;
            // Pointer-down events from a second finger land here and do nothing, so there is no
            // two-finger zoom or rotate; the library offers both.
            default:
                return true;
        }
    }

    private Mode findMode(float x, float y) {
        if (handling != null) {
            float[] c = handling.corners();
            if (deleteIcon != null && deleteIcon.hit(c[0], c[1], x, y)) {
                return Mode.DELETE;
            }
            if (zoomIcon != null && zoomIcon.hit(c[6], c[7], x, y)) {
                return Mode.ZOOM;
            }
            if (flipIcon != null && flipIcon.hit(c[2], c[3], x, y)) {
                return Mode.FLIP;
            }
        }
        return topStickerAt(x, y) != null ? Mode.DRAG : Mode.NONE;
    }

    private Sticker topStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void zoomAndRotate(float x, float y) {
        float[] center = handling.center();
        double downDist = Math.hypot(downX - center[0], downY - center[1]);
        double dist = Math.hypot(x - center[0], y - center[1]);
        if (downDist < 1) {
            return;
        }
        float scale = (float) (dist / downDist);
        float degrees = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])
                - Math.atan2(downY - center[1], downX - center[0]));
        handling.matrix.set(downMatrix);
        handling.matrix.postScale(scale, scale, center[0], center[1]);
        handling.matrix.postRotate(degrees, center[0], center[1]);
    }

    private void finishGesture(float x, float y) {
        Sticker sticker = handling;
        boolean moved = Math.hypot(x - downX, y - downY) > touchSlop;
        switch (mode) {
            case DELETE:
                stickers.remove(sticker);
                handling = null;
                invalidate();
                if (listener != null) {
                    listener.onStickerDeleted(sticker);
                }
                break;
            case FLIP:
                float[] center = sticker.center();
                sticker.matrix.postScale(-1, 1, center[0], center[1]);
                invalidate();
                if (listener != null) {
                    listener.onStickerFlipped(sticker);
                }
                break;
            case ZOOM:
                if (listener != null) {
                    listener.onStickerZoomFinished(sticker);
                }
                break;
            case DRAG:
                if (listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(sticker);
                    } else {
                        listener.onStickerClicked(sticker);
                    }
                }
                break;
            default:
                break;
        }
    }
}

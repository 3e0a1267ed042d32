// Stand-in for StickerView 1.x's com.xiaopo.flying.sticker.BitmapStickerIcon: a control drawn at
// a corner of the selected sticker (delete, zoom/rotate or flip).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {

    static final float DEFAULT_ICON_RADIUS = 30f;
    static final float DEFAULT_ICON_EXTRA_RADIUS = 10f;

    private final Drawable drawable;
    private float iconExtraRadius = DEFAULT_ICON_EXTRA_RADIUS;

    public BitmapStickerIcon(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Extra touch radius around the icon, in pixels. */
    public void setIconExtraRadius(float iconExtraRadius) {
        this.iconExtraRadius = iconExtraRadius;
    }

    void draw(Canvas canvas, float x, float y) {
        if (drawable == null) {
            return;
        }
        int r = (int) DEFAULT_ICON_RADIUS;
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }

    boolean hit(float iconX, float iconY, float x, float y) {
        float r = DEFAULT_ICON_RADIUS + iconExtraRadius;
        float dx = x - iconX;
        float dy = y - iconY;
        return dx * dx + dy * dy <= r * r;
    }
}

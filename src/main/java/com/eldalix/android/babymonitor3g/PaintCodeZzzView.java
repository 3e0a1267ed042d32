/*
 * Draws the sleep ZZZ icon across the whole view, using animationStep to choose how many Zs
 * appear. The drawing uses the native AppUtils path or FaceIllustration, depending on
 * AppFlags.nativeDrawing. Callers animate it by calling setAnimationStep repeatedly, and each call
 * redraws the view.
 */
package com.eldalix.android.babymonitor3g;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.AppFlags;
import app.icons.AppUtils;
import app.gradient.linear.FaceIllustration;
import app.gradient.radial.ShapeCatalog;

/**
 * Shows varying number of ZZZs.
 */
public class PaintCodeZzzView extends View {

    public PaintCodeZzzView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PaintCodeZzzView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaintCodeZzzView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, but it does nothing, so animationStep starts at 0.
     */
    public final void init() {
    }

    public int animationStep = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (AppFlags.nativeDrawing)
            AppUtils.drawIcon(canvas, new RectF(0, 0, getWidth(), getHeight()), ShapeCatalog.ScaleType.AspectFit, animationStep);
        else
            FaceIllustration.drawIcon(canvas, new RectF(0, 0, getWidth(), getHeight()), FaceIllustration.ScaleMode.AspectFit, animationStep);
    }

    /**
     * Sets the animation step and redraws the view.
     * @param step animation step
     */
    public void setAnimationStep(int step) {
        // The step is passed unchanged to both drawing paths, which interpret its range.
        animationStep = step;
        invalidate();
    }

}

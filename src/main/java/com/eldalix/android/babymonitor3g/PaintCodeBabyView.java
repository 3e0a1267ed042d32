/*
 * Draws a baby icon that fills the view, choosing the picture from the sleeping, landscape and boy
 * flags and tinting it with skinScale. Its initial values come from XML attributes, and the
 * setters change a flag and request a redraw. When AppFlags.nativeDrawing is set, only the
 * sleeping flag affects what is drawn.
 */
package com.eldalix.android.babymonitor3g;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.AppFlags;
import app.icons.AppUtils;
import app.gradient.linear.FaceIllustration;
import app.gradient.radial.ShapeCatalog;
import app.monitor.station.BabyProfile;

/**
 * Shows icon of baby with settable gender and skin color.
 */
public class PaintCodeBabyView extends View {
    public boolean boy;
    public boolean sleeping;
    public float skinScale;
    public boolean landscapeMode;

    public PaintCodeBabyView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public PaintCodeBabyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public PaintCodeBabyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Defaults when an attribute is absent: boy false, skinScale 20, sleeping true, landscape
     * true. The TypedArray is recycled after reading so it can be reused.
     */
    public final void initAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.PaintCodeBabyView, defStyleAttr, 0);

        boy = a.getBoolean(R.styleable.PaintCodeBabyView_isBoy, false);
        skinScale = a.getFloat(R.styleable.PaintCodeBabyView_skinScale, 20);
        sleeping = a.getBoolean(R.styleable.PaintCodeBabyView_isSleeping, true);
        landscapeMode = a.getBoolean(R.styleable.PaintCodeBabyView_isLandscape, true);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The native path chooses between two images by sleeping alone and ignores boy, landscape
        // and skinScale.
        if (AppFlags.nativeDrawing) {
            if (sleeping)
                AppUtils.drawBear(canvas, new RectF(0, 0, getWidth(), getHeight()), ShapeCatalog.ScaleType.AspectFit);
            else
                AppUtils.drawIcon(canvas, new RectF(0, 0, getWidth(), getHeight()), ShapeCatalog.ScaleType.AspectFit);
        } else {
            // Sleeping selects drawLogo for a boy or drawPicture otherwise. Awake in landscape
            // selects drawOverlay or drawRotatedIllustration, and awake in portrait selects
            // drawFace or drawIllustration. For example, girl, awake, landscape selects
            // drawRotatedIllustration.
            if (sleeping) {
                if (boy)
                    FaceIllustration.drawLogo(canvas, new RectF(0, 0, getWidth(), getHeight()), FaceIllustration.ScaleMode.AspectFit,
                            skinScale);
                else
                    FaceIllustration.drawPicture(canvas, new RectF(0, 0, getWidth(), getHeight()), FaceIllustration.ScaleMode.AspectFit,
                            skinScale);
            } else {
                if (landscapeMode) {
                    if (boy)
                        FaceIllustration.drawOverlay(canvas, new RectF(0, 0, getWidth(), getHeight()), FaceIllustration.ScaleMode.AspectFit,
                                skinScale);
                    else
                        FaceIllustration.drawRotatedIllustration(canvas, new RectF(0, 0, getWidth(), getHeight()), FaceIllustration.ScaleMode.AspectFit,
                                skinScale);
                } else
                if (boy)
                    FaceIllustration.drawFace(canvas, new RectF(0, 0, getWidth(), getHeight()), FaceIllustration.ScaleMode.AspectFit,
                            skinScale);
                else
                    FaceIllustration.drawIllustration(canvas, new RectF(0, 0, getWidth(), getHeight()), FaceIllustration.ScaleMode.AspectFit,
                            skinScale);
            }
        }
    }

    /**
     * Sets gender for the baby icon.
     * @param boy true if boy
     */
    public void setIsBoy(boolean boy) {
        this.boy = boy;
        invalidate();
    }

    /**
     * Sets if the baby is asleep. Different icon is then used.
     * @param sleeping true if sleeping
     */
    public void setIsSleeping(boolean sleeping) {
        this.sleeping = sleeping;
        invalidate();
    }

    /**
     * Sets landscape mode
     * @param value true for landscape mode
     */
    public void setLandscapeMode(boolean value) {
        // Unlike the other setters this one does not call invalidate, so the new mode shows at the
        // next redraw.
        this.landscapeMode = value;
    }

    /**
     * Sets the skin color used for baby icon.
     * @param skinColor skin color of the baby
     */
    public void setSkinColor(BabyProfile.SkinColor skinColor) {
        // The skin id of the chosen color is stored as the float passed to the drawing calls.
        skinScale = skinColor.skinId;
        invalidate();
    }
}

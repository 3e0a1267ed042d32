/*
 * Draws a round mic button whose outer ring grows with the recorded voice level, and animates
 * between active and idle looks. initView inflates and binds the children, turns on drawing for
 * this layout and records the base scales. setMicState switches backgrounds and scale animations
 * and hands the follow-up steps to helper runnables. setLevel stores a level and invalidates;
 * onDraw then strokes a ring around the icon only while isActive is set.
 */
package com.eldalix.android.babymonitor3g.view;

import butterknife.ButterKnife;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.icons.AppUtils;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;

import app.ui.controls.MicButtonAnimator;
import app.ui.controls.MicIconResetter;
import app.ui.controls.MicIconUpdater;

/**
 * Paint view of centered mic button
 */
public class PSVoiceCommandsMicView extends LinearLayout {

    @BindView(R.id.buttonMic)
    public ImageButton btnMic;

    @BindView(R.id.buttonMicBackground)
    public ImageView btnMicBackground;

    @BindView(R.id.icon)
    public ImageView icon;

    /**
     * Caps the ring width at 25 dp in pixels; setLevel maps 100 percent to this value.
     */
    public float maxLevelPx;

    /**
     * Current stroke width in pixels, from 0 up to maxLevelPx.
     */
    public float level;

    public Context context;

    /**
     * Reused for every draw and reset at its start.
     */
    public Path circlePath;

    /*
     * Determine if canvas drawing is active and draw should be drawn on canvas.
     */
    public boolean isActive;

    public boolean isSelected;

    public boolean isEnabled;

    public Paint paint;

    public int accentColor;

    /**
     * Scales captured at init; the active state shrinks the button by scaleDelta from these, and
     * the idle state restores them.
     */
    public float baseScaleX;
    public float baseScaleY;
    public float bgBaseScaleX;
    public float bgBaseScaleY;
    /**
     * With a base scale of 1, the active button shrinks to 0.7.
     */
    public float scaleDelta;

    public PSVoiceCommandsMicView(Context context) {
        super(context);
        initView(context);
    }

    public PSVoiceCommandsMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        maxLevelPx = AppUtils.dpToPx(25.0f);
        scaleDelta = 0.3f;
        ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ps_view_voice_commands_mic, this);
        ButterKnife.bind(this, this);


        // A LinearLayout skips onDraw by default; without this the ring would never be drawn.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);

        circlePath = new Path();

        accentColor = ResourcesCompat.getColor(getResources(), R.color.parent_station_primary, null);

        baseScaleX = getScaleX();
        baseScaleY = getScaleY();

        // The background starts faint and shrunk by scaleDelta, for example from scale 1 to 0.7.
        btnMicBackground.setAlpha(0.3f);
        bgBaseScaleX = btnMicBackground.getScaleX();
        bgBaseScaleY = btnMicBackground.getScaleY();

        btnMicBackground.setScaleX(baseScaleX - scaleDelta);
        btnMicBackground.setScaleY(baseScaleY - scaleDelta);
    }

    public void setMicState(boolean isActive, boolean isSelected) {
        this.isActive = isActive;
        this.isSelected = isSelected;

        if (this.isActive) {
            btnMicBackground.setVisibility(VISIBLE);

            // variant: inverted state; off button
            if (isSelected) {
                btnMic.setBackgroundResource(R.drawable.xbutton_ps_circle_selected);
                btnMic.setSelected(true);
                btnMicBackground.setBackgroundResource(R.drawable.xbutton_ps_circle_selected_no_border);

            } else {
                btnMic.setBackgroundResource(R.drawable.button_ps_circle_invert);
                btnMicBackground.setBackgroundResource(R.drawable.button_ps_circle_invert_no_border);
            }

            icon.animate().setDuration(150).alpha(0).scaleX(0).scaleY(0).withEndAction(new MicIconUpdater(this));
            // scale out
            btnMic.animate().setDuration(250).setInterpolator(new FastOutSlowInInterpolator()).scaleX(baseScaleX - scaleDelta).scaleY(baseScaleY - scaleDelta).withEndAction(new MicButtonAnimator(this));
        } else {
            // variant: inverted state; off button
            if (isSelected) {
                btnMic.setBackgroundResource(R.drawable.xbutton_ps_circle_selected);
                btnMic.setSelected(false);
            } else {
                btnMic.setBackgroundResource(R.drawable.button_ps_circle_invert);
            }
            // Redraws now so that onDraw, seeing isActive false, paints no ring.
            invalidate();

            icon.animate().setDuration(150).alpha(0).scaleX(0).scaleY(0).withEndAction(new MicIconResetter(this));
            btnMic.animate().setInterpolator(new FastOutSlowInInterpolator()).setDuration(250).scaleX(baseScaleX).scaleY(baseScaleY);

            btnMicBackground.animate().setDuration(250).setInterpolator(new FastOutSlowInInterpolator()).scaleX(0).scaleY(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setElevation takes pixels, so this is 4 px.
                btnMic.setElevation(4);
            }
        }
    }

    /*
    * Draw ripple circle when user click on button and speak
    */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset before each draw so circles from earlier frames do not pile up in the path.
        circlePath.reset();

        if (isActive) {
            int right = getWidth();
            int bottom = getHeight();

            paint.setStyle(Paint.Style.STROKE);

            //if button is active (invert state) then change stroke color to white
            if (isSelected) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(accentColor);
            }
            // Must follow setColor, because setColor also replaces the alpha; 102 of 255 is 40
            // percent opacity.
            paint.setAlpha(102);
            paint.setStrokeWidth(level);

            //radius of the mic icon
            int btnSize = icon.getWidth() / 2;

            //parent station voice commands icon is biggest so we need add little space to stroke.
            //if not the stroke will be inside text and wont be visible
            int addedSizeToAvoidIntersection = (int) level / 2;

            // The radius is half the icon width plus half the stroke, so the stroke's inner edge
            // meets the icon edge. For example, an 80 px icon and level 20 give radius 50, with
            // the stroke spanning 40 to 60.
            circlePath.addCircle(right / 2, bottom / 2, btnSize + addedSizeToAvoidIntersection, Path.Direction.CW);
            canvas.drawPath(circlePath, paint);
        }
    }

    /*
    * This method updates real voice level of voice commands voice recorder
    */
    public void setLevel(float percent) {
        // Converts percent to pixels. With maxLevelPx at 50, input 60 gives 30, and 150 gives 75,
        // which is clamped to 50. Negative input is not clamped.
        this.level = (percent / 100) * maxLevelPx;
        this.level = (level > maxLevelPx) ? maxLevelPx : level;
        invalidate();
    }

    /**
     * Only swaps the button background, using the selected drawable in video mode.
     */
    public void setVideoMode(boolean videoMode) {
        if (videoMode) {
            btnMic.setBackgroundResource(R.drawable.xbutton_ps_circle_selected);
        } else {
            btnMic.setBackgroundResource(R.drawable.button_ps_circle_invert);
        }

    }
}

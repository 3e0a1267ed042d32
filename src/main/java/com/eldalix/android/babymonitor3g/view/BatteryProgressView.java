/*
 * Draws a battery gauge with percentage text whose images, tint and text colour depend on the
 * charge state, the level and the basic, video and night mode flags. updateBattery does all the
 * work: it stores its inputs, picks the frame and fill drawables and tints both through applyTint.
 * For a normal discharging level it shows the fill as a ClipDrawable sized by setClipLevel.
 * setVideoMode redraws at once with the last stored values, while setNightMode only stores its
 * flag for the next update. Only the two-argument constructor inflates the layout and loads the
 * colours that updateBattery uses.
 */
package com.eldalix.android.babymonitor3g.view;

import butterknife.ButterKnife;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.parentstation.PSPreviewVideoFragment;

public class BatteryProgressView extends LinearLayout {

    @BindView(R.id.fl_battery_progress)
    public FrameLayout flBatteryProgress;
    @BindView(R.id.batteryFrame)
    public ImageView mBatteryFrame;
    @BindView(R.id.batteryProgress)
    public ImageView mBatteryForeground;
    @BindView(R.id.batteryLevel)
    public TextView mBatteryLevel;

    /**
     * A byte, so callers cannot pass values above 127; kept so that setVideoMode can redraw.
     */
    public byte batteryPercent;
    public int chargeState;
    public Drawable foregroundDrawable;
    public Drawable frameDrawable;
    public boolean nightMode;
    public boolean basicMode;
    public boolean videoMode;

    public int basicColor;
    public int videoColor;
    public int lowColor;
    public int nightColor;
    public int lowNightColor;
    /**
     * Tint last applied to the frame and fill.
     */
    public int currentColor;

    public BatteryProgressView(Context context) {
        super(context);
    }

    public BatteryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_battery_progress, this);
        ButterKnife.bind(this, this);

        basicColor = ResourcesCompat.getColor(getResources(), R.color.ps_battery_basic_mode, null);
        videoColor = ResourcesCompat.getColor(getResources(), R.color.ps_battery_video_mode, null);
        lowColor = ResourcesCompat.getColor(getResources(), R.color.ps_battery_low, null);
        nightColor = ResourcesCompat.getColor(getResources(), R.color.ps_battery_nightmode, null);
        lowNightColor = ResourcesCompat.getColor(getResources(), R.color.ps_battery_low_nightmode, null);
    }

    public BatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateBattery(byte batteryPercent, int chargeState) {
        this.batteryPercent = batteryPercent;
        this.chargeState = chargeState;

        // Text colour is reset and any blink is stopped on every call, so an earlier low-battery
        // look does not linger.
        mBatteryLevel.setText(String.valueOf(this.batteryPercent) + "%");
        mBatteryLevel.setTextColor(basicColor);
        mBatteryFrame.clearAnimation();

        currentColor = basicColor;

        // State 2 draws the charging image with no frame, and states 1 and 3 draw the discharging
        // frame; any other value only resets the text and colour and keeps whatever drawables were
        // shown before.
        if (chargeState == 2) {
            mBatteryFrame.setVisibility(GONE);
            foregroundDrawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ps_battery_state_charging, null);

            // The mode checks run in order, so night colour wins over video colour when both flags
            // are set.
            if (basicMode) {
                currentColor = basicColor;
            }
            if (videoMode) {
                foregroundDrawable = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ps_battery_state_charging_video, null);
                currentColor = videoColor;
                mBatteryLevel.setTextColor(videoColor);
            }
            if (nightMode) {
                currentColor = nightColor;
                mBatteryLevel.setTextColor(nightColor);
            }

            // frameDrawable still holds the drawable from an earlier call, or null, and is tinted
            // too; tintDrawable skips null.
            applyTint(currentColor);

            mBatteryForeground.setImageDrawable(foregroundDrawable);
            mBatteryForeground.setVisibility(VISIBLE);
            // The text shadow is set before the early return.
            setVideoModeShadow(videoMode);
            return;

        } else if (chargeState == 1 || chargeState == 3) {
            frameDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ps_battery_frame_discharging, null);
            mBatteryFrame.setVisibility(VISIBLE);

            // Below 10 percent the fill is hidden and the frame blinks in the low colour: 9
            // percent gives an empty blinking frame, while 10 percent gives a normal gauge.
            if (this.batteryPercent < 10) {
                //low battery

                mBatteryForeground.setVisibility(GONE);
                currentColor = lowColor;

                if (basicMode) {
                    currentColor = lowColor;
                }
                if (videoMode) {
                    currentColor = lowColor;
                    // In video mode the text keeps the video colour while the frame takes the low
                    // colour.
                    mBatteryLevel.setTextColor(videoColor);
                }
                if (nightMode) {
                    currentColor = lowNightColor;
                    mBatteryLevel.setTextColor(nightColor);
                }

                applyTint(currentColor);
                mBatteryFrame.setImageDrawable(frameDrawable);
                mBatteryFrame.clearAnimation();
                Animation blinkAnimation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.low_battery_blink);
                mBatteryFrame.startAnimation(blinkAnimation);
                setVideoModeShadow(videoMode);
                return;
            } else {
                //battery level is fine
                int foregroundResId = R.drawable.ps_battery_state_discharging;

                if (basicMode) {
                    currentColor = basicColor;
                }
                if (videoMode) {
                    foregroundResId = R.drawable.ps_battery_state_discharging_video;
                    frameDrawable = ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ps_battery_frame_discharging_video, null);
                    currentColor = videoColor;
                    mBatteryLevel.setTextColor(videoColor);
                }
                if (nightMode) {
                    currentColor = nightColor;
                    mBatteryLevel.setTextColor(nightColor);
                }

                // Loaded after the mode checks so that the video variant chosen above is used.
                foregroundDrawable = ResourcesCompat.getDrawable(getResources(), foregroundResId, null);

                //apply tint to both foreground and frame
                applyTint(currentColor);

                // Wrapping after applyTint keeps the tint on the inner drawable, and the
                // ClipDrawable then shows only part of it, measured horizontally from the left
                // edge.
                foregroundDrawable = new ClipDrawable(foregroundDrawable, Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);

                mBatteryFrame.setImageDrawable(frameDrawable);

                mBatteryForeground.setVisibility(VISIBLE);
                mBatteryForeground.setImageDrawable(foregroundDrawable);
                // The cast holds because the ClipDrawable was just set on this ImageView.
                setClipLevel(batteryPercent, (ClipDrawable) mBatteryForeground.getDrawable());
            }

        }
        setVideoModeShadow(videoMode);
    }

    public void applyTint(int color) {
        tintDrawable(frameDrawable, color);
        tintDrawable(foregroundDrawable, color);
    }

    /**
     * Set Clip Level of ClipDrawable returned by ImageView.
     */
    public void setClipLevel(int level, ClipDrawable drawable) {
        // Maps 0 to 100 percent onto 11 to 81 percent of the drawable width in whole-percent
        // steps: 50 percent gives 0.7*50+11 = 46, so level 4600 out of ClipDrawable's maximum of
        // 10000.
        double value = 0.7 * level + 11.0;
        long clip = Math.round(value) * 100;
        drawable.setLevel((int) clip);
    }

    /**
     * Checks whether drawable exists, then applies the appropriate filter.
     */
    public void tintDrawable(Drawable drawable, int color) {
        // BitmapDrawables are left untinted; other drawables get SRC_ATOP, so the colour replaces
        // their pixels but keeps their alpha shape.
        if (drawable != null && !(drawable instanceof BitmapDrawable)) {
            drawable.setColorFilter(new PorterDuffColorFilter(
                    color, PorterDuff.Mode.SRC_ATOP));
        }
    }

    public void setNightMode(boolean nightMode) {
        // No redraw here; the new colours appear on the next updateBattery or setVideoMode call.
        this.nightMode = nightMode;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
        // Redraws with the last stored level and state, which are both 0 before the first
        // updateBattery.
        updateBattery(batteryPercent, chargeState);
    }

    /**
     * Set percentage text shadow.
     *
     * @param enable whether the shadow is drawn
     */
    public void setVideoModeShadow(boolean enable) {
        if (enable) {
            // A 4 dp shadow radius, converted to pixels for the current screen density.
            float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            mBatteryLevel.setShadowLayer(r, 0, 0, PSPreviewVideoFragment.SHADOW_COLOR);
        } else {
            // A zero radius removes the shadow layer.
            mBatteryLevel.setShadowLayer(0, 0, 0, 0);
        }
    }
}

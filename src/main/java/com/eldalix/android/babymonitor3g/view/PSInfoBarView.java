/*
 * Shows a parent station's status line: station name, battery level, monitoring time, lullaby
 * state and a mute icon. Two ViewSwitchers carry the changing parts. The battery switcher moves
 * between its first child and the next as the plugged state changes or the user taps it. The
 * lullaby switcher alternates its children every 3 seconds while a lullaby plays and the lullaby
 * view is visible. One Handler runs both timed runnables, and both callbacks are removed when the
 * view is detached; taps on the battery switcher and the lullaby area arrive through the binding
 * class.
 */
package com.eldalix.android.babymonitor3g.view;

import butterknife.ButterKnife;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.babystation.OnButtonClick;
import com.eldalix.android.babymonitor3g.fragment.parentstation.PSPreviewVideoFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.text.util.ViewStyler;
import app.battery.ParentStationManager;
import app.AppFlags;
import app.EventBusHolder;

public class PSInfoBarView extends RelativeLayout {
    @BindView(R.id.stationName)
    public TextView mStationName;

    @BindView(R.id.batteryProgressView)
    public BatteryProgressView mBatteryLevel;

    @BindView(R.id.monitoringDuration)
    public TextView mMonitoringDuration;

    @BindView(R.id.batteryViewSwitcher)
    public ViewSwitcher mBatteryViewSwitcher;

    @BindView(R.id.lullabyViewSwitcher)
    public ViewSwitcher mLullabyViewSwitcher;

    @BindView(R.id.lullabyTime)
    public TextView mLullabyTime;

    @BindView(R.id.loopIcon_infobar)
    public ImageView mLullabyLoopIcon;

    @BindView(R.id.lullabyNoteIcon)
    public ImageView mLullabyNoteIcon;

    @BindView(R.id.muteModeIcon)
    public ImageView mMuteModeIcon;

    @BindView(R.id.lullabyInfoLayout)
    public LinearLayout mLullabyInfoLayout;

    /**
     * Animation drawn as the loop icon's background; fetched again whenever that background
     * resource changes.
     */
    public AnimationDrawable loopAnimation;
    public boolean batteryConnected;

    /**
     * Posted 3 seconds after a battery tap to move the switcher off its first child again.
     */
    public Runnable hideBatteryRunnable = new Runnable() {
        @Override
        public void run() {
            PSInfoBarView.this.toggleBatteryView();
        }
    };

    public Handler handler = new Handler();

    /**
     * Whether a lullaby is playing, as last reported to updateLullaby.
     */
    public boolean lullabyPlaying;
    public boolean lullabyLooping;
    /**
     * Set at start from the station's mute mode and later by showLullabyView and hideLullaby;
     * cycling runs only while this and lullabyPlaying both hold.
     */
    public boolean lullabyVisible;
    // Alternates the lullaby switcher children every 3 seconds
    public Runnable lullabyCycleRunnable = new Runnable() {
        @Override
        public void run() {
            mLullabyViewSwitcher.showNext();
            // Reposting itself keeps the cycle going until updateLullabyCycling or detach removes
            // it.
            PSInfoBarView.this.handler.postDelayed(this, 3000);
        }
    };

    public PSInfoBarView(Context context) {
        super(context);
        lullabyVisible = false;
        initView(context);
    }

    public PSInfoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lullabyVisible = false;
        initView(context);
    }

    public PSInfoBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lullabyVisible = false;
        initView(context);
    }

    /**
     * Does nothing unless updateBatteryLevel has reported a nonzero plugged state.
     */
    public void showPreviousBatteryView() {
        if (!batteryConnected) {
            return;
        }
        mBatteryViewSwitcher.showPrevious();
    }

    public void updateBatteryLevel(byte batteryLevel, int batteryPluggedState) {
        mBatteryLevel.updateBattery(batteryLevel, batteryPluggedState);

        // A plugged state of 0 returns the switcher to its first child; any other value marks the
        // battery as connected and moves to the second child.
        if (batteryPluggedState == 0) {
            resetBatteryView();
        } else {
            batteryConnected = true;
            toggleBatteryView();
        }
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_ps_infobar, this, true);
        // Binding happens before the edit-mode check, so the layout editor gets real fields and
        // the sample time "1:32".
        ButterKnife.bind(this, view);

        batteryConnected = false;
        mMonitoringDuration.setText("");

        if (isInEditMode()) {
            mMonitoringDuration.setText("1:32");
            return;
        }

        ViewStyler.apply(context, view);

        setGravity(Gravity.CENTER);

        mLullabyLoopIcon.setBackgroundResource(R.drawable.lullaby_repeat_loop);
        // The cast requires the loop drawable to be an animation list; setVideoMode reads it again
        // whenever the background is swapped.
        loopAnimation = (AnimationDrawable) mLullabyLoopIcon.getBackground();

        // The service's static controller can be null, in which case the lullaby view starts
        // hidden.
        ParentStationManager parentStationManager = MonitorService.stationController;
        if (parentStationManager != null) {
            lullabyVisible = parentStationManager.isMuteModeActive();
        }

        if (lullabyVisible) {
            showLullabyView();
        }
    }

    public void updateLullaby(boolean play, String timerText, boolean repeat) {
        if (play) {
            mLullabyTime.setText(timerText);

            // Layout work runs only when playback starts or the loop flag changes; otherwise just
            // the timer text above is refreshed. Example: two calls with play true and repeat
            // false update only the time on the second call.
            if (!lullabyPlaying || repeat != lullabyLooping) {
                lullabyLooping = repeat;
                mLullabyViewSwitcher.setVisibility(VISIBLE);
                mLullabyViewSwitcher.setDisplayedChild(0);
                lullabyPlaying = true;
                updateLullabyCycling();

                mLullabyNoteIcon.setVisibility(VISIBLE);

                // A looping lullaby shows the animated loop icon in place of the timer.
                if (repeat) {
                    mLullabyLoopIcon.setVisibility(VISIBLE);
                    mLullabyTime.setVisibility(GONE);

                    if (!loopAnimation.isRunning()) {
                        loopAnimation.start();
                    }
                } else {
                    mLullabyTime.setVisibility(VISIBLE);
                    mLullabyTime.setText(timerText);
                    mLullabyLoopIcon.setVisibility(GONE);
                }
            }
        } else {
            // On stop the cycling ends. The switcher is hidden unless the lullaby view is visible,
            // in which case it settles on its second child.
            lullabyPlaying = false;
            updateLullabyCycling();
            if (!lullabyVisible) {
                mLullabyViewSwitcher.setVisibility(GONE);
            } else {
                mLullabyViewSwitcher.setDisplayedChild(1);
            }
        }
    }

    public final void updateLullabyCycling() {
        // Removing before posting keeps at most one pending cycle, so repeated calls never speed
        // up the 3-second rhythm.
        if (lullabyPlaying && lullabyVisible) {
            handler.removeCallbacks(lullabyCycleRunnable);
            handler.postDelayed(lullabyCycleRunnable, 3000);
        } else {
            handler.removeCallbacks(lullabyCycleRunnable);
        }
    }

    public void hideLullaby() {
        lullabyVisible = false;
        updateLullabyCycling();
        // When hidden while playing, the switcher stays on its first child, the one updateLullaby
        // uses for playback.
        if (!lullabyPlaying) {
            mLullabyViewSwitcher.setVisibility(GONE);
        } else {
            mLullabyViewSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * Ends on the second child: if the switcher is on another one, it advances a step with
     * showNext.
     */
    public void toggleBatteryView() {
        if (!AppFlags.batteryInfoEnabled || !batteryConnected) {
            if (mBatteryViewSwitcher.getDisplayedChild() != 1) {
                mBatteryViewSwitcher.showNext();
            }
        } else if (mBatteryViewSwitcher.getDisplayedChild() != 1) {
            mBatteryViewSwitcher.showNext();
        }
    }

    public void showLullabyView() {
        mLullabyViewSwitcher.setVisibility(VISIBLE);
        mLullabyViewSwitcher.setDisplayedChild(1);
        lullabyVisible = true;
        updateLullabyCycling();
    }

    public void resetBatteryView() {
        if (mBatteryViewSwitcher.getDisplayedChild() != 0) {
            mBatteryViewSwitcher.showPrevious();
        }
    }

    @OnClick(R.id.batteryViewSwitcher)
    public void onClick() {
        // Cancelling first restarts the 3-second window on each tap instead of stacking timers.
        handler.removeCallbacks(hideBatteryRunnable);
        handler.postDelayed(hideBatteryRunnable, 3000);
        showPreviousBatteryView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both runnables go through the same handler, so clearing them here stops the
        // self-reposting cycle once the view leaves the window.
        handler.removeCallbacks(lullabyCycleRunnable);
        handler.removeCallbacks(hideBatteryRunnable);
    }

    @OnClick(R.id.lullabyInfoLayout)
    public void onLullabyInfoLayoutClick() {
        EventBusHolder.bus.post(new OnButtonClick(mLullabyInfoLayout));
    }

    public void setLullabyClickable(boolean isClickable) {
        mLullabyInfoLayout.setClickable(isClickable);
    }

    public void setMonitoringTime(String timeText) {
        mMonitoringDuration.setText(timeText);
        invalidate();
        requestLayout();
    }

    public void showMuted() {
        mMuteModeIcon.setVisibility(VISIBLE);
    }

    public void showUnmuted() {
        mMuteModeIcon.setVisibility(GONE);
    }

    /**
     * Screenshot mode: the battery shows a fixed, healthy level instead of the station's report.
     */
    public void setScreenshotState() {
        mBatteryLevel.updateBattery((byte) 85, 1);
    }

    public void setStationName(String name) {
        mStationName.setText(name);
    }

    public void setVideoMode(boolean videoMode) {
        if (videoMode) {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the shadow radius is 4 dp, for example 8
            // pixels at density 2.0.
            float radius = TypedValue.applyDimension(1, 4, getResources().getDisplayMetrics());
            mStationName.setShadowLayer(radius, 0.0f, 0.0f, PSPreviewVideoFragment.SHADOW_COLOR);
            mBatteryLevel.setVideoMode(true);
            mMonitoringDuration.setShadowLayer(radius, 0.0f, 0.0f, PSPreviewVideoFragment.SHADOW_COLOR);
            mLullabyTime.setShadowLayer(radius, 0.0f, 0.0f, PSPreviewVideoFragment.SHADOW_COLOR);

            mStationName.setSelected(true);
            mMonitoringDuration.setSelected(true);

            mBatteryLevel.setSelected(true);
            mLullabyLoopIcon.setBackgroundResource(R.drawable.lullaby_repeat_loop_video);
            // The background was just replaced, so the animation reference is refreshed; keeping
            // the old one would start a drawable no longer shown.
            loopAnimation = (AnimationDrawable) mLullabyLoopIcon.getBackground();

            mLullabyTime.setSelected(true);
            mLullabyNoteIcon.setSelected(true);
            mMuteModeIcon.setSelected(true);
        } else {
            // A radius of 0 removes the text shadow set in video mode.
            mStationName.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            mMonitoringDuration.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            mLullabyTime.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            mBatteryLevel.setVideoMode(false);

            mStationName.setSelected(false);
            mMonitoringDuration.setSelected(false);

            mBatteryLevel.setSelected(false);
            mLullabyLoopIcon.setBackgroundResource(R.drawable.lullaby_repeat_loop);
            loopAnimation = (AnimationDrawable) mLullabyLoopIcon.getBackground();

            mLullabyNoteIcon.setSelected(false);
            mLullabyTime.setSelected(false);
            mMuteModeIcon.setSelected(false);
        }
    }
}

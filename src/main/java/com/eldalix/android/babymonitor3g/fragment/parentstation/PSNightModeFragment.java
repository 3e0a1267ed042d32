/*
 * Runs the parent station's night-mode screen: it shows whether the baby is reported asleep or
 * awake, the battery level and connection errors, and it dims the display after a period without
 * touches. Touches and button presses are posted as events on the app's event bus, and the
 * onEventMainThread handlers here turn them into dimScreen or wakeScreen calls. timerHandler runs
 * both the 15-second dim timeout and the longer-noise countdown. When the "only longer noise"
 * setting is on, an awake report that follows an asleep report starts a five-second countdown that
 * then turns off the station controller's noise monitoring mode, and the next asleep report turns
 * it back on. onCreateView must bind the views before any listener or inset code touches them;
 * onResume reloads the setting and the mute state, and onPause cancels both timers.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import butterknife.ButterKnife;
import androidx.core.content.res.ResourcesCompat;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import app.icons.AppUtils;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.PSNightModeSettingsActivity;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.BatteryProgressView;
import com.eldalix.android.babymonitor3g.view.PSNightModeActivityLogView;

import app.EventBusHolder;
import shared.monitor.android.core.util.NavigationBarPosition;
import app.settings.xmpp.AppSettings;
import app.pairing.listeners.BabyMonitorFragment;

/**
 * Fills in the display callbacks of BabyMonitorFragment; several of them, such as showLastNoise,
 * showMonitoringTime and showLullabyState, show nothing on this screen.
 */
public class PSNightModeFragment extends BabyMonitorFragment {

    @BindView(R.id.buttonExit)
    public Button mExitNightMode;

    @BindView(R.id.sleepingText)
    public TextView mSleepingText;

    @BindView(R.id.awakeText)
    public TextView mAwakeText;

    @BindView(R.id.mainLinearLayout)
    public ViewGroup mainLinearLayout;

    @BindView(R.id.batteryProgressNightMode)
    public BatteryProgressView mBatteryLevelView;

    @BindView(R.id.nighModeBottomBar)
    public RelativeLayout mNightModeBottomBar;

    @BindView(R.id.buttonNighModeSettings)
    public ImageButton buttonNighModeSettings;

    @BindView(R.id.toggleMute)
    public ImageButton toggleMute;

    @BindView(R.id.layoutMuteMode)
    public LinearLayout layoutMuteMode;

    @BindView(R.id.layoutLongerNoiseOnly)
    public LinearLayout layoutLongerNoiseOnly;

    @BindView(R.id.nighModeActivityLog)
    public PSNightModeActivityLogView mNighModeActivityLog;

    @BindView(R.id.imBackground)
    public ImageView imBackground;

    @BindView(R.id.mainContent)
    public LinearLayout mainContent;

    @BindView(R.id.tvLongerNoiseTime)
    public TextView tvLongerNoiseTime;

    @BindView(R.id.errorLayout)
    public LinearLayout mErrorChip;

    @BindView(R.id.sleepingLayout)
    public LinearLayout sleepingLayout;

    @BindView(R.id.tvNightModeErrorConnectionDesc)
    public TextView tvNightModeErrorConnectionDesc;

    /**
     * Insets captured once by the listener set in onCreateView on API 26 and above; while this is
     * null, applyWindowInsets does nothing on those versions.
     */
    public WindowInsetsCompat windowInsets;

    /**
     * True once the dimmed look is in place, and written to the saved state so a recreated
     * fragment comes back dimmed or awake. During an animated dim it stays false until the
     * animation ends.
     */
    public boolean dimmed = false;

    /**
     * Plain y transition value used as base for final transition of main content view.
     */
    public float baseTranslationY = 0;

    /**
     * Carries both dimTimeoutTask and noiseCountdownTask on the thread that created the fragment;
     * onPause removes both so neither fires while the screen is paused.
     */
    public Handler timerHandler = new Handler();

    /**
     * Fires after DIM_TIMEOUT_MS without a press; the isVisible check keeps a late timer from
     * dimming a fragment that is no longer shown.
     */
    public Runnable dimTimeoutTask = () -> {
        if (isVisible()) dimScreen(true);
    };

    /**
     * A touch on the main layout or the bottom bar toggles the state: a dimmed screen wakes, and
     * an awake one dims at once without waiting for the timeout.
     */
    public void onEventMainThread(BusEvents.PSNightModeDisplayOnClick event) {
        if (dimmed) wakeScreen();
        else dimScreen(true);
    }

    /**
     * A button press on a dimmed screen only wakes it; on an awake screen it restarts the
     * 15-second countdown, removing the pending task first so only one is queued.
     */
    public void onEventMainThread(BusEvents.PSNightModeAnyButtonOnClick event) {
        if (dimmed) wakeScreen();
        else {
            timerHandler.removeCallbacks(dimTimeoutTask);
            timerHandler.postDelayed(dimTimeoutTask, DIM_TIMEOUT_MS);
        }
    }

    private static final long DIM_TIMEOUT_MS = 15000L;

    @Override
    public void showBatteryLevel(byte value, int progressLevel) {
        // A progress level of 0 hides the indicator and ignores value; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (progressLevel == 0) {
            mBatteryLevelView.setVisibility(View.INVISIBLE);
        } else {
            mBatteryLevelView.setVisibility(View.VISIBLE);
            mBatteryLevelView.setNightMode(true);
            mBatteryLevelView.updateBattery(value, progressLevel);
        }
    }

    @Override
    public void showBabyAwake(final int level) {
        // The callback may arrive off the UI thread, so the view changes and flag updates run on
        // it, where the other handlers here also read those flags.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAwakeText.setVisibility(View.VISIBLE);
                mSleepingText.setVisibility(View.GONE);

                // A countdown starts only when the setting is on, mute mode is off, no countdown
                // is running and the previous report was asleep; clearing sleepDetected below
                // means repeated awake reports with no asleep report in between do not restart it.
                if (longerNoiseOnly && !MonitorService.stationController.isBabyAwakeModeActive()) {
                    if (!longerNoiseActive && sleepDetected) {
                        longerNoiseActive = true;
                        noiseStartTime = System.currentTimeMillis();
                        timerHandler.post(noiseCountdownTask);
                        layoutLongerNoiseOnly.setVisibility(View.VISIBLE);
                    }
                }

                sleepDetected = false;
            }
        });
    }

    /**
     * Re-posts itself every 200 ms to refresh the remaining-time label until 5000 ms have passed
     * since noiseStartTime, then switches noise monitoring off and hides the panel.
     */
    public Runnable noiseCountdownTask = new Runnable() {
        @Override
        public void run() {
            // Stops quietly once the fragment is detached, since getString needs an attached
            // fragment.
            if (!isAdded()) return;

            long timeElapsed = System.currentTimeMillis() - noiseStartTime;
            if (timeElapsed < 5000L) {
                // The label counts down from 6000 ms so it never shows 0: at 1200 ms elapsed,
                // (6000 - 1200) / 1000 = 4 gives "4 s", and at 4999 ms, 1001 / 1000 gives "1 s".
                String timeLeft = String.valueOf((6000L - timeElapsed) / 1000L) + " s";
                tvLongerNoiseTime.setText(getString(R.string.nightmode_longer_noise_only,
                        timeLeft));
                timerHandler.postDelayed(noiseCountdownTask, 200);
            } else {
                // Reached after five seconds with no asleep report in between; showBabyAsleep
                // turns noise monitoring back on at the next asleep report if the setting is still
                // on.
                if (MonitorService.stationController.isNoiseMonitoringActive()) {
                    MonitorService.stationController.disableNoiseMonitoringMode();
                }

                layoutLongerNoiseOnly.setVisibility(View.GONE);
                longerNoiseActive = false;
            }
        }
    };

    @Override
    public void showLastNoise(Spanned lastNoiseTime, int noiseFreq) {
    }

    @Override
    public void notifyBatteryLevel(String stationName) {
        super.notifyBatteryLevel(stationName);
    }

    @Override
    public void showDisconnected() {
        mErrorChip.setVisibility(View.INVISIBLE);
        sleepingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only headerText is shown; xmppStatus and errorText are not used here. The error chip takes
     * the place of the sleeping layout until showDisconnected swaps them back.
     */
    @Override
    public void showAudioError(int xmppStatus, String headerText, String errorText) {
        tvNightModeErrorConnectionDesc.setText(headerText);
        sleepingLayout.setVisibility(View.INVISIBLE);
        mErrorChip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMonitoringTime(String monitoringTime) {
    }

    @Override
    public void applyStyle(BabyVisualStyle mBabyVisualStyle) {
        // Only the two status texts take the style here; the colours registered in initStyles are
        // not applied in this method.
        mSleepingText.setText(mBabyVisualStyle.getSleepingText());
        mAwakeText.setText(mBabyVisualStyle.getAwakeText());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ps_preview_nightmode, container, false);

        // On API 26 and above the real insets are awaited. The listener stores them, applies them
        // and removes itself, because applyWindowInsets adds to the current left and right padding
        // and a second dispatch would add the insets again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                    new StringBuilder("PSNightModeFragment insets { " +
                            "Left = " + windowInsets.getSystemWindowInsetLeft() +
                            ", Right = " + windowInsets.getSystemWindowInsetRight() +
                            ", Top = " + windowInsets.getSystemWindowInsetTop() +
                            ", Bottom = " + windowInsets.getSystemWindowInsetBottom() + "}")
                            .toString();

                    PSNightModeFragment.this.windowInsets = windowInsets;
                    applyWindowInsets();
                    view.setOnApplyWindowInsetsListener(null);
                    return windowInsets;
                }
            });
        }

        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it.
        initViews(root);

        // On API 26 and above this returns at once because the insets have not arrived yet; on
        // older versions it pads from the navigation bar size straight away.
        applyWindowInsets();

        // Both listeners return false, so the touch still reaches child views and their own click
        // handling.
        mainLinearLayout.setOnTouchListener(PSNightModeFragment::onMainLayoutTouch);
        mNightModeBottomBar.setOnTouchListener(PSNightModeFragment::onBottomBarTouch);


        // The AnyButtonOnClick event goes out first, so a press wakes the screen or restarts the
        // dim timer before the mode changes.
        toggleMute.setOnClickListener(v -> {
            EventBusHolder.EventBus.post(new BusEvents.PSNightModeAnyButtonOnClick());

            // Toggles the controller's baby-awake mode and mirrors it on the button and panel;
            // turning it on also hides the longer-noise panel. MuteModeChanged lets listeners,
            // including this fragment's own handler, bring themselves back in line.
            if (MonitorService.stationController.isBabyAwakeModeActive()) {
                MonitorService.stationController.disableBabyAwakeMode();

                toggleMute.setSelected(false);
                layoutMuteMode.setVisibility(View.GONE);
                EventBusHolder.EventBus.post(new BusEvents.MuteModeChanged(false));
            } else {
                MonitorService.stationController.enableBabyAwakeMode();

                toggleMute.setSelected(true);
                layoutMuteMode.setVisibility(View.VISIBLE);
                layoutLongerNoiseOnly.setVisibility(View.GONE);
                EventBusHolder.EventBus.post(new BusEvents.MuteModeChanged(true));
            }
        });

        // The settings screen is started for a result with request code 1 and an extra asking it
        // to update remote settings, with a slide-in transition and a logged UI action.
        buttonNighModeSettings.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), PSNightModeSettingsActivity.class);
            i.putExtra("updateRemoteSettings", true);
            startActivityForResult(i, 1);
            AppUtils.slideInBottom(getActivity());
            AppUtils.logUiAction(getActivity(), "menu_press", "ps_nightmode");
        });

        // A fresh start, or a restore that was dimmed, hides the bar and calls dimScreen(false)
        // after the first layout, when the bar height is known. A restore that was awake goes
        // through wakeScreen.
        if (savedInstanceState == null || savedInstanceState.getBoolean("dimmed")) {
            mNightModeBottomBar.setVisibility(View.INVISIBLE);
            // The listener removes itself inside onGlobalLayout, so later layouts, such as the
            // ones caused by visibility changes, do not dim the screen again.
            mNightModeBottomBar.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            dimScreen(false);
                            mNightModeBottomBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        } else {
            wakeScreen();
        }
        return root;
    }

    /**
     * getLayoutTransition returns null unless mainContent has a LayoutTransition, so its layout
     * must give it one; enabling CHANGE_DISAPPEARING animates the sibling views when a panel
     * becomes GONE.
     */
    public View initViews(View root) {
        ButterKnife.bind(this, root);
        mainContent.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        // Exit simply finishes the hosting activity.
        mExitNightMode.setOnClickListener(v -> getActivity().finish());
        return root;
    }

    /**
     * Cancels the dim timer first so it cannot fire again while dimmed. The animated path zooms
     * the background to twice its size and applies brightness 0.05, the dimmed colour and the
     * hidden bar only when the zoom ends; the plain path applies them at once.
     */
    public void dimScreen(boolean animated) {
        timerHandler.removeCallbacks(dimTimeoutTask);

        if (animated) {
            imBackground.animate()
                    .scaleX(2.0f)
                    .scaleY(2.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The zoom can end after the fragment has left its activity, in which
                            // case there is no window to change and nothing is done.
                            if (getActivity() == null) return;

                            AppUtils.setScreenBrightness(getActivity().getWindow(), 0.05f);
                            imBackground.setImageDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.parent_station_monitor_night_mode_background_dimmed, null)));
                            mNightModeBottomBar.setVisibility(View.INVISIBLE);
                            dimmed = true;
                            dimApplied = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();

            // Set right after the animation starts, so until onAnimationEnd a wakeScreen call
            // leaves the screen as it is and only queues the dim timer.
            dimApplied = false;

            if (AppUtils.isLandscape(getResources())) {
                // In landscape the content slides down by a quarter of the bar height from
                // baseTranslationY; a 170 px bar gives 170 / 4 = 42 px by integer division.
                mainContent.animate().translationY(baseTranslationY + (mNightModeBottomBar.getHeight() / 4));
            }
        } else {
            AppUtils.setScreenBrightness(getActivity().getWindow(), 0.05f);
            imBackground.setImageDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.parent_station_monitor_night_mode_background_dimmed, null)));
            mNightModeBottomBar.setVisibility(View.INVISIBLE);
            dimmed = true;
            dimApplied = true;

            if (AppUtils.isLandscape(getResources())) {
                mainContent.setTranslationY(baseTranslationY + mNightModeBottomBar.getHeight() / 4);
            }
        }
        mNighModeActivityLog.setPlaybackFlags(true, animated);
    }

    /**
     * Undoes each step of dimScreen only when the dim has fully applied: brightness goes back to
     * the system value, the normal background and the bar return, and the zoom and translation
     * animate back. In every case it queues the dim timer, so the screen dims again after
     * DIM_TIMEOUT_MS.
     */
    public final void wakeScreen() {
        if (dimApplied) {
            timerHandler.removeCallbacks(dimTimeoutTask);
            AppUtils.setScreenBrightness(getActivity().getWindow(), LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
            imBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.fragment_nightmode_background, null));
            mNightModeBottomBar.setVisibility(View.VISIBLE);
            mNighModeActivityLog.setPlaybackFlags(false, true);
            dimmed = false;
            imBackground.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setListener(null)
                    .start();

            mainContent.animate().translationY(baseTranslationY);
        }

        // reset timeout
        timerHandler.postDelayed(dimTimeoutTask, DIM_TIMEOUT_MS);
    }

    /**
     * Only ACTION_DOWN posts the event, so a gesture with many move events toggles the dim state
     * once.
     */
    public static boolean onMainLayoutTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) EventBusHolder.EventBus.post(new BusEvents.PSNightModeDisplayOnClick());
        return false;
    }

    public static boolean onBottomBarTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) EventBusHolder.EventBus.post(new BusEvents.PSNightModeDisplayOnClick());
        return false;
    }

    public void onEventMainThread(BusEvents.MuteModeChanged event) {
        updateMuteState();
    }

    /**
     * Codes 1, 10 and 21 close the hosting activity; any other code leaves the night-mode screen
     * open.
     */
    public void onEventMainThread(AbstractStationManager.CurrentStationStopEvent event) {
        int reasonCode = event.getCode();

        if (reasonCode == 1) {
            getActivity().finish();
        } else if (reasonCode == 10) {
            getActivity().finish();
        } else if (reasonCode == 21) {
            getActivity().finish();
        } else {
            new StringBuilder("Unknown disconnect reason - ")
                    .append(String.valueOf(reasonCode))
                    .toString();
        }
    }

    /**
     * Reads the controller's baby-awake mode and sets the button and panels to match. When the
     * mode is on, it is disabled and enabled again, which re-applies it to the controller; when it
     * is off, it is disabled once more. onResume and the MuteModeChanged event both call this.
     */
    public final void updateMuteState() {
        if (MonitorService.stationController.isBabyAwakeModeActive()) {
            toggleMute.setSelected(true);
            layoutMuteMode.setVisibility(View.VISIBLE);
            layoutLongerNoiseOnly.setVisibility(View.GONE);

            MonitorService.stationController.disableBabyAwakeMode();
            MonitorService.stationController.enableBabyAwakeMode();
        } else {
            toggleMute.setSelected(false);
            layoutMuteMode.setVisibility(View.GONE);

            MonitorService.stationController.disableBabyAwakeMode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing noiseCountdownTask here means a countdown under way does not reach its
        // finishing branch while paused.
        timerHandler.removeCallbacks(dimTimeoutTask);
        timerHandler.removeCallbacks(noiseCountdownTask);

        mNighModeActivityLog.release();

        // The controller is only called while the connection is alive: noise monitoring is turned
        // off, and an active baby-awake mode is re-applied by disabling and enabling it.
        if (MonitorService.stationController.isConnectionAlive()) {
            if (MonitorService.stationController.isNoiseMonitoringActive()) {
                MonitorService.stationController.disableNoiseMonitoringMode();
            }

            if (MonitorService.stationController.isBabyAwakeModeActive()) {
                MonitorService.stationController.disableBabyAwakeMode();
                MonitorService.stationController.enableBabyAwakeMode();
            }
        }
    }

    /**
     * longerNoiseOnly mirrors the setting read in onResume; noiseStartTime is the wall-clock start
     * of the countdown in ms; sleepDetected is true from an asleep report until the next awake
     * one; longerNoiseActive is true while the countdown panel is shown.
     */
    public boolean longerNoiseOnly;
    public long noiseStartTime;
    public boolean sleepDetected;
    public boolean longerNoiseActive;

    @Override
    public void onResume() {
        super.onResume();

        // The window is kept on while this screen is resumed, and dimming lowers the brightness
        // instead of letting the display sleep.
        getActivity().getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Re-read on each resume, so a change made in the settings screen takes effect on return.
        longerNoiseOnly = AppSettings.getInstance(getContext()).getBoolean("nightmode_only_longer_noise");

        mNighModeActivityLog.startRefresh();

        updateMuteState();
    }

    /**
     * False before the first dim and while an animated dim is under way; wakeScreen checks this
     * flag rather than dimmed.
     */
    public boolean dimApplied;

    /**
     * Keeps the content and bottom bar clear of the system bars. From API 26 it uses the stored
     * insets; above KitKat and below O it asks AppUtils for the navigation bar size and side. In
     * landscape the bottom amount becomes the bar's bottom margin, and in portrait it becomes
     * mainContent's bottom padding; side amounts are added to the existing padding of the log and
     * the bar.
     */
    public final void applyWindowInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (windowInsets == null) {
                return;
            }

            if (AppUtils.isLandscape(getResources())) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNightModeBottomBar.getLayoutParams();
                params.setMargins(0, 0, 0, windowInsets.getSystemWindowInsetBottom());
            } else {
                mainContent.setPadding(0, 0, 0, windowInsets.getSystemWindowInsetBottom());
            }

            mNighModeActivityLog.setPadding(mNighModeActivityLog.getPaddingLeft() + windowInsets.getSystemWindowInsetLeft(),
                    mNighModeActivityLog.getPaddingTop(),
                    mNighModeActivityLog.getPaddingRight() + windowInsets.getSystemWindowInsetRight(),
                    mNighModeActivityLog.getPaddingBottom());

            mNightModeBottomBar.setPadding(mNightModeBottomBar.getPaddingLeft() + windowInsets.getSystemWindowInsetLeft(),
                    mNightModeBottomBar.getPaddingTop(),
                    mNightModeBottomBar.getPaddingRight() + windowInsets.getSystemWindowInsetRight(),
                    mNightModeBottomBar.getPaddingBottom());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int navBarHeight = AppUtils.getNavigationBarSize((Context) getActivity());
            NavigationBarPosition position = AppUtils.getNavigationBarPosition(getActivity());

            // A bar at the bottom is handled as in the inset branch; a bar on the left or right
            // widens the matching side padding of the log and the bottom bar by navBarHeight.
            if (position.isBottom()) {
                if (AppUtils.isLandscape(getResources())) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNightModeBottomBar.getLayoutParams();
                    params.setMargins(0, 0, 0, navBarHeight);
                } else {
                    mainContent.setPadding(0, 0, 0, navBarHeight);
                }
            } else if (position.equals(NavigationBarPosition.LEFT)) {
                mNighModeActivityLog.setPadding(mNighModeActivityLog.getPaddingLeft() + navBarHeight,
                        mNighModeActivityLog.getPaddingTop(),
                        mNighModeActivityLog.getPaddingRight(),
                        mNighModeActivityLog.getPaddingBottom());

                mNightModeBottomBar.setPadding(mNightModeBottomBar.getPaddingLeft() + navBarHeight,
                        mNightModeBottomBar.getPaddingTop(),
                        mNightModeBottomBar.getPaddingRight(),
                        mNightModeBottomBar.getPaddingBottom());
            } else if (position.equals(NavigationBarPosition.RIGHT)) {
                mNighModeActivityLog.setPadding(mNighModeActivityLog.getPaddingLeft(),
                        mNighModeActivityLog.getPaddingTop(),
                        mNighModeActivityLog.getPaddingRight() + navBarHeight,
                        mNighModeActivityLog.getPaddingBottom());

                mNightModeBottomBar.setPadding(mNightModeBottomBar.getPaddingLeft(),
                        mNightModeBottomBar.getPaddingTop(),
                        mNightModeBottomBar.getPaddingRight() + navBarHeight,
                        mNightModeBottomBar.getPaddingBottom());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before the superclass call; onCreateView reads it back to choose between the dim
        // path and the wake path.
        outState.putBoolean("dimmed", dimmed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showConnectionState(boolean connecting) {
    }

    @Override
    public void showVoiceCommandState(boolean playing, String title, boolean loading) {

    }

    @Override
    public void showLullabyState(boolean playing, String title, boolean loop, boolean loading) {}

    @Override
    public void initStyles() {
        // Builds a girl style and a boy style, each from one primary colour and three secondary
        // colours, and registers the boy style first.
        BabyVisualStyle girlStyle = new BabyVisualStyle(BabyGender.BABY_GIRL,
                getResources().getColor(com.eldalix.android.babymonitor3g.R.color.girl_station_primary_text_color),
                new int[] {getResources().getColor(com.eldalix.android.babymonitor3g.R.color.girl_station_secondary_1_text_color),
                        getResources().getColor(com.eldalix.android.babymonitor3g.R.color.girl_station_secondary_2_text_color),
                        getResources().getColor(com.eldalix.android.babymonitor3g.R.color.girl_station_secondary_3_text_color)});

        BabyVisualStyle boyStyle = new BabyVisualStyle(BabyGender.BABY_BOY,
                getResources().getColor(com.eldalix.android.babymonitor3g.R.color.boy_station_primary_text_color),
                new int[] {getResources().getColor(com.eldalix.android.babymonitor3g.R.color.boy_station_secondary_1_text_color),
                        getResources().getColor(com.eldalix.android.babymonitor3g.R.color.boy_station_secondary_2_text_color),
                        getResources().getColor(com.eldalix.android.babymonitor3g.R.color.boy_station_secondary_3_text_color)});
        registerStyle(boyStyle);
        registerStyle(girlStyle);
    }

    @Override
    public void showBabyAsleep() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAwakeText.setVisibility(View.GONE);
                mSleepingText.setVisibility(View.VISIBLE);

                sleepDetected = true;
                // A start time of 0 makes the elapsed time far above 5000 ms. A countdown already
                // running and not cancelled below takes its finishing branch on the next run.
                noiseStartTime = 0;

                // With the setting on and noise monitoring off, any running countdown is cancelled
                // and its panel hidden before noise monitoring is turned back on.
                if (longerNoiseOnly && !MonitorService.stationController.isNoiseMonitoringActive()) {
                    if (longerNoiseActive) {
                        timerHandler.removeCallbacks(noiseCountdownTask);
                        layoutLongerNoiseOnly.setVisibility(View.GONE);
                        longerNoiseActive = false;
                    }

                    MonitorService.stationController.enableNoiseMonitoringMode();
                }
            }
        });
    }
}

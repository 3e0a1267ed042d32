/*
 * Abstract base fragment for the parent-station preview screen. It shows one of three panels
 * (asleep, awake with a noise meter, or an error) and passes station status on to the info bar and
 * button bar. initViews must bind the views and decide whether voice commands are offered before
 * any state method runs. showBabyAwake and showBabyAsleep post their view changes to uiHandler, so
 * those two run in posting order on the handler's thread, while the other show methods change
 * views directly on the calling thread. handleStationEvent maps integer codes onto these same
 * state methods, and onResume reads the connected station's config to enable the camera button.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import butterknife.ButterKnife;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.babystation.OnButtonClick;
import com.eldalix.android.babymonitor3g.otto.busevent.BEStationInfoUpdate;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.PSButtonBarView;
import com.eldalix.android.babymonitor3g.view.PSInfoBarView;

import app.AppConstants;
import app.AppFlags;
import app.EventBusHolder;
import app.ui.controls.LevelIndicatorLayout;
import app.pairing.listeners.BabyMonitorFragment;

public abstract class PSPreviewFragment extends BabyMonitorFragment {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Posting through it keeps awake and asleep changes in the order they were requested.
     */
    public Handler uiHandler = new Handler();

    @BindView(R.id.infobar)
    public PSInfoBarView mInfobar;
    @BindView(R.id.buttonsBox)
    public PSButtonBarView mButtonsBar;

    @BindView(R.id.boxSleeping)
    public ViewGroup mSleepingLayout;
    @BindView(R.id.sleepingText)
    public TextView mSleepingText;
    @BindView(R.id.lastActivityText)
    public TextView mLastActivityText;

    @BindView(R.id.boxAwake)
    public ViewGroup mAwakeLayout;
    @BindView(R.id.awakeText)
    public TextView mAwakeText;
    @BindView(R.id.noiseMeter)
    public LevelIndicatorLayout mNoiseMeter;

    @BindView(R.id.boxError)
    public ViewGroup mErrorLayout;
    @BindView(R.id.errorTitle)
    public TextView mErrorTitle;
    @BindView(R.id.errorText)
    public TextView mErrorText;

    /**
     * Must run before any state method, because every bound view field stays null until
     * the binding fills it. Subclasses bind their own fields themselves.
     */
    public View initViews(View view) {
        ButterKnife.bind(this, view);
        // Clicks on the last-activity text are not handled here. Each click is published on the
        // shared event bus as an OnButtonClick wrapping the clicked view.
        mLastActivityText.setOnClickListener(v -> EventBusHolder.bus.post(new OnButtonClick(v)));
        // In parent-only builds, only the device's speech recognition decides. Otherwise the
        // connected station must also report dog commands, and with no connected station the flag
        // stays false. For example, a station with dog commands on a device without speech
        // recognition gives false.
        boolean voiceAvailable = false;
        if (AppFlags.PARENT_ONLY) {
            voiceAvailable = AppConstants.IS_SPEECH_RECOGNITION_AVAILABLE;
        } else {
            if (connectedStation != null) {
                boolean speechRecognitionFlag = connectedStation.getConfig().functions.hasDogCommands();
                if (speechRecognitionFlag && AppConstants.IS_SPEECH_RECOGNITION_AVAILABLE) {
                    voiceAvailable = true;
                }
            }
        }
        // When voice is unavailable, the button bar is left as it is and gets no fragment manager.
        if (voiceAvailable) {
            mButtonsBar.setVoiceCommandsAvailable(true);
            mButtonsBar.setFragmentManager(getChildFragmentManager());
        }
        return view;
    }

    @Override
    public void showBatteryLevel(byte progress, int max) {
        mInfobar.updateBatteryLevel(progress, max);
    }

    @Override
    public void showBabyAwake(final int progress) {
        // Posted rather than applied directly, so an awake update cannot overtake an asleep update
        // queued earlier on the same handler.
        uiHandler.post(() -> showAwakeState(progress));
    }

    @Override
    public void showAudioError(int errorNumber, String title, String message) {
        // The error panel replaces both baby panels and the button bar, and any listed voice
        // commands are cleared. showDisconnected later shows the button bar again but leaves the
        // sleeping and awake panels hidden.
        mErrorLayout.setVisibility(View.VISIBLE);
        mSleepingLayout.setVisibility(View.GONE);
        mAwakeLayout.setVisibility(View.GONE);
        mButtonsBar.setVisibility(View.GONE);
        mButtonsBar.clearShowingVoiceCommands();
        mErrorTitle.setText(title);
        mErrorText.setText(message);
    }

    @Override
    public void showConnectionState(boolean connected) {
    }

    @Override
    public void showVoiceCommandState(boolean playing, String title, boolean loading) {
    }

    @Override
    public void showLullabyState(boolean playing, String title, boolean loop, boolean loading) {
        mInfobar.updateLullaby(playing, title, loop);
    }

    @Override
    public void showLastNoise(Spanned msg, int color) {
        // A color of 0 (fully transparent) hides the text and ignores msg, so the previous text
        // stays set but unseen. Any other color shows msg in that color.
        if (color == 0) {
            mLastActivityText.setVisibility(View.GONE);
        } else {
            mLastActivityText.setVisibility(View.VISIBLE);
            mLastActivityText.setText(msg);
            mLastActivityText.setTextColor(color);
        }
    }

    @Override
    public void notifyBatteryLevel(String name) {
        // The base class handles the name first, then it is shown as the station name in the info
        // bar.
        super.notifyBatteryLevel(name);
        mInfobar.setStationName(name);
    }

    /**
     * Applies the awake panel immediately on the calling thread. The level goes to the noise meter
     * unchanged, and the button bar is not touched.
     */
    public void showAwakeState(int progress) {
        mAwakeLayout.setVisibility(View.VISIBLE);
        mSleepingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mNoiseMeter.setNoiseLevel(progress);

    }

    @Override
    public void initStyles() {
    }

    @Override
    public void applyStyle(BabyVisualStyle babyVisualStyle) {
        // Only the sleeping text takes the style's primary color. The awake text gets new text but
        // keeps its color.
        mSleepingText.setTextColor(babyVisualStyle.primaryColor);
        mSleepingText.setText(babyVisualStyle.getSleepingText());
        mAwakeText.setText(babyVisualStyle.getAwakeText());
    }

    @Override
    public void showMonitoringTime(String time) {
        mInfobar.setMonitoringTime(time);
    }

    /**
     * Code 2 shows the awake panel with a fixed meter level of 50. Code 3 shows the error panel
     * with error number -1 and string-resource texts. Code 4 does nothing when KEEP_BABY_GENDER is
     * set. Otherwise it sets babyGender to BABY_GIRL, posts BEStationInfoUpdate so bus listeners
     * refresh, and shows the asleep panel. Any other value is ignored.
     */
    public void handleStationEvent(int eventType) {
        switch (eventType) {
            case 1:
                showBabyAsleep();
                break;
            case 2:
                showBabyAwake(50);
                break;
            case 3:
                showAudioError(-1, getString(R.string.error_connection_lost_title), getString(R.string.ps_error_baby_station_disconnected));
                break;
            case 4:
                if (!AppFlags.KEEP_BABY_GENDER) {
                    babyGender = BabyGender.BABY_GIRL;
                    EventBusHolder.bus.post(new BEStationInfoUpdate());
                    showBabyAsleep();
                }
                break;
        }
    }

    @Override
    public void showBabyAsleep() {
        // Changes the views only when they are not already in the asleep arrangement. The check
        // runs on uiHandler too, after any awake state posted before it.
        uiHandler.post(() -> {
            if (mAwakeLayout.getVisibility() != View.GONE || mSleepingLayout.getVisibility() != View.VISIBLE || mErrorLayout.getVisibility() != View.GONE) {
                mAwakeLayout.setVisibility(View.GONE);
                mSleepingLayout.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showDisconnected() {
        mErrorLayout.setVisibility(View.GONE);
        mButtonsBar.setVisibility(View.VISIBLE);
        // Once the button bar is visible again, its voice-command alpha is refreshed.
        mButtonsBar.updateAlphaForVoiceCommands();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In parent-only builds, the battery view is toggled on every resume. Otherwise camera
        // availability is whether the connected station's function list contains "camera", so a
        // connected station is expected by this point.
        if (AppFlags.PARENT_ONLY) {
            mInfobar.toggleBatteryView();
        } else {
            mButtonsBar.setCameraIsAvailable(MonitorService.stationController.getConnectedStation().getConfig().functions.functions.contains("camera"));
        }
    }
}

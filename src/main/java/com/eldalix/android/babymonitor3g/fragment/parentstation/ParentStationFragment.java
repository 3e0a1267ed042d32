/*
 * Runs the parent-station monitoring screen. A baby-status preview and a live video preview take
 * turns in one child container, and the toolbar holds a stop button and a custom drop-down
 * overflow menu. The photo, microphone, lullaby, activity-log and every-noise dialogs are shown as
 * child fragments found by tag. Event-bus callbacks named onEventMainThread react to button
 * clicks, connection state, mute changes, stop reasons and video readiness; they are registered in
 * onResume and removed in onPause. The flags stopEnabled, menuVisible, overflowEnabled and
 * canShareVideo are shared state that onCreateOptionsMenu reads on every invalidateOptionsMenu,
 * and onCreateView must run before most methods because it sets fragmentManager, the previews and
 * the views they touch.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.LightingColorFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.PSNightModeActivity;
import com.eldalix.android.babymonitor3g.activity.PSRemoteSettingsActivity;
import com.eldalix.android.babymonitor3g.activity.ParentStationActivity;
import com.eldalix.android.babymonitor3g.fragment.PSCommonDialogFragment;
import com.eldalix.android.babymonitor3g.fragment.PSEveryNoiseFragment;
import com.eldalix.android.babymonitor3g.fragment.babystation.OnButtonClick;
import com.eldalix.android.babymonitor3g.lullabies.PSLullabyFragment;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.otto.Bus;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.StopActionProvider;

import app.AppConstants;
import app.icons.AppUtils;
import app.AppFlags;
import app.EventBusHolder;
import app.monitor.main.core.dialogs.ActivityLogDialogFragment;
import app.settings.prefs.MicrophoneDialogFragment;
import app.settings.prefs.ShowPhotoFragment;
import app.ui.dialog.AlertDialogFragment;
import app.ui.dialog.PermissionRationaleDialogFragment;
import app.pairing.listeners.DismissDialogClickListener;
import app.pairing.listeners.ParentStationNoOpClickListener;
import app.pairing.listeners.ShowLowBatteryDialogTask;
import app.settings.xmpp.AppSettings;
import app.service.notify.EventBusIndex;
import app.events.ResultListener;
import app.battery.BabyStationBattery;
import app.video.callback.ByteListener;
import app.ui.monitor.BaseActivity;
import app.monitor.main.core.util.HighlightRunnable;
import app.text.util.ViewStyler;

import androidx.core.app.NavUtils;
import androidx.core.content.res.ResourcesCompat;

import com.cilenco.discoveryview.DiscoveryView;
import com.shehabic.droppy.DroppyClickCallbackInterface;
import com.shehabic.droppy.DroppyMenuCustomItem;
import com.shehabic.droppy.DroppyMenuItem;
import com.shehabic.droppy.DroppyMenuItemAbstract;
import com.shehabic.droppy.DroppyMenuItemInterface;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.DroppyMenuSeparator;
import com.shehabic.droppy.animations.DroppyScaleAnimation;

import java.util.ArrayList;
import java.util.List;

public class ParentStationFragment extends Fragment implements StopActionProvider.OnStopClickListener {
    static { // enable vector drawables from drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Child fragment manager of this fragment, set in onCreateView. The tag lookups and dialog
     * shows in this class go through it, except the permission rationale, which uses the
     * activity's manager.
     */
    public FragmentManager fragmentManager;

    /**
     * Whichever preview currently fills fragmentPreviewContainer: either babyPreviewFragment or
     * videoPreviewFragment. showBabyPreview and showVideoPreview switch it, and its mInfobar and
     * mButtonsBar are used for the mute display and for resetting buttons.
     */
    public PSPreviewFragment previewFragment;
    /**
     * Null until the video preview is first shown or restored. It is kept afterwards so
     * stopMonitoring can stop and release its video.
     */
    public PSPreviewVideoFragment videoPreviewFragment;
    /**
     * Created in onCreateView unless a baby preview is being restored; showBabyPreview and
     * updateConnectionState do nothing while it is null.
     */
    public PSPreviewBabyFragment babyPreviewFragment;
    /**
     * Connected station taken from MonitorService.stationController in onCreate, and left null in
     * TV mode. onResume, onPause, the overflow menu and the microphone button read its config and
     * media settings.
     */
    public BabyConnectedStation babyStation;
    public Toolbar toolbar;

    /**
     * Together with initText, this box is shown in place of previewContainer while disconnecting;
     * resetToPreview hides it again.
     */
    public ViewGroup initBox;
    public ViewGroup previewContainer;
    public TextView initText;
    public boolean navigatingUp;
    /**
     * Stop confirmation built by keyListener on a back press. It is stored so onPause can dismiss
     * it and clear the field.
     */
    public AlertDialog dialog;
    /**
     * When true, onCreateOptionsMenu shows the toolbar stop action; when false, it hides stop and
     * overflow and turns on the up arrow. stopMonitoring and showStopDialog clear it;
     * resetToPreview and TV mode set it again.
     */
    public boolean stopEnabled = true;
    /**
     * Copied from the baby station's hasRemoteSettings in onResume. When false,
     * onCreateOptionsMenu forces menuVisible to false.
     */
    public boolean overflowEnabled = true;

    /**
     * Handed to the station's BabyStationBattery in onResume and removed in onPause. The dialog
     * task is posted through runOnUiThread, so it runs on the UI thread whichever thread delivers
     * the byte, and only while an activity is attached.
     */
    public ByteListener lowBatteryListener = byteLevelBattery -> {
        if(getActivity() != null){
            getActivity().runOnUiThread(new ShowLowBatteryDialogTask(this));
        }
    };

    /**
     * Set just before an action that pauses this fragment on purpose (settings, night mode, the
     * permission prompt), so that the next onPause skips AppUtils.slideUpTransition. onPause
     * resets it to false right after that one check.
     */
    public boolean keepMonitoring = false;

    /**
     * Created in onCreate only on API 23 and later and passed to the rationale dialog. Closing
     * that dialog restores free orientation and opens the microphone dialog if permission was
     * granted in the meantime.
     */
    public DialogInterface.OnDismissListener permissionDismissListener;

    /**
     * Controls the overflow action and the settings entry in the drop-down. onCreateOptionsMenu
     * also writes it, so its value after an invalidate depends on stopEnabled and overflowEnabled.
     */
    public boolean menuVisible = true;
    /**
     * True only while the video preview is current, its video is ready and snapshots are enabled;
     * it adds the snapshot entry to the overflow menu. showBabyPreview clears it.
     */
    public boolean canShareVideo = false;
    /**
     * Set when the one-time tooltip was shown. The next overflow menu that has a snapshot row
     * pulses that row three times and clears the flag.
     */
    public boolean snapshotHintPending = false;

    /**
     * Installed on ParentStationActivity in onResume and removed in onPause; returning true
     * consumes the key. Nothing is handled unless the fragment is resumed.
     */
    public BaseActivity.KeyDownListener keyListener = (int keyCode, KeyEvent event) -> {
        if (!isResumed()) {
            return false;
        }

        // In TV mode keys map straight to actions, and each key press also queues a focus reset
        // that moves focus onto initText.
        if (AppFlags.TV_MODE) {
            // erase focus
            new Handler().postDelayed(() -> {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                initText.setFocusable(true);
                initText.requestFocus();
            }, 10);

            // Keys A, F, B and C pass 1, 4, 2 and 3 to the current preview's handleStationEvent. A
            // alone returns false after handling. D and E first restore the preview with
            // resetToPreview, then open the photo dialog or the video preview.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    getActivity().finish();
                    return true;
                case KeyEvent.KEYCODE_A:
                    previewFragment.handleStationEvent(1);
                    return false;
                case KeyEvent.KEYCODE_F:
                    previewFragment.handleStationEvent(4);
                    return true;
                case KeyEvent.KEYCODE_B:
                    previewFragment.handleStationEvent(2);
                    return true;
                case KeyEvent.KEYCODE_C:
                    previewFragment.handleStationEvent(3);
                    return true;
                case KeyEvent.KEYCODE_D:
                    resetToPreview(this);
                    showPhotoDialog();
                    return true;
                case KeyEvent.KEYCODE_E:
                    resetToPreview(this);
                    showVideoPreview(toolbar);
                    return true;
            }

            // Keys with no case still return true, so in TV mode they are consumed.
            return true;
        } else {
            // Outside TV mode, only the first back press (repeat count 0) while monitoring is
            // handled. In priority order it closes an open overflow menu, then leaves a showing
            // video preview for the baby preview, and only then asks whether to stop monitoring.
            if (isMonitoringFor(this)) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (this.overflowMenu != null) {
                        this.overflowMenu.dismiss(false);
                        this.overflowMenu = null;
                        return true;
                    } else if (videoPreviewFragment != null && videoPreviewFragment.isVisible() && !videoPreviewFragment.isRemoving()) {
                        showBabyPreview();
                        return true;
                    }
                    // Yes stops monitoring through stopFromDialog; No only dismisses the dialog.
                    dialog = new AlertDialog.Builder(getActivity())
                            .setCancelable(true)
                            .setMessage(getString(R.string.dialog_do_you_want_to_stop_monitoring))
                            .setPositiveButton(getString(R.string.button_yes), (dialog, which) -> stopFromDialog(this))
                            .setNegativeButton(getString(R.string.button_no), DismissDialogClickListener.INSTANCE)
                            .create();
                    dialog.show();
                    return true;
                }
            }
            // Any other key, or any key while not monitoring, returns false so the activity
            // handles it.
            return false;
        }
    };
    /**
     * Open drop-down popup, or null. Its dismiss callback or the back key clears it, so the next
     * back press falls through to the next case.
     */
    public DroppyMenuPopup overflowMenu;
    /**
     * Anchor view from the layout. Its Y is moved to the toolbar overflow button's Y before each
     * popup is built.
     */
    public View overflowAnchor;

    /**
     * Static forwarders used from the keyListener lambda; they only call the instance methods.
     */
    public static boolean isMonitoringFor(ParentStationFragment parentStationFragment) {
        return parentStationFragment.isMonitoring();
    }

    public static void stopFromDialog(ParentStationFragment parentStationFragment) {
        parentStationFragment.stopMonitoring();
    }

    /**
     * Puts the screen into its stopped state before showing the dialog: dialogs closed, stop and
     * overflow hidden, disconnecting box shown. These changes happen even when the fragment is
     * detached; only the dialog is skipped then. Code 1 uses the baby-station title and text, code
     * 21 the trial text with an empty title, and any other code an empty title and message. The
     * dialog is reused by tag and shown only if not already added, so repeated calls show one
     * dialog.
     */
    public final void showStopDialog(int stopCode) {
        hideDialogs();
        stopEnabled = false;
        menuVisible = false;
        getActivity().invalidateOptionsMenu();
        showDisconnecting();

        if (isDetached()) {
            return;
        }

        String dialogWho = "fragmentStopMonitoring";
        String message = "";
        String title = "";

        if (stopCode == 1) {
            title = getString(R.string.ps_dialog_stopped_from_baby_station_title);
            message = getString(R.string.ps_dialog_stopped_from_baby_station_text);
        } else if (stopCode == 21) {
            message = getString(R.string.ps_dialog_stopped_from_trial_text);
        }

        AlertDialogFragment fragment = (AlertDialogFragment) fragmentManager.findFragmentByTag(dialogWho);
        if (fragment == null) {
            // The first argument, stopped_from_baby_station, is the same string that the
            // AlertDialogButtonPress handler compares against before navigating up.
            fragment = AlertDialogFragment.newInstance("stopped_from_baby_station", title, message, getString(R.string.button_ok), R.drawable.dialog_im_monitoring_stopped);
        }
        if (!fragment.isAdded()) {
            fragment.show(fragmentManager, dialogWho);
        }
    }

    /**
     * Switches the window to a layout that extends behind the status and navigation bars with
     * sticky immersive mode, then replaces the preview container with the video preview, reusing
     * one found under the tag videoPreview. The toolbar is handed over through setToolbar.
     */
    public void showVideoPreview(Toolbar toolbar) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        videoPreviewFragment = (PSPreviewVideoFragment) fragmentManager.findFragmentByTag("videoPreview");
        if (videoPreviewFragment == null) {
            videoPreviewFragment = new PSPreviewVideoFragment();
        }
        // previewFragment is repointed before commit, so code that runs next already sees the
        // video preview even though the transaction is applied later.
        previewFragment = videoPreviewFragment;
        videoPreviewFragment.setToolbar(toolbar);
        transaction.replace(R.id.fragmentPreviewContainer, videoPreviewFragment, "videoPreview");
        transaction.commit();
    }

    /**
     * Acts only when the fragment is resumed and the baby preview and its info bar exist. With no
     * connection it closes open dialogs, hides the overflow and makes the lullaby info
     * unclickable; any connection reverses the last two. Both branches invalidate the options menu
     * so onCreateOptionsMenu reads menuVisible again.
     */
    public final void updateConnectionState(BabyConnectedStation.BEConnectedStationState state) {
        if (!this.isResumed()) return;
        if (this.babyPreviewFragment == null) return;
        if (this.babyPreviewFragment.mInfobar == null) return;
        if (!state.isAnyConnected()) {
            hideDialogs();

            menuVisible = false;
            this.babyPreviewFragment.mInfobar.setLullabyClickable(false);
            getActivity().invalidateOptionsMenu();
        } else {
            menuVisible = true;
            this.babyPreviewFragment.mInfobar.setLullabyClickable(true);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onStopClicked() {
        stopMonitoring();
        AppUtils.logUiAction(getActivity(), "menu_press", "parentStation_stop");
    }

    /**
     * Replaces the container with babyPreviewFragment under the tag babyPreview. Afterwards it
     * withdraws the snapshot entry by clearing canShareVideo and rebuilding the menu. Does nothing
     * if no baby preview exists yet.
     */
    public final void showBabyPreview() {
        if (babyPreviewFragment == null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentPreviewContainer, babyPreviewFragment, "babyPreview");

        previewFragment = babyPreviewFragment;

        PSPreviewVideoFragment videoPreviewFragment = this.videoPreviewFragment;
        // If the video was still playing when the preview switches back, the baby preview is told
        // to enter its preview mode before the commit.
        if (videoPreviewFragment != null && videoPreviewFragment.isPlaying()) {
            babyPreviewFragment.enableBabyPreviewMode();
        }

        transaction.commit();

        canShareVideo = false;
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Returns false when no station controller exists, so callers need no null check of their own.
     */
    public final boolean isMonitoring() {
        return MonitorService.stationController != null && MonitorService.stationController.isMonitoring();
    }

    /**
     * Dismisses each child dialog found by tag (photoDialog, activityLog, everyNoise, lullabies,
     * microphoneDialog) and skips absent ones. It also restores and re-enables the microphone
     * button, then resets the current preview's button bar. Requires an attached activity with a
     * buttonMic view and a non-null previewFragment.
     */
    public final void hideDialogs() {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("photoDialog");
        if (dialog != null) {
            dialog.dismiss();
        }

        ActivityLogDialogFragment activityLog = (ActivityLogDialogFragment) fragmentManager.findFragmentByTag("activityLog");
        if (activityLog != null) {
            activityLog.dismiss();
        }

        PSEveryNoiseFragment psEveryNoiseFragment = (PSEveryNoiseFragment) fragmentManager.findFragmentByTag("everyNoise");
        if (psEveryNoiseFragment != null) {
            psEveryNoiseFragment.dismiss();
        }

        PSLullabyFragment psLullabyFragment = (PSLullabyFragment) fragmentManager.findFragmentByTag("lullabies");
        if (psLullabyFragment != null) {
            psLullabyFragment.dismiss();
        }

        ImageButton buttonmic = (ImageButton) getActivity().findViewById(R.id.buttonMic);
        // A 1 ms animation sets scale and alpha back to 1 almost at once.
        buttonmic.animate().scaleX(1).scaleY(1).alpha(1).setDuration(1);
        buttonmic.setEnabled(true);

        DialogFragment microphoneDialog = (DialogFragment) fragmentManager.findFragmentByTag("microphoneDialog");
        if (microphoneDialog != null) {
            microphoneDialog.dismiss();
        }

        previewFragment.mButtonsBar.resetButtons();
    }

    /**
     * Shows the log dialog once by tag. When it is newly shown over the video preview, the video
     * controls are hidden.
     */
    public final void showActivityLog() {
        ActivityLogDialogFragment fragment = (ActivityLogDialogFragment) fragmentManager.findFragmentByTag("activityLog");
        if (fragment == null) {
            fragment = new ActivityLogDialogFragment();
        }
        if (!fragment.isAdded()) {
            fragment.show(fragmentManager, "activityLog");

            PSPreviewVideoFragment videoPreviewFragment = this.videoPreviewFragment;
            if (videoPreviewFragment != null && previewFragment == videoPreviewFragment) {
                videoPreviewFragment.setControlsVisible(false);
            }
        }
    }

    /**
     * Hides the preview with INVISIBLE, which keeps its layout space, and shows the init box with
     * the disconnecting text; resetToPreview reverses this.
     */
    public final void showDisconnecting() {
        previewContainer.setVisibility(View.INVISIBLE);
        initBox.setVisibility(View.VISIBLE);
        initText.setText(getString(R.string.station_disconnecting));
    }

    /**
     * Receives clicks from the preview's views through the event bus and dispatches on the clicked
     * view's id. Events are dropped when no activity is attached or the fragment is detached.
     */
    public void onEventMainThread(OnButtonClick event) {
        View view = event.getView();
        if (getActivity() == null || isDetached()) {
            return;
        }

        switch (view.getId()) {
            case R.id.lullabyInfoLayout:
                BabyConnectedStation station = babyStation;
                // Lullabies open only when a station is connected, it reports lullaby support and
                // the app constant allows it.
                if (station != null && station.getConfig().functions.hasLullabies() && AppConstants.LULLABIES_ENABLED) {
                    showLullabies();
                }
                break;
            case R.id.lastActivityText:
                showActivityLog();
                break;
            case R.id.buttonPhoto:
                // A photo button tagged "video": selected returns to the baby preview, a long click
                // opens the photo dialog (reported as a long click), and otherwise the live video
                // opens.
                if (view.getTag() != null && view.getTag().equals("video")) {
                    if (view.isSelected()) {
                        showBabyPreview();
                    } else {
                        if (event.isLongClick()) {
                            showPhotoDialog();
                            AppUtils.logUiAction(getActivity(), "button_press", "parentStation_photo_long_click");
                        } else {
                            showVideoPreview(toolbar);
                            AppUtils.logUiAction(getActivity(), "button_press", "parentStation_video");
                        }
                    }
                } else {
                    showPhotoDialog();
                    AppUtils.logUiAction(getActivity(), "button_press", "parentStation_photo");
                }
                break;
            case R.id.buttonMic:
                ImageButton buttonmic = (ImageButton) getActivity().findViewById(R.id.buttonMic);
                // With microphone blocking on and no supportsPtt in the station's functions, the
                // tap is ignored completely.
                if (AppConstants.MICROPHONE_BLOCK_ENABLED && !babyStation.getConfig().functions.functions.contains("supportsPtt")) {
                    return;
                }
                if (!AppUtils.hasMicrophonePermission(getActivity())) {
                    // The button stays disabled until onRequestPermissionsResult or hideDialogs
                    // re-enables it. keepMonitoring keeps the permission prompt's pause from
                    // running AppUtils.slideUpTransition.
                    buttonmic.setEnabled(false);
                    keepMonitoring = true;
                    MyApp.BackgroundMonitor.retryDelayMs = 50000;
                    // Orientation stays locked during the prompt; onRequestPermissionsResult and
                    // the rationale's dismiss listener set it back to unspecified.
                    AppUtils.lockOrientation(getActivity());

                    // The answer comes back to this fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 321);
                } else {
                    showMicrophoneDialog();
                    AppUtils.logUiAction(getActivity(), "button_press", "parentStation_microphone");
                }
                break;
            default:
        }
    }

    /**
     * Logs the current disconnect-alert settings before reacting. The type is discrete when the
     * sound setting parses to 1, normal otherwise, and none when the sound is off. The delay is
     * logged in whole seconds by integer division: 30000 stored gives "30 s", 1500 gives "1 s". A
     * setting that is not a number makes parsing throw before any dialog decision.
     */
    public void onEventMainThread(AbstractStationManager.CurrentStationStopEvent event) {
        FragmentActivity activity;
        if ((activity = getActivity()) != null) {
            AppSettings settings = AppSettings.getInstance(activity);

            String type = Integer.parseInt(settings.getDisconnectAlertSound()) == 1 ? "discrete" : "normal";

            AppUtils.logConnectionAlert(activity, "type", settings.isDisconnectAlertSoundEnabled() ? type : "none");
            AppUtils.logConnectionAlert(activity, "delayed", (Long.parseLong(settings.getDisconnectAlertSoundDelay()) / 1000) + " s");
            AppUtils.logConnectionAlert(activity, "repeated", settings.isDisconnectAlertSoundRepeat() + "");
        }

        // Codes 1 and 21 show the stop dialog. Code 10 and any other code show nothing.
        if (event.getCode() == 1) {
            showStopDialog(event.getCode());
        } else if (event.getCode() == 10) {
            // no dialog for this reason
            return;
        } else if (event.getCode() == 21) {
            showStopDialog(event.getCode());
        } else {
            new StringBuilder("Unknown disconnect reason - ").append(String.valueOf(event.getCode())).toString();
        }
    }

    public void onEventMainThread(BabyConnectedStation.BEConnectedStationState state) {
        // Ignored while the activity is finishing or the fragment is not visible.
        if (!getActivity().isFinishing() && isVisible()) {
            updateConnectionState(state);
        }
    }

    /**
     * Only the stop dialog's button, identified by the text stopped_from_baby_station, leads
     * anywhere: back to the parent activity with CLEAR_TOP. navigateUpTo exists only from API 16,
     * hence the version check.
     */
    public void onEventMainThread(Bus.AlertDialogButtonPress event) {
        if (event.getText().equals("stopped_from_baby_station")) {
            Intent intent = NavUtils.getParentActivityIntent(getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().navigateUpTo(intent);
            }
        }
    }

    public void onEventMainThread(Bus.VideoReadyForScreenshot event) {
        // Recomputed on each video-ready event; the menu is rebuilt at the end, so the snapshot
        // entry appears or disappears to match. For example, with the video preview current and
        // snapshots enabled but the video not ready, the value is false and no snapshot entry is
        // shown.
        this.canShareVideo = (AppConstants.VIDEO_SNAPSHOT_ENABLED && previewFragment == videoPreviewFragment && videoPreviewFragment.videoReady);

        // Only within the range that AppUtils.isWithinFixedDateRange accepts, and only until the
        // preference records it, a discovery tooltip is pointed at the main menu action.
        if (canShareVideo && AppUtils.isWithinFixedDateRange()) {
            boolean hintShown = false;

            // Show Christmas discovery view hint
            Activity activity;
            if ((activity = getActivity()) != null && !activity.isFinishing()) {
                AppSettings appSettings = AppSettings.getInstance(activity);
                boolean wasDiscoveryViewShown = appSettings.preferences.getBoolean("tooltip_christmas_sticker", false);
                if (!wasDiscoveryViewShown) {
                    // Show the discovery view tooltip
                    View target = activity.findViewById(R.id.action_main_menu);

                    String title = activity.getString(R.string.title_christmas_surprise);
                    int titleSize = (int) activity.getResources().getDimension(R.dimen.default_large_text_size);

                    String description = activity.getString(R.string.tooltip_christmas_sticker);
                    int descriptionSize = (int) activity.getResources().getDimension(R.dimen.default_medium_text_size);
                    int descriptionColor = ResourcesCompat.getColor(activity.getResources(), R.color.discovery_view_text_secondary, null);

                    EventBusIndex onDiscoveryViewButtonClick = new EventBusIndex();

                    DiscoveryView discoveryViewTooltip = new DiscoveryView(activity);
                    discoveryViewTooltip.setTarget(target);

                    if (title != null) {
                        discoveryViewTooltip.setPrimaryText(title);
                    }
                    if (description != null) {
                        discoveryViewTooltip.setSecondaryText(description);
                    }
                    if (titleSize != -1) {
                        discoveryViewTooltip.setPrimaryTextSize(titleSize);
                    }
                    if (descriptionSize != -1) {
                        discoveryViewTooltip.setSecondaryTextSize(descriptionSize);
                    }
                    if (descriptionColor != -1) {
                        discoveryViewTooltip.setSecondaryTextColor(descriptionColor);
                    }

                    // Set the primary dark color as highlight color
                    int highlightColor = discoveryViewTooltip.getThemeColor(R.attr.colorPrimaryDark);
                    // LightingColorFilter(0, color) multiplies by zero and then adds the color, so
                    // everything it filters is drawn in the theme's colorPrimaryDark.
                    LightingColorFilter filter = new LightingColorFilter(0, highlightColor);

                    discoveryViewTooltip.setColorFilter(filter);
                    discoveryViewTooltip.setOnDiscoveryViewClickListener(onDiscoveryViewButtonClick);
                    discoveryViewTooltip.show();
                    // Recorded right after showing, so the tooltip never appears again, even if it
                    // is dismissed without a click.
                    appSettings.edit().putBoolean("tooltip_christmas_sticker", true).apply();
                    hintShown = true;
                }
            }
            // Set only inside the date-range branch; outside that branch the previous value stays.
            this.snapshotHintPending = hintShown;
        }

        getActivity().invalidateOptionsMenu();
    }

    /**
     * Falls back to the baby preview first, even if the fragment is not added. Then, when
     * attached, it tells the user with a dialog that can't be cancelled, whose OK button uses
     * ParentStationNoOpClickListener.
     */
    public void onEventMainThread(BusEvents.CannotRenderVideoCpuIsSlow event) {
        showBabyPreview();

        if (!isAdded() || isDetached()) {
            return;
        }

        String message = getString(R.string.ps_dialog_cpu_is_slow_for_video_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, new ParentStationNoOpClickListener(this))
                .show();
    }

    /**
     * Keeps the info bar, and the mute switch if the overflow popup is open, in step with the
     * posted state.
     */
    public void onEventMainThread(BusEvents.MuteModeChanged event) {
        if (event.isMuted())
            previewFragment.mInfobar.showMuted();
        else
            previewFragment.mInfobar.showUnmuted();

        if (overflowMenu != null) {
            SwitchCompat switchCompat = (SwitchCompat) overflowMenu.getMenuView().findViewById(R.id.menu_switch_mute);
            if (switchCompat != null) {
                // CompoundButton calls its change listener only when the value really changes, so
                // an event that matches the switch does not post again.
                if (event.isMuted())
                    switchCompat.setChecked(true);
                else
                    switchCompat.setChecked(false);
            }
        }
    }

    /**
     * Shows a new photo dialog only when none is registered under photoDialog, so repeated taps do
     * not stack dialogs.
     */
    public void showPhotoDialog() {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("photoDialog");
        if (fragment == null) {
            new ShowPhotoFragment().show(fragmentManager, "photoDialog");
        }
    }

    /**
     * A new lullaby list gets column-count 1 in its arguments; a restored instance keeps its own
     * arguments.
     */
    public final void showLullabies() {
        PSLullabyFragment fragment = (PSLullabyFragment) fragmentManager.findFragmentByTag("lullabies");
        if (fragment == null) {
            fragment = new PSLullabyFragment();
            Bundle parentStationParameters = new Bundle();
            parentStationParameters.putInt("column-count", 1);
            fragment.setArguments(parentStationParameters);
        }
        if (!fragment.isAdded()) {
            fragment.show(fragmentManager, "lullabies");
        }
    }

    /**
     * The arguments carry the microphone button's id. Unlike the other show helpers, an existing
     * instance is left as it is and is not shown again.
     */
    public final void showMicrophoneDialog() {
        DialogFragment microphoneDialog = (DialogFragment) fragmentManager.findFragmentByTag("microphoneDialog");
        if (microphoneDialog == null) {
            microphoneDialog = new MicrophoneDialogFragment();
            Bundle microphoneDialogFragmentArgs = new Bundle();
            microphoneDialogFragmentArgs.putInt("buttonId", R.id.buttonMic);
            microphoneDialog.setArguments(microphoneDialogFragmentArgs);
            microphoneDialog.show(fragmentManager, "microphoneDialog");
        }
    }

    /**
     * Switches the UI to the stopped state at once, then asks the station controller to stop and
     * waits for its callback. Both outcomes navigate up to the parent activity with CLEAR_TOP, but
     * only while still attached. On success the video is also stopped and released after
     * navigating. Requires stationController to be non-null.
     */
    public final void stopMonitoring() {
        stopEnabled = false;
        menuVisible = false;
        getActivity().invalidateOptionsMenu();
        showDisconnecting();
        MonitorService.stationController.stopMonitoringWithCallback(new ResultListener() {
            @Override
            public void onSuccess() {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                navigatingUp = false;
                if (getActivity() != null) {
                    Intent upIntent = NavUtils.getParentActivityIntent(getActivity());
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getActivity().navigateUpTo(upIntent);
                    }
                }
                if (videoPreviewFragment != null) {
                    videoPreviewFragment.stopVideo();
                }
                if (videoPreviewFragment != null) {
                    videoPreviewFragment.releaseVideo();
                }
            }

            @Override
            public void onError() {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                navigatingUp = false;

                Intent upIntent = NavUtils.getParentActivityIntent(getActivity());
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // An activity that is already finishing is not navigated.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().navigateUpTo(upIntent);
                }
            }
        });
    }

    /**
     * Reverses showDisconnecting and the stop flags and makes the current preview's view visible;
     * the preview fragment must already have a view.
     */
    public static void resetToPreview(ParentStationFragment parentStationFragment) {
        parentStationFragment.stopEnabled = true;
        parentStationFragment.menuVisible = true;
        parentStationFragment.getActivity().invalidateOptionsMenu();
        parentStationFragment.initBox.setVisibility(View.GONE);
        parentStationFragment.previewContainer.setVisibility(View.VISIBLE);
        parentStationFragment.previewFragment.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, so babyStation and the flags
        // outlive rotation while views are recreated in onCreateView.
        setRetainInstance(true);
        if (!AppFlags.TV_MODE) {
            // Outside TV mode the connected station is captured once here, if the controller has
            // one.
            if (MonitorService.stationController != null && MonitorService.stationController.getConnectedStation() != null) {
                babyStation = MonitorService.stationController.getConnectedStation();
            }
        }
        setHasOptionsMenu(true);
        // Styles the whole window decor; onCreateView also styles the fragment's own view.
        ViewStyler.applyStyle(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView());

        // Runtime permission prompts exist from API 23, so below that the listener field stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionDismissListener = (DialogInterface dialog) -> {
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        showMicrophoneDialog();
                    }
                }
            };
        }
    }

    /**
     * Rebuilt on each invalidateOptionsMenu. With stopEnabled the stop button shows and the up
     * arrow is hidden; otherwise stop and overflow are hidden and the up arrow appears.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_page_parent_station, menu);

        MenuItem stop = menu.findItem(R.id.action_stop);
        // The stop item must be a SupportMenuItem carrying a StopActionProvider. The provider gets
        // this fragment as its listener, so the toolbar stop button ends up in onStopClicked.
        StopActionProvider stopActionProvider = (StopActionProvider) (stop instanceof SupportMenuItem ? ((SupportMenuItem) stop).getSupportActionProvider() : null);
        stopActionProvider.setStopButtonClickListener(this);

        MenuItem overflow = menu.findItem(R.id.action_overflow);

        if (!menuVisible) {
            overflow.setVisible(false);
        }

        if (getActivity() == null) {
            return;
        }

        AppCompatActivity activity = ((AppCompatActivity) getActivity());

        ActionBar actionBar = activity.getSupportActionBar();

        if (stopEnabled) {
            stop.setVisible(true);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }

            // menuVisible is only lowered here, never raised, so once false it stays false until
            // another method sets it.
            if (!overflowEnabled || !menuVisible) {
                menuVisible = false;
            }
        } else {
            stop.setVisible(false);
            menuVisible = false;
            overflow.setVisible(false);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Only the overflow action is handled. Each press builds a new DroppyMenuPopup from the
     * station's features and the current flags, shows it, then wires the snapshot and mute rows,
     * which are custom layouts.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_overflow) {

            View anchor = toolbar.findViewById(R.id.action_overflow);


            if (isAdded() && babyStation != null) {
                // Aligns the anchor vertically with the real overflow button so the popup opens
                // under it.
                overflowAnchor.setY(anchor.getY());

                if (previewFragment instanceof PSPreviewVideoFragment) {
                    // In the video preview the anchor is moved further down by twice the value
                    // from AppUtils.getStatusBarHeight.
                    overflowAnchor.setY(overflowAnchor.getY() + (AppUtils.getStatusBarHeight(getContext()) * 2));
                }

                Activity activity = getActivity();

                List<DroppyMenuItemInterface> menuItems = new ArrayList<>();
                // The X offset is -20 in the baby preview and -1 in the video preview; the Y
                // offset is 25 in both.
                int offsetX = -20;
                DroppyMenuPopup.OnDismissCallback onDismiss = () -> overflowMenu = null;
                if (previewFragment instanceof PSPreviewVideoFragment) {
                    offsetX = -1;
                }

                DroppyMenuItemAbstract settingsItem = new DroppyMenuItem(getString(R.string.title_settings), R.drawable.ic_action_settings_submenu);
                DroppyMenuItemAbstract activityLogItem = new DroppyMenuItem(getString(R.string.action_activity_log), R.drawable.ic_action_activity_log_submenu);
                DroppyMenuItemAbstract everyNoiseItem = new DroppyMenuItem(getString(R.string.action_every_noise), R.drawable.ic_action_every_noise_submenu);
                DroppyMenuItemAbstract lullabiesItem = new DroppyMenuItem(getString(R.string.action_lullabies), R.drawable.ic_action_lullabies_submenu);
                DroppyMenuItemAbstract snapshotItem = new DroppyMenuCustomItem(R.layout.menu_item_snapshot);
                DroppyMenuItemAbstract muteItem = new DroppyMenuCustomItem(R.layout.menu_item_mute);
                DroppyMenuItemAbstract nightModeItem = new DroppyMenuItem(getString(R.string.action_nightmode), R.drawable.ic_action_nightmode_submenu);
                activityLogItem.setId(R.id.action_activity_log);
                settingsItem.setId(R.id.action_settings);
                everyNoiseItem.setId(R.id.action_every_noise);
                lullabiesItem.setId(R.id.action_lullabies);
                snapshotItem.setId(R.id.action_share_video);
                muteItem.setId(R.id.action_mute);
                nightModeItem.setId(R.id.action_night_mode);

                // Item order: activity log; lullabies and every noise if the station supports
                // them; a separator and snapshot if canShareVideo; mute, sharing that separator;
                // another separator; night mode; and settings only while menuVisible. For example,
                // a station without lullabies or listening, no video, mute and night mode enabled
                // and the menu visible gives log, separator, mute, separator, night mode,
                // settings.
                menuItems.add(activityLogItem);
                if (babyStation.getConfig().functions.hasLullabies() && AppConstants.LULLABIES_ENABLED) {
                    menuItems.add(lullabiesItem);
                }
                if (babyStation.getConfig().functions.functions.contains("listening") && AppConstants.EVERY_NOISE_ENABLED) {
                    menuItems.add(everyNoiseItem);
                }
                boolean separatorAdded;
                if (canShareVideo) {
                    menuItems.add(new DroppyMenuSeparator());
                    menuItems.add(snapshotItem);
                    separatorAdded = true;
                } else {
                    separatorAdded = false;
                }
                if (AppConstants.MUTE_MODE_ENABLED) {
                    if (!separatorAdded) {
                        menuItems.add(new DroppyMenuSeparator());
                    }
                    menuItems.add(muteItem);
                }
                menuItems.add(new DroppyMenuSeparator());
                if (AppConstants.NIGHT_MODE_ENABLED) {
                    menuItems.add(nightModeItem);
                }
                if (menuVisible) {
                    menuItems.add(settingsItem);
                }

                // Maps the clicked item's id to its action. The snapshot and mute rows are not
                // handled here; their listeners are set after the popup is shown.
                DroppyClickCallbackInterface onClick = (anchorView, menuResourceId) -> {
                    switch (menuResourceId) {
                        case R.id.action_settings:
                            Intent intent = new Intent(getActivity(), PSRemoteSettingsActivity.class);
                            intent.putExtra("updateRemoteSettings", true);
                            startActivity(intent);
                            // Opening settings or night mode sets keepMonitoring, so the onPause
                            // that follows skips AppUtils.slideUpTransition for this one pause.
                            keepMonitoring = true;
                            AppUtils.slideInBottom(getActivity());

                            AppUtils.logUiAction(getActivity(), "menu_press", "ps_remote_settings");
                            break;
                        case R.id.action_activity_log:
                            showActivityLog();
                            break;
                        case R.id.action_every_noise:
                            // The every-noise dialog is reused by tag and shown only if not
                            // already added, like the lullaby and log dialogs.
                            PSEveryNoiseFragment fragment = (PSEveryNoiseFragment) fragmentManager.findFragmentByTag("everyNoise");
                            if (fragment == null) {
                                fragment = new PSEveryNoiseFragment();
                            }
                            if (!fragment.isAdded()) {
                                fragment.show(fragmentManager, "everyNoise");
                            }
                            break;
                        case R.id.action_lullabies:
                            showLullabies();
                            break;
                        case R.id.action_night_mode:
                            Intent nightModeIntent = new Intent(getActivity(), PSNightModeActivity.class);
                            startActivity(nightModeIntent);
                            keepMonitoring = true;
                            break;
                        default:
                            break;
                    }
                };

                // Prepare new overflow menu
                DroppyMenuPopup.Builder builder = new DroppyMenuPopup.Builder(activity, overflowAnchor);
                for (DroppyMenuItemInterface menuItem : menuItems) {
                    builder.addMenuItem(menuItem);
                }
                // Built so it does not open on anchor clicks; it is shown explicitly just below.
                // The dismiss callback sets overflowMenu back to null.
                overflowMenu = builder.setOnClick(onClick)
                        .triggerOnAnchorClick(false)
                        .setOnDismissCallback(onDismiss)
                        .setXOffset(offsetX)
                        .setYOffset(25)
                        .setPopupAnimation(new DroppyScaleAnimation())
                        .build();
            }

            // If this press built nothing because the fragment is not added or no station is
            // known, overflowMenu still holds any popup left from earlier.
            if (overflowMenu != null) {
                overflowMenu.show();

                View snapshotItem = overflowMenu.getMenuView().findViewById(R.id.layout_snapshot_menu);
                if (snapshotItem != null) {
                    // The snapshot row takes a snapshot from the video preview and closes the
                    // popup.
                    snapshotItem.setOnClickListener(view -> {
                        if (videoPreviewFragment != null) {
                            videoPreviewFragment.takeSnapshot();
                            overflowMenu.dismiss(false);
                        }
                    });

                    // The same runnable is posted at 1, 2 and 3 seconds, giving three highlight
                    // pulses, and the hint is then cleared so it plays only once.
                    if (snapshotHintPending) {
                        Handler handler = new Handler();
                        HighlightRunnable highlightPulse = new HighlightRunnable(snapshotItem, handler);

                        Handler pulseHandler = new Handler();
                        pulseHandler.postDelayed(highlightPulse, 1000);
                        pulseHandler.postDelayed(highlightPulse, 2000);
                        pulseHandler.postDelayed(highlightPulse, 3000);
                        this.snapshotHintPending = false;
                    }
                }

                // Find mute switch component
                final SwitchCompat muteSwitch = (SwitchCompat) overflowMenu.getMenuView().findViewById(R.id.menu_switch_mute);
                // The switch takes the controller's mute state before its listener is attached, so
                // this setChecked does not trigger muting.
                if (muteSwitch != null) {
                    if (MonitorService.stationController.isMuted()) {
                        muteSwitch.setChecked(true);
                    } else {
                        muteSwitch.setChecked(false);
                    }

                    LinearLayout muteLayout = (LinearLayout) overflowMenu.getMenuView().findViewById(R.id.layout_mute_menu);
                    // Tapping anywhere on the row toggles the switch by simulating a click on it.
                    muteLayout.setOnClickListener(view -> muteSwitch.performClick());

                    // Muting calls enableMuteMode and unmuting calls disableMuteMode. Both update
                    // the info bar and post MuteModeChanged so other views follow.
                    muteSwitch.setOnCheckedChangeListener((button, checked) -> {
                        if (checked) {
                            // The first time mute is turned on, an explanatory dialog appears, and
                            // dialog_mute_mode_shown records it so it is not shown again.
                            if (!AppSettings.getInstance(getActivity()).getBoolean("dialog_mute_mode_shown")) {
                                PSCommonDialogFragment dialogMuteMode = (PSCommonDialogFragment) fragmentManager.findFragmentByTag("mutemode");
                                if (dialogMuteMode == null) {
                                    dialogMuteMode = PSCommonDialogFragment.newInstance(R.drawable.mute_mode_dialog_ilustration, getString(R.string.ps_mute_mode_muted_title), getString(R.string.ps_mute_mode_muted_desc));
                                }
                                if (!dialogMuteMode.isAdded()) {
                                    dialogMuteMode.show(fragmentManager, "mutemode");
                                }
                                AppSettings.getInstance(getActivity()).edit().putBoolean("dialog_mute_mode_shown", true).apply();
                            }
                            MonitorService.stationController.enableMuteMode();
                            previewFragment.mInfobar.showMuted();
                            EventBusHolder.EventBus.post(new BusEvents.MuteModeChanged(true));
                        } else {
                            MonitorService.stationController.disableMuteMode();
                            previewFragment.mInfobar.showUnmuted();
                            EventBusHolder.EventBus.post(new BusEvents.MuteModeChanged(false));
                        }
                    });
                }
            }
        }

        // Returns the superclass result even for the overflow action, so this press is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the layout, looks up the views, then checks which preview the child manager
     * restored. A restored video preview gets a fresh baby preview beside it; a restored baby
     * preview is reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_parent_station, container, false);
        ViewStyler.applyStyle(getActivity(), view);
        initBox = (ViewGroup) view.findViewById(R.id.boxInit);
        initText = (TextView) view.findViewById(R.id.initText);
        previewContainer = (ViewGroup) view.findViewById(R.id.fragmentPreviewContainer);
        overflowAnchor = view.findViewById(R.id.overflowButtonAnchor);

        // Find actual fragments shown in preview container (backstack restore)
        fragmentManager = getChildFragmentManager();
        previewFragment = (PSPreviewFragment) fragmentManager.findFragmentById(R.id.fragmentPreviewContainer);

        if (previewFragment == null) {
            babyPreviewFragment = new PSPreviewBabyFragment();
            previewFragment = babyPreviewFragment;

            AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolumeLevel;
            int maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // With no restored preview, a warning is queued when music volume is below half its
            // maximum. With a maximum of 15, half is 7 in integer math, so a level of 6 warns and
            // 7 does not.
            if (currentVolumeLevel < maxVolumeLevel / 2) {
                new Handler().postDelayed(() -> {
                    // Checked again after the one-second delay, because monitoring may have
                    // stopped or the fragment may have paused meanwhile.
                    if (isMonitoring() && isResumed()) {
                        Snackbar snackbar = Snackbar
                                .make(previewContainer, R.string.warning_volume_to_low_when_monitoring, Snackbar.LENGTH_LONG)
                                .setAction(R.string.button_close, view1 -> {
                                    // Does nothing - just close
                                });

                        View snakcbarView = snackbar.getView();
                        snakcbarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ps_snackbar_background));
                        TextView snackBarTextView = (TextView) snakcbarView.findViewById(R.id.snackbar_text);
                        snackBarTextView.setMaxLines(3);
                        // setDuration(5000) replaces LENGTH_LONG and keeps the warning for five
                        // seconds; the text may wrap to three lines.
                        snackbar.setDuration(5000);
                        snackbar.show();
                    }
                }, 1000);
            }
        } else if (previewFragment instanceof PSPreviewVideoFragment) {
            videoPreviewFragment = (PSPreviewVideoFragment) previewFragment;
            babyPreviewFragment = new PSPreviewBabyFragment();
        } else {
            babyPreviewFragment = (PSPreviewBabyFragment) previewFragment;
        }

        // The fragment's toolbar becomes the activity's support action bar, with up hidden until
        // onCreateOptionsMenu decides.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // From API 26, window insets go to the video preview if one exists and are passed on
        // unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    new StringBuilder("ParentStationFragment insets { Left = ").append(insets.getSystemWindowInsetLeft()).append(", Right = ")
                            .append(insets.getSystemWindowInsetRight()).append(", Top = ").append(insets.getSystemWindowInsetTop()).append(", Bottom = ").append(insets.getSystemWindowInsetBottom())
                            .append("}").toString();
                    if (videoPreviewFragment != null) {
                        videoPreviewFragment.applyInsets(insets);
                    }
                    return insets;
                }
            });
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // showVideoPreview and showBabyPreview each commit a transaction of their own.
        if (previewFragment instanceof PSPreviewVideoFragment) {
            showVideoPreview(toolbar);
        } else {
            showBabyPreview();
        }
        transaction.commit();

        return view;
    }

    /**
     * Keeps the screen on, installs the key listener and registers for bus events. When not
     * monitoring outside TV mode, it shows the stop dialog for stop code 1 or otherwise leaves for
     * the parent activity, finishing instead if detached. In TV mode it only re-enables stop and
     * the menu.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ((ParentStationActivity) getActivity()).setKeyDownListener(keyListener);

        EventBusHolder.EventBus.register((Object) this);

        if (!isMonitoring() && !AppFlags.TV_MODE) {
            if (MonitorService.stationController != null && MonitorService.stationController.getStopCode() == 1) {
                showStopDialog(MonitorService.stationController.getStopCode());
                return;
            }
            if (!isDetached()) {
                Intent intent = NavUtils.getParentActivityIntent(getActivity());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().navigateUpTo(intent);
                }
            } else {
                getActivity().finish();
            }
            return;
        }

        if (AppFlags.TV_MODE) {
            stopEnabled = true;
            menuVisible = true;
            getActivity().invalidateOptionsMenu();
            return;
        }

        // Reaching this point outside TV mode means isMonitoring was true, which already requires
        // stationController to be non-null.
        if (MonitorService.stationController.isMuted()) {
            previewFragment.mInfobar.showMuted();
        } else {
            previewFragment.mInfobar.showUnmuted();
        }

        BabyStationBattery mediaSettings = this.babyStation.getMediaSettings();

        ByteListener lowBatteryListener = this.lowBatteryListener;

        // Only one listener may be attached at a time. onPause clears it, so an onResume without a
        // pause before it throws here.
        if (mediaSettings.listener != null)
            throw new IllegalArgumentException("LowBatteryListener is already registered. Please unregister the listener first.");
        if (lowBatteryListener == null)
            throw new IllegalArgumentException("LowBatteryListener cannot be null");

        mediaSettings.listener = lowBatteryListener;

        // A battery that is already low on resume fires the listener at once with the current
        // level.
        if (mediaSettings.isLowBattery()) {
            mediaSettings.listener.onByte(mediaSettings.getLevelByte());
        }

        updateConnectionState(babyStation.getConnectedState());
        if (MonitorService.stationController != null) {
            // Stores whether the station offers remote settings; onCreateOptionsMenu uses this
            // through overflowEnabled.
            overflowEnabled = babyStation.getMediaSettings().hasRemoteSettings;
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume: it unregisters from the bus and removes the key listener. Outside TV
        // mode it also dismisses the stop confirmation and detaches the low-battery listener.
        super.onPause();
        EventBusHolder.EventBus.unregister(this);
        ((ParentStationActivity) getActivity()).removeKeyDownListener();
        if (AppFlags.TV_MODE) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        babyStation.getMediaSettings().listener = null;
        // The slide-up transition runs unless keepMonitoring was set for this pause; the flag is
        // then cleared so it covers only one pause.
        if (!keepMonitoring) {
            AppUtils.slideUpTransition(getActivity());
        }
        keepMonitoring = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        new StringBuilder("Permisison: ").append(permissions).toString();

        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            showMicrophoneDialog();

            AppUtils.logUiAction(getActivity(), "button_press", "parentStation_microphone");
        } else {
            if (getActivity() != null) {
                ImageButton buttonMic = (ImageButton) getActivity().findViewById(R.id.buttonMic);
                buttonMic.setEnabled(true);
            }

            PermissionRationaleDialogFragment fragment = PermissionRationaleDialogFragment.newInstance(Manifest.permission.RECORD_AUDIO, true);
            fragment.pushToTalk = true;
            fragment.dismissListener = permissionDismissListener;
            // The rationale goes on the activity's fragment manager, not on the child manager used
            // elsewhere in this class.
            fragment.show(getActivity().getSupportFragmentManager(), "fragment_permission_rationale_tag");
        }
    }
}

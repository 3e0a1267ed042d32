/*
 * Runs the baby-station screen. It starts, pauses and stops the monitoring controller held in
 * MonitorService, and it switches the action bar between a stop button and a popup menu depending
 * on whether the station is running. It also dims the display after a period without input. The
 * fragment registers on the event bus in onResume and unregisters in onPause, and in between it
 * reacts through its onEventMainThread overloads to station start and stop, taps on the layout or
 * toolbar, and dialog button presses. A Handler posts dimRunnable after a delay: dimScreen lowers
 * the window brightness and shows a black overlay, and resetDiming undoes both. Pairing discovery
 * is advertised while the station is stopped and is stopped once it starts or when the screen
 * pauses.
 */
package com.eldalix.android.babymonitor3g.fragment.babystation;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.activity.BSSettingsActivity;
import com.eldalix.android.babymonitor3g.activity.BSVoiceCommandsActivity;
import com.eldalix.android.babymonitor3g.activity.BabyStationActivity;
import com.eldalix.android.babymonitor3g.manager.AbstractStationManager;
import com.eldalix.android.babymonitor3g.otto.Bus;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.StopActionProvider;

import app.AppFlags;
import app.icons.AppUtils;
import app.EventBusHolder;
import app.audio.AudioRecorder;
import app.device.discovery.DiscoveryFactory;
import app.settings.xmpp.AppSettings;
import app.ui.monitor.BaseActivity;
import app.text.util.ViewStyler;
import app.ui.dialog.AlertDialogFragment;
import app.ui.dialog.NotLicensedDialogFragment;
import app.ui.dialog.TrialExpiredDialogFragment;

import com.shehabic.droppy.DroppyClickCallbackInterface;
import com.shehabic.droppy.DroppyMenuItem;
import com.shehabic.droppy.DroppyMenuItemAbstract;
import com.shehabic.droppy.DroppyMenuItemInterface;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.DroppyMenuSeparator;
import com.shehabic.droppy.animations.DroppyScaleAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnStopClickListener so the StopActionProvider in the action bar can call
 * onStopClicked.
 */
public class BabyStationFragment extends Fragment implements StopActionProvider.OnStopClickListener {

    /**
     * Built once in onCreate. advertiseForPairing starts its inner discovery object and
     * stopDiscovery stops it.
     */
    private DiscoveryFactory discovery;

    static {
        // Allow vector drawables to be used from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ViewGroup mainLayout;
    private BSInfoBarFragment infoBarFragment;
    private BSCameraPreviewFragment cameraPreviewFragment;
    /**
     * Rebuilt by createMainMenu each time the options menu is created, and shown when the
     * action_main_menu item is selected.
     */
    private DroppyMenuPopup mainMenu;
    private ActionBar actionBar;
    /**
     * An invisible button used only as the popup anchor. createMainMenu shifts it up by the action
     * bar height.
     */
    private Button menuFakeButton;
    /**
     * Looked up from the activity's layout in onActivityCreated, so the dimming methods depend on
     * that lookup having run first.
     */
    private View blackOverlay;
    private boolean settingsOpened = false;
    /**
     * True between dimScreen and the next resetDiming. It decides whether a tap wakes the screen
     * or dims it.
     */
    private boolean screenDimmed = false;
    /**
     * Set in onPause from the activity's isChangingConfigurations. onCreateView and onResume read
     * it to skip the volume warning and the trial dialog after a rotation.
     */
    private boolean changingConfigurations = false;

    @Override
    public void onStopClicked() {
        // Invalidating makes onCreateOptionsMenu run again and re-read isStationActive, which
        // swaps the stop item for the main menu item.
        getActivity().invalidateOptionsMenu();
        // Assumes the controller is non-null, unlike isStationActive, which checks for null.
        MonitorService.monitoringController.stopStation();

        // Wakes the screen and restarts the 15 s dim countdown, so the display stays lit right
        // after stopping.
        resetDimTimer();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * dimRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable dimRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips dimming when the fragment is hidden or detached, because dimScreen reaches the
            // activity window.
            if (isVisible()) {
                dimScreen();
            }
        }
    };

    /**
     * Cancels any pending dim, hands brightness back to the system setting and hides the overlay.
     * It does not schedule a new dim; resetDimTimer adds that.
     */
    private void resetDiming() {
        handler.removeCallbacks(dimRunnable);

        Window window = getActivity().getWindow();
        AppUtils.setScreenBrightness(window, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);

        blackOverlay.setVisibility(View.GONE);
        screenDimmed = false;
    }

    private void resetDimTimer() {
        resetDiming();
        // 15 * 1000 gives 15000 ms. In onResume and onOptionsItemSelected this post is removed
        // right away and replaced with a 10000 ms one.
        handler.postDelayed(dimRunnable, 15 * 1000);
    }

    private void createMainMenu() {
        // Without a host activity, getString and getActivity below would fail. This happens when
        // the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        // If the station runs and an earlier popup already has a menu view, that popup is
        // dismissed and kept in mainMenu instead of a new one being built.
        if (isStationActive() && mainMenu != null && mainMenu.getMenuView() != null) {
            mainMenu.dismiss(false);
            return;
        }
        // The shift is relative to the layout position, so repeated calls leave the anchor in
        // place. For example, a top of 300 with a 56 px bar gives 244 every time.
        this.menuFakeButton.setTranslationY(-actionBar.getHeight());

        FragmentActivity activity = getActivity();
        Button anchorView = this.menuFakeButton;
        // Entry order is: voice commands and a separator, only when AppFlags.isVoiceEnabled, then
        // settings last.
        List<DroppyMenuItemInterface> menuEntries = new ArrayList<DroppyMenuItemInterface>();

        DroppyMenuItemAbstract menuSettingsItem = new DroppyMenuItem(getString(R.string.title_settings), R.drawable.ic_action_settings_submenu);
        DroppyMenuItemAbstract menuVoiceCommandsItem = new DroppyMenuItem(getString(R.string.action_title_voice_commands), R.drawable.ic_action_voice_commands_submenu);


        // The ids are what the click callback's switch matches on. An entry without an id would do
        // nothing when clicked.
        menuVoiceCommandsItem.setId(R.id.action_voice_commands);
        menuSettingsItem.setId(R.id.action_settings);


        if (AppFlags.isVoiceEnabled) {
            menuEntries.add(menuVoiceCommandsItem);
            menuEntries.add(new DroppyMenuSeparator());
        }

        menuEntries.add(menuSettingsItem);

        // Dispatches on the id set above. Each branch opens its activity with a matching enter
        // transition.
        DroppyClickCallbackInterface itemClickListener = (menuItem, itemId) -> {
            switch(itemId) {
                case R.id.action_voice_commands:
                    startActivity(new Intent(getActivity(), BSVoiceCommandsActivity.class));
                    AppUtils.slideDownTransition(getActivity());
                    break;

                case R.id.action_settings:
                    startActivity(new Intent(getActivity(), BSSettingsActivity.class));
                    AppUtils.slideInBottom(getActivity());

                    // Read in onPause to skip the slide-up transition when the pause comes from opening settings.
                    // onPause resets it.
                    settingsOpened = true;

                    // Records the settings press under the same category that
                    // onOptionsItemSelected uses for the home press.
                    AppUtils.logUiAction(getActivity(), "menu_press", "babyStation_settings");
                    break;
            }
        };
        DroppyScaleAnimation animator = new DroppyScaleAnimation();

        DroppyMenuPopup.Builder menuBuilder = new DroppyMenuPopup.Builder(activity, anchorView);
        for (DroppyMenuItemInterface entry : menuEntries) {
            menuBuilder.addMenuItem(entry);
        }
        // triggerOnAnchorClick(true) lets a click on the anchor button open the popup as well. The
        // built popup is kept in mainMenu for onOptionsItemSelected.
        mainMenu = menuBuilder.setOnClick(itemClickListener).triggerOnAnchorClick(true)
                .setXOffset(-20).setYOffset(25).setPopupAnimation(animator).build();
    }

    /**
     * Removes the pending callback first, so a dim requested directly does not fire a second time
     * from the timer.
     */
    public void dimScreen() {
        handler.removeCallbacks(dimRunnable);
        screenDimmed = true;

        Window window = getActivity().getWindow();
        // Window brightness runs from 0 to 1, so 0.01f is 1% of full brightness. The overlay then
        // blacks out the content.
        AppUtils.setScreenBrightness(window, 0.01f);

        blackOverlay.setVisibility(View.VISIBLE);
        // Left non-clickable, so the overlay itself does not consume taps.
        blackOverlay.setClickable(false);
    }

    /**
     * Null-safe: a missing controller counts as a stopped station.
     */
    public boolean isStationActive() {
        AbstractStationManager stationManager = MonitorService.monitoringController;
        return stationManager != null && stationManager.isStationStarted();
    }

    private boolean isPowerSavingDimmingEnabled() {
        // Reads the setting on every call, so a change made in settings applies at the next dim
        // decision.
        return AppSettings.getInstance(getActivity()).getBoolean("powersaving_lcd_dimming");
    }

    /**
     * Called when the station stops or the screen resumes idle, so parent devices can find this
     * one.
     */
    public void advertiseForPairing() {
        discovery.discovery.registerForPairing(getActivity());
    }

    /**
     * The dialog's button type "typeDialogCannotStartMicrophone" is matched again in the
     * AlertDialogButtonPress handler, which stops the station and navigates up.
     */
    private void showMicrophoneErrorDialog() {
        if (!isAdded()) {
            return;
        }
        MonitorService.monitoringController.sendNotChosenYet();
        // Looked up by tag and shown only if not already added, so repeated microphone failures do
        // not stack several dialogs.
        AlertDialogFragment dialog = (AlertDialogFragment) getFragmentManager().findFragmentByTag("cannotStartMicrophoneDialog");
        if (dialog == null) {
            dialog = AlertDialogFragment.newInstance("typeDialogCannotStartMicrophone", getString(R.string.error_cannot_initialize_microphone_title), getString(R.string.error_cannot_initialize_microphone), getString(R.string.button_ok), R.drawable.dialog_im_connection_error);
        }

        if (!dialog.isAdded()) {
            dialog.show(getFragmentManager(), "cannotStartMicrophoneDialog");
        }
    }

    /**
     * Used when the station is running: the options menu is rebuilt and the info bar shows
     * monitoring.
     */
    private void refreshMenuState() {
        getActivity().invalidateOptionsMenu();
        infoBarFragment.showMonitoring();
    }

    public void stopDiscovery() {
        discovery.discovery.stop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is an AppCompatActivity with a support action bar. A different host
        // fails this cast.
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // Toolbar taps post the same wake event as touches on mainLayout, so the whole screen can
        // wake the display.
        toolbar.setClickable(true);
        toolbar.setOnClickListener((v) -> {
                    EventBusHolder.bus.post(new BusEvents.BSAwakeDisplayOnClick());
                });

        // Comes from the activity layout rather than this fragment's view, so the overlay can
        // cover the toolbar too.
        blackOverlay = getActivity().findViewById(R.id.black_overlay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        // A retained instance keeps changingConfigurations across rotation. It also means
        // discovery is created only once.
        setRetainInstance(true);
        // Runs once because the instance is retained. The application context outlives each
        // recreated activity the fragment is reattached to.
        discovery = new DiscoveryFactory(getActivity().getApplicationContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.baby_station, menu);
        MenuItem stopItem = menu.findItem(R.id.action_stop);
        StopActionProvider stopProvider = (StopActionProvider) MenuItemCompat.getActionProvider(stopItem);

        // Routes the action bar stop button to onStopClicked.
        stopProvider.setStopButtonClickListener(this);

        MenuItem mainMenu = menu.findItem(R.id.action_main_menu);
        // Example: with the station running, the stop item shows, the main menu item is hidden and
        // the Up caret is removed. Both branches rebuild the popup.
        if (isStationActive()) {
            stopItem.setVisible(true);
            mainMenu.setVisible(false);
            createMainMenu();
            actionBar.setDisplayHomeAsUpEnabled(false); // Remove Up caret
        } else {
            stopItem.setVisible(false);
            mainMenu.setVisible(true);
            createMainMenu();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_baby_station, container, false);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        menuFakeButton = (Button) view.findViewById(R.id.btn_menu_fake);
        mainLayout = (ViewGroup) view.findViewById(R.id.mainLayout);

        // Returns false so the touch still reaches the normal handling. Posting only on
        // ACTION_DOWN sends one wake event per gesture.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusHolder.bus.post(new BusEvents.BSAwakeDisplayOnClick());
                }
                return false;
            }
        });
        ViewStyler.applyStyle(getActivity(), view);

        // The layout must declare fragment_bottom_bar. showWaiting and showMonitoring are called
        // on this reference later.
        infoBarFragment = (BSInfoBarFragment) getChildFragmentManager().findFragmentById(R.id.fragment_bottom_bar);

        // Warn about low volume, but not when recreated after a configuration change
        if (!changingConfigurations) {
            AudioManager am = (AudioManager) getActivity().getApplicationContext().getSystemService(getActivity().AUDIO_SERVICE);
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Integer division: with a maximum of 15, half is 7, so a volume of 6 warns and 7 does
            // not.
            if(currentVolume < maxVolume / 2) {
                // The Snackbar appears 2 s later. The getActivity check drops it if the fragment
                // was detached in the meantime.
                new Handler().postDelayed(() -> {
                            if (getActivity() != null) {
                                Snackbar snack = Snackbar.make(mainLayout, R.string.bs_warning_volume_to_low, Snackbar.LENGTH_LONG)
                                        .setAction(R.string.button_close, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // dummy
                                            }
                                        });

                                View sneakView = snack.getView();
                                sneakView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ps_snackbar_background));
                                // snackbar_text is the Snackbar's own message view. Up to three
                                // lines are allowed so the warning can wrap.
                                TextView tv = (TextView) sneakView.findViewById(R.id.snackbar_text);
                                tv.setMaxLines(3);
                                // Overrides LENGTH_LONG with an explicit 5000 ms.
                                snack.setDuration(5000);
                                snack.show();
                            }
                        }
                    , 2000); // wait for 2 seconds
            }
        }

        // Used by the tap handler to decide on immediate dimming and by the wear number keys to
        // toggle the preview.
        cameraPreviewFragment = (BSCameraPreviewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_camera_preview);

        return view;
    }

    /**
     * Station started: dims at once if power-saving dimming is on, shows the running menu and
     * stops pairing advertisement.
     */
    public void onEventMainThread(AbstractStationManager.CurrentStationStartEvent event) {
        if (isPowerSavingDimmingEnabled()) {
            dimScreen();
        }
        refreshMenuState();
        stopDiscovery();
    }

    public void onEventMainThread(AbstractStationManager.CurrentStationStopEvent event) {
        isPowerSavingDimmingEnabled();
        // The station stopped, so the device advertises for pairing again and the info bar returns
        // to waiting.
        advertiseForPairing();
        getActivity().invalidateOptionsMenu();
        infoBarFragment.showWaiting();
        // For code 11 the screen is woken and a TrialExpiredDialogFragment with minutesToWait 30
        // is shown under the tag "trialDialog". onResume checks that same tag before adding its
        // own trial dialog.
        if (event.getCode() == 11) {
            resetDiming();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            TrialExpiredDialogFragment dialogFragment = new TrialExpiredDialogFragment();
            Bundle args = new Bundle();
            args.putInt("minutesToWait", 30);
            dialogFragment.setArguments(args);
            dialogFragment.show(fm, "trialDialog");
            return;
        }
    }

    /**
     * Only the microphone error dialog's button is handled. The station is stopped if running,
     * then the activity navigates to its parent with CLEAR_TOP.
     */
    public void onEventMainThread(Bus.AlertDialogButtonPress ev) {
        if (ev.getText().equals("typeDialogCannotStartMicrophone")) {
            if (MonitorService.monitoringController.isStationStarted()) {
                MonitorService.monitoringController.stopStation();
            }
            Intent upIntent = NavUtils.getParentActivityIntent(getActivity());
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().navigateUpTo(upIntent);
        }
    }

    /**
     * Posted by mainLayout's touch listener and by the toolbar click listener.
     */
    public void onEventMainThread(BusEvents.BSAwakeDisplayOnClick ev) {

        // A tap while dimmed wakes the screen and restarts the timer. A tap while not dimmed with
        // the preview shown dims at once.
        if(screenDimmed) {
            resetDimTimer();
        } else if (cameraPreviewFragment.isPreviewShown()) {
            dimScreen();
        }
    }

    public void onEventMainThread(BusEvents.DialogFragmentButtonClick ev) {
        // Any dialog button press wakes the screen and restarts the countdown, even for other
        // button ids.
        resetDimTimer();

        // Button ids 101 and 90 both start the station.
        if (ev.buttonId == 101) {
            MonitorService.monitoringController.startStation();
        }
        if (ev.buttonId == 90) {
            MonitorService.monitoringController.startStation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // resetDimTimer posts at 15 s and the next two lines replace that with 10 s. So a menu
        // press with dimming on dims 10 s later, while with dimming off the screen wakes with no
        // timer.
        if (isPowerSavingDimmingEnabled()) {
            resetDimTimer();
            handler.removeCallbacks(dimRunnable);
            handler.postDelayed(dimRunnable, 10000);
        } else {
            resetDiming();
        }
        int i = menuItem.getItemId();
        // While the station is active, the press is consumed and logged but nothing navigates. The
        // Up caret is hidden in that state anyway.
        if (i == android.R.id.home) {
            // App icon within ActionBar
            if (!isStationActive()) {

                Intent upIntent = NavUtils.getParentActivityIntent(getActivity());
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().navigateUpTo(upIntent);
            }
            AppUtils.logUiAction(getActivity(), "menu_press", "babyStation_home");
            return true;

        }

        if (i == R.id.action_main_menu) {
            // Shows the popup built by createMainMenu in the last onCreateOptionsMenu.
            mainMenu.show();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches this fragment from the recorder while paused. onResume installs a fresh
        // RecorderListener.
        AudioRecorder.getInstance().audioListener = null;
        stopDiscovery();

        // Pairs with the register in onResume, so no bus event reaches a paused fragment.
        EventBusHolder.bus.unregister(this);

        ((BabyStationActivity)getActivity()).removeKeyDownListener();

        if (AppFlags.isWear) {
            return; // No more things to do on wear
        }
        // The slide-up transition is skipped when the pause comes from opening settings.
        if (!settingsOpened) {
            AppUtils.slideUpTransition(getActivity());
        }

        // Cleared on every pause so that only the pause right after opening settings skips the
        // transition.
        settingsOpened = false;

        // On a real leave (not a rotation) a station that never started is paused.
        // changingConfigurations records a rotation for onCreateView and onResume.
        if (!getActivity().isChangingConfigurations()) {
            if (MonitorService.monitoringController != null && !MonitorService.monitoringController.isStationStarted()) {
                MonitorService.monitoringController.pauseStation();
            }
            changingConfigurations = false;
        } else {
            changingConfigurations = true;
        }

        if (MonitorService.monitoringController != null) {
            boolean stationStarted = MonitorService.monitoringController.isStationStarted();
            // The background monitor is told whether the station was running when this screen went
            // away.
            MyApp.getAudioMuter().pause();
            MyApp.backgroundMonitor.babyStationStarted = stationStarted;
        }

        // Prevents a dim from firing while paused. onResume schedules a new one.
        handler.removeCallbacks(dimRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A finishing activity gets none of the setup below, including bus registration and
        // station start.
        if (getActivity().isFinishing()) {
            return;
        }

        MyApp.getAudioMuter().resume();
        ((BabyStationActivity)getActivity()).setKeyDownListener(keyListener);

        // Before Lollipop, visibility 0 means the system bars came back (fullscreen was left), and
        // that counts as user activity.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Detect when the fullscreen is exited
                    if (visibility == 0){
                        resetDimTimer();
                    }
                }
            });
        }

        // On wear only the menu is refreshed. The bus, dimming, capture and station start below
        // are skipped.
        if (AppFlags.isWear) {
            refreshMenuState();
            return; // No more things to do on wear
        }

        EventBusHolder.bus.register(this);

        // Same 10 s schedule as in onOptionsItemSelected.
        if (isPowerSavingDimmingEnabled()) {
            resetDimTimer();
            handler.removeCallbacks(dimRunnable);
            handler.postDelayed(dimRunnable, 10000);
        } else {
            resetDiming();
        }

        // Short-circuit order: startCaptureIfNeeded runs only when BabyStationActivity.isActive is
        // true, and a false result shows the error dialog.
        if (BabyStationActivity.isActive && !MonitorService.monitoringController.startCaptureIfNeeded() && getActivity() != null) {
            showMicrophoneErrorDialog();
        }

        // A new listener each resume, replacing the null set in onPause.
        AudioRecorder.getInstance().audioListener = new RecorderListener(this);

        if (isStationActive()) {

            refreshMenuState();
        } else {
            getActivity().invalidateOptionsMenu();
            infoBarFragment.showWaiting();
            advertiseForPairing();
            // In trial mode the station is not started automatically here.
            if (MonitorService.monitoringController != null && !AppFlags.isTrial) {
                MonitorService.monitoringController.startStation();
            }

            // Not after a rotation, and not when a "trialDialog" already exists, such as one shown
            // by the stop event. This keeps the dialog from appearing twice.
            if (AppFlags.isTrial && !changingConfigurations) {
                FragmentManager fm = getActivity().getSupportFragmentManager();

                resetDiming();
                Fragment dialog = fm.findFragmentByTag("trialDialog");
                if (dialog == null) {
                    NotLicensedDialogFragment dialogFragment = new NotLicensedDialogFragment();
                    Bundle args = new Bundle();
                    args.putInt("availableMinutes", 30);
                    dialogFragment.setArguments(args);

                    dialogFragment.show(fm, "trialDialog");
                }
            }
        }
    }

    /**
     * Installed on the activity in onResume and removed in onPause, so keys reach it only while
     * resumed.
     */
    private BaseActivity.KeyDownListener keyListener = new BaseActivity.KeyDownListener() {
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {

            if (AppFlags.isWear) {
                // On wear, 100 ms after every key press, focus moves to mainLayout.
                new Handler().postDelayed(() -> {
                    View focused = getActivity().getCurrentFocus();
                    if (focused != null) {
                        focused.clearFocus();
                    }
                    mainLayout.setFocusable(true);
                    mainLayout.requestFocus();

                }, 100);

                // Wear keys: back finishes the activity, NUMPAD_1 hides the camera preview and
                // NUMPAD_2 shows it. Other keys return false so the activity handles them.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_NUMPAD_1) {
                    cameraPreviewFragment.setPreviewEnabled(false);
                    return true;
                } else if(keyCode == KeyEvent.KEYCODE_NUMPAD_2) {
                    cameraPreviewFragment.setPreviewEnabled(true);
                    return true;
                }


                return false;
            }
            if (isStationActive()) {
                // A repeat count of 0 means a held back key opens only one dialog. Yes calls
                // onStopClicked, No just closes.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    new AlertDialog.Builder(getActivity())
                            .setCancelable(true)
                            .setMessage(getString(R.string.dialog_do_you_want_to_stop_monitoring))
                            .setPositiveButton(getString(R.string.button_yes), (dialog, which) -> {
                                onStopClicked();
                            })
                            .setNegativeButton(getString(R.string.button_no), (dialog, which) -> {
                            })
                            .show();

                    return true;
                }
            }
            // With the station stopped, back falls through to the activity's default handling.
            return false;
        }
    };

    /**
     * The recorder lost the microphone: the error dialog is shown on the UI thread, since the
     * recorder calls this from its own thread.
     */
    public static void fixMicrophoneError(BabyStationFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the call is dropped.
        if (activity != null) {
            activity.runOnUiThread(fragment::showMicrophoneErrorDialog);
        }
    }

    /** Passed along with the commands the station sends on its own behalf. */
    public interface StationCallback {
    }

    /**
     * The recorder's listener while this screen is resumed; the recorder reaches the fragment
     * through it when the microphone fails.
     */
    public static class RecorderListener implements AudioRecorder.AudioListener, StationCallback {
        /**
         * Final, so one listener always points at the fragment that created it.
         */
        public final BabyStationFragment fragment;

        public RecorderListener(BabyStationFragment fragment) {
            this.fragment = fragment;
        }
    }
}

/*
 * Drives the app's start screen through three visual states (connecting, error and connected) from
 * the messaging connection state that the monitoring service reports. onResume either replays the
 * state of an already open connection into handleConnectionState or starts the connection through
 * a foreground service intent. handleConnectionState then switches the screen. On a connected and
 * paired pass it runs one-time work: help article refresh, license check, tooltips, rating prompt
 * and new-message lookup. It shows a pairing wizard while unpaired and returns to the baby station
 * after a crash. The flags showingConnecting, connectedHandled and connectionInitialized are
 * shared between that handler and the show*State methods, which set the first and read the last.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import app.icons.AppUtils;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.fragment.LoveFunctionFragment;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.messaging.main.model.NewMessage;
import com.eldalix.android.messaging.main.request.MessageRequest;

import app.articles.ArticleLoader;
import app.articles.ArticlesCallback;
import app.articles.FaqPreferences;
import app.extra.help.android.articles.loader.net.service.HelpService;
import com.shehabic.droppy.DroppyMenuItem;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.animations.DroppyScaleAnimation;
import app.AppFlags;
import app.core.common.main.LicenseCheckerHolder;
import app.ui.monitor.ConnectionAwareActivity;
import app.ui.monitor.HelpMenuListener;
import app.ui.monitor.LicenseVerifier;
import app.ui.monitor.NewMessageReadCallback;
import app.ui.monitor.RateAppPrompt;
import app.ui.dialog.ExternalHelpFragment;
import app.ui.dialog.WebViewFragment;
import app.ui.dialog.PermissionDialogFragment;
import app.ui.dialog.PermissionRationaleDialogFragment;
import app.pairing.PairingWizardDialogFragment;
import app.settings.xmpp.AppSettings;
import app.text.util.NetworkUtils;
import app.text.util.ViewStyler;
import app.messaging.client.MessageManager;
import app.messaging.client.NewMessageCallback;
import app.messaging.client.api.MessageApiClient;
import app.core.common.product.ProductProfiles;
import app.core.common.product.profiles.DefaultProductProfile;
import app.core.common.product.profiles.ProductType2Profile;
import app.core.common.product.profiles.ProductType3Profile;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.roster.AbstractRosterListener;
import org.jxmpp.jid.Jid;

/**
 * Start screen activity; the connection box, error box and station buttons live in one layout, and
 * a ViewSwitcher flips between the connecting child (0) and the connected child (1).
 */
public class MainActivity extends ConnectionAwareActivity {

    /**
     * True while the connecting or error screen is up. It is set by showConnectingState, onResume
     * and the help retry, and cleared only by showConnectedScreen. While it is true,
     * handleConnectionState does its own retry check instead of passing the state to the
     * superclass.
     */
    public boolean showingConnecting = true;
    /**
     * Starts true, so the one-time connected work stays off until onResume clears it. onResume
     * does that only when the service is not running. handleConnectionState sets it back to true
     * as it runs that work, so the work runs once per reset.
     */
    public boolean connectedHandled = true;

    public Animation newMessageAnimation;
    public Animation loveAnimation;
    public WebViewFragment newMessageDialog;
    public PairingWizardDialogFragment wizardDialog;
    public Toolbar toolbar;
    public LicenseVerifier licenseChecker;
    /**
     * Cleared on every connected pass and set true only at the end of the one-time block.
     * showConnectedScreen slides the switcher only when it is true. So the first
     * connected-and-paired pass animates, and later replays switch instantly.
     */
    public boolean connectionInitialized;

    static {
        // Enables AppCompat's loading of vector drawables from resources; done in a static block
        // so it is in effect when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set in onResume when the last session did not close normally and the service is not running.
     * handleConnectionState reads it once when the connected screen is shown, then clears it.
     */
    public boolean showSystemKillWarning = false;


    @Override
    public void handleConnectionState(final XmppConnection.BEXmppConnection connectionState) {
        // State callbacks can still arrive after finish(); none of the screen changes below are
        // wanted then.
        if(isFinishing())
            return;

        if(showingConnecting){
            // Example: retryCount 1 keeps the spinner; retryCount 2 shows the error screen and
            // stops the service, so it stops retrying in the background.
            if(connectionState.getRetryCount()>1){
                showErrorState();
                MonitorService.stopServiceSafely();
            }
        } else {
            super.handleConnectionState(connectionState);
        }

        // Everything below needs a connected state; other states end after the retry handling
        // above.
        if(!connectionState.isConnectedState()){
            return;
        }

        // connected checks the live Smack connection, not the state object, and is false whenever
        // the service is not running.
        boolean paired = MonitorService.monitorState.isParentConnected();
        boolean connected;
        if (MonitorService.running) {
            AbstractXMPPConnection connection = MonitorService.xmppConnection.connection;
            connected = connection != null && connection.isConnected();
        } else {
            connected = false;
        }

        connectionState.isConnectedState();
        // Reset on every connected pass, so only the pass that completes the one-time block leaves
        // it true for showConnectedScreen.
        connectionInitialized = false;
        // One-time block: needs connectedHandled cleared, a monitor state, a live connection and a
        // paired parent.
        if (!connectedHandled && MonitorService.monitorState != null && connected && paired) {
            connectedHandled = true;

            // Refresh the help articles hash from the server
            ArticleLoader articleLoader = MyApp.articleLoader;
            // HelpService must be initialized before its api is used. The stored article hash
            // (empty when none was saved) goes to the server, and ArticlesCallback handles the
            // reply on the loader.
            HelpService.init(articleLoader.context);
            String hash = FaqPreferences.getInstance(articleLoader.context).prefs.getString("hash", "");
            HelpService.api.fetchHash(articleLoader.appKey, hash).enqueue(new ArticlesCallback(articleLoader));

            connectionStateView.announceForAccessibility(getString(R.string.accessibility_server_connected));

            // The returned instance is not kept; the call comes before the static launchStats
            // field is read.
            AppSettings.getInstance(getBaseContext());
            AppSettings.LaunchStats launchStats = AppSettings.launchStats;

            String langCode = getResources().getString(R.string.lang_code);
            // Page address depends on the free-version flag; the language code from resources is
            // appended as the last query value.
            String whatsNewUrl = AppFlags.isFreeVersion
                    ? "http://help.app.example/help/apphelp.php?name=new_4.2.0&appName=dmandroid&modern=1&lang=" + langCode
                    : "http://help.app.example/help/apphelp.php?name=new_4.8.0&appName=b3gandroid&modern=1&lang=" + langCode;

            // What's-new dialog only for a free build whose launch stats show an upgrade and a
            // version change between the exact version codes tested here.
            if (launchStats.upgraded && launchStats.versionChanged
                    && launchStats.lastVersionCode < 92 && launchStats.currentVersionCode == 97 && AppFlags.isFreeVersion) {
                String title = getResources().getString(R.string.whats_new);
                ExternalHelpFragment fragment = new ExternalHelpFragment();

                Bundle args = new Bundle();
                args.putString("title", title);
                args.putString("url", whatsNewUrl);
                fragment.setArguments(args);

                fragment.show(getSupportFragmentManager(), "whatsnewMessage");
                // Cleared after showing, so a later connected pass with the same launch stats does
                // not show it again.
                launchStats.versionChanged = false;
            }

            // Product type 2 on API 23 and up first needs READ_PHONE_STATE, so it goes through
            // requestPhonePermissionOrRunChecker; every other case checks the license at once.
            if (!MyApp.skipLicenseCheck) {
                if (AppFlags.productType == 2) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPhonePermissionOrRunChecker();
                    } else {
                        licenseChecker.checkLicense();
                    }
                } else {
                    licenseChecker.checkLicense();
                }
            }
            // Pairing tooltip only on a first install and only once, tracked by a boolean
            // preference. The preference is written after the tooltip shows, so if the menu view
            // is not yet inflated (findViewById returns null) a later pass tries again.
            if (launchStats.firstInstall) {
                AppSettings settings = AppSettings.getInstance(this);
                if (!settings.preferences.getBoolean("tooltip_pair_another_device", false)) {
                    View targetView = findViewById(R.id.action_manage_devices);
                    if (targetView != null) {
                        String tooltipText = getString(R.string.tooltip_pair_devices);
                        // Tooltip width is capped at 250 dp, converted to pixels for the builder.
                        int maxWidth = AppUtils.dpToPx(250.0F);
                        // Tooltip id 1001 is anchored below the manage-devices action. It appears
                        // after 800 ms, has no overlay, and closes on any touch, which it
                        // consumes.
                        Tooltip.Builder tooltipBuilder = new Tooltip.Builder(1001)
                                .anchor(targetView, Tooltip.Gravity.BOTTOM)
                                .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, 0L)
                                .activateDelay(800L)
                                .withOverlay(false)
                                .text(tooltipText)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .maxWidth(maxWidth)
                                .build();
                        // Kept in AppUtils.shownTooltip so onConfigurationChanged can hide it.
                        AppUtils.shownTooltip = Tooltip.make(this, tooltipBuilder);
                        AppUtils.shownTooltip.show();
                        settings.preferences.edit().putBoolean("tooltip_pair_another_device", true).apply();
                    }
                }
            }
            AppUtils.showActivityLogTooltip(this);
            // Rating prompt is skipped for product type 10 and otherwise posted to the UI thread
            // as a Runnable.
            if (AppFlags.productType!=10) {
                runOnUiThread(new RateAppPrompt(this));
            }

            long startTime = System.currentTimeMillis();
            MessageManager messageManager = MyApp.getMessageService();
            // startTime is captured before the lookup and handed to the read callback with this
            // activity.
            NewMessageReadCallback readCallback = new NewMessageReadCallback(MainActivity.this, startTime);
            // Precondition: MessageManager must be initialized before the first connected pass, or
            // this throws.
            if (!MessageManager.initialized) {
                throw new RuntimeException("Method Init() not called");
            }
            // Without a server URL only the locally stored message is used. With one, the server
            // is asked only when the last check is older than checkInterval. Example: last check
            // 10,000 ms, now 70,000 ms, interval 50,000 ms: 60,000 > 50,000, so a request is sent.
            // A missing timestamp defaults to 0, so the first check always counts as old.
            if (!AppUtils.isNonEmpty(MessageManager.serverUrl)) {
                NewMessage newMessage = MessageManager.loadNewMessage();
                if (newMessage == null) {
                    readCallback.onNoMessage();
                } else {
                    readCallback.onNewMessage(newMessage);
                }
            } else if (System.currentTimeMillis() - MessageManager.preferences.getLong("last_new_message_check_time", 0L)
                    > MessageManager.checkInterval) {
                // Last check is too old, ask the server again
                MessageApiClient apiClient = new MessageApiClient(MessageManager.serverUrl);
                MessageRequest request = new MessageRequest(MessageManager.apiKey, MessageManager.userId,
                        MessageManager.versionName, MessageManager.sdkVersion, "android", MessageManager.language);
                // NewMessageCallback passes the server's answer through the message manager to
                // readCallback.
                apiClient.service.getMessage(request, new NewMessageCallback(messageManager, readCallback));
            } else {
                NewMessage newMessage = MessageManager.loadNewMessage();
                if (newMessage == null) {
                    readCallback.onNoMessage();
                } else {
                    readCallback.onNewMessage(newMessage);
                }
            }
            // Set only after the one-time work, so showConnectedScreen further down animates the
            // switch on this pass.
            connectionInitialized = true;
        }

        // Connected but unpaired: show the pairing wizard and return before the connected screen.
        if (MonitorService.monitorState != null && connected && !paired) {
            // The wizard is built once per reference. An existing fragment tagged "wizard", for
            // example one restored after recreation, is reused so a second copy is not added.
            if (wizardDialog == null) {
                wizardDialog = (PairingWizardDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("wizard");
                if (wizardDialog == null) {
                    wizardDialog = new PairingWizardDialogFragment();
                    Bundle arg = new Bundle();
                    arg.putBoolean("mIsWelcomeParingWizard", true);
                    wizardDialog.setArguments(arg);
                }
                // Its last step ends it: the connection state again, now paired (the branch below).
                // Not when the branch below removed it or this activity goes away. Before the server
                // has confirmed the pairing (the roster not yet mutual), again at the roster's change.
                wizardDialog.dismissListener = dialog -> {
                    XmppConnection current = MonitorService.xmppConnection;
                    // Does nothing once the wizard reference was cleared, the activity is
                    // destroyed, or the service has no connection.
                    if (wizardDialog != null && !isDestroyed() && current != null) {
                        if (!MonitorService.monitorState.isParentConnected()) {
                            // When the parent is not yet confirmed, the next roster update re-runs
                            // this same listener.
                            current.getRoster().addRosterListener(new AbstractRosterListener() {
                                @Override
                                public void entriesUpdated(Collection<Jid> addresses) {
                                    runOnUiThread(() -> {
                                        // Removes itself first so each registered listener fires
                                        // at most once, then re-runs on the UI thread because
                                        // roster callbacks arrive off it.
                                        current.getRoster().removeRosterListener(this);
                                        if (wizardDialog != null) wizardDialog.dismissListener.onDismiss(dialog);
                                    });
                                }
                            });
                        }
                        // Builds a fresh state object from the connection's current fields and
                        // feeds it back, so a now-paired state reaches the wizard-removal branch
                        // below.
                        handleConnectionState(current.new BEXmppConnection(
                                current.lastState, current.stateAge, current.status, current.retryCount));
                    }
                };
                // isAdded stops a second show of the same fragment. Non-cancelable means back and
                // outside touches cannot close the wizard.
                if (!wizardDialog.isAdded()) {
                    wizardDialog.setCancelable(false);
                    wizardDialog.show(getSupportFragmentManager(), "wizard");
                }
            }
            return;
        }
        // Paired: remove any leftover wizard. commitAllowingStateLoss lets the removal go through
        // even after the activity state was saved. Clearing the reference lets a later unpaired
        // state build a new wizard.
        Fragment wizard = getSupportFragmentManager().findFragmentByTag("wizard");
        if (wizard != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(wizard)
                    .commitAllowingStateLoss();
            wizardDialog = null;
        }

        // After a crash while the baby station was running, go straight back to it
        Intent launchIntent = getIntent();
        // Both extras must be true. setIntent(null) makes the redirect happen once, and the return
        // skips the connected screen.
        if (launchIntent != null && launchIntent.getExtras() != null && launchIntent.getExtras().getBoolean("afterCrash")
                && launchIntent.getExtras().getBoolean("isBabyStationRunning")) {
            startActivity(new Intent(this, BabyStationActivity.class));
            setIntent(null);
            return;
        }
        // The connected screen comes first, then monitoring is restarted if its controller finds
        // that necessary.
        showConnectedScreen();
        MonitorService.monitoringController.restartIfNeeded();

        // Flag cleared before the dialog, so it shows once per onResume. Resolve dismisses and
        // opens the help address from resources with ACTION_VIEW; Ignore only dismisses.
        if(showSystemKillWarning){
            showSystemKillWarning = false;
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.fix_system_kill_app_title)
                    .setMessage(R.string.fix_system_kill_app_text)
                    .setPositiveButton(R.string.button_resolve, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fix_system_kill_app_url)));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.button_ignore, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * If READ_PHONE_STATE is missing: set the background monitor retry delay to 50000, lock
     * orientation, and request it with code 999. onRequestPermissionsResult then runs the license
     * check or the rationale dialog. If the permission is already granted, the license is checked
     * at once.
     */
    private void requestPhonePermissionOrRunChecker() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            MyApp.BackgroundMonitor.retryDelayMs = 50000;
            AppUtils.lockOrientation(this);
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 999);
        } else {
            licenseChecker.checkLicense();
        }
    }

    /**
     * Reuses a love fragment already added under its tag. The messageId argument is set only on a
     * new instance, and isAdded prevents a second show.
     */
    public final void showLoveFunction(String messageId) {
        LoveFunctionFragment loveFunction = (LoveFunctionFragment) getSupportFragmentManager().findFragmentByTag("fragment_love_function");
        if (loveFunction == null) {
            loveFunction = new LoveFunctionFragment();

            Bundle args = new Bundle();
            args.putString("newMessageId", messageId);
            loveFunction.setArguments(args);
        }
        if (!loveFunction.isAdded()) {
            loveFunction.show(getSupportFragmentManager(), "fragment_love_function");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The license verifier is created early because the connected pass, the permission result
        // and permissionDismissListener all call checkLicense on it.
        super.onCreate(savedInstanceState);

        licenseChecker = new LicenseVerifier(this, new LicenseCheckerCallback() {

                    @Override
                    public void allow(int policyReason) {
                        if (isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void dontAllow(int policyReason) {
                        if (isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void applicationError(int errorCode) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }
        );

        // Test-mode locale override from the "locale" extra: "zh_CN" gives simplified Chinese,
        // "zh" gives traditional, and any other value becomes a Locale language. Both app and
        // system resources are updated. The default Locale is then taken from lang_code, read
        // after the update.
        if (AppFlags.isTestMode && getIntent().hasExtra("locale")) {
            String locale = getIntent().getStringExtra("locale");
            String message = "New locale = " + locale;
            Resources res = getApplicationContext().getResources();
            // Change locale settings in the application's resources:
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = new Configuration();
            conf.locale = locale.equals("zh_CN") ? Locale.SIMPLIFIED_CHINESE : (locale.equals("zh") ? Locale.TRADITIONAL_CHINESE : new Locale(locale));
            res.updateConfiguration(conf, dm);
            Resources.getSystem().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            Locale.setDefault(new Locale(getString(R.string.lang_code)));
        }

        // Runs when the rationale dialog closes. On tablets it frees the orientation again. If the
        // permission is now granted the license is checked; otherwise the service is stopped and
        // the activity finishes.
        if (Build.VERSION.SDK_INT >= 23) {
            permissionDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(AppUtils.isTablet(getApplicationContext())){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        licenseChecker.checkLicense();
                    } else {
                        MonitorService.stopServiceSafely();
                        finish();
                    }
                }
            };
        }

        // Phones are held in portrait; tablets keep free rotation.
        if(!AppUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Active product profile comes from the product type: 3 and 2 get their own profiles, and
        // every other value gets the default.
        if (AppFlags.productType == 3) {
            ProductProfiles.active = new ProductType3Profile();
        } else if (AppFlags.productType == 2) {
            ProductProfiles.active = new ProductType2Profile();
        }else {
            ProductProfiles.active = new DefaultProductProfile();
        }

        setContentView(R.layout.activity_main);

        // Styling runs on the decor view after setContentView, so the inflated views exist.
        ViewStyler.apply(this, getWindow().getDecorView());


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Action bar stays hidden until showConnectedScreen shows it.
        getSupportActionBar().hide();

        viewSwitcher = ((ViewSwitcher) findViewById(R.id.viewSwitcher));
        connectionStateView = ((TextView) findViewById(R.id.connectionState));
        connectingProgressBar = ((ProgressBar) findViewById(R.id.progressBar));
        reconnectProgressBar = ((ProgressBar) findViewById(R.id.progressBarReconnect));
        reconnectButton = ((Button) findViewById(R.id.reconnectButton));
        errorBox = ((LinearLayout) findViewById(R.id.errorBox));
        buttonsBox = ((ViewGroup) findViewById(R.id.boxButtons));
        connectionBox = ((LinearLayout) findViewById(R.id.connectionBox));
        newMessageButton = ((ImageButton) findViewById(R.id.newMessage));
        newMessageAnimation = AnimationUtils.loadAnimation(this, R.anim.message_animation);
        loveAnimation = AnimationUtils.loadAnimation(this, R.anim.message_love_animation);
        mainBox = ((LinearLayout) findViewById(R.id.boxMain));
        logoView = ((ImageView) findViewById(R.id.logo));
        loveImageView = (ImageView) findViewById(R.id.imageViewLove);
        errorDescriptionView = ((TextView) findViewById(R.id.tvErrorConnectionDesc));
        // Two string resources joined with one space form the error text.
        this.errorDescriptionView.setText(getString(R.string.error_internet_connection_is_not_available)
                + " " + getString(R.string.error_internet_connection_is_not_available_part2));
        // Invisible anchor for the help popup built in onCreateOptionsMenu.
        fakeMenuButton = ((Button) findViewById(R.id.btn_menu_fake));

        // Tints the reconnect spinner: below API 21 through a wrapped DrawableCompat tint,
        // otherwise with an SRC_IN color filter on the indeterminate drawable.
        if (Build.VERSION.SDK_INT < 21) {
            Drawable wrappedDrawable = DrawableCompat.wrap(reconnectProgressBar
                    .getIndeterminateDrawable());
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this,
                    R.color.initial_connection_buttons));
            reconnectProgressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrappedDrawable));
        } else {
            reconnectProgressBar
                    .getIndeterminateDrawable()
                    .setColorFilter(
                            ContextCompat.getColor(this,
                                    R.color.initial_connection_buttons),
                            PorterDuff.Mode.SRC_IN);
        }
        // Only the connecting and error controls are registered here; the station and new-message
        // buttons are registered in showConnectedScreen.
        registerClickListener(R.id.reconnectButton);
        registerClickListener(R.id.helpButton);
        registerClickListener(R.id.imageViewLove);

        // Test mode fakes the flow without the service: connecting, then the connected screen
        // after 3500 ms. onResume returns early in test mode.
        if (AppFlags.isTestMode) {
            showConnectingState();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showConnectedScreen();
                }
            }, 3500);
        }

    }

    /**
     * Assigned only on API 23 and up in onCreate and stays null otherwise; handed to the rationale
     * dialog in onRequestPermissionsResult.
     */
    public DialogInterface.OnDismissListener permissionDismissListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the stored message in a WebViewFragment tagged "newMessage", with id, title
            // and url arguments. Any earlier dialog is dismissed first, so only one is referenced.
            // The buttons are refreshed afterwards either way.
            case R.id.newMessage:
                if (MyApp.getMessageService().hasNewMessage()) {
                    NewMessage newMessage = MyApp.getMessageService().loadNewMessage();
                    if (newMessageDialog != null) {
                        newMessageDialog.dismiss();
                        newMessageDialog = null;
                    }

                    String id = newMessage.getId();
                    String title = newMessage.getTitle();
                    String url = newMessage.getUrl();

                    WebViewFragment newMessageFragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("id", id);
                    args.putString("title", title);
                    args.putString("url", url);
                    newMessageFragment.setArguments(args);

                    newMessageDialog = newMessageFragment;
                    newMessageDialog.show(getSupportFragmentManager(), "newMessage");
                }
                updateNewMessageButton();
                break;
            case R.id.reconnectButton:
                // With network, start the service and show connecting. Without it, the spinner
                // replaces the button for 1000 ms. The delayed restore is skipped when the
                // activity is finishing.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    connectXmpp();
                    showConnectingState();

                    AppUtils.logUiAction(MainActivity.this, "button_press", "main_Reconnect");

                } else {

                    // no network connection, show progressbar
                    this.reconnectProgressBar
                            .setVisibility(View.VISIBLE);
                    this.reconnectButton.setVisibility(View.INVISIBLE);
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (reconnectProgressBar != null && !isFinishing()) {
                                reconnectProgressBar.setVisibility(View.INVISIBLE);
                                reconnectButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1000);

                }
                break;

            case R.id.helpButton:

                // The callback runs when the connection help dialog closes. It returns the screen
                // to connecting mode and retries if there is network, or shows the error screen
                // again.
                showInitialConnectionError(initAlertDialog -> {
                    showingConnecting = true;
                    if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                        connectXmpp();
                        showConnectingState();
                        return;
                    }
                    showErrorState();
                });
                break;

            case R.id.buttonBabyStation:
                if (!MyApp.licenseCheckRequired || MyApp.skipLicenseCheck) {
                    boolean analyticsEnabled = MyApp.analyticsEnabled;
                }

                // On API 23 and up, a pending permission list is shown first (with the same 50000
                // retry delay as the phone permission request); otherwise the baby station opens
                // at once.
                if (Build.VERSION.SDK_INT >= 23 && PermissionDialogFragment.shouldShowPermissionDialog(this)) {
                    MyApp.BackgroundMonitor.retryDelayMs = 50000;
                    permissionDialog = new PermissionDialogFragment();
                    permissionDialog.show(getSupportFragmentManager(), "permissionListDialog");
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_no_move);
                } else {
                    openBabyStation();
                }

                break;
            case R.id.buttonParentStation:
                Intent intent = new Intent(this, PSSelectDeviceActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_down, R.anim.close_down);
                AppUtils.logUiAction(MainActivity.this, "button_press", "main_ParentStation");
                break;

            case R.id.imageViewLove:
                // Opens the love fragment for the stored message's id and hides the love button so
                // it cannot be tapped twice.
                if (MyApp.getMessageService().hasNewMessage()) {
                    NewMessage newMessage = MyApp.getMessageService().loadNewMessage();
                    showLoveFunction(newMessage.getId());
                    hideLoveButton();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any tooltip still showing is hidden on a configuration change.
        Tooltip.TooltipView shownTooltip = AppUtils.shownTooltip;
        if (shownTooltip != null && shownTooltip.isShown()) {
            shownTooltip.hide();
        }
    }

    public void openBabyStation(){
        Intent intent = new Intent(this, BabyStationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.open_down, R.anim.close_down);
        AppUtils.logUiAction(MainActivity.this, "button_press", "main_BabyStation");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);

        // The demo settings item is hidden in the menu resource and shown only in demo builds.
        if (AppFlags.isDemoBuild) {
            MenuItem demoSettingsItem = menu.findItem(R.id.action_demo_settings);
            demoSettingsItem.setVisible(true);
        }

        // The popup is built only when missing or its view is gone. The fake anchor is first moved
        // up by the toolbar height and then handed to createMenuPopup; an existing popup is
        // dismissed instead.
        if (!isFinishing()) {
            DroppyMenuPopup mActionMenuPopup = helpPopup;
            if (mActionMenuPopup == null || mActionMenuPopup.getMenuView() == null) {
                this.fakeMenuButton.setY(this.fakeMenuButton.getY() - this.toolbar.getHeight());
                helpPopup = createMenuPopup(this.fakeMenuButton);
            } else {
                helpPopup.dismiss(false);
            }
        }
        return true;
    }

    /**
     * Two items: recommend (id 2) listed first and help (id 1) second; HelpMenuListener gets the
     * clicks. The popup also opens on an anchor tap, offset -20 and 25 from the anchor, with a
     * scale animation.
     */
    private DroppyMenuPopup createMenuPopup(View anchor) {
        DroppyMenuItem helpMenuItem = new DroppyMenuItem(getString(R.string.action_help), R.drawable.ic_action_submenu_help);
        DroppyMenuItem recommendMenuItem = new DroppyMenuItem(getString(R.string.button_recommend), R.drawable.ic_action_submenu_recommend);
        helpMenuItem.setId(1);
        recommendMenuItem.setId(2);
        return new DroppyMenuPopup.Builder(this, anchor)
                .addMenuItem(recommendMenuItem)
                .addMenuItem(helpMenuItem)
                .setOnClick(new HelpMenuListener(this))
                .triggerOnAnchorClick(true)
                .setXOffset(-20)
                .setYOffset(25)
                .setPopupAnimation(new DroppyScaleAnimation())
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_activity_log:
                Intent intent = new Intent(this, ActivityLogListActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_manage_devices:
                intent = new Intent(this, ManageDeviceActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_no_move);
                AppUtils.logUiAction(MainActivity.this, "menu_press", "main_manage_devices");
                return true;
            case R.id.action_demo_settings:
                AppUtils.logUiAction(MainActivity.this, "menu_press", "main_demo_settings");
                return true;

            // helpPopup is set in onCreateOptionsMenu unless the activity was finishing.
            case R.id.action_main_menu:
                helpPopup.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The clean-close flag is read before super.onResume, and the warning is wanted only when
        // the service is not running now.
        boolean cleanClose = AppSettings.getInstance(this).getBoolean("close_normally");
        showSystemKillWarning = !cleanClose && !MonitorService.running;
        super.onResume();
        // Crash handler restart mode is reset to 0 each time the screen resumes.
        MyApp.crashHandler.restartMode = 0;

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));


        if (AppFlags.isTestMode) {
            return;
        }

        // A stopped service means a fresh connection, so the one-time connected work is armed
        // again.
        if (!MonitorService.running) {
            this.connectedHandled = false;
        }

        XmppConnection xmppConnection = MonitorService.xmppConnection;
        if (xmppConnection != null) {
            AbstractXMPPConnection connection = xmppConnection.connection;
            // Already connected: a state built from the connection's last fields replays through
            // handleConnectionState, so no new connect intent is sent.
            if (connection != null && connection.isConnected()) {
                // Already connected: replay the last known connection state
                XmppConnection current = MonitorService.xmppConnection;
                XmppConnection.BEXmppConnection connectionState = current.new BEXmppConnection(
                        current.lastState, current.stateAge, current.status, current.retryCount);
                handleConnectionState(connectionState);
                AppUtils.showActivityLogTooltip(this);
                return;
            }
        }

        // Not connected: back to connecting mode, which starts the service if there is network, or
        // the error screen without network.
        showingConnecting = true;
        if (NetworkUtils.isNetworkAvailable(this)) {
            showConnectingState();
            connectXmpp();
        } else {
            showErrorState();
        }
    }

    /**
     * Explicit intent limited to this package. ContextCompat.startForegroundService uses the
     * foreground start on API 26 and up and a plain startService below that.
     */
    public final void connectXmpp() {
        Intent intent = new Intent("action.XMPP.CONNECT");
        intent.setPackage(getPackageName());
        ContextCompat.startForegroundService(this, intent);

    }

    /**
     * Restores normal background and logo and shows the connection box. The switcher returns to
     * child 0 without animation. The status text fades in over 200 ms after a 1500 ms delay.
     */
    public final void showConnectingState() {
        this.mainBox.setBackgroundResource(R.drawable.bs_background);
        this.logoView.setImageResource(R.drawable.main_logo);

        this.showingConnecting = true;
        this.errorBox.setVisibility(View.GONE);
        this.connectionBox.setVisibility(View.VISIBLE);

        getSupportActionBar().hide();

        this.connectingProgressBar.setVisibility(View.VISIBLE);
        if (viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.setInAnimation(null);
            viewSwitcher.setOutAnimation(null);
            this.viewSwitcher.showPrevious();
        }

        this.updateNewMessageButton();
        this.hideLoveButton();

        this.connectionStateView.setVisibility(View.VISIBLE);
        this.connectionStateView.setAlpha(0);
        this.connectionStateView.animate().setStartDelay(1500).alpha(1).setDuration(200);
    }

    /**
     * Switches to disabled visuals and the error box and closes any connection dialog.
     * showingConnecting is left as it was, so retry handling stays in this activity.
     */
    public void showErrorState() {
        this.mainBox.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.baby_station_initial_connection_error_background, null));
        this.logoView.setImageResource(R.drawable.main_logo_disabled);

        getSupportActionBar().hide();
        if (viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.showPrevious();
        }
        this.updateNewMessageButton();
        this.hideLoveButton();
        dismissConnectionDialog();
        this.connectionBox.setVisibility(View.GONE);
        this.errorBox.setVisibility(View.VISIBLE);
    }

    public final void showConnectedScreen() {
        this.mainBox.setBackgroundResource(R.drawable.bs_background);
        this.logoView.setImageResource(R.drawable.main_logo);
        this.errorBox.setVisibility(View.GONE);

        showingConnecting = false;
        this.connectingProgressBar.setVisibility(View.INVISIBLE);
        // No animation unless this pass completed the one-time connected work; otherwise the
        // switcher slides in from the bottom and out through the top.
        if (!connectionInitialized) {
            viewSwitcher.setOutAnimation(null);
            viewSwitcher.setInAnimation(null);
        } else {
            viewSwitcher.setInAnimation(this, R.anim.abc_slide_in_bottom);
            viewSwitcher.setOutAnimation(this, R.anim.abc_slide_out_top);
        }
        if (this.viewSwitcher.getDisplayedChild() == 0) {
            this.viewSwitcher.showNext();
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (AppFlags.isFreeVersion) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.app_name));
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            SpannableString mSpanner = new SpannableString(getString(R.string.app_name));
            // Colors the two characters "3G" in the title. Example: "3G" at index 13 spans 13 to
            // 15. If it is at index 0 or absent (-1), no span is set.
            int start = getString(R.string.app_name).indexOf("3G");
            if (start > 0) {
                int color = Color.parseColor("#FF7B23");
                mSpanner.setSpan(new ForegroundColorSpan(color), start, start + 2, 33);
            }

            getSupportActionBar().setTitle(mSpanner);
        }
        getSupportActionBar().show();
        // The station and message buttons are registered here, so their clicks work only after the
        // connected screen has been shown.
        registerClickListener(R.id.newMessage);
        registerClickListener(R.id.buttonBabyStation);
        registerClickListener(R.id.buttonParentStation);

        this.connectionStateView.setVisibility(View.GONE);
        this.buttonsBox.setVisibility(View.VISIBLE);

        // A stored love-type message toggles the love button; any other type shows the animated
        // new-message button.
        if (MyApp.getMessageService().hasNewMessage()) {
            NewMessage newMessage = MyApp.getMessageService().loadNewMessage();
            if (!isFinishing() && newMessage != null) {
                if (newMessage.getType().equals(NewMessage.TYPE_LOVE)) {
                    toggleLoveButton();
                } else {
                    showNewMessageButton();
                }
            }
        }

    }

    /**
     * Shows the new-message button with a restarted animation when a message exists; otherwise
     * refreshes through updateNewMessageButton.
     */
    public final void showNewMessageButton() {
        if (MyApp.getMessageService().hasNewMessage()) {
            hideLoveButton();
            newMessageAnimation.reset();
            newMessageButton.startAnimation(newMessageAnimation);
            newMessageButton.setVisibility(View.VISIBLE);
        } else {
            updateNewMessageButton();
        }
    }

    /**
     * Resetting the animation and clearing it from the view stops the animation before the view is
     * hidden.
     */
    public final void hideLoveButton() {
        loveAnimation.reset();
        loveImageView.clearAnimation();
        loveImageView.setVisibility(View.GONE);
    }

    /**
     * When a message exists, the new-message button's animation is stopped and the button is
     * hidden; otherwise the love button is hidden.
     */
    public final void updateNewMessageButton() {
        if (MyApp.getMessageService().hasNewMessage()) {
            newMessageAnimation.reset();
            newMessageButton.clearAnimation();
            newMessageButton.setVisibility(View.GONE);
        } else {
            hideLoveButton();
        }
    }

    /**
     * The love button shows only while the new-message button is not visible and a message exists.
     */
    public final void toggleLoveButton() {
        if (this.newMessageButton.getVisibility() == View.VISIBLE) {
            hideLoveButton();
        } else {
            if (MyApp.getMessageService().hasNewMessage()) {
                loveAnimation.reset();
                loveImageView.startAnimation(loveAnimation);
                loveImageView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * View references bound in onCreate and used by the state methods.
     */
    public ViewSwitcher viewSwitcher;
    public TextView connectionStateView;
    public ProgressBar connectingProgressBar;
    public ProgressBar reconnectProgressBar;
    public Button reconnectButton;
    public LinearLayout connectionBox;
    public LinearLayout errorBox;
    public ViewGroup buttonsBox;
    public LinearLayout mainBox;
    public ImageView logoView;
    public ImageView loveImageView;
    public TextView errorDescriptionView;
    public View fakeMenuButton;
    public ImageButton newMessageButton;

    public DroppyMenuPopup helpPopup;
    public PermissionDialogFragment permissionDialog;

    /**
     * Initialization status -1 switches to the error screen; other statuses are ignored.
     */
    public void onEventMainThread(BusEvents.InitializationManagerStatus event) {
        if (event.getStatus() == -1) {
            showErrorState();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the latest intent so the after-crash check in handleConnectionState reads its
        // extras.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (AppFlags.isTestMode) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The checker is released only when the verifier created a holder.
        LicenseCheckerHolder checkerHolder = licenseChecker.checkerHolder;
        if (checkerHolder != null) {
            checkerHolder.checker.onDestroy();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles READ_PHONE_STATE by name in the results, not by the request code. If it is still
        // missing, the rationale dialog opens with permissionDismissListener; if granted, the
        // license is checked.
        if (Build.VERSION.SDK_INT >= 23
                && Arrays.asList(permissions).contains(Manifest.permission.READ_PHONE_STATE)) {
            if (!AppUtils.hasPhoneStatePermission(this)) {
                PermissionRationaleDialogFragment rationaleDialog =
                        PermissionRationaleDialogFragment.newInstance(Manifest.permission.READ_PHONE_STATE, false);
                rationaleDialog.dismissListener = permissionDismissListener;
                rationaleDialog.show(getSupportFragmentManager(), "fragment_permission_rationale_tag");
            } else {
                licenseChecker.checkLicense();
            }
        }
        // On tablets, rotation is freed again after any permission result.
        if(AppUtils.isTablet(getApplicationContext())){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

}

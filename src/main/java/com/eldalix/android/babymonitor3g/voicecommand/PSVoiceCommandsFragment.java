/*
 * Shows a bottom dialog with a horizontal list of voice commands and a push-to-talk mic button.
 * onCreateView restores the saved flags, applies video or normal colours, and fills the list: demo
 * entries in demo mode, then MonitorItem.items, then an add-new entry. It also gives
 * ProgressAdapter a listener that sends play requests over RPC and stop requests through the
 * command player. While the fragment is resumed, player-state events highlight or unhighlight the
 * matching row. togglePushToTalk starts or stops the station's push-to-talk together with a 50 ms
 * mic-level poll.
 */
package com.eldalix.android.babymonitor3g.voicecommand;

import butterknife.ButterKnife;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.icons.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.PSCommonDialogFragment;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.PSVoiceCommandsMicView;

import app.AppFlags;
import app.EventBusHolder;
import app.communication.RpcClient;
import app.communication.rpc.command.PlayCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.battery.monitor.MonitorItem;
import app.ui.dialog.PermissionRationaleDialogFragment;
import app.voicecommand.ui.DismissListener;
import app.voicecommand.ui.DogCommandPlayer;
import app.battery.monitor.MonitorRequestCallback;
import app.voicecommand.ui.ProgressAdapter;
import app.voicecommand.ui.VoiceCommandItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

/**
 * Dialog listing the voice commands that can be played, with a push-to-talk button.
 */
public class PSVoiceCommandsFragment extends DialogFragment {

    /**
     * External listener set by setDismissListener. It is called only from onCancel.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Rows shown by the adapter. The list is rebuilt in every onCreateView, and the add-new entry
     * is always last.
     */
    public List<VoiceCommandItem> commands;

    @BindView(R.id.layoutMain) public RelativeLayout layoutMain;
    @BindView(R.id.horizontalScrollView) public RecyclerView recyclerView;
    @BindView(R.id.dividerLine) public View dividerLine;

    public ProgressAdapter commandsAdapter;

    public Dialog dialog;

    /**
     * Set by setVideoMode before the view is created, or restored from the bundle. It picks the
     * colours, the window dimming and the adapter animation.
     */
    public boolean videoMode;

    /**
     * True while push-to-talk is on. onPause keeps it set, so onResume can restart push-to-talk.
     */
    public boolean pushToTalkActive;

    public DialogInterface.OnDismissListener pushToTalkPermissionListener;

    /**
     * While true, no further error dialog is shown; the flag is saved across recreation.
     */
    public boolean errorDialogShown;

    /**
     * In demo mode this is a local player; otherwise it is the station connection's controller. It
     * sends stop requests and is passed into the play callback wrapper.
     */
    public DogCommandPlayer commandPlayer;

    /**
     * Command of the last play request, or null before any request; playCurrentCommand acts on it.
     */
    public VoiceCommandItem currentCommand;

    @BindView(R.id.buttonMicLayout) public PSVoiceCommandsMicView btnMicView;

    /**
     * Handler on the looper of the thread that creates the fragment; levelUpdater runs there.
     */
    public Handler handler = new Handler();

    /**
     * Polls the mic level and reposts itself every 50 ms, so a single post starts the loop. It
     * runs until handler.removeCallbacks stops it, in togglePushToTalk or onPause.
     */
    public Runnable levelUpdater = new Runnable() {
        @Override
        public void run() {
            int level;

            if (AppFlags.demoMode) {
                // Fixed level in demo mode
                level = 70;
            } else {
                level = MonitorService.stationController.getMicLevel();
            }

            btnMicView.setLevel(level);

            handler.postDelayed(levelUpdater, 50);
        }
    };

    // One-time library setting applied when the class is loaded.
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is STYLE_NORMAL; the look comes from the VoiceCommandsDialog theme.
        setStyle(0, R.style.VoiceCommandsDialog);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Given to the permission rationale dialog: when that dialog closes, push-to-talk
            // starts if the permission has been granted. Below API 23 this listener stays null,
            // and the runtime permission path is not taken.
            pushToTalkPermissionListener = dialog -> {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    togglePushToTalk();
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_ps_voice_command, container, false);

        ButterKnife.bind(this, rootView);

        // The keys match those written in onSaveInstanceState. Without a bundle the fields keep
        // their current values, so a videoMode set by setVideoMode is used.
        if (savedInstanceState != null) {
            videoMode = savedInstanceState.getBoolean("is_in_video_mode");
            pushToTalkActive = savedInstanceState.getBoolean("is_ppt_active");
            errorDialogShown = savedInstanceState.getBoolean("is_showing_error_dialog");
        }

        if (videoMode) {
            layoutMain.setBackgroundResource(R.color.ps_voice_commands_background_video);
            dividerLine.setBackgroundResource(R.color.ps_voice_commands_divider_line_video_mode);
            // getDialog is usable here because DialogFragment creates the dialog in onCreateDialog
            // before it creates the view.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.ps_voice_commands_background_video, null)));
        } else {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.ps_voice_commands_background, null)));
            layoutMain.setBackgroundResource(R.color.ps_voice_commands_background);
            dividerLine.setBackgroundResource(R.color.ps_voice_commands_divider_line);
        }

        // dialog is the instance kept by onCreateDialog, and the title feature must be requested
        // before content is set on its window. Dimming is used only outside video mode, and the
        // window sits at the bottom of the screen.
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (!videoMode) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // After recreation with an error dialog still showing, that dialog is found by tag and
        // given a listener that clears errorDialogShown when it closes. Later errors can then show
        // a dialog again.
        if (errorDialogShown) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                PSCommonDialogFragment errorDialog = (PSCommonDialogFragment)
                        fragmentManager.findFragmentByTag("voice_command_error");

                if (errorDialog != null) {
                    errorDialog.dismissListener = new android.content.DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            errorDialogShown = false;
                        }
                    };
                }
            }
        }

        btnMicView.setVideoMode(videoMode);

        commands = new ArrayList<>();

        // Demo mode uses a local player and three fixed entries; no RPC or stop request is sent
        // for them.
        if (AppFlags.demoMode) {
            commandPlayer = new DogCommandPlayer();
            Context context = getContext();
            List<VoiceCommandItem> demoCommands = new ArrayList<>();
            ResourcesCompat.getColor(context.getResources(), R.color.bs_voicecommand_pink, null);
            demoCommands.add(new VoiceCommandItem("sit", context.getString(R.string.bs_voice_command_sit), 0.0, "E62565", "sit"));
            demoCommands.add(new VoiceCommandItem("good", context.getString(R.string.bs_voice_command_good), 0.0, "32AFA2", "good"));
            demoCommands.add(new VoiceCommandItem("jump", context.getString(R.string.bs_voice_command_jump), 0.0, "2B98F0", "jump"));
            commands.addAll(demoCommands);
        } else {
            commandPlayer = MonitorService.stationController.getConnection().getDogController();
        }
        currentCommand = null;

        // The raw cast lets MonitorItem.items be appended after any demo entries; later loops read
        // every element as a VoiceCommandItem.
        commands.addAll((Collection) MonitorItem.items);
        Activity activity = getActivity();
        // onItemClick recognises the trailing add-new entry by its id. Only its colour differs
        // between video and normal mode.
        commands.add(videoMode
                ? new VoiceCommandItem("add_new_command", activity.getString(R.string.ps_voice_commands_add_new_command), 0.0,
                        "68FFFFFF", "add_new_command")
                : new VoiceCommandItem("add_new_command", activity.getString(R.string.ps_voice_commands_add_new_command), 0.0,
                        "E2CEB7", "add_new_command"));
        commandsAdapter = new ProgressAdapter(getActivity(), commands, new PSVoiceCommandsFragment.VoiceCommandListener() {
            @Override
            public void onItemClick(VoiceCommandItem item) {
                // Only the add-new entry opens the add dialog. Tapping any row while push-to-talk
                // is on turns push-to-talk off.
                if (item.id.equals("add_new_command")) {
                    showAddNewCommandDialog(PSVoiceCommandsFragment.this);
                    playCurrentCommand();
                }
                if (pushToTalkActive) {
                    togglePushToTalk();
                }
            }

            @Override
            public void onItemPlay(final ProgressAdapter.ProgressViewHolder holder) {
                // currentCommand is set before the demo check, so playCurrentCommand and the error
                // handler always see the latest tapped command.
                currentCommand = holder.command;
                Activity activity = getActivity();
                if (activity != null) {
                    AppUtils.logUiAction(getActivity(), "voice_command_play", currentCommand.icon);
                }
                if (AppFlags.demoMode) return;
                // Callback for the play RPC. Success starts the row animation unless push-to-talk
                // is on. Errors are acted on only while the row's progress is still running.
                MonitorItem.MonitorItemCallback callback = new MonitorItem.MonitorItemCallback() {
                    @Override
                    public void onSuccess() {
                        // Start the animation when the command is sent.
                        if (!pushToTalkActive) {
                            holder.progressView.setCanStartCommandPlaying(true);
                        }
                    }

                    @Override
                    public void onError() {
                        if (holder.progressView.isCommandDone()) {
                            return;
                        }
                        // Still running: stop it and report the error
                        holder.progressView.finishProgress();
                        // The progress is finished first. No dialog is shown when one is already
                        // up or when the fragment is not added and visible.
                        if (errorDialogShown || !isAdded() || !isVisible()) {
                            return;
                        }
                        unhighlightCommand(currentCommand);

                        // Show common modal.
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager == null) {
                            return;
                        }
                        PSCommonDialogFragment errorDialog = (PSCommonDialogFragment)
                                fragmentManager.findFragmentByTag("voice_command_error");

                        // An error dialog that already exists is reused by tag, so repeated
                        // failures do not stack dialogs.
                        if (errorDialog == null) {
                            errorDialog = PSCommonDialogFragment.newInstance(R.drawable.ps_voice_commands_play_command_error,
                                    getString(R.string.dialog_voice_commands_error_title),
                                    getString(R.string.dialog_voice_commands_error_desc));
                        }

                        if (!errorDialog.isAdded()) {
                            if (!videoMode) {
                                errorDialog.dimBehind = false;
                            }
                            errorDialog.show(fragmentManager, "voice_command_error");
                        }
                        errorDialog.setDismissListener(new DismissListener(PSVoiceCommandsFragment.this));
                        // Set even when the dialog was already added, so later errors return at
                        // the check above until the flag is cleared.
                        errorDialogShown = true;
                    }
                };
                RpcClient rpcClient = MonitorService.connectionHolder;
                // Play request carrying the command id. Its result reaches callback through
                // MonitorRequestCallback, which also receives commandPlayer.
                RpcCommandBase command = new PlayCommand();
                try {
                    command.params.put("id", holder.command.id);
                } catch (JSONException e) {
                }
                rpcClient.sendRpc(command, new MonitorRequestCallback(commandPlayer, callback),
                        MonitorService.stationController.getConnection());
            }

            @Override
            public void onItemStop(final ProgressAdapter.ProgressViewHolder holder) {
                // In demo mode nothing is sent. Otherwise the stop goes through commandPlayer, and
                // both callbacks ignore the outcome.
                if (AppFlags.demoMode) return;
                // Send the Stop.
                commandPlayer.requestCommand(holder.command.id, new MonitorItem.MonitorItemCallback() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
        // Row animation is turned on only in video mode.
        commandsAdapter.animating = videoMode;
        recyclerView.setAdapter(commandsAdapter);

        // Keep up to 100 recycled views of view type 0.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 100);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window animations are set here, once the dialog's window exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHolder.bus.register(this);

        // Set needed height immediately
        if (getDialog() != null) {
            // Width fills the screen; height comes from the command-bar height dimension.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.ps_voicecommandbar_height));
        }

        // onPause stops the station's push-to-talk but keeps the flag set. Clearing the flag first
        // makes togglePushToTalk take its start branch.
        if (pushToTalkActive) {
            // Restart
            pushToTalkActive = false;
            togglePushToTalk();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHolder.bus.unregister(this);

        // Push-to-talk and the level poll always stop on pause. If the player is active, the
        // current command is sent again through playCurrentCommand.
        if (!AppFlags.demoMode) {
            MonitorService.stationController.stopPushToTalk();
        }

        if (commandPlayer.isActive) {
            playCurrentCommand();
        }

        handler.removeCallbacks(levelUpdater);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The error and add-new modals are dismissed by tag before this dialog itself, so neither
        // stays on screen after it closes.
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager != null) {
            PSCommonDialogFragment modal = (PSCommonDialogFragment)
                    fragmentManager.findFragmentByTag("voice_command_error");

            if (modal != null) {
                modal.dismiss();
            }

            modal = (PSCommonDialogFragment)
                    fragmentManager.findFragmentByTag("add_new_command");

            if (modal != null) {
                modal.dismiss();
            }
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Only a cancel, such as the back key or a touch outside, reaches the external listener;
        // onDismiss does not call it.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the created dialog so onCreateView can set its window features.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    public final void playCurrentCommand() {
        // Does nothing before the first play request and in demo mode.
        if (currentCommand == null || AppFlags.demoMode) return;

        // The row's progress is cancelled locally before the request for the command's id is sent,
        // the same call onItemStop uses.
        commandsAdapter.cancelProgressFor(currentCommand);
        commandPlayer.requestCommand(currentCommand.id, new MonitorItem.MonitorItemCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Called from the bus handler. The work runs on the UI thread, and nothing happens once the
     * fragment has no activity.
     */
    public void highlightCommand(final VoiceCommandItem command) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressAdapter adapter = commandsAdapter;
                if (adapter == null || command == null) {
                    return;
                }
                ProgressAdapter.ProgressViewHolder active = adapter.activeHolder;
                // Example: if row sit is still running and an update names good, sit's progress is
                // finished and activeHolder is cleared before good is marked.
                if (active != null) {
                    // Same command still in progress: nothing to change
                    if (command == active.command && !active.progressView.isCommandDone()) {
                        return;
                    }
                    if (command != active.command && !active.progressView.isCommandDone()) {
                        active.progressView.finishProgress();
                    }
                    adapter.activeHolder = null;
                }
                int position = 0;
                // Rows are matched by id. For [sit, good, jump, add_new_command] and command good,
                // pendingIndex becomes 1 and row 1 is rebound. An id that is not in the list
                // changes nothing.
                for (VoiceCommandItem item : adapter.commands) {
                    if (item.id.equals(command.id)) {
                        adapter.pendingIndex = position;
                        adapter.notifyItemChanged(position);
                        String message = "Notify item " + position + " to start start animation";
                        return;
                    }
                    position++;
                }
            }
        });
    }

    /**
     * Cancels the row's progress on the UI thread. It is skipped when the fragment has no activity
     * or no adapter.
     */
    public void unhighlightCommand(final VoiceCommandItem command) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commandsAdapter != null) {
                    commandsAdapter.cancelProgressFor(command);
                }
            }
        });
    }

    public void setDismissListener(DialogInterface.OnDismissListener d) {
        dismissListener = d;
    }

    /**
     * Must be called before the view is created to affect colours and dimming; after recreation
     * the saved value is used instead.
     */
    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public void onEventMainThread(BusEvents.VoiceCommandPlayerStateUpdated event) {
        // Updates are ignored after detach, and also when they are echoes or stale.
        if (isDetached() || event.isEcho() || event.isStale()) return;
        // Find the list item matching the event's command
        VoiceCommandItem matchingItem = null;
        // The loop has no break, so if two rows share an id the later one is used. If no row
        // matches, matchingItem stays null and highlightCommand returns without changes.
        for (VoiceCommandItem i  : commands) {
            if (((VoiceCommandItem) event.getPlayerState().current).id.equals(i.id)) {
                matchingItem = i;
            }
        }

        if (event.getPlayerState().isActive) {
            highlightCommand(matchingItem);
        } else {
            unhighlightCommand(matchingItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key names must match those read in onCreateView.
        outState.putBoolean("is_in_video_mode", videoMode);
        outState.putBoolean("is_ppt_active", pushToTalkActive);
        outState.putBoolean("is_showing_error_dialog", errorDialogShown);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Log message is built but not used.
        new StringBuilder("Permisison: ").append(permissions).toString();

        if (getActivity() != null) {
            // Undoes the orientation lock set in togglePushToTalk before the permission request.
            // The request code is not checked.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Because the flag was left false when the permission was requested, togglePushToTalk
        // takes its start branch here.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Can continue
            togglePushToTalk();
        } else {
            // Show permission rationale.
            if (getView() != null) {
                ((ImageButton) getView().findViewById(R.id.buttonMic)).setEnabled(true);
            }
            // The rationale dialog gets pushToTalkPermissionListener, so closing it after a grant
            // starts push-to-talk.
            PermissionRationaleDialogFragment modal = PermissionRationaleDialogFragment.newInstance(Manifest.permission.RECORD_AUDIO, true);
            modal.pushToTalk = true;
            modal.dismissListener = pushToTalkPermissionListener;
            modal.show(getActivity().getSupportFragmentManager(), "fragment_tag_permission_rationale");
        }
    }

    /**
     * Static helper that reuses an add-new dialog already registered under the tag; onDismiss also
     * closes that dialog by the same tag.
     */
    public static void showAddNewCommandDialog(PSVoiceCommandsFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        PSCommonDialogFragment errorDialog = (PSCommonDialogFragment)
                fragmentManager.findFragmentByTag("add_new_command");

        if (errorDialog == null) {
            errorDialog = PSCommonDialogFragment.newInstance(R.drawable.new_command_dialog_ilustration,
                    fragment.getString(R.string.dialog_voice_commands_title),
                    fragment.getString(R.string.dialog_voice_commands_desc));
        }

        if (!errorDialog.isAdded()) {
            errorDialog.show(fragmentManager, "add_new_command");
        }
    }

    /**
     * Speak button pressed!
     */
    @OnClick(R.id.buttonMic)
    public void togglePushToTalk() {
        // Off to on: on API 23+ without the record-audio permission, only a permission request is
        // made and the flag stays false, and onRequestPermissionsResult continues from there.
        // Otherwise the station starts push-to-talk, the level poll starts, and the current
        // command is sent again.
        if (!pushToTalkActive) {
            // Check Android api Level 23 and ask permission to record audio
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                MyApp.BackgroundMonitor.retryDelayMs = 50000;
                AppUtils.lockOrientation(getActivity());
                // The orientation stays locked until onRequestPermissionsResult; 333 is the
                // request code passed with the request.
                requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO},
                        333);
            } else {
                pushToTalkActive = true;

                if (!AppFlags.demoMode) {
                    MonitorService.stationController.startPushToTalk();
                }
                handler.post(levelUpdater);
                playCurrentCommand();
                btnMicView.setMicState(pushToTalkActive, videoMode);
            }

        } else {
            // On to off reverses the start branch: the station's push-to-talk and the level poll
            // stop, and the mic view is redrawn.
            pushToTalkActive = false;
            if (!AppFlags.demoMode) {
                MonitorService.stationController.stopPushToTalk();
            }
            handler.removeCallbacks(levelUpdater);
            btnMicView.setMicState(pushToTalkActive, videoMode);
        }
    }

    /**
     * Implemented anonymously in onCreateView and passed to ProgressAdapter, which calls it for
     * row clicks and for play or stop actions.
     */
    public interface VoiceCommandListener {
        // Called when a command item is clicked.
        void onItemClick(VoiceCommandItem item);
        // Called when a command should start playing.
        void onItemPlay(ProgressAdapter.ProgressViewHolder holder);
        // Called when a command should stop playing.
        void onItemStop(ProgressAdapter.ProgressViewHolder holder);
    }

}

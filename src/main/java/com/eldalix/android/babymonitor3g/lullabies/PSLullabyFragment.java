/*
 * Runs a lullaby player screen for the station connection's audio controller: a list of lullabies
 * plus a player panel with name, loop state, play/pause button, seek bar and elapsed and total
 * times. onCreateView binds the views, takes the shared controller into playerState and its
 * current item into selectedLullaby, and wires the play button to togglePlayback, the seek bar to
 * a seek command and the extra button to an info dialog. While resumed, the fragment is registered
 * on the event bus, and each LullabyPlayerStateUpdated event refreshes the selection, the playing
 * or paused look and the progress views. onResume runs that handler once itself, so the screen
 * matches the controller's state as soon as it shows.
 */
package com.eldalix.android.babymonitor3g.lullabies;

import butterknife.ButterKnife;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AppUtils;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.PSCommonDialogFragment;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents.LullabyPlayerStateUpdated;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.LullabyPlayStopAnimationView;

import app.ErrorLogger;
import app.EventBusHolder;
import app.communication.rpc.command.PauseLullabyCommand;
import app.communication.rpc.command.RpcCommandBase;
import app.communication.rpc.command.StartLullabyCommand;
import app.remote.commands.RemoteCommand;
import app.remote.commands.SeekLullabyCommand;
import app.lullaby.LullabyItem;
import app.lullaby.LullabyListAdapter;
import app.lullaby.LullabyLoadCallback;
import app.lullaby.LullabyPlayer;
import app.lullaby.LullabyStartListener;
import app.lullaby.LullabyStopListener;
import app.settings.prefs.BaseDialogFragment;
import app.battery.monitor.MonitorItem;

import java.util.List;

import org.json.JSONException;

public class PSLullabyFragment extends BaseDialogFragment {

    @BindView(R.id.lullabyName)
    public TextView mLullabyName;
    @BindView(R.id.lullabyInfo)
    public TextView mLullabyInfo;
    @BindView(R.id.playPauseButton)
    public LullabyPlayStopAnimationView mPlayPauseButton;
    @BindView(R.id.playerLoopSwitcher)
    public ViewSwitcher mPlayerLoopSwitcher;

    @BindView(R.id.seekBar)
    public AppCompatSeekBar mSeekBar;
    @BindView(R.id.lullabyPlayingTime)
    public TextView mLullabyPlayingTime;
    @BindView(R.id.lullabyDurationTime)
    public TextView mLullabyDuration;
    @BindView(R.id.lullabyList)
    public RecyclerView mLullabyList;

    @BindView(R.id.btnWantMoreLullabies)
    public Button mBtnWantMoreLullabies;

    /**
     * Controller shared with the connection, not a copy; its elapsed value is in milliseconds and
     * its current item drives every view refresh below.
     */
    public LullabyPlayer playerState;
    public LullabyListAdapter lullabyAdapter;
    /**
     * Mirrors what the button shows; only showPausedState and showPlayingState change it.
     */
    public boolean playing;
    /**
     * One or less gives a vertical list, more gives a grid with this many columns.
     */
    public int columnCount = 1;
    /**
     * Item shown in the player panel; togglePlayback compares it by reference to choose between
     * pausing and starting.
     */
    public LullabyItem selectedLullaby;
    /**
     * Seek target in whole seconds, since the seek bar's maximum is set from the duration in
     * seconds.
     */
    public double seekPosition;

    /**
     * Shows dialog with additional information to show
     */
    public static void showNewLullabiesDialog(PSLullabyFragment fragment) {
        PSCommonDialogFragment commonDialog;
        FragmentManager fragmentManager;

        // The tag lookup reuses an existing dialog, and the isAdded check keeps a repeated tap
        // from showing it a second time.
        fragmentManager = fragment.getFragmentManager();
        commonDialog = (PSCommonDialogFragment) fragmentManager.findFragmentByTag("new_lullabies");
        if (commonDialog == null) {
            commonDialog = PSCommonDialogFragment.newInstance(R.drawable.add_new_lullabies_dialog_ilustration,
                    fragment.getString(R.string.ps_add_new_lullabies_dialog_title),
                    fragment.getString(R.string.ps_add_new_lullabies_dialog_desc));
        }
        if (!commonDialog.isAdded()) {
            commonDialog.show(fragmentManager, "new_lullabies");
        }
    }

    /**
     * Fragment lifecycle methods
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isTablet is false the fragment uses the frameless no-action-bar style. Otherwise it is
        // shown as a dialog.
        if(!AppUtils.isTablet(getActivity())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Parentstationtheme_NoActionbar);
        } else {
            setShowsDialog(true);
        }

        // Without arguments columnCount keeps its default of 1, so the list layout is used.
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lullaby, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PSLullabyFragment.this.dismiss();
            }
        });
        // Binding must follow the inflate and come before any of the bound view fields below are
        // used.
        ButterKnife.bind(this, view);

        playerState = MonitorService.stationController.getConnection().getAudioController();
        selectedLullaby = (LullabyItem) playerState.current;

        // Set the adapter
        Context context = view.getContext();
        if (columnCount <= 1) {
            mLullabyList.setLayoutManager(new LinearLayoutManager(context));
        } else {
            mLullabyList.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        lullabyAdapter = new LullabyListAdapter(getActivity(), (List) MonitorItem.items, new OnLullabyItemListener() {
            @Override
            public PSLullabyFragment getFragment() {
                return PSLullabyFragment.this;
            }
        });
        mLullabyList.setAdapter(lullabyAdapter);

        // Highlights the item that is already current when the screen opens.
        lullabyAdapter.setSelectedLullaby(selectedLullaby);

        //Player
        mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback(PSLullabyFragment.this, selectedLullaby);
            }
        });

        // want more
        mBtnWantMoreLullabies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewLullabiesDialog(PSLullabyFragment.this);
            }
        });

        // seek bar
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateProgressViews also calls setProgress, which reaches here with fromUser
                // false; skipping those keeps a refresh from overwriting the user's target.
                // Dragging to 42 gives seekPosition 42.0 and elapsed 42000.
                if(fromUser){
                    seekPosition = progress;
                    playerState.elapsed = Math.round(seekPosition * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //it is intentionally empty
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // send command
                RemoteCommand command = new SeekLullabyCommand();
                try {
                    command.payload.put("currentTime", seekPosition);
                } catch (JSONException e) {
                }
                MonitorService.connectionHolder.sendCommand(command, MonitorService.stationController.getConnection());
            }
        });

        return view;
    }

    public final void onEmptyHook(){
        // empty hook
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Lets the list adapter reach this fragment.
     */
    public interface OnLullabyItemListener {
        PSLullabyFragment getFragment();
    }

    /**
     * Runs for every player update while registered; the progress views refresh even when the
     * event carries no item.
     */
    public void onEventMainThread(LullabyPlayerStateUpdated event) {
        if (!isDetached()) {
            if (event.hasItem()) {
                lullabyAdapter.setSelectedLullaby((LullabyItem) event.getItem().current);
                // Scrolling happens after setSelectedLullaby so that selectedPosition already
                // refers to the new item.
                mLullabyList.scrollToPosition(lullabyAdapter.selectedPosition);

                if (event.getItem().isActive) {
                    showPlayingState();
                } else {
                    showPausedState();
                }
            }
            updateProgressViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHolder.bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHolder.bus.register(this);
        // Events posted while paused were missed because the fragment was unregistered, so the
        // current state is applied directly here.
        onEventMainThread(new LullabyPlayerStateUpdated(playerState, true, false));
        if(playerState.isActive){
        } else{
        }

    }


    // Helpers

    /**
     * Helper for switching lullaby playback state.
     */
    public static void togglePlayback(final PSLullabyFragment fragment, final LullabyItem item){
        // Tapping the item that is playing sends a pause; any other tap starts playback. With A
        // playing, tapping A pauses it and tapping B starts B from zero.
        if(fragment.playerState.isActive && fragment.selectedLullaby == item){
            // change only state
            fragment.playerState.requestItem(new LullabyStartListener(fragment), new PauseLullabyCommand());
        }else {
            // Without a selected item there is nothing to compare against, so the call logs and
            // returns before showLullaby.
            if (fragment.selectedLullaby == null) {
                ErrorLogger.log(new NullPointerException("mSelectedLullaby is NULL."));
                return;
            }
            // Converts milliseconds to seconds: an elapsed value of 90500 gives an offset of 90.5.
            // A different id resets the offset to 0, so only the same lullaby resumes where it
            // stopped.
            double offset = fragment.playerState.elapsed / 1000.0f;
            // resume only when item is selected
            offset = item.id.equals(fragment.selectedLullaby.id) ? offset : 0;
            RpcCommandBase command = new StartLullabyCommand();
            try {
                command.params.put("id", item.id);
                command.params.put("currentTime", offset);
            } catch (JSONException e) {
            }
            MonitorService.connectionHolder.sendRpc(command,
                    new LullabyLoadCallback(fragment.playerState, new LullabyStopListener(fragment)),
                    MonitorService.stationController.getConnection());
        }
        // Makes the tapped item the selected one immediately, before any reply comes back from the
        // station.
        fragment.showLullaby(item);
    }

    public static void notifyPaused(PSLullabyFragment fragment){
        fragment.showPausedState();
    }

    public static void notifyPlaying(PSLullabyFragment fragment){
        fragment.showPlayingState();
    }

    /**
     * Helper for updating View
     */

    /**
     * Shows the lullaby's name, length and loop state.
     */
    public final void showLullaby(final LullabyItem lullaby){
        if(lullaby == null){
            return;
        }
        // The isAdded check keeps view updates off a fragment that is no longer attached, since
        // late events can still arrive.
        if(isAdded()){
            this.selectedLullaby = lullaby;
            mLullabyName.setText(lullaby.name);

            // The int cast drops the fraction, so a duration of 185.7 seconds gives a maximum of
            // 185.
            mSeekBar.setMax(Math.round((int)lullaby.duration));

            // Child 1 shows the looping look and child 0 the single-play look.
            if(selectedLullaby.loop){
                mPlayerLoopSwitcher.setDisplayedChild(1);
            }else{
                mPlayerLoopSwitcher.setDisplayedChild(0);
            }

            updateProgressViews();
        }
    }

    /**
     * Updates the flag, the icon, the station text and the animation together, then redraws the
     * panel from the controller's current item.
     */
    public final void showPausedState(){
        if(isAdded()){
            this.playing = false;
            mPlayPauseButton.updatePlayPauseIcon(playing);
            mLullabyInfo.setText(getString(R.string.ps_lullaby_player_not_playing, playerState.stationName));

            mPlayPauseButton.stop();
            showLullaby((LullabyItem) playerState.current);
        }
    }

    public final void showPlayingState(){
        if (isAdded()) {
            this.playing = true;
            mPlayPauseButton.updatePlayPauseIcon(playing);
            mLullabyInfo.setText(getString(R.string.ps_lullaby_player_playing, playerState.stationName));

            mPlayPauseButton.start();
            showLullaby((LullabyItem) playerState.current);
        }
    }

    public final void updateProgressViews(){
        // The label rounds instead of truncating: 90500 ms gives 90.5f, which rounds to 91. The
        // whole seconds go back to milliseconds for formatDuration.
        mLullabyPlayingTime.setText(AppUtils.formatDuration((long) Math.round(playerState.elapsed / 1000.0f) * 1000L));
        // With no current item the total shows a zero duration.
        mLullabyDuration.setText(playerState.getCurrent() == null
                ?
                DateUtils.formatElapsedTime(Math.round(0))
                :
                DateUtils.formatElapsedTime(Math.round((int) playerState.getCurrent().duration))
        );
        // The seek bar truncates while the label rounds, so 90500 ms puts the bar at 90 while the
        // label shows 91 seconds.
        mSeekBar.setProgress((int) (playerState.elapsed / 1000));
    }
}

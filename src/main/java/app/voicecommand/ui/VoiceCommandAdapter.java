/*
 * RecyclerView adapter for the voice-command list, filled from the command player's commands. Each
 * row shows an icon, a name and a duration. The selected row instead shows a seek bar and the
 * remaining time, which a Handler loop refreshes every 10 ms. Row clicks go to
 * CommandClickListener, which sets selectedIndex and starts playback. The player's completion
 * callback and the updater both end in onPlaybackStopped, which clears the selection and rebinds
 * all rows.
 */
package app.voicecommand.ui;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.PopupMenu;

import app.icons.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.model.VoiceCommandItem;

import java.util.ArrayList;
import java.util.List;

// Adapter
public class VoiceCommandAdapter extends RecyclerView.Adapter<VoiceCommandAdapter.CommandViewHolder> {
    public final Context context;
    public List<VoiceCommandItem> commands = new ArrayList<>();
    public CommandPlayer commandPlayer;
    public int selectedIndex = -1;
    /**
     * Set by CommandClickListener to the row it just selected.
     */
    public int pendingIndex;

    public VoiceCommandAdapter(Context context) {
        this.context = context;
        // The player comes from the monitoring controller, and the completion listener is assigned
        // to it here, so the last adapter built receives onComplete.
        commandPlayer = MonitorService.monitoringController.getQualitySettings();
        commandPlayer.listener = new CommandPlayer.PlaybackListener() {
            @Override
            public void onComplete() {
                VoiceCommandAdapter.this.onPlaybackStopped();
            }
        };
        // Needs commandPlayer, so it must come after the line that sets it.
        reloadCommands();
    }

    public final int iconForCommand(String name) {
        int iconId;
        // Any unlisted name, and "custom", gets the custom icon; a null name makes the String
        // switch throw NullPointerException.
        switch (name) {
            case "sit":
                iconId = R.drawable.ic_ps_voice_command_sit;
                break;
            case "down":
                iconId = R.drawable.ic_ps_voice_command_down;
                break;
            case "stand":
                iconId = R.drawable.ic_ps_voice_command_stand;
                break;
            case "stay":
                iconId = R.drawable.ic_ps_voice_command_stay;
                break;
            case "dropIt":
                iconId = R.drawable.ic_ps_voice_command_drop;
                break;
            case "fetch":
                iconId = R.drawable.ic_ps_voice_command_fetch;
                break;
            case "quiet":
                iconId = R.drawable.ic_ps_voice_command_quiet;
                break;
            case "okay":
                iconId = R.drawable.ic_ps_voice_command_okay;
                break;
            case "no":
                iconId = R.drawable.ic_ps_voice_command_no;
                break;
            case "good":
                iconId = R.drawable.ic_ps_voice_command_good;
                break;
            case "crate":
                iconId = R.drawable.ic_ps_voice_command_crate;
                break;
            case "jump":
                iconId = R.drawable.ic_ps_voice_command_jump;
                break;
            case "leaveIt":
                iconId = R.drawable.ic_ps_voice_command_leave_it;
                break;
            case "speak":
                iconId = R.drawable.ic_ps_voice_command_speak;
                break;
            case "off":
                iconId = R.drawable.ic_ps_voice_command_off;
                break;
            case "guard":
                iconId = R.drawable.ic_ps_voice_command_guard;
                break;
            case "custom":
            default:
                iconId = R.drawable.ic_ps_voice_commands_custom;
        }
        return iconId;
    }

    @Override
    public CommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.bs_view_voice_command, parent, false);
        return new CommandViewHolder(rowView);
    }

    @Override
    // set up the content for the contents of the scrolling view
    public void onBindViewHolder(CommandViewHolder holder, int position) {
        // Set before anything else because resetRow reads it for the icon and name.
        holder.currentCommand = commands.get(position);
        VoiceCommandItem item = commands.get(position);
        holder.nameView.setText(item.name);

        // The cast applies before the multiply, so any fraction is dropped first: a duration of
        // 2.7 gives 2000.
        String duration = AppUtils.formatDuration((int) item.duration * 1000L);
        holder.durationView.setText(duration);
        holder.playButton.setImageResource(iconForCommand(item.icon));
        holder.playButton
                .setBackgroundTintList(ColorStateList.valueOf(item.getColorValue()));

        // The seek bar uses the same truncated scale as the duration text, so its maximum matches
        // the updater's countdown.
        if (selectedIndex == position) { // the selected row shows its playback progress
            holder.progressBar.setMax((int) holder.currentCommand.duration * 1000);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            holder.timeLeftView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.playButton
                    .setImageResource(R.drawable.bs_voicecommands_list_stop_playing_background);
            holder.playButton.setBackgroundTintList(
                    ColorStateList.valueOf(ResourcesCompat.getColor(context.getResources(),
                            android.R.color.white, null)));
            // Starts the updater loop, which reschedules itself every 10 ms.
            holder.progressHandler.post(holder.progressUpdater);
        } else {
            // Also stops an updater loop left over from when this holder showed the selected row.
            holder.resetRow();
        }

        // A new listener per bind captures this position, so recycled holders act on the row they
        // now show.
        holder.row.setOnClickListener(new CommandClickListener(
                VoiceCommandAdapter.this, position));
        holder.moreButton.setOnClickListener(
                new MoreClickListener(context, item));
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    public void reloadCommands() {
        // Replaces the list reference with the player's list instead of copying it.
        commands = commandPlayer.getCommands();
        notifyDataSetChanged();
    }

    public void onPlaybackStopped() {
        selectedIndex = -1;
        commandPlayer.stopPlaying(null);
        // A full rebind is needed because the row that was selected is no longer known once
        // selectedIndex is -1.
        notifyDataSetChanged();
    }

    public class CommandViewHolder extends RecyclerView.ViewHolder {
        public final ImageView moreButton;
        public Runnable progressUpdater;
        public TextView nameView;
        public TextView durationView;
        public SeekBar progressBar;
        public TextView timeLeftView;
        public FloatingActionButton playButton;
        public final LinearLayout row;
        public VoiceCommandItem currentCommand;
        public Handler progressHandler;

        public CommandViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.commandName);
            durationView = v.findViewById(R.id.commandNameDuration);
            playButton = v.findViewById(R.id.fab_command);
            progressBar = v.findViewById(R.id.voiceCommandsSeekBar);
            row = v.findViewById(R.id.commandRow);
            moreButton = v.findViewById(R.id.voiceCommandMore);
            timeLeftView = v.findViewById(R.id.voiceCommandTimeLeftView);
            progressHandler = new Handler();
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    // Stops once 1 ms or less remains; with a duration of 3, a position of 2999
                    // gives 1 and ends playback.
                    if (commandPlayer.isPlaying()) {
                        final CommandPlayer player = commandPlayer;
                        long toCompleteness = (int) player.currentCommand.duration * 1000 -
                                player.mediaPlayer.getCurrentPosition();
                        if (toCompleteness <= 1) {
                            commandPlayer.stopPlaying(null);
                            onPlaybackStopped();
                            resetRow();
                            return;
                        }
                    }
                    // These lines also run when the player is not playing, so the loop goes on
                    // every 10 ms until resetRow removes it or the stop branch above returns.
                    SeekBar seekBar = progressBar;
                    final CommandPlayer player = commandPlayer;
                    // The player's mode field holds the current position in ms, shared with the
                    // seek bar's drag handler.
                    player.mode = player.mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(player.mode);
                    timeLeftView.setText(commandPlayer.getRemainingTime());
                    progressHandler.postDelayed(progressUpdater, 10);
                }
            };

            progressBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) { }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) { }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // Only drags by the user seek, so the updater's own setProgress calls
                            // don't loop back into seekTo.
                            if (fromUser) {
                                final CommandPlayer player = commandPlayer;
                                player.mode = progress;
                                System.currentTimeMillis();
                                player.mediaPlayer.seekTo(player.mode);
                                progressBar.setProgress(progress);
                                timeLeftView.setText(commandPlayer.getRemainingTime());
                            }
                        }
                    });
        }

        public void resetRow() {
            // Only the pending updater is removed; the player itself keeps running.
            progressHandler.removeCallbacks(progressUpdater); // reset progress/playing only
            progressBar.setVisibility(View.GONE);
            timeLeftView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            playButton.setImageResource(iconForCommand(currentCommand.icon)); // default
            nameView.setText(currentCommand.name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }

    /*
     * handles the event for the more buttons
     */
    public class MoreClickListener implements View.OnClickListener {
        public Context context;
        public VoiceCommandItem command;

        public MoreClickListener(Context context, VoiceCommandItem command) {
            this.context = context;
            this.command = command;
        }

        @Override
        public void onClick(final View v) {
            PopupMenu popup =
                    new PopupMenu(context, v);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                // The menu's one item, Delete, removes this row's command. The posted change makes
                // the list reload.
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    command.delete();
                    EventBusHolder.EventBus.post(new BusEvents.VoiceCommandListChange(-1L));
                    return true;
                }
            });
            // The click listener is set before the menu is inflated and shown, and it handles
            // every menu item the same way.
            popup.getMenuInflater().inflate(R.menu.bs_voice_command_more, popup.getMenu());
            popup.show();
        }

    }
}

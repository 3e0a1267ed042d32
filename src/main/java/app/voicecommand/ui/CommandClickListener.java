/*
 * Handles a click on one voice-command row. Clicking the row already selected stops playback.
 * Clicking any other row selects it, stops whatever command is playing and plays the new row's
 * file. Either way a list-change event is posted and the selected row is rebound.
 */
package app.voicecommand.ui;

import android.view.View;

import app.EventBusHolder;

import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

public class CommandClickListener implements View.OnClickListener {
    public final VoiceCommandAdapter adapter;
    public final int position;

    public CommandClickListener(VoiceCommandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VoiceCommandAdapter voiceCommandAdapter = adapter;
        if (voiceCommandAdapter.selectedIndex == position) {
            // onPlaybackStopped clears selectedIndex and rebinds every row.
            voiceCommandAdapter.onPlaybackStopped();
        } else {
            voiceCommandAdapter.pendingIndex = -1;
            voiceCommandAdapter.notifyItemChanged(voiceCommandAdapter.pendingIndex);
            voiceCommandAdapter.selectedIndex = position;
            voiceCommandAdapter.notifyItemChanged(voiceCommandAdapter.selectedIndex);
            // pendingIndex ends equal to the new selection.
            voiceCommandAdapter.pendingIndex = voiceCommandAdapter.selectedIndex;
            if (voiceCommandAdapter.commandPlayer.isPlaying()) {
                // Stops the earlier command before currentCommand is replaced.
                voiceCommandAdapter.commandPlayer.stopPlaying(null);
            }
            final CommandPlayer commandPlayer =  voiceCommandAdapter.commandPlayer;
            // currentCommand is set first because playFile is passed its file name and the
            // progress updater reads its duration.
            commandPlayer.currentCommand = voiceCommandAdapter.commands.get(position);
            commandPlayer.playFile(commandPlayer.currentCommand.fileName, null);
        }

        EventBusHolder.EventBus.post(new BusEvents.VoiceCommandListChange(-1L));
        voiceCommandAdapter.notifyItemChanged(voiceCommandAdapter.selectedIndex);
    }
}

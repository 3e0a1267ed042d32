/*
 * Handles taps on a command row, and every tap is first reported through onItemClick. The
 * "add_new_command" row stops there. For other rows, activeHolder and isCommandDone show whether a
 * command is running. Tapping the running row finishes and stops it, and tapping another row stops
 * the old one and plays the new one. With nothing running, the tapped row starts playing and
 * becomes active.
 */
package app.voicecommand.ui;

import android.view.View;

import com.eldalix.android.babymonitor3g.voicecommand.PSVoiceCommandsFragment;

public class ProgressClickListener implements View.OnClickListener {

    public final ProgressAdapter.ProgressViewHolder holder;
    public final ProgressAdapter adapter;

    public ProgressClickListener(ProgressAdapter adapter, ProgressAdapter.ProgressViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (this.adapter.listener != null) {
            if (holder.command.id.equals("add_new_command")) {
                ((PSVoiceCommandsFragment.VoiceCommandListener) adapter.listener).onItemClick(holder.command);
            } else {
                ((PSVoiceCommandsFragment.VoiceCommandListener) adapter.listener).onItemClick(holder.command);

                // A holder whose progress is done counts as idle, so a finished command is not
                // stopped again.
                boolean isAlreadyPlaying = adapter.activeHolder != null && !adapter.activeHolder.progressView.isCommandDone();

                if (isAlreadyPlaying) {
                    if (adapter.activeHolder == holder) {
                        holder.progressView.finishProgress();
                        ((PSVoiceCommandsFragment.VoiceCommandListener) adapter.listener).onItemStop(holder);
                        adapter.activeHolder = null;
                    } else {
                        ((PSVoiceCommandsFragment.VoiceCommandListener) adapter.listener).onItemStop(adapter.activeHolder);
                        // The old row, already reported as stopped, has its progress finished
                        // before activeHolder moves to the tapped row.
                        adapter.activeHolder.progressView.finishProgress();
                        adapter.activeHolder = holder;
                        adapter.activeHolder.progressView.endCommand(true);
                        ((PSVoiceCommandsFragment.VoiceCommandListener) adapter.listener).onItemPlay(adapter.activeHolder);
                    }
                } else {
                    holder.progressView.endCommand(true);
                    ((PSVoiceCommandsFragment.VoiceCommandListener) adapter.listener).onItemPlay(holder);
                    adapter.activeHolder = holder;
                }
            }
        }
    }
}

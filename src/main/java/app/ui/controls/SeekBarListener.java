/*
 * Ties a seek bar to the parent view's audio player. During a user drag, the periodic progress
 * updater is removed from the handler so it cannot move the thumb, and it is posted again on
 * release to resume updates.
 */
package app.ui.controls;

import android.widget.SeekBar;

import com.eldalix.android.babymonitor3g.view.PSNightModeActivityLogView;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PSNightModeActivityLogView.PlaybackController owner;
    public boolean tracking;

    public SeekBarListener(PSNightModeActivityLogView.PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seeks only during a drag of a playing track, so progress set by the updater never moves
        // playback.
        if (this.tracking && owner.parentView.audioPlayer.isPlaying()) {
            owner.parentView.audioPlayer.player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.tracking = true;
        owner.parentView.handler.removeCallbacks(owner.parentView.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.tracking = false;
        owner.parentView.handler.post(owner.parentView.progressUpdater);
    }
}

package app.audio;

import android.media.MediaPlayer;

import app.icons.AppUtils;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Runs whenever playback ends and releases AppUtils.mediaPlayer each time.
        AppUtils.mediaPlayer.release();
    }
}

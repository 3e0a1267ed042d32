package app.audio;

import android.media.MediaPlayer;

import b.v.x;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Runs whenever playback ends and releases x.h_4 each time.
        x.h_4.release();
    }
}

/* Stand-in for the YouTube Android Player API's YouTubePlayerFragment (not served by the registry): a
 * framework android.app.Fragment, as the app's lullabies.YouTubeFragment subclasses it. The player service
 * is not available here, so initialize() reports onInitializationFailure(this, SERVICE_MISSING) on the
 * main thread. */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    public YouTubePlayerFragment() {
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailure(YouTubePlayerFragment.this,
                        YouTubeInitializationResult.SERVICE_MISSING);
            }
        });
    }
}

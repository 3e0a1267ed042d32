/*
 * Embeds a YouTube player and starts initializing it as soon as the fragment is created. The
 * fragment is its own listener. On success it styles the player and loads a fixed video, or
 * resumes playback when the player state was restored. On failure it shows the library's recovery
 * dialog when the error is recoverable, and a toast otherwise.
 */
package com.eldalix.android.babymonitor3g.lullabies;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class YouTubeFragment extends YouTubePlayerFragment implements YouTubePlayer.OnInitializedListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    StringBuilder sb = new StringBuilder();
    sb.append("bundle: ").append(bundle);
    sb.append("   ARGS: ").append(getArguments());
    // Initialization is asynchronous; the result arrives in one of the two callbacks below.
    initialize("YOUR_YOUTUBE_API_KEY", this);
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider arg0,
      YouTubeInitializationResult errorReason) {
    if (errorReason.isUserRecoverableError()) {
      // The library's dialog walks the user through fixing the problem; 1 is the request code it
      // reports back with.
      errorReason.getErrorDialog(this.getActivity(), 1).show();
    } else
      Toast.makeText(this.getActivity(), "Error fatal...", Toast.LENGTH_LONG).show();
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
      boolean wasRestored) {
    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
    player.setShowFullscreenButton(false);
    // A restored player already holds its video and position, so it only resumes instead of
    // reloading from the start.
    if (!wasRestored) {
      player.loadVideo("NBLZfHgHEbc"); // function to load the video
    } else {
      player.play();
    }
  }
}

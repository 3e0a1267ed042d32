package com.eldalix.android.babymonitor3g.view;

import android.widget.ImageButton;

import com.eldalix.android.babymonitor3g.R;

/**
     * Is called after the fade out animation. Sets the stop icon and animates its appearance.
     * Then runs the after-stop action.
     */
    public class StopIconRunnable implements Runnable {
        public final PSVoiceCommandProgressView view;
        /**
         * Comes from endCommand's startPlayingMusic. If false, the countdown starts straight after
         * the animation.
         */
        public final boolean showDots;

        public StopIconRunnable(PSVoiceCommandProgressView view, boolean showDots) {
            this.view = view;
            this.showDots = showDots;
        }

        @Override
        public void run() {
            ImageButton imgCommand = view.imgCommand;
            // unbind sets imgCommand to null. After that the chain stops here, and neither dots
            // nor countdown start.
            if (imgCommand != null) {
                imgCommand.setImageResource(R.drawable.ic_ps_voice_command_stop);
                imgCommand.animate().setDuration(100).scaleX(1).scaleY(1).alpha(1).withEndAction(new AfterStopAnimationRunnable(this));
            }
        }
    }

package com.eldalix.android.babymonitor3g.view;

import android.view.View;

/**
     * Is called after the stop animation.
     * Displays the waiting dots (if enabled and playing can't start yet), otherwise starts the progressbar countdown
     */
    public class AfterStopAnimationRunnable implements Runnable {
        public final StopIconRunnable stopIconRunnable;
        public AfterStopAnimationRunnable(StopIconRunnable stopIconRunnable) {
            this.stopIconRunnable = stopIconRunnable;
        }

        @Override
        public void run() {
            // endCommand clears canStartCommandPlaying before the 200 ms of icon animation. So the
            // dots appear unless setCanStartCommandPlaying(true) was called during that time.
            if (!stopIconRunnable.view.canStartCommandPlaying && stopIconRunnable.showDots) {
                stopIconRunnable.view.mDotsWaiting.setVisibility(View.VISIBLE);
                stopIconRunnable.view.commandName.setVisibility(View.GONE);
                stopIconRunnable.view.mDotsWaiting.start();
            } else {
                stopIconRunnable.view.startProgress();
            }
        }
    }

package app.monitor.station;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import app.icons.AppUtils;

import app.monitor.service.MonitorState;

import app.AppFlags;

/**
 * Switches the ringer to silent, or to vibrate on API 21, while monitoring, and puts back the mode
 * it found. mute and unmute are not synchronized; only muteIfAudible holds LOCK.
 */
public class AudioMuter {

    /**
     * Reference on {@link android.content.Context}.
     */
    public Context context;

    /**
     * Reference on {@link AudioManager}.
     */
    public AudioManager audioManager;

    /**
     * The ringer mode set before muting.
     * Restored when unmuting.
     */
    public int savedRingerMode;

    /**
     * Handler used to schedule the delayed ringer check.
     */
    public Handler handler;

    /**
     * Posted by scheduleCheck. Mutes while monitoring and restores the saved mode otherwise.
     * removeCallbacks in cancelCheckAndMute drops every pending post of this instance.
     */
    public Runnable restoreTask = new Runnable() {
        @Override
        public void run() {
            if (MonitorState.isMonitoring()) {
                mute();
            } else {
                unmute();
            }
        }
    };

    /**
     * Locking object to avoid concurrent problems when accessing {@link AudioManager}.
     */
    public static Object LOCK = new Object();

    /**
     * Am I muting audio now?
     */
    public boolean muted;

    public AudioMuter(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler();
    }



    /**
     * Attempts to mute audio by switching to the silent profile (vibrate on API 21).
     */
    public final void mute() {
        if (AppFlags.muteDisabled) {
            return;
        }

        // On Android N and later, returns without touching the ringer when AppUtils.lacksNotificationPolicyAccess(context) holds;
        // muted stays as it was.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AppUtils.lacksNotificationPolicyAccess(context)) return;

        // The guard keeps a repeated mute from overwriting savedRingerMode with the already
        // silenced mode.
        if (!muted) {
            muted = true;
            savedRingerMode = audioManager.getRingerMode();
            if (Build.VERSION.SDK_INT == 21) {
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE)
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            } else {
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT)
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        }
    }

    /**
     * Attempts to restore sound setting to what was selected before muting audio.
     */
    public final void unmute() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AppUtils.lacksNotificationPolicyAccess(context)) return;
        if (!muted) { return; }
        // -999 means there is no saved mode to restore.
        if (savedRingerMode == -999) { return; }

        // The mode is set only when it differs from the saved one; muted is cleared either way.
        if (audioManager.getRingerMode() != savedRingerMode) {
            audioManager.setRingerMode(savedRingerMode);
        }
        muted = false;
    }

    public final void muteIfAudible() {
        // LOCK is static, so this check-then-mute is serialized across all instances.
        synchronized (LOCK) {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) return;
            // Skips when the ringer already matches what mute would set on this API level.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && Build.VERSION.SDK_INT == 21) return;

            mute();
        }
    }

    /**
     * Make sure that audio is muted and mute it if needed.
     */
    public void refreshMute() {
        muteIfAudible();
    }

    /**
     * Checks the ringer after a short delay and mutes or restores it.
     */
    public void scheduleCheck() {
        // The check runs 500 ms later on the handler's thread.
        handler.postDelayed(restoreTask, 500);
    }


    public void cancelCheckAndMute() {
        handler.removeCallbacks(restoreTask);
        this.mute();
    }

    /** The baby station screen is left: the same as scheduleCheck. */
    public void pause() {
        scheduleCheck();
    }

    /** The baby station screen is shown again: the same as cancelCheckAndMute. */
    public void resume() {
        cancelCheckAndMute();
    }
}

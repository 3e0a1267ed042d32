package app.station;

/**
 * Both fields act as flags: any nonzero value, including a negative one, counts as active.
 */
public class ActiveFlags {

    public int audioActive;
    public int videoActive;

    public ActiveFlags() {
        audioActive = 0;
        videoActive = 0;
    }

    public boolean isAnyActive() {
        return isVideoActive() || isAudioActive();
    }

    public boolean isVideoActive() {
        return videoActive != 0;
    }

    public boolean isAudioActive() {
        return audioActive != 0;
    }
}

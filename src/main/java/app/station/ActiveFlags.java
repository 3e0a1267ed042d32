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

    public void setAudioState(int audioActive) {
        this.audioActive = audioActive;
    }

    public void setVideoState(int videoActive) {
        this.videoActive = videoActive;
    }

    public boolean isAnyActive() {
        return isVideoActive() || isAudioActive();
    }

    /**
     * A loss is flagged (connection or audio), as ParentStationManager reads it: the disconnect
     * alarm is cancelled once this is false again.
     */
    public boolean isLossFlagged() {
        return isAnyActive();
    }

    /** The connection is flagged lost (videoActive holds the disconnect reason). */
    public boolean isDisconnected() {
        return isVideoActive();
    }

    /** The audio is flagged lost (audioActive holds -100 or -101) while the connection stays. */
    public boolean isReconnecting() {
        return isAudioActive();
    }

    public boolean isVideoActive() {
        return videoActive != 0;
    }

    public boolean isAudioActive() {
        return audioActive != 0;
    }
}

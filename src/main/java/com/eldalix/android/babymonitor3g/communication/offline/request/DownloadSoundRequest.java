/*
 * Parameter set carrying only a sound id, usable as push request params.
 */
package com.eldalix.android.babymonitor3g.communication.offline.request;

public class DownloadSoundRequest  extends AbstractParams {
    String soundId;

    public DownloadSoundRequest(String soundId) {
        this.soundId = soundId;
    }
}

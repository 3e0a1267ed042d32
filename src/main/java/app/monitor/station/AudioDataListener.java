package app.monitor.station;

import app.audio2.AudioEncoder;
import app.station.StatusHolder;

/**
 * Passes captured audio to the frame buffer and updates the watchdog state
 * depending on whether the audio is active.
 */
public class AudioDataListener implements AudioEncoder.AudioListener{

    public final BabyStationManager mgr;

    public AudioDataListener(BabyStationManager mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onAudio(short[] buffer, boolean isActive) {
        // Every buffer reaches the frame buffer, whether it is active or not.
        mgr.frameBuffer.processAudio(buffer, isActive, mgr.getStations());

        if (isActive) {
            StatusHolder watchdog = mgr.watchdog;
            // A move out of state 0 goes to state 1 at once and notifies the listener.
            if (watchdog.state == 0) {
                watchdog.state = 1;
                StatusHolder.StatusListener listener = watchdog.listener;
                if (listener != null) {
                    listener.onStatusChanged();
                }
            } else {
                // switch back to state 1 once audio stays active for more than 5 s
                final long duration = System.currentTimeMillis() - watchdog.timestamp;
                // The timestamp is refreshed on every inactive buffer, so the 5 s count starts at
                // the last inactive buffer.
                if (watchdog.state != 1 && duration > 5000L) {
                    watchdog.state = 1;
                    StatusHolder.StatusListener listener = watchdog.listener;
                    if (listener != null) {
                        listener.onStatusChanged();
                    }
                }
            }
        }
        else {
            StatusHolder watchdog = mgr.watchdog;
            watchdog.timestamp = System.currentTimeMillis();
            if (watchdog.state != 2) {
                // The move to state 2 does not notify the listener.
                watchdog.state = 2;
            }
        }
    }
}

/*
 * Watchdog status listener set at monitoring start; ignores the manager and reacts to nothing.
 */
package app.monitor.station;

import app.station.StatusHolder;

public class StationListener implements StatusHolder.StatusListener {
    public StationListener(BabyStationManager babyStationManager) {
    }

    @Override
    public void onStatusChanged() {
    }
}

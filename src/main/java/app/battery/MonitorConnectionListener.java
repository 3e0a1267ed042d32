/*
 * Keeps the parent station manager as a MonitoringRecorder listener, adding no behaviour of its
 * own.
 */
package app.battery;

import app.model.MonitoringRecorder;

public class MonitorConnectionListener implements MonitoringRecorder.Listener {
	public final ParentStationManager monitor;

	public MonitorConnectionListener(ParentStationManager stationMonitor) {
		this.monitor = stationMonitor;
	}

}

package app.battery;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import app.EventBusHolder;
import app.monitor.station.BabyProfileJson;
import app.video.callback.ByteListener;

/**
 * Battery state of the currently monitored baby station unit, together with its
 * {@link BabyProfileJson}.
 */

public class BabyStationBattery {

	public double level;
	public int state;
	public ByteListener listener;
	public boolean hasRemoteSettings;
	public BabyProfileJson status;

    public String getBabyName() {
        // Requires status and its profile to be set; an empty name falls back to the default
        // string.
        if (status.profile.babyName == null || status.profile.babyName.isEmpty()) {
            return MyApp.appContext.getString(R.string.ps_baby);
        } else {
            return status.profile.babyName;
        }
    }

    /**
	 * @param level either range 0..1 or 0..100, fixed if needed
	 */
	public void setBatteryLevel(int state, double level) {
		String log = "Battery level changed from Baby Station, state = "+state+", level = "+level;
		// Values above 1.0 are percent: 45 becomes 0.45. A reading of exactly 1 stays 1.0 and
		// counts as full.
		if (level > 1.0) level /= 100.0;
		this.state = state;
		this.level = level;
		// The listener hears only low levels.
		if (listener != null && isLowBattery()) {
			listener.onByte(getLevelByte());
		}
		// Sticky, so late subscribers get the last level.
		EventBusHolder.bus.postSticky(new BusEvents.BabyStationBatteryLevelChanged(level, state));
	}

	/**
     * @return empty string if status or its profile is missing, baby sex otherwise
     */
    public String getStatusMessage() {
        if (status != null && status.profile != null) {
            return status.profile.babySex;
        }
        return "";
    }

    public byte getLevelByte() {
		// 0.456 gives 46; the 0..100 range fits a byte.
		return (byte) (int) Math.round(level*100);
	}

	public boolean isLowBattery() {
		// Low means under 10% while state is neither 0 nor 2.
		return state != 0 && level < 0.1 && state != 2;
	}

	public String getStationName() {
		return status.profile.babyName;
	}
}

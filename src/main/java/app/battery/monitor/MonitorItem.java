/*
 * Base for a selectable item list shared through a static list, with a current selection and an
 * elapsed-time ticker. loadItems replaces the list from a JSON array via the subclass parser and
 * selects the first entry. requestItem stops the ticker and sends an RPC whose reply
 * MonitorRequestCallback posts to this item's handler, where applyItem runs. The ticker adds real
 * elapsed time every second and drives onTick and getRemainingText.
 */
package app.battery.monitor;

import android.os.Handler;

import app.icons.AppUtils;

import app.communication.rpc.command.RpcCommandBase;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MonitorItem {

	/**
	 * Static, so every instance reads and replaces the same list.
	 */
	public static List<SoundItem> items = new ArrayList<>(10);

	public SoundItem current;

	public long elapsed;
	public long lastTick;
	public final Handler handler = new Handler();

	public boolean isActive;
	public String stationName;

	public SoundItem findByName(String soundName) {
		for (SoundItem soundItem : items) {
			if (soundItem.name.equals(soundName)) {
				return soundItem;
			}
		}
		// An unknown name falls back to the first item; with an empty list this get throws.
		return items.get(0);
	}

	public abstract SoundItem parseItem(JSONObject json);

	public String getRemainingText() {
		long time = 0;
		if (current != null) {
			// Example: duration 90 and elapsed 30500 ms give 90 - 30.5 = 59.5, truncated to 59
			// seconds, shown as the formatting of 59000 ms.
			time = (long) ((int) current.duration - elapsed/1000.0f);
		}
		if (time < 0) time = 0;
		// time is in seconds, formatDuration takes milliseconds.
		return "- "+ AppUtils.formatDuration(time * 1000L);
	}

	public void requestItem(final MonitorItemCallback callback, RpcCommandBase command) {
		// The ticker is stopped before the request so elapsed time does not advance while the new
		// item is pending.
		cancelTick();
		MonitorService.connectionHolder.sendRpc(command, new MonitorRequestCallback(this, callback), MonitorService.stationController.getStation());
	}

	public void loadItems(JSONArray response) {
		items.clear();
		for (int i = 0; i < response.length(); i++) {
			try {
				JSONObject jsonObject = response.getJSONObject(i);
				items.add(parseItem(jsonObject));
			} catch (JSONException e) {
				// malformed items are skipped
			}
		}
		// An empty or fully malformed response leaves current pointing at its previous item.
		if (items.size() > 0) {
			current = items.get(0);
		}
	}

	public abstract SoundItem getCurrent();

	/** Name of the current item; null while there is none. */
	public String getTitle() {
		return current == null ? null : current.name;
	}

	public abstract void applyItem(JSONObject response, boolean distributeToListeners);
	public abstract void onTick();


	public Runnable tick = new Runnable() {
		@Override
		public void run() {
			long timeNow = System.currentTimeMillis();
			// Adds the real gap since the last run rather than a fixed 1000 ms, so late ticks
			// still count fully; lastTick must hold a recent time before the first run, or the
			// first gap is inflated.
			elapsed += timeNow - lastTick;
			lastTick = timeNow;
			onTick();
			handler.postDelayed(tick, 1000);
		}
	};

	public void cancelTick() {
		handler.removeCallbacks(tick);
	}

	public interface MonitorItemCallback {
		void onSuccess();
		void onError();
	}
}

/*
 * A MonitorItem that builds LullabyItem entries from JSON and mirrors the state of a lullaby
 * player. applyItem reads the playing flag, the current item and the position. It then posts a
 * state event and starts or stops the tick, and each tick posts another event. The static
 * accessors give callbacks the handler.
 */
package app.lullaby;

import android.os.Handler;

import app.ErrorLogger;
import app.EventBusHolder;
import app.battery.monitor.MonitorItem;
import app.battery.monitor.SoundItem;

import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import org.json.JSONException;
import org.json.JSONObject;

/**Player for lullabies*/
public class LullabyPlayer extends MonitorItem {

    public static Handler getHandler(LullabyPlayer player) {
        return player.handler;
    }

    public static Handler getErrorHandler(LullabyPlayer player) {
        return player.handler;
    }

    @Override
    public SoundItem parseItem(JSONObject item) {
        try {
            String id = item.getString("id");
            String name = item.getString("name");
            boolean loop = item.getBoolean("loop");
            double duration = item.getDouble("duration");

            // A null id is logged, but the item is still built.
            if (id == null) {
                ErrorLogger.log(
                        new NullPointerException("Lullaby id null during parsing " + name + " " + loop + " " + duration)
                );
            }

            return new LullabyItem(id, name, loop, duration);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void applyItem(JSONObject playerParams, boolean fromHiddenListener) {
        try {
            JSONObject state = playerParams.getJSONObject("lullabyPlayerState");
            isActive = state.getBoolean("playing");
            current = findByName(state.getString("lullabyID"));
            // Scaled by 1000 and rounded, so 12.3456 becomes 12346.
            elapsed = Math.round(state.getDouble("currentTime") * 1000.0);
            lastTick = System.currentTimeMillis();
            EventBusHolder.EventBus.post(new BusEvents.LullabyPlayerStateUpdated(LullabyPlayer.this, true, false));
            if (isActive) {
                // cancelTick runs in both branches; a new tick is posted only while playing.
                cancelTick();
                handler.post(tick);
            } else {
                cancelTick();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public SoundItem getCurrent() {
        return (LullabyItem) current;
    }

    @Override
    public void onTick() {
        EventBusHolder.EventBus.post(new BusEvents.LullabyPlayerStateUpdated(LullabyPlayer.this, false, true));
    }
}

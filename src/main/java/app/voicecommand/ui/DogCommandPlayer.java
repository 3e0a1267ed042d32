/*
 * Mirrors a remote command player's state as a MonitorItem. applyItem reads a
 * dogCommandPlayerState object, updates isActive, the current item and elapsed, and posts a
 * VoiceCommandPlayerStateUpdated event. While playing it also runs a tick loop that posts the same
 * event again. buildPlayerState writes that same object, and CommandPlayer sends it to stations.
 * requestCommand cancels ticking, then sends an RPC carrying a command id whose reply goes through
 * MonitorRequestCallback.
 */
package app.voicecommand.ui;

import android.os.Handler;

import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.EventBusHolder;
import app.communication.rpc.command.RpcCommandBase;
import app.communication.rpc.command.StopCommand;
import app.battery.monitor.MonitorItem;
import app.battery.monitor.MonitorRequestCallback;
import app.battery.monitor.SoundItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DogCommandPlayer extends MonitorItem {

    /**
     * Exposes the inherited handler; PlayerStateCallback posts its work onto it.
     */
    public static Handler getHandler(DogCommandPlayer player) {
        return player.handler;
    }

    /**
     * The value given as elapsedSeconds is stored under "currentTime". applyItem reads that
     * field back as seconds and converts it to milliseconds.
     */
    public static JSONObject buildPlayerState(String commandNameOrId, boolean isPlaying, double elapsedSeconds) throws JSONException {

        JSONObject c = new JSONObject();
        c.put("playing", isPlaying);
        c.put("currentTime", elapsedSeconds);
        c.put("commandID", commandNameOrId);
        return c;
    }

    public static Handler getCallbackHandler(DogCommandPlayer player) {
        return player.handler;
    }

    @Override
    public SoundItem parseItem(JSONObject jsonObj) {

        VoiceCommandItem item = null;
        try {
            // All five fields are required; a missing or mistyped one prints the stack trace and
            // makes the method return null.
            String id = jsonObj.getString("id");
            String name = jsonObj.getString("name");
            double duration = jsonObj.getDouble("duration");
            String color = jsonObj.getString("color");
            String icon = jsonObj.getString("icon");

            item = new VoiceCommandItem(id, name, duration, color, icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    public void requestCommand(String cmdInternalId, MonitorItemCallback callback) {

        RpcCommandBase command = new StopCommand();
        try {
            // A JSONException is ignored, so the RPC then goes out without the id.
            command.params.put("id", cmdInternalId);
        } catch (JSONException ignored) {
        }

        cancelTick();

        MonitorService.connectionHolder.sendRpc(command,
                new MonitorRequestCallback(this, callback),
                MonitorService.stationController.getStations());
    }

    @Override
    public void applyItem(JSONObject jsonObj, boolean force) {
        try {
            JSONObject state = jsonObj.getJSONObject("dogCommandPlayerState");
            isActive = state.getBoolean("playing");

            if (isActive) {
                // current only changes while playing, so a stopped state keeps the last command.
                current = findByName(state.getString("commandID"));
            }

            // currentTime is in seconds, so 1.2345 becomes round(1234.5) = 1235 ms.
            elapsed = Math.round(state.getDouble("currentTime") * 1000);
            // Marks the moment at which elapsed was taken from the state.
            lastTick = System.currentTimeMillis();

            EventBusHolder.EventBus.post(new BusEvents.VoiceCommandPlayerStateUpdated(this, force, false));
            if (isActive) {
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
        return (VoiceCommandItem) this.current;
    }

    @Override
    public void onTick() {
        // The last flag marks this event as coming from a tick, unlike the false that applyItem
        // sends.
        EventBusHolder.EventBus.post(new BusEvents.VoiceCommandPlayerStateUpdated(this, false, true));
    }
}

/*
 * Plays the item chosen by the id parameter for the sending parent station through the quality
 * settings. It then replies with a player state of playing, at time zero, with that id. Any
 * JSONException, including a missing id, makes execute return null.
 */
package app.communication.rpc.command;

import android.content.Context;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayCommand extends RpcCommandBase {

    public PlayCommand() {
        super("eventPlayCommand");
    }

    public PlayCommand(Context context) {
        super("eventPlayCommand");
    }

    @Override
    public RpcResponse execute() {
        try {
            String id = params.getString("id");

            MonitorService.monitoringController.getQualitySettings().playCommandById(id, getStation());

            JSONObject jsonObject = new JSONObject();
            MonitorService.monitoringController.getQualitySettings();
            JSONObject babyCommandPlayState = new JSONObject();
            // This state is built from the request values, not read back from the player.
            babyCommandPlayState.put("playing", true);
            babyCommandPlayState.put("currentTime", 0D);
            babyCommandPlayState.put("commandID", id);
            jsonObject.put("dogCommandPlayerState", babyCommandPlayState);

            return new RpcResponse("", jsonObject);
        } catch (JSONException e) {
            // do nothing
        }

        return null;
    }
}

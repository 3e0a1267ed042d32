/*
 * Stops playback for the sending parent station. It replies with a player state of not playing, at
 * time zero, with no command id.
 */
package app.communication.rpc.command;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;
import org.json.JSONObject;

public class StopCommand extends RpcCommandBase {

    public StopCommand() {
        super("eventStopCommand");
    }

    @Override
    public RpcResponse execute() {
        RpcResponse response = null;
        try {
            MonitorService.monitoringController.getQualitySettings().stopPlaying(getStation());

            JSONObject jsonObject = new JSONObject();
            JSONObject babyCommandPlayState = new JSONObject();
            babyCommandPlayState.put("playing", false);
            babyCommandPlayState.put("currentTime", 0D);
            // In org.json, putting null removes the key, so commandID is absent from the reply.
            babyCommandPlayState.put("commandID", null);

            jsonObject.put("dogCommandPlayerState", babyCommandPlayState);
            response = new RpcResponse("", jsonObject);
        } catch (JSONException e) {
        }
        // Stays null when a put throws, so callers receive null instead of a response.
        return response;
    }
}

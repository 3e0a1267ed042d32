/*
 * Parses video settings from params with StartLiveVideoCommand's parser and requests a stream for
 * the sender from the monitoring controller. It replies with the result's quality and result code
 * under an empty command name. If a put fails, the reply keeps only the fields added before the
 * failure.
 */
package app.communication.rpc.command;

import android.content.Context;

import app.video.stream.StreamConfig;
import app.video.stream.StreamResult;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLiveVideoCommand extends RpcCommandBase {

    public ChangeLiveVideoCommand(Context context) {
        super("eventChangeLiveVideo");
    }

    @Override
    public RpcResponse execute() {
        StreamConfig config = StartLiveVideoCommand.parseVideoSettings(params);

        StreamResult result = MonitorService.monitoringController.requestStream(from, config);

        int resultCode = result.resultCode;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("quality", result.quality);
            jsonObject.put("resultCode", result.resultCode);
        } catch (JSONException e) {
        }

        return new RpcResponse("", jsonObject);
    }
}

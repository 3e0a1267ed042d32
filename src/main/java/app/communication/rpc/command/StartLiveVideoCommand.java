/*
 * Starts a video stream for the sender. parseVideoSettings turns the videoSettings object into a
 * StreamConfig, and the monitoring controller returns a StreamResult. buildVideoSettingsReply
 * wraps that result's quality and result code. Both static helpers are also used by
 * ChangeLiveVideoCommand.
 */
package app.communication.rpc.command;

import android.content.Context;

import app.video.stream.StreamConfig;
import app.video.stream.StreamResult;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;
import org.json.JSONObject;

public class StartLiveVideoCommand extends RpcCommandBase {

    public StartLiveVideoCommand() {
        super("eventStartLiveVideo");
    }

    public StartLiveVideoCommand(Context context) {
        super("eventStartLiveVideo");
    }

    public static StreamConfig parseVideoSettings(JSONObject params) {
        StreamConfig config = new StreamConfig();

        try {
            // With null params or no videoSettings object, the config is marked pending and
            // otherwise keeps its defaults.
            if (params != null && params.has("videoSettings")) {
                JSONObject videoSettings = params.getJSONObject("videoSettings");

                // All four keys are required; the assignments come after every read, so a missing
                // key leaves the config at its defaults with pending not set.
                int wifiQuality = videoSettings.getInt("wifiq");
                int mobileQuality = videoSettings.getInt("3gq");
                // Any non-zero onWifi value, such as 1 or 2, counts as true.
                boolean onWifi = videoSettings.getInt("onWifi") != 0;
                String videoCodec = videoSettings.getString("videoCodec");

                config.wifiPreset = onWifi;
                config.maxBitrateMobile = mobileQuality;
                config.maxBitrateWifi = wifiQuality;
                config.codec = videoCodec;
            } else {
                config.pending = true;
                return config;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return config;
    }

    public static JSONObject buildVideoSettingsReply(StreamResult result) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject videoSettings = new JSONObject();
            // The codec name in the reply is fixed and does not depend on the requested codec.
            videoSettings.put("videoCodec", "H264OLD");
            videoSettings.put("videoQuality", result.quality);

            reply.put("videoSettings", videoSettings);
            reply.put("resultCode", result.resultCode);
        } catch (JSONException je) {
        }

        return reply;
    }

    @Override
    public RpcResponse execute() {
        StreamConfig config = parseVideoSettings(params);

        StreamResult result = MonitorService.monitoringController.requestStream(from, config);

        // A non-negative result code selects babyreplyvideostart, and a negative one selects
        // reply_photoNoAvail.
        String replyType = result.resultCode >= 0 ? "babyreplyvideostart" : "reply_photoNoAvail";

        JSONObject jsonReply = buildVideoSettingsReply(result);

        return new RpcResponse(replyType, jsonReply);
    }
}

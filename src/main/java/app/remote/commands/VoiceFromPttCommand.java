package app.remote.commands;

import app.audio.playback.AudioPlayer;
import app.station.StationConnection;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;

import org.jxmpp.jid.Jid;

public class VoiceFromPttCommand extends RemoteCommand {

    public VoiceFromPttCommand() {
        super("voiceFromPtt");
    }

    public VoiceFromPttCommand(AudioPlayer vs) {
        super("voiceFromPtt");
        voiceSink = vs;
    }

    @Override
    public void onMessage(Jid src) {

        final String data;
        try {
            data = payload.getString("data");
        } catch (JSONException e) {
            // Unlike the other voice commands, a missing data field drops the message.
            return;
        }

        byte[] decodedBytes = android.util.Base64.decode(data, 0);

        AudioPlayer ac = voiceSink;
        if (ac != null) {

            StationConnection sc = null;

            // While monitoring is active, the sending station is looked up by source. Otherwise
            // the single station is used, and only when it is started.
            if (MonitorService.monitoringController.isActive()){
                sc = MonitorService.monitoringController.findStation(src);
            } else {
                sc = MonitorService.stationController.isStationStarted() ? MonitorService.stationController.getStation() : null;
            }

            // Opus stations send framed data. When no station is found, framed is false (iLBC).
            boolean framed = sc != null ? sc.getConfig().functions.hasOpusCodec() : false;
            ac.decodeAndPlay(decodedBytes, framed, true);

        }
    }

    /**
     * Audio controller to handle voice update from parent station.
     */
    public AudioPlayer voiceSink;

}

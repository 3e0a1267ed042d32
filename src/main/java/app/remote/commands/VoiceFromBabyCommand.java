package app.remote.commands;

import app.audio.playback.AudioPlayer;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;

import peer.link.core.RemoteSource;

public class VoiceFromBabyCommand extends RemoteCommand {

    public VoiceFromBabyCommand() {
        super("voiceFromBaby");
    }

    public VoiceFromBabyCommand(AudioPlayer vs) {
        super("voiceFromBaby");
        voiceSink = vs;
    }

    @Override
    public boolean isBinary() {
        return true;
    }

    @Override
    public void onMessage(RemoteSource src) {

        // A missing data field is not rejected; playback still proceeds.
        String data = "";
        try {
            data = payload.getString("data");
        } catch (JSONException e) {
        }

        byte[] decodedBytes = android.util.Base64.decode(data, 0);

        // Unlike ListeningVoiceCommand, this plays without a stop-request check and passes true as
        // the last argument.
        AudioPlayer ac = voiceSink;

        if (ac != null) {
            boolean mute = MonitorService.stationController.getStation().getConfig().features.isSpeakerEnabled();
            ac.decodeAndPlay(decodedBytes, mute, true);
        }
    }

    /**
     * Audio player for voice received from the baby station.
     */
    public AudioPlayer voiceSink;

}

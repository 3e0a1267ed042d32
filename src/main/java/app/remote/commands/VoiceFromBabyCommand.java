package app.remote.commands;

import app.audio.playback.AudioPlayer;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;

import org.jxmpp.jid.Jid;

public class VoiceFromBabyCommand extends RemoteCommand {

    public VoiceFromBabyCommand() {
        super("voiceFromBaby");
    }

    public VoiceFromBabyCommand(AudioPlayer vs) {
        super("voiceFromBaby");
        voiceSink = vs;
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }

    @Override
    public void onMessage(Jid src) {

        // A missing data field is not rejected; playback still proceeds.
        String data = "";
        try {
            data = payload.getString("data");
        } catch (JSONException e) {
        }

        byte[] decodedBytes = android.util.Base64.decode(data, 0);

        // Unlike ListeningVoiceCommand, this plays without a listen-request check and passes true as
        // the last argument.
        AudioPlayer ac = voiceSink;

        if (ac != null && MonitorService.stationController.getStation() != null) {
            boolean framed = MonitorService.stationController.getStation().getConfig().functions.hasOpusCodec();
            ac.decodeAndPlay(decodedBytes, framed, true);
        }
    }

    /**
     * Audio player for voice received from the baby station.
     */
    public AudioPlayer voiceSink;

}

/*
 * Plays base64 audio received as listeningVoiceFromBaby through the attached audio player. It is
 * accepted over XMPP only and played only while the station controller has a listen request for a
 * connected station.
 */
package app.remote.commands;

import app.audio.playback.AudioPlayer;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;

import org.jxmpp.jid.Jid;

public class ListeningVoiceCommand extends RemoteCommand {

    public ListeningVoiceCommand() {
        super("listeningVoiceFromBaby");
    }

    public ListeningVoiceCommand(AudioPlayer vs) {
        super("listeningVoiceFromBaby");
        voiceSink = vs;
    }

    @Override
    public boolean isXmppOnly() {
        return true;
    }

    @Override
    public void onMessage(Jid src) {

        // A missing data key keeps this default and is not treated as an error.
        String data = "";
        try {
            data = payload.getString("data");
        } catch (JSONException e) {
        }

        byte[] decodedBytes = android.util.Base64.decode(data, 0);

        AudioPlayer ac = voiceSink;
        if (ac != null) {

            // Plays only while a listen is requested. The last argument is false here; voiceFromBaby
            // passes true.
            if (MonitorService.stationController != null
                    && MonitorService.stationController.getStation() != null
                    && MonitorService.stationController.isListenRequested()) {

                // Opus stations send framed audio; without the Opus function the bytes are decoded
                // as unframed.
                boolean framed = MonitorService.stationController.getStation().getConfig().functions.hasOpusCodec();
                ac.decodeAndPlay(decodedBytes, framed, false);
            }

        }

    }

     /**
      * Set by the second constructor; while it is null, received audio is dropped.
      */
     public AudioPlayer voiceSink;
}

/*
 * Dispatches a received binary data-channel packet by its type code: video frames go to the
 * decoder fetched once from the owning station connection, audio goes to an audio player, and each
 * handled packet's counter is acknowledged back through the connection.
 */
package app.datachannel.packet;

import com.eldalix.android.babymonitor3g.communication.WebRtcConnection;
import com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.audio.playback.AudioPlayer;
import app.monitor.service.MonitorState;
import app.station.ParentStation;
import app.station.StationConnection;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IncomingPacketHandler {

    final public StationConnection owner;

    public VideoFfmpegDecoder decoder;
    /**
     * Wall-clock time of the last packet read, set for every packet, including ones later dropped
     * or of unknown type.
     */
    public long lastReceivedMs;

    public IncomingPacketHandler(StationConnection owner) {
        this.owner = owner;
        this.decoder = owner.getVideoDecoder();

    }

    /**
     * Passes a received video packet to the decoder or an audio packet to the player.
     */
    public void handle(ByteBuffer d, WebRtcConnection connection) {

        d.order(ByteOrder.LITTLE_ENDIAN);

        int packet_type = d.getInt();
        int packet_counter = d.getInt();
        this.lastReceivedMs = System.currentTimeMillis();

        if (packet_type == 998 || packet_type == 1986293867) { // video frame

            if (!connection.isConnected()) {
                return;
            }

            byte frame_type = 0;
            // Type 998 carries its frame type in the byte after the two header ints; the other
            // video code has no such byte and uses frame type 3.
            if (packet_type == 998) {
                frame_type = d.get();
            } else if (packet_type == 1986293867) {
                frame_type = 3;
            }

            int rotation = VideoFfmpegDecoder.rotationFromCode(frame_type);

            byte[] frameData = new byte[d.remaining()];
            d.get(frameData);

            decoder.queueFrame(packet_counter, frameData, rotation);

            connection.sendVideoState(packet_counter);

        } else if (packet_type == 1635151979 || packet_type == 1635151974 || packet_type == 996 || packet_type == 995 ) {

            // Audio is dropped unless monitoring is active and the connection is up; its counter
            // is then not acknowledged.
            if (!MonitorState.isMonitoring()) {
                return;
            }

            if (!connection.isConnected()) {
                return;
            }

            // A ParentStation owner plays through its own player; any other owner uses the player
            // of MonitorService.stationController.
            AudioPlayer audio = owner instanceof ParentStation ? ((ParentStation) owner).getAudio() : MonitorService.stationController.getAudioPlayer();
            byte[] audioData = new byte[d.remaining()];
            d.get(audioData);

            boolean opusEnabled = owner.getConfig().functions.hasOpusCodec();

            // Types 996 and 995 pass false as the last decodeAndPlay argument; the other two audio
            // codes pass true.
            if (packet_type == 996 || packet_type == 995) {
                audio.decodeAndPlay(audioData, opusEnabled, false);
            } else {
                audio.decodeAndPlay(audioData, opusEnabled, true);
            }

            connection.sendAudioState(packet_counter);

        } else {

            String errMsg = "Unknown command " + packet_type + " with id = " + packet_counter;
        }

        return;
    }
}

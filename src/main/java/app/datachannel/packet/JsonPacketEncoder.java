/*
 * Turns a JSON object into a non-binary DataChannel.Buffer for sending over a WebRTC data channel,
 * and keeps the station connection it was created for.
 */
package app.datachannel.packet;

import app.station.StationConnection;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.webrtc.DataChannel;

public class JsonPacketEncoder {

    public final StationConnection session;

    public int nextVideoPacketId = 0;
    public int nextAudioPacketId = 0;

    public JsonPacketEncoder(StationConnection session) {
        this.session = session;
    }

    public final DataChannel.Buffer toBuffer(JSONObject object) {
        String text = object.toString();
        byte[] textBytes = text.getBytes();
        ByteBuffer directData = ByteBuffer.allocate(textBytes.length);
        directData.put(textBytes);
        // Rewinding sets the position to 0 so the whole text is read.
        directData.rewind();

        return new DataChannel.Buffer(directData, false);
    }
}

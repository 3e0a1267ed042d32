/*
 * Builds one outgoing data-channel text message from a command's fields: toBuffer serialises type,
 * parameters, method and id into a JSON object and wraps its bytes in a non-binary
 * DataChannel.Buffer.
 */
package app.datachannel.packet;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;

public class CommandPacket {

    public static int nextRequestId = 1000;

    public String type;
    public JSONObject parameters;
    public String id;
    public String method;

    public boolean expectsReply;

    /**
     * String.valueOf turns a null id into the four-character text "null".
     */
    public String getId() {
        return String.valueOf(id);
    }

    public DataChannel.Buffer toBuffer() {

        JSONObject packet = new JSONObject();

        // A null type throws NullPointerException here. "message" nests params and command under a
        // content object; other types keep parameters at top level and add method and id only when
        // non-empty.
        if (type.equals("message")) {

            try {

                JSONObject content = new JSONObject();
                content.put("params", parameters);
                content.put("command", method);

                packet.put("type", type);
                packet.put("content", content);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            try {
                packet.put("type", type);
                packet.put("parameters", parameters);

                if (method != null && !method.isEmpty()) {
                    packet.put("method", method);
                }

                if (id != null && !id.isEmpty()) {
                    packet.put("id", id);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // create outgoing packet
        byte[] packetBytes = packet.toString().getBytes();
        ByteBuffer directData = ByteBuffer.allocate(packetBytes.length);
        directData.put(packetBytes);
        // Rewinding resets the position to 0 so the buffer is read from its first byte.
        directData.rewind();

        return new DataChannel.Buffer(directData, false);
    }
}

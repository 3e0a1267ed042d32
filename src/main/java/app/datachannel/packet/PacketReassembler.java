/*
 * Joins fragments that share a message id into one byte array. Each call reads one fragment and
 * appends its payload when its index follows the last one accepted. It returns the whole message
 * after the final index, and null otherwise. State lives in pendingMessages, keyed by message id,
 * across calls.
 */
package app.datachannel.packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reassembles messages that arrive split into indexed fragments.
 * A message whose fragments arrive out of order is dropped, and messages
 * without a new fragment for five seconds are discarded.
 */
public class PacketReassembler {

    public HashMap<Integer, PendingMessage> pendingMessages = new HashMap<>();

    public class PendingMessage {
        public int totalPackets;
        public int lastIndex = -1;
        public ByteArrayOutputStream data = new ByteArrayOutputStream();
        public long lastUpdateMs;

        public PendingMessage(int totalPackets) {
            this.totalPackets = totalPackets;
        }
    }

    public byte[] reassemble(ByteBuffer buffer) {

        // Fragments must start with this type code; any other code returns null at once, before
        // the stale-message sweep.
        int HEADER_START = 997;

        int packetType;
        short packetIndex;
        short totalPackets;

        // read packet info
        packetType = buffer.getInt();
        if (packetType != HEADER_START) {
            String message = "Unknown packet type = " + packetType;
            return null;
        }

        int packetId = buffer.getInt();
        totalPackets = buffer.getShort();
        packetIndex = buffer.getShort();

        PendingMessage pendingMessage = pendingMessages.get(packetId);

        if (pendingMessage == null) {
            pendingMessage = new PendingMessage(totalPackets);
            pendingMessages.put(packetId, pendingMessage);
        }

        // read payload
        int payloadLength = buffer.remaining();
        byte[] payloadArray = new byte[payloadLength];
        buffer.get(payloadArray);

        // process packet

        int STATUS_MISSING      = -1;
        int STATUS_CORRECT      = 1;
        int STATUS_FINALIZED    = 2;
        int status = STATUS_CORRECT;

        // Only index lastIndex + 1 is accepted, so the first fragment must be 0. A duplicate or
        // skipped index drops the whole message, and a later fragment with the same id then starts
        // a new entry.
        if (packetIndex != pendingMessage.lastIndex + 1) {

            status = STATUS_MISSING;

        } else {

            status = STATUS_CORRECT;

            try {
                pendingMessage.data.write(payloadArray);
                pendingMessage.lastIndex = packetIndex;
                pendingMessage.lastUpdateMs = System.currentTimeMillis();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // With totalPackets 3, indexes 0, 1 and 2 are appended in turn, and index 2 completes
            // the message.
            if (packetIndex == pendingMessage.totalPackets - 1) {
                status = STATUS_FINALIZED;
            }
        }

        if (status == STATUS_FINALIZED) {

            pendingMessages.remove(packetId);

            byte[] outputData = pendingMessage.data.toByteArray();

            try {
                pendingMessage.data.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return outputData;

        } else if (status == STATUS_MISSING) {

            pendingMessages.remove(packetId);
        }

        // The sweep runs only when no message was completed. It removes every pending message
        // whose last accepted fragment is more than five seconds old.
        long thresholdMs = System.currentTimeMillis() - (5 * 1000);

        Iterator<PendingMessage> it = pendingMessages.values().iterator();

        while (it.hasNext()) {

            PendingMessage pending = it.next();

            if (pending.lastUpdateMs < thresholdMs) {
                it.remove();
            }
        }

        return null;
    }
}

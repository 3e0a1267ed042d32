/*
 * Turns 16 kHz PCM chunks into iLBC and Opus frames and batches them for the connected stations.
 * processAudio checks which codecs the available stations need and whether a paused parent station
 * exists, encodes each chunk, and hands the frames to distributeAudio. distributeAudio appends
 * them to four shared batches and sends each ready batch to every eligible station. Stations
 * streaming over the command channel get 25-frame batches as Base64 through sendData, while
 * WebRTC-connected stations get raw 4-frame batches. The frame helper and the resampler are
 * static, so every instance shares their buffers and state.
 */
package app.audio;

import android.util.Base64;

import com.eldalix.android.babymonitor3g.manager.connection.BabyConnectedStation;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.codec.IlbcCodec;
import com.eldalix.android.codec.SpeexResampler;

import app.remote.commands.ListeningVoiceCommand;
import app.remote.commands.RemoteCommand;
import app.remote.commands.VoiceFromBabyCommand;
import app.remote.commands.VoiceFromPttCommand;
import app.station.ParentStation;
import app.station.StationConnection;

import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioEncoder {

    /**
     * Shared Opus frame helper for 16 kHz mono with 320-sample frames; its pcmBuffer,
     * encodedBuffer and buffer are reused for every frame in processAudio.
     */
    public static final app.audio.codec.AudioEncoder frameConfig = new app.audio.codec.AudioEncoder(16000, 1, 320);
    /**
     * Shared by all instances and configured once in the static block below, for one channel from
     * 16000 to 8000 Hz, before any iLBC encoding runs.
     */
    public static final SpeexResampler resampler = new SpeexResampler();
    /**
     * Batches of 25 iLBC frames that are sent as Base64 commands; with 320-sample chunks at 16 kHz
     * (20 ms each), a batch covers 500 ms.
     */
    public final AudioBuffer ilbcBuffer = new AudioBuffer(16000, 25);
    /**
     * Batches of 4 iLBC frames (80 ms at 20 ms per chunk) that are sent raw over WebRTC.
     */
    public final AudioBuffer ilbcSecondBuffer = new AudioBuffer(16000, 4);
    /**
     * Opus counterpart of ilbcSecondBuffer, sent raw over WebRTC in 4-frame batches.
     */
    public final AudioBuffer opusBuffer2 = new AudioBuffer(16000, 4);
    /**
     * Opus counterpart of ilbcBuffer, sent as Base64 in 25-frame batches.
     */
    public final AudioBuffer opusSecondBuffer = new AudioBuffer(16000, 25);
    /**
     * Transmission state of the previous processAudio call; when it changes, partial batches are
     * flushed under this old value.
     */
    public boolean active = true;
    /**
     * Output of the Opus framing loop; the length-prefixed frames of one chunk must fit in these
     * 300 bytes.
     */
    public byte[] opusBuffer = new byte[300];
    /**
     * iLBC output of one chunk, passed together with its length to distributeAudio.
     */
    public byte[] encodedBuffer = new byte[300];

    // Collects encoded frames until the given number of frames is reached.
    public class AudioBuffer {
        /**
         * Frames appended since the last clear; isFull compares this with capacity.
         */
        public int count;
        /**
         * Concatenated frame bytes; the position is the byte length of the batch. 16000 bytes
         * leave room for 25 frames of up to 300 bytes each (7500 bytes).
         */
        public ByteBuffer buffer;
        /**
         * Number of frames that makes a batch ready to send.
         */
        public final int capacity;

        public AudioBuffer(int size, int capacity) {
            this.buffer = ByteBuffer.allocate(size);
            this.capacity = capacity;
            this.count = 0;
        }

        public void clear() {
            this.count = 0;
            this.buffer.clear();
        }

        /**
         * Returns the whole backing array, so readers must use only the first getSize() bytes.
         */
        public byte[] getBytes() {
            return this.buffer.array();
        }

        public boolean isFull() {
            // Using >= instead of == keeps a batch ready even after count passes capacity.
            return this.count >= this.capacity;
        }

        public int getSize() {
            // Byte length of the buffered frames, which is how far put has written.
            return this.buffer.position();
        }
    }

    static {
        resampler.initResampler(1, 16000, 8000);
    }

    /**
     * Returns to the transmitting state and drops every buffered frame without sending it.
     */
    public void reset() {
        this.active = true;
        this.opusSecondBuffer.clear();
        this.ilbcBuffer.clear();
        this.opusBuffer2.clear();
        this.ilbcSecondBuffer.clear();
    }

    /**
     * Unless flush is set, appends one chunk's frames to both batches of each codec, then sends
     * ready batches to stations. transmission decides which stations qualify and which command
     * sendData builds. A length of 0 skips appending for that codec, and flush calls use this by
     * passing null arrays with length 0.
     */
    public final void distributeAudio(byte[] ilbcAudioData, int ilbcAudioLength, byte[] opusAudioData, int opusAudioLength, boolean transmission, List<StationConnection> stations, boolean flush) {
        if (!flush) {
            if (opusAudioLength > 0) {
                AudioBuffer buffer = this.opusSecondBuffer;
                buffer.buffer.put(opusAudioData, 0, opusAudioLength);
                buffer.count++;
                buffer = this.opusBuffer2;
                buffer.buffer.put(opusAudioData, 0, opusAudioLength);
                buffer.count++;
            }
            if (ilbcAudioLength > 0) {
                AudioBuffer buffer = this.ilbcBuffer;
                buffer.buffer.put(ilbcAudioData, 0, ilbcAudioLength);
                buffer.count++;
                buffer = this.ilbcSecondBuffer;
                buffer.buffer.put(ilbcAudioData, 0, ilbcAudioLength);
                buffer.count++;
            }
        }
        synchronized (stations) {
            String ilbcEncoded = null;
            String opusEncoded = null;
            for (StationConnection stationConnection : stations) {
                if (stationConnection instanceof ParentStation) {
                    ParentStation parentStation = (ParentStation) stationConnection;
                }
                boolean isOpusEnabled = stationConnection.getConfig().functions.hasOpusCodec();
                // A station is served when not transmitting, when it isn't a ParentStation, or
                // when it is a paused parent; parents that are not paused are skipped while
                // transmitting.
                if (!transmission || !(stationConnection instanceof ParentStation) || ((ParentStation) stationConnection).isPaused()) {
                    if (stationConnection.isStreaming() && !stationConnection.isWebRtcConnected()) {
                        if (isOpusEnabled) {
                            if (this.opusSecondBuffer.isFull() || flush) {
                                // Base64 is computed at most once per call and reused for every
                                // station on the command channel.
                                if (opusEncoded == null) {
                                    opusEncoded = Base64.encodeToString(this.opusSecondBuffer.getBytes(), 0, this.opusSecondBuffer.getSize(), 0);
                                }
                                sendData(opusEncoded, stationConnection, transmission);
                            }
                        } else if (this.ilbcBuffer.isFull() || flush) {
                            if (ilbcEncoded == null) {
                                ilbcEncoded = Base64.encodeToString(this.ilbcBuffer.getBytes(), 0, this.ilbcBuffer.getSize(), 0);
                            }
                            sendData(ilbcEncoded, stationConnection, transmission);
                        }
                    } else if (stationConnection.isWebRtcConnected()) {
                        if (isOpusEnabled) {
                            if (this.opusBuffer2.isFull() || flush) {
                                // WebRTC stations receive the raw batch bytes, up to getSize(),
                                // without Base64.
                                stationConnection.getWebRtcConnection().sendAudioData(this.opusBuffer2.getBytes(), this.opusBuffer2.getSize(), transmission);
                            }
                        } else if (this.ilbcSecondBuffer.isFull() || flush) {
                            stationConnection.getWebRtcConnection().sendAudioData(this.ilbcSecondBuffer.getBytes(), this.ilbcSecondBuffer.getSize(), transmission);
                        }
                    }
                }
            }
        }
        // Cleared only after every station has been served, so all receive the same batch; a flush
        // also clears batches that are not yet full.
        if (this.opusSecondBuffer.isFull() || flush) {
            this.opusSecondBuffer.clear();
        }
        if (this.opusBuffer2.isFull() || flush) {
            this.opusBuffer2.clear();
        }
        if (this.ilbcBuffer.isFull() || flush) {
            this.ilbcBuffer.clear();
        }
        if (this.ilbcSecondBuffer.isFull() || flush) {
            this.ilbcSecondBuffer.clear();
        }
    }

    /**
     * Wraps Base64 audio in a command whose payload is {"data": encodedData}. Baby stations get
     * VoiceFromPttCommand. Any other station is cast to ParentStation, so it must be one, and gets
     * ListeningVoiceCommand when listening is true or VoiceFromBabyCommand otherwise.
     * distributeAudio passes its transmission flag as listening.
     */
    public final void sendData(String encodedData, StationConnection station, boolean listening) {
        RemoteCommand command;
        if (station instanceof BabyConnectedStation) {
            command = new VoiceFromPttCommand();
            command.payload = new JSONObject();
            try {
                command.payload.put("data", encodedData);
            } catch (JSONException unused) {
            }
            MonitorService.connectionHolder.sendCommand(command, station);
            return;
        }
        ParentStation parentStation = (ParentStation) station;
        if (listening) {
            RemoteCommand listeningCommand = new ListeningVoiceCommand();
            listeningCommand.payload = new JSONObject();
            try {
                listeningCommand.payload.put("data", encodedData);
            } catch (JSONException unused2) {
            }
            MonitorService.connectionHolder.sendCommand(listeningCommand, station);
            return;
        }
        command = new VoiceFromBabyCommand();
        command.payload = new JSONObject();
        try {
            command.payload.put("data", encodedData);
        } catch (JSONException unused3) {
        }
        MonitorService.connectionHolder.sendCommand(command, parentStation);
    }

    /**
     * Entry point for one chunk of 16 kHz PCM; data.length must be a multiple of 320 when Opus is
     * needed. Audio is encoded only when not transmitting or when some available parent is paused.
     */
    public void processAudio(short[] data, boolean transmission, List<StationConnection> stations) {
        boolean needOpus = false;
        boolean needIlbc = false;
        boolean parentPaused = false;
        // Codec needs come from available stations only, read under the same lock that
        // distributeAudio uses.
        synchronized (stations) {
            for (StationConnection stationConnection : stations) {
                if (stationConnection.isAvailable()) {
                    if (stationConnection.getConfig().functions.hasOpusCodec()) {
                        needOpus = true;
                    } else {
                        needIlbc = true;
                    }
                    if ((stationConnection instanceof ParentStation) && ((ParentStation) stationConnection).isPaused()) {
                        parentPaused = true;
                    }
                }
            }
        }
        // Batches for a codec that no station needs are discarded, so stale frames are not sent
        // later.
        if (!needOpus) {
            this.opusSecondBuffer.clear();
            this.opusBuffer2.clear();
        }
        if (!needIlbc) {
            this.ilbcBuffer.clear();
            this.ilbcSecondBuffer.clear();
        }
        // Sends what is still buffered when the transmission state changes
        if (!(this.active == transmission)) {
            if ((this.ilbcBuffer.count > 0) || (this.ilbcSecondBuffer.count > 0) || (this.opusSecondBuffer.count > 0) || (this.opusBuffer2.count > 0)) {
                // Flushes with the previous state, so leftover frames go out under the rules they
                // were gathered for.
                distributeAudio(null, 0, null, 0, this.active, stations, true);
            }
        }
        this.active = transmission;
        // While transmitting with no paused parent, no station would be served, so encoding is
        // skipped; active has already been updated.
        if (transmission && !parentPaused) {
            return;
        }
        int ilbcDataSize = 0;
        int opusDataSize = 0;
        if (needIlbc) {
            // iLBC is encoded from audio resampled to 8 kHz
            short[] audio8bit = new short[(data.length / 2)];
            // Resampling to 8000 Hz halves the sample count: 320 input shorts become 160.
            SpeexResampler.resamplerRun(resampler.handle, data, 0, data.length, audio8bit, 0, audio8bit.length);
            // encode returns the encoded length. A value of 0 or less ends the call, so this chunk
            // is neither buffered nor sent for either codec.
            ilbcDataSize = IlbcCodec.getInstance().encode(audio8bit, 0, audio8bit.length, this.encodedBuffer);
            String message = "Convert audio to iLBC, audio data size = " + audio8bit.length + ", encoded = " + ilbcDataSize;
            if (ilbcDataSize <= 0) {
                String error = "onAudioData() cannot encode ilbc, with code " + ilbcDataSize;
                return;
            }
        }
        if (needOpus) {
            app.audio.codec.AudioEncoder opusEncoder = frameConfig;
            byte[] output = this.opusBuffer;
            // Precondition example: 640 shorts make two 320-sample frames, while 500 shorts throw.
            if (data.length % opusEncoder.frameSize != 0) {
                throw new IllegalArgumentException("We cannot process audio data with wrong size. It have to be X * framesize.");
            }
            opusDataSize = 0;
            // remaining counts down by frameSize, and data.length - remaining is the offset of the
            // current frame, for example 0 and then 320 for 640 shorts.
            for (int remaining = data.length; remaining > 0; remaining -= opusEncoder.frameSize) {
                System.arraycopy(data, data.length - remaining, opusEncoder.pcmBuffer, 0, opusEncoder.frameSize);
                short[] pcmBuffer = opusEncoder.pcmBuffer;
                byte[] compressedBuffer = opusEncoder.encodedBuffer;
                if (pcmBuffer.length != opusEncoder.frameSize) {
                    throw new IllegalArgumentException("Bad lenght of input buffer");
                }
                short encodedBytes = (short) opusEncoder.encoder.encode(pcmBuffer, opusEncoder.frameSize, compressedBuffer);
                // Each frame is written as its length (short) followed by its data
                opusEncoder.buffer.rewind();
                opusEncoder.buffer.putShort(encodedBytes);
                System.arraycopy(opusEncoder.buffer.array(), 0, output, opusDataSize, opusEncoder.buffer.position());
                int dataOffset = opusEncoder.buffer.position() + opusDataSize;
                System.arraycopy(opusEncoder.encodedBuffer, 0, output, dataOffset, encodedBytes);
                // Example: two frames of 40 bytes, each after putShort's two-byte prefix, give
                // 2+40+2+40 = 84 bytes in output.
                opusDataSize = dataOffset + encodedBytes;
            }
            if (opusDataSize <= 0) {
                String error = "onAudioData() cannot encode opus, with code " + opusDataSize;
                return;
            }
        }
        // Hands both encodings to distributeAudio; a codec that wasn't needed passes length 0 and
        // is not appended.
        distributeAudio(this.encodedBuffer, ilbcDataSize, this.opusBuffer, opusDataSize, transmission, stations, false);
    }
}

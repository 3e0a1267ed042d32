/*
 * Decodes incoming audio packets and streams them into a 16 kHz mono AudioTrack. decodeAndPlay
 * posts work to the decode thread, which cuts the data into sample blocks held in reused ring
 * arrays and posts each block to the playing thread. On the playing thread, writeToTrack writes
 * the block to the track, moves the notification marker, copies the block into a PlaybackBuffer
 * and, when enabled, into an MP3 file. Position callbacks run on the noise-meter thread, where
 * advancePlayback drains the PlaybackBuffer by how far the head moved and reports the peak level
 * to the listener. init() must run before decodeAndPlay, mute or unmute, and release() stops the
 * threads and the track.
 */
package app.audio.playback;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import app.AppFlags;
import app.ErrorLogger;
import app.audio.Mp3FileWriter;
import app.audio.codec.AudioDecoder;
import app.battery.BackgroundVibrationListener;
import app.model.Event;

import com.eldalix.android.babymonitor3g.audio.AudioInitException;
import com.eldalix.android.babymonitor3g.audio.AudioIsNotReadyException;
import com.eldalix.android.codec.IlbcCodec;
import com.eldalix.android.codec.SpeexResampler;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays decoded audio through a 16 kHz mono AudioTrack. Decoding, writing to the track and
 * position callbacks each run on their own HandlerThread, all created in init(). Call init()
 * before decodeAndPlay.
 */
public class AudioPlayer {

    /**
     * Static, so every AudioPlayer instance shares one decoder state; framed blocks are decoded
     * into the 320-sample rows of ringBlocks.
     */
    public static final AudioDecoder ENCODER = new AudioDecoder(16000, 1, 320);
    public static final SpeexResampler RESAMPLER = new SpeexResampler();

    static {
        // Runs once per process and converts mono 8 kHz to 16 kHz, which is why the unframed path
        // sizes its output at twice the decoded sample count.
        RESAMPLER.initResampler(1, 8000, 16000);
    }

    public Handler noiseMeterHandler;

    // decoding and playing run on their own threads
    public Handler decodeHandler;
    public Handler playingHandler;
    public HandlerThread noiseMeterThread;
    public HandlerThread decodeThread;
    public HandlerThread playingThread;
    /**
     * Scratch output for iLBC decoding, written only on the decode thread; each payload's samples
     * are copied out before the next post can run.
     */
    public final short[] decodeBuffer = new short[96000];

    /**
     * In bytes, as AudioTrack.getMinBufferSize returns it.
     */
    public int bufferSize;
    public int sampleRate = 16000;
    /**
     * Holds what was written to the track but not yet reported as played. Both writeToTrack on the
     * playing thread and advancePlayback on the noise-meter thread use it, so every access locks
     * on the buffer itself.
     */
    public final PlaybackBuffer buffer = new PlaybackBuffer(sampleRate, 1);

    public AudioTrack audioTrack;

    /**
     * Head position that the buffer's oldest sample lines up with; onPeriodicNotification
     * subtracts it from the head to find how much to drain.
     */
    public int playbackBase;
    /**
     * Frames written since the last reset, and also the track's notification marker, so
     * onMarkerReached fires when the head catches up with the last written sample.
     */
    public int markerPosition;


    // temporary files
    public String[] tempNames = new String[] {"temp1", "temp2", "temp3"};
    /**
     * Incremented before each new recording and taken mod 3: the first file is temp2, then temp3,
     * then temp1, and the fourth reuses temp2's name.
     */
    public int fileIndex = 0;

    // saving files and recording sound
    public boolean recording = false;
    public Mp3FileWriter mp3Writer;
    public final boolean recordEnabled;
    public Context context;

    // blocks
    public final short[][] ringBlocks = new short[128][320];
    /**
     * Counts up without bound and is taken mod 128. A block's row is overwritten once 128 more
     * blocks have been decoded, so blocks still queued on the playing thread must stay fewer than
     * that.
     */
    public int ringIndex;

    // timing
    public AtomicInteger pendingBlocks = new AtomicInteger(0);
    /**
     * Largest block posted by the unframed path; 320 samples are 20 ms at 16 kHz. resampleBlocks
     * is sized from this value when the object is built, so changing it later does not resize the
     * rows.
     */
    public int frameSize = 320;
    public short[][] resampleBlocks = new short[128][frameSize];
    /**
     * Separate ring and counter from ringBlocks, so the framed and unframed paths never write into
     * each other's rows.
     */
    public int resampleIndex;

    // keeping track of status
    public boolean initialized;

    // listener
    public PlaybackListener listener;

    /**
     * advancePlayback and stopPlayback cast the listener to BackgroundVibrationListener, so any
     * listener set here must be one.
     */
    public interface PlaybackListener {
        /** The level of the received noise, 0 when playback stops. */
        void onBatteryLevel(int percent);
    }

    /**
     * Only stores its arguments; no track or thread exists until init().
     */
    public AudioPlayer(Context context, boolean isRecordingEnabled) {
        this.recordEnabled = isRecordingEnabled;
        this.context = context;
    }

    /*
     * Called on position notifications. Advances the playback in the internal PlaybackBuffer.
     */
    public final void advancePlayback(int blockSize) {
        int level;
        boolean clipping;
        // Takes the buffer lock because the playing thread may be putting samples at the same
        // time.
        synchronized (buffer) {
            // Nothing is buffered, so playbackBase is left as it is and the next notification
            // measures from the same base.
            if (buffer.size() == 0) {
                return;
            }
            // The head may have passed more than is buffered. For example, with 500 samples
            // buffered and a diff of 1600, only 500 are taken and playbackBase moves by 500.
            if (blockSize > buffer.size()) {
                String message = "Internal buffer size (" + buffer.size() +
                        ") is smaller than diff (" + blockSize + ").";
                blockSize = buffer.size();
            }
            final Pair<Short,Boolean> __peakAndClipping = buffer.take(blockSize);
            level = __peakAndClipping.first;
            // clipping is true when take's Boolean is false.
            clipping = !__peakAndClipping.second;
        }
        if (listener != null) {
            // When clipping, only the monitor's level is set. Otherwise the level is raised by
            // one, stored, and also passed to onBatteryLevel.
            if (clipping) {
                ((BackgroundVibrationListener) listener).monitor.noiseLevel = level;
            } else {
                level++;
                ((BackgroundVibrationListener) listener).monitor.noiseLevel = level;
                ((BackgroundVibrationListener) listener).onBatteryLevel(level);
            }
        }
        // Moving the base by exactly what was taken keeps the next head-minus-base equal to the
        // next amount to drain.
        playbackBase += blockSize;
    }

    /**
     * framed data is a run of little-endian 16-bit lengths, each followed by that many codec
     * bytes. Otherwise data is a single 8 kHz iLBC payload. Throws IllegalStateException before
     * init().
     */
    public void decodeAndPlay(final  byte[] data, final boolean framed, final boolean record) {
        // init() sets initialized even when it then fails, so the track state check below is still
        // needed.
        if (!initialized) {
            throw new IllegalStateException("Cannot use audio output without init!" +
                    " Please init audio output first.");
        }

        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED){
            ErrorLogger.log(
                new AudioInitException("Audio is not initialized and " +
                        "cannot decodeAndPlay - STATE_UNINITIALIZED."));
            return;
        }

        // data is used later on the decode thread, so the caller must not change the array after
        // this call.
        decodeHandler.post(new Runnable() { // the decoding handler
            @Override
            public void run() {
                if (framed) {
                    // length-prefixed blocks
                    java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(data);
                    buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    // Each pass reads a 2-byte little-endian length, then that many bytes. For
                    // bytes 03 00 a b c 02 00, a 3-byte block is decoded, then a length of 2
                    // exceeds the 0 bytes left and the loop stops.
                    while (buffer.remaining() >= 2) {
                        // getShort is signed, so a length above 32767 reads as negative; such a
                        // length and a zero length are both skipped, and the next two bytes are
                        // read as a new length.
                        short blockLen = buffer.getShort();
                        if (blockLen > buffer.remaining()) {
                            break;
                        }
                        if (blockLen > 0) {
                            byte[] block = new byte[blockLen];
                            buffer.get(block);

                            // The row is chosen before decoding and handed to the playing thread,
                            // which reads it later.
                            final short[] out = ringBlocks[(ringIndex++ %
                                    ringBlocks.length)];
                            final int decoded = ENCODER.decoder.decode(
                                    block, out, ENCODER.frameSize);
                            // Counted before the post, so writeToTrack sees every block that is
                            // decoded but not yet written.
                            pendingBlocks.incrementAndGet();
                            // Blocks are posted only while the playing thread is alive.
                            if (playingThread.isAlive()) {
                                playingHandler.post(() -> {
                                    writeToTrack(out, decoded, record);
                                    pendingBlocks.decrementAndGet();
                                });
                            }
                        }
                    }
                } else {
                    // single iLBC payload, upsampled before playing
                    final int n = IlbcCodec.getInstance()
                            .decode(data, 0, data.length, decodeBuffer);
                    // The copy frees decodeBuffer for the next payload, because the sample count n
                    // can vary.
                    final short[] pcm = new short[n];
                    System.arraycopy(decodeBuffer, 0, pcm, 0, n);
                    short[] outShort = new short[pcm.length * 2];
                    SpeexResampler.resamplerRun(
                            RESAMPLER.handle, pcm, 0, pcm.length, outShort, 0, outShort.length);
                    final int outLength = outShort.length;
                    // Cuts the resampled output into frameSize chunks; 480 samples become a block
                    // of 320 and a block of 160.
                    for (int i = 0; i < outLength; ) {
                        int blockSize = outLength - i;
                        if (blockSize >= frameSize) {
                            blockSize = frameSize;
                        }
                        final short[] out =
                                resampleBlocks[(resampleIndex++ % resampleBlocks.length)];
                        System.arraycopy(outShort, i, out, 0, blockSize);
                        // A final copy is needed for the lambda to capture this block's length.
                        final int finalBlockSize = blockSize;
                        pendingBlocks.incrementAndGet();
                        playingHandler.post(() -> {
                            writeToTrack(out, finalBlockSize, record);
                            pendingBlocks.decrementAndGet();
                        });
                        i += blockSize;
                    }
                }
            }
        });
    }

    /*
     * Writes a block to the AudioTrack and to the internal buffer. Runs on the playing thread.
     */
    public final synchronized void writeToTrack(short[] data, int size, boolean record) {
        // synchronized on this, so it never runs alongside release, stopPlayback or stopRecording.
        if (data == null) {
            return;
        }

        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED){
            return;
        }

        // Playback restarts when the track was stopped (for example by onMarkerReached) or the
        // head already passed all written data. resetPlayback rebases the counters on the current
        // head, and the buffer is cleared so old samples are not counted against the new run.
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED ||
                audioTrack.getPlaybackHeadPosition() > markerPosition) {
            // if stopped or reached the marker, continue playing
            audioTrack.play();
            resetPlayback();
            synchronized (buffer) {
                buffer.clear();
            }
        }
        // When more than 100 blocks are queued, the buffer is emptied and rebased, and this block
        // is put and then drained at once. The block is not written to the track, and the method
        // returns.
        if (pendingBlocks.get() > 100) { // 2 second * 50 packets/s
            synchronized (buffer) {
                String message = "Buffer is full. Do not process other data. " +
                        "Blocks to process = " + pendingBlocks.get();
                // clear all data and restart
                buffer.clear();
                resetPlayback();
                buffer.put(data, size, record);
                advancePlayback(size);
            }
            return;
        }

        // record to a temporary mp3 file when enabled
        if (!AppFlags.mp3Disabled && recordEnabled) {
            // A new temp file is opened on the first block after start or after stopRecording sets
            // recording to false.
            if (!recording) { // if currently not recording
                fileIndex++;
                String filePath = Event.getRecordingsDirectory(context) +
                        tempNames[fileIndex %  3] + ".mp3";
                mp3Writer = new Mp3FileWriter(filePath);
                recording = true;
                String message = "Start recording Mp3 file " + filePath;
            }

            // Each block carries its own record flag, so one file can hold only some of the blocks
            // played.
            if (mp3Writer != null && record) {
                // only record for flagged out samples
                mp3Writer.writeSamples(data, size);
            }
        }
        synchronized (buffer) {
            // data currently plays data on buffer and write more data to audioTrack
            audioTrack.write(data, 0, size);
            if (size > 0) {
                // The track is mono, so one sample is one frame. The marker moves to the end of
                // the written data, so onMarkerReached fires when playback runs dry.
                markerPosition += size;
                audioTrack.setNotificationMarkerPosition(markerPosition);
            }
            // The buffer receives the block only after the track write, under the same lock, so
            // advancePlayback never drains samples the track has not been given.
            buffer.put(data, size, record);
        }

        // on every write, inform the period listener from background Thread
        noiseMeterHandler.post(new Runnable() {
            // Runs the position check right after each write, on the noise-meter thread, instead
            // of waiting for the next 100 ms notification.
            @Override
            public void run() {
                positionListener.onPeriodicNotification(AudioPlayer.this.audioTrack);
            }
        });
    }

    public boolean init() {
        // Set before anything can fail, so a false return still leaves initialized true.
        initialized = true;
        // Doubled and then raised to at least 3200 bytes, which is 1600 16-bit samples, or 100 ms
        // at 16 kHz mono.
        bufferSize = AudioTrack.getMinBufferSize(
                16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        bufferSize *= 2;
        if (bufferSize < 3200) {
            bufferSize = 3200;
        }

        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                16000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);

        audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        // notify every 100 ms
        audioTrack.setPositionNotificationPeriod(1600);

        // On failure the track is released before any thread exists, so a later release() finds
        // noiseMeterHandler null and returns.
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            ErrorLogger.log(
                    new AudioIsNotReadyException("Cannot initialize Audio - " +
                            "STATE_UNINITIALIZED during init()."));
            audioTrack.release();
            return false;
        }

        markerPosition = 0;
        // The three threads start only after the track is known to work.
        decodeThread = new HandlerThread("DecodeAudioHandlerThread");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) { }
        };

        noiseMeterThread = new HandlerThread("NoiseMeterHandlerThread");
        noiseMeterThread.start();
        noiseMeterHandler = new Handler(noiseMeterThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) { }
        };

        playingThread = new HandlerThread("PlayingHandlerThread");
        playingThread.start();
        playingHandler = new Handler(playingThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) { }
        };

        // Callbacks are delivered on noiseMeterHandler, the same thread as writeToTrack's posts,
        // so the two marker callbacks never overlap each other.
        audioTrack.setPlaybackPositionUpdateListener(positionListener, noiseMeterHandler);
        return true;
    }

    /*
     * Releases this resource by calling setPlaybackPositionUpdateListener(null).
     */
    public synchronized void release() {
        // A null handler means init() never created the threads. There is nothing to release.
        if (noiseMeterHandler == null) {
            return;
        }

        // Queued decode, write and callback posts are removed before the track is stopped.
        noiseMeterHandler.removeCallbacksAndMessages(null);
        decodeHandler.removeCallbacksAndMessages(null);
        playingHandler.removeCallbacksAndMessages(null);

        // Errors from the track here are swallowed so that the MP3 writer and the threads are
        // still closed.
        try {
            audioTrack.setPlaybackPositionUpdateListener(null);
            stopPlayback();
            synchronized (buffer) { buffer.clear(); }
            pendingBlocks.set(0);
            markerPosition = 0;
        } catch (Exception e) { }
        if (recordEnabled) {
            if (mp3Writer != null) {
                mp3Writer.finish();
                recording = false;
                mp3Writer = null;
            }
        }

        try {
            // quit all handling
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                decodeHandler.getLooper().quitSafely();
                decodeThread.quitSafely();

                playingHandler.getLooper().quitSafely();
                playingThread.quitSafely();

                noiseMeterHandler.getLooper().quitSafely();
                noiseMeterThread.quitSafely();
            } else {
                decodeHandler.getLooper().quit();
                decodeThread.quit();
                playingHandler.getLooper().quit();
                playingThread.quit();
                noiseMeterHandler.getLooper().quit();
                noiseMeterThread.quit();
            }
        } catch (RuntimeException e) {}

        // After this the object cannot play again until init() builds a new track and new threads.
        audioTrack.release();
    }

    public final void resetPlayback() {
        // Discards unplayed data so that the rebased counters below match what the track still
        // holds.
        audioTrack.flush(); // flushes any audio data that hasn't been played back yet
        audioTrack.setPositionNotificationPeriod(1600);
        // Keeps the marker away from the current head until writeToTrack sets it from the new
        // markerPosition.
        audioTrack.setNotificationMarkerPosition(999999);

        if (audioTrack != null) {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                // Both counters restart at the current head, so the next block of n samples sets
                // the marker at head plus n.
                playbackBase = audioTrack.getPlaybackHeadPosition();
                markerPosition = audioTrack.getPlaybackHeadPosition();
            }
        }
    }


    public void mute() {
        // Posted to the decode thread, so it takes effect after decoding already queued. setVolume
        // needs API 21, and older versions use setStereoVolume.
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (audioTrack != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        audioTrack.setVolume(0.0f);
                    } else {
                        audioTrack.setStereoVolume(0.0f, 0.0f);
                    }
                }
            }
        });
    }

    /*
     * Stop/pause the AudioTrack and stop/flush data currently in queue.
     */
    public final void stopPlayback() {
        // Locks on this, as writeToTrack and release do.
        synchronized (AudioPlayer.this) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.pause(); // first pause
                audioTrack.flush(); // discard data at the queue
                // The head reads 0 after stop(), so the resetPlayback below rebases both counters
                // to 0.
                audioTrack.stop(); // A playback head position of 0 will be return after stop()
            }

            resetPlayback();
            // A level of 0 tells the listener that playback has stopped.
            if (listener != null) {
                ((BackgroundVibrationListener) listener).onBatteryLevel(0);
            }
        }
    }

    public void unmute() {
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (audioTrack != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            audioTrack.setVolume(1.0f);
                        } else {
                            audioTrack.setStereoVolume(1.0f, 1.0f);
                        }
                    } catch (IllegalStateException ignore) {
                        // ignored: the track may be in an invalid state
                    }
                }
            }
        });
    }

    /**
     * Returns the file being written, or null when recording is off or nothing was started.
     * Clearing recording makes the next write with recording enabled open the next temp name.
     */
    public synchronized File stopRecording() {
        File fileToReturn = null;
        if (recordEnabled && mp3Writer != null) {
            fileToReturn = mp3Writer.file;
        }
        recording = false;
        if (recordEnabled && mp3Writer != null) {
            mp3Writer.finish();
            mp3Writer = null;
            String message = "stopSavingMp3AndGetFile for " + fileToReturn.getAbsolutePath();
        }
        return fileToReturn;
    }

    public final AudioTrack.OnPlaybackPositionUpdateListener positionListener =
            new AudioTrack.OnPlaybackPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioTrack track) {
                    if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                        return;
                    }
                    // If writes after the marker was set moved markerPosition past the head,
                    // playback goes on.
                    final int currentMarker = markerPosition;
                    final int markerReached = track.getPlaybackHeadPosition();
                    if (currentMarker > markerReached) {
                        return;
                    }
                    stopPlayback();
                }

                @Override
                public void onPeriodicNotification(AudioTrack track) {
                    // After stopPlayback the track is stopped, so no more draining happens until
                    // writeToTrack restarts it.
                    if (track.getState() == AudioTrack.STATE_UNINITIALIZED ||
                            track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                        return;
                    }

                    final int playbackHeadPosition = track.getPlaybackHeadPosition();
                    // For example, with playbackBase 0 and the head at 1600, 1600 samples are
                    // taken from the buffer and the base becomes 1600.
                    final int diff = playbackHeadPosition - playbackBase;
                    if (diff > 0) {
                        advancePlayback(diff);
                    }
                }
            };
}

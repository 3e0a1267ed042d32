/*
 * Captures 16 kHz mono PCM from the microphone on a dedicated reader thread. Each 320-sample frame
 * passes through a level meter, the Speex preprocessor and a noise gate before reaching a
 * listener. startCapture creates the AudioRecord via start() and launches a ReaderThread;
 * stopCapture only signals the thread, which releases the recorder when its loop ends. state and
 * readerThread are guarded by the synchronized methods, while lock guards audioRecord. getInstance
 * supplies one shared instance.
 */
package app.audio;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.eldalix.android.babymonitor3g.fragment.babystation.BabyStationFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.codec.SpeexPreprocessor;

import app.ErrorLogger;
import app.audio2.AudioSource;
import app.communication.rpc.command.VoiceLostBackgroundCommand;
import app.station.StationConnection;
import app.ui.listeners.JsonResponseListener;

import java.lang.reflect.Array;

public class AudioRecorder {
    public static AudioRecorder instance;
    /**
     * Static and created lazily by the reader thread; releaseRecorder closes it and sets it to
     * null, so the next run builds a new one.
     */
    public static SpeexPreprocessor preprocessor;
    /**
     * Attached to the recorder's audio session when the platform supports it, and released in
     * releaseRecorder.
     */
    public AcousticEchoCanceler echoCanceler;
    /**
     * Notified when a read fails; the reader thread casts it to
     * BabyStationFragment.RecorderListener.
     */
    public AudioListener audioListener;
    // 1 = starting, 2 = reading, 3 = stopped, 4 = released
    public int state = 4;
    /**
     * Ring of 32 read buffers of 320 shorts each. A buffer handed to the callback is reused 32
     * reads later, so a listener must copy any data it keeps longer than that.
     */
    public short[][] buffers = ((short[][]) Array.newInstance(short.class, new int[]{32, 320}));
    public AudioRecord audioRecord;
    /**
     * Counts reads in the current run; its value modulo 32 picks the next ring buffer.
     */
    public int bufferIndex = 0;
    /**
     * Smoothed RMS of the frames, which feeds the noise gate.
     */
    public double level;
    /**
     * Guards audioRecord across start, the reader thread and releaseRecorder.
     */
    public final Object lock = new Object();
    public ReaderThread readerThread;
    /**
     * Receiver of frames; the loop casts it to app.audio2.AudioEncoder.
     */
    public AudioSource callback;
    /**
     * Capture buffer size in bytes passed to AudioRecord, never below 1024.
     */
    public int bufferSize;

    public class ReaderThread extends Thread {
        /**
         * Volatile so that a false written by stopCapture or startCapture is seen by the loop,
         * which exits after its current read returns.
         */
        public volatile boolean running = false;

        private ReaderThread() {
        }

        @Override
        public void run() {
            state = 2;
            // -19 is Android's urgent-audio priority, which helps reads keep pace with the
            // hardware.
            android.os.Process.setThreadPriority(-19);
            Thread.currentThread().setName("AudioReaderThread");
            // startRecording runs under lock so that start or releaseRecorder cannot swap the
            // recorder in the meantime; an exception is only logged and the loop still runs.
            synchronized (lock) {
                if (audioRecord == null) {
                    return;
                }
                try {
                    audioRecord.startRecording();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
            if (preprocessor == null) {
                preprocessor = new SpeexPreprocessor();
                // A frame size of 320 matches the ring buffers and the 16 kHz capture rate.
                preprocessor.preprocessorInit(320, 16000);
            }
            bufferIndex = 0;
            level = 0.0d;
            while (this.running) {
                short[] readBuffer = buffers[bufferIndex++ % buffers.length];
                AudioRecord record = audioRecord;
                // A missing recorder yields -99, which falls into the same branch below as a
                // failed read.
                int read = record == null ? -99 : record.read(readBuffer, 0, readBuffer.length);
                // A read of zero or less ends capture. The fragment repairs the microphone, and
                // while its station is active every monitored station is sent a
                // VoiceLostBackgroundCommand.
                if (read <= 0) {
                    if (audioListener != null) {
                        BabyStationFragment.RecorderListener recorderListener = (BabyStationFragment.RecorderListener) audioListener;
                        BabyStationFragment.fixMicrophoneError(recorderListener.fragment);
                        if (recorderListener.fragment.isStationActive()) {
                            for (StationConnection station : MonitorService.monitoringController.getStations()) {
                                station.sendCommand(new VoiceLostBackgroundCommand(), new JsonResponseListener(recorderListener));
                            }
                        }
                    }
                    break;
                } else {
                    // Short reads are still processed: the whole 320-short buffer is measured and
                    // forwarded, including shorts left over from its earlier use.
                    if (read != 320) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("We cannot read all data to fill buffer. Read ");
                        stringBuilder.append(read);
                        stringBuilder.append(" shorts");
                        stringBuilder.toString();
                    }
                    if (readBuffer != null) {
                        // d sums the squares for the RMS. For example, a frame of constant
                        // amplitude 1000 has RMS 1000, and level then rises from 0 to 200, 360 and
                        // 488 over three frames.
                        double d = 0.0d;
                        short max = (short) 0;
                        for (int i = 0; i < readBuffer.length; i++) {
                            // Each product fits in an int (32768 squared is below 2^31), and the
                            // sum is kept as a double.
                            d += (double) (readBuffer[i] * readBuffer[i]);
                            short abs = (short) Math.abs(readBuffer[i]);
                            if (abs > max) {
                                max = abs;
                            }
                        }
                        // Smoothed RMS level of the frames
                        level = (0.8d * level) + (0.19999999999999996d * Math.sqrt(d / ((double) readBuffer.length)));
                        // level is measured before preprocessorRun, which changes readBuffer in
                        // place, so the gate sees the raw loudness while the listener receives
                        // processed audio.
                        if (callback != null) {
                            SpeexPreprocessor pre = preprocessor;
                            if (pre != null) {
                                pre.preprocessorRun(readBuffer);
                            }
                            try {
                                // The callback is assumed to be the capture-side AudioEncoder; a
                                // NullPointerException inside the gate drops only this frame.
                                app.audio2.AudioEncoder noiseGate = (app.audio2.AudioEncoder) callback;
                                // A score of 30 or more on the 0..100 scale marks the frame as
                                // loud and restarts the 1.5 s hold.
                                if (noiseGate.recorder.getWithEqualizer(level) >= 30) {
                                    noiseGate.timestamp = System.currentTimeMillis();
                                }
                                // Frames within 1.5 s of the last loud one are passed on as sound, later ones as silence
                                if (System.currentTimeMillis() - noiseGate.timestamp <= 1500L) {
                                    if (noiseGate.listener != null) {
                                        noiseGate.listener.onAudio(readBuffer, false);
                                    }
                                } else {
                                    // The silent flag is true here; a null listener throws and is
                                    // caught below.
                                    noiseGate.listener.onAudio(readBuffer, true);
                                }
                            } catch (NullPointerException unused) {
                            }
                        }
                    }
                }
            }
            // Reached both after stopCapture and after a failed read; leaves state at 4 unless a
            // newer thread has taken over.
            synchronized (AudioRecorder.this) {
                // Synchronizing on the outer instance shares the monitor of startCapture and
                // stopCapture, so the release cannot interleave with starting a new capture.
                if (readerThread == null || readerThread == this) {
                    AudioRecorder.this.releaseRecorder();
                }
            }
        }
    }

    public interface AudioListener {
    }

    public AudioRecorder() {
        // 16 and 2 select mono input and 16-bit PCM, matching the AudioRecord created in start.
        int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
        this.bufferSize = minBufferSize;
        if (minBufferSize < 1024) {
            this.bufferSize = 1024;
        }
    }

    /**
     * Lazily creates the one shared recorder under the class lock.
     */
    public static synchronized AudioRecorder getInstance() {
        AudioRecorder audioRecorder;
        synchronized (AudioRecorder.class) {
            if (instance == null) {
                instance = new AudioRecorder();
            }
            audioRecorder = instance;
        }
        return audioRecorder;
    }

    /**
     * Builds a fresh AudioRecord under lock, first releasing any previous one after a 50 ms pause.
     * That release also closes the preprocessor and echo canceler and sets state to 4. Returns
     * false and leaves audioRecord null when construction fails or the recorder is uninitialized.
     */
    public final boolean start() {
        synchronized (this.lock) {
            if (this.audioRecord != null) {
                try {
                    Thread.sleep(50);
                    releaseRecorder();
                } catch (InterruptedException unused) {
                }
            }
            try {
                // Voice communication source, 16 kHz, mono, 16-bit PCM
                this.audioRecord = new AudioRecord(7, 16000, 16, 2, this.bufferSize);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            if (this.audioRecord == null || this.audioRecord.getState() == 0) {
                if (this.audioRecord != null) {
                    this.audioRecord.release();
                    this.audioRecord = null;
                }
                return false;
            }
            // AcousticEchoCanceler exists from API 16; create may return null, and capture then
            // runs without it.
            if (Build.VERSION.SDK_INT >= 16 && AcousticEchoCanceler.isAvailable()) {
                this.echoCanceler = AcousticEchoCanceler.create(this.audioRecord.getAudioSessionId());
                if (this.echoCanceler != null) {
                    this.echoCanceler.setEnabled(true);
                }
            }
            return true;
        }
    }

    /**
     * True while starting or reading; stopped (3) and released (4) both count as not recording.
     */
    public synchronized boolean isRecording() {
        return this.state == 1 || this.state == 2;
    }

    /**
     * Does nothing while starting or reading. Otherwise it stops and releases any existing
     * recorder, detaches the old thread and starts a new one, which sets state to 2 once it runs.
     * On failure, state ends at 4.
     */
    public synchronized boolean startCapture() {
        if (this.state != 1) {
            if (this.state != 2) {
                this.state = 1;
                synchronized (this.lock) {
                    if (!(this.audioRecord == null || this.audioRecord.getState() == 0)) {
                        if (this.audioRecord.getRecordingState() == 3) {
                            this.audioRecord.stop();
                        }
                        this.audioRecord.release();
                    }
                }
                // The old thread is only signalled; because readerThread is replaced before that
                // thread exits, it skips releaseRecorder.
                if (this.readerThread != null) {
                    this.readerThread.running = false;
                    this.readerThread = null;
                }
                if (start()) {
                    this.readerThread = new ReaderThread();
                    this.readerThread.running = true;
                    this.readerThread.start();
                    return true;
                }
                this.state = 4;
                return false;
            }
        }
        return true;
    }

    /**
     * Does not wait: the reader thread releases the recorder after its current read, moving state
     * from 3 to 4.
     */
    public synchronized void stopCapture() {
        if (this.readerThread == null) {
            return;
        }
        this.readerThread.running = false;
        this.readerThread = null;
        this.state = 3;
    }

    /**
     * Does nothing when no recorder exists, so the preprocessor and echo canceler are then left as
     * they are. An IllegalStateException from stop or release is swallowed, and state still
     * becomes 4.
     */
    public final void releaseRecorder() {
        if (this.audioRecord == null) {
            return;
        }
        if (this.echoCanceler != null) {
            this.echoCanceler.release();
            this.echoCanceler = null;
        }
        if (preprocessor != null) {
            preprocessor.preprocessorClose();
            preprocessor = null;
        }
        try {
            synchronized (this.lock) {
                if (!(this.audioRecord == null || this.audioRecord == null)) {
                    if (this.audioRecord.getState() == 3) {
                        this.audioRecord.stop();
                    }
                    this.audioRecord.release();
                }
                this.audioRecord = null;
            }
        } catch (IllegalStateException unused) {
        }
        this.state = 4;
    }
}

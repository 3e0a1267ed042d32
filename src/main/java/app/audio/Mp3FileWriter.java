/*
 * Writes mono 16 kHz PCM to an MP3 file through LAME's static native calls. The constructor
 * creates the file, checks free space, initialises the native encoder and opens the output stream.
 * Any failure sets failed, which makes writeSamples and finish do nothing. Calls go in this order:
 * the constructor, writeSamples as often as needed, then finish once, which flushes the encoder's
 * remaining frames and closes the stream and the native encoder.
 */
package app.audio;

import android.content.Context;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.codec.LameMp3Encoder;

import app.ErrorLogger;
import app.service.notify.TrialNotifier;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3FileWriter {

    /**
     * Receives each encode or flush result before it is written to the file.
     */
    public byte[] buffer = new byte[27200];
    /**
     * Set by any constructor failure and checked first by writeSamples and finish.
     */
    public boolean failed = false;
    public File file;
    public LameMp3Encoder encoder;
    public FileOutputStream output;


    /**
     * Failures are caught and recorded in failed rather than thrown, so callers must check failed.
     */
    public Mp3FileWriter(String path) {
        this.file = new File(path);
        try {
            // Creates only the immediate parent directory; a path without a parent makes getParent
            // return null and ends in the NullPointerException handler.
            new File(this.file.getParent()).mkdir();
            this.file.createNewFile();
            // Needs at least 3 MB of free space
            if (this.file.getFreeSpace() < 3145728) {
                this.failed = true;
                TrialNotifier instance = TrialNotifier.getInstance();
                Context context = MyApp.appContext;
            } else {
                this.encoder = new LameMp3Encoder();
                // Native encoder state is static, so it is set up here for each writer and closed
                // either in finish or when the stream cannot be opened.
                LameMp3Encoder.nativeInit(16000, 1, 16000, 128, 5, "", "", "", "", "");
                try {
                    // If the stream cannot be opened, the writer is marked failed and the encoder is
                    // closed, so writeSamples and finish do nothing.
                    this.output = new FileOutputStream(this.file);
                } catch (FileNotFoundException e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Cannot find file ");
                    stringBuilder.append(path);
                    stringBuilder.toString();
                    this.failed = true;
                    LameMp3Encoder.nativeClose();
                    if (Fabric.isInitialized()) {
                        ErrorLogger.log(e);
                    }
                }
            }
        } catch (IOException e2) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Cannot create new file ");
            stringBuilder2.append(path);
            stringBuilder2.toString();
            TrialNotifier instance2 = TrialNotifier.getInstance();
            Context context2 = MyApp.appContext;
            this.failed = true;
            if (Fabric.isInitialized()) {
                ErrorLogger.log(e2);
            }
        } catch (NullPointerException e3) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("Cannot create new file ");
            stringBuilder3.append(path);
            stringBuilder3.toString();
            TrialNotifier instance3 = TrialNotifier.getInstance();
            Context context3 = MyApp.appContext;
            this.failed = true;
            if (Fabric.isInitialized()) {
                ErrorLogger.log(e3);
            }
        }
    }

    /**
     * Passes the same array as both channels to the encoder, and samples counts the shorts to
     * encode. A negative result skips the write, and write errors are ignored.
     */
    public void writeSamples(short[] right, int samples) {
        if (!this.failed) {
            if (this.output != null) {
                byte[] outputBuffer = this.buffer;
                int lame_encode_buffer = LameMp3Encoder.nativeEncode(right, right, samples, outputBuffer);
                if (lame_encode_buffer < 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Something is wrong with encoding mp3 file, Error = ");
                    stringBuilder.append(lame_encode_buffer);
                    stringBuilder.toString();
                    return;
                }
                try {
                    this.output.write(this.buffer, 0, lame_encode_buffer);
                } catch (IOException unused) {
                }
            }
        }
    }

    /**
     * Flushes the encoder's buffered frames into buffer; a result of 0 or less is logged instead
     * of written. Nothing is closed when failed is set.
     */
    public void finish() {
        if (!this.failed) {
            int lame_encode_flush;
            StringBuilder stringBuilder;
            try {
                lame_encode_flush = LameMp3Encoder.nativeFlush(this.buffer);
                if (lame_encode_flush > 0) {
                    try {
                        this.output.write(this.buffer, 0, lame_encode_flush);
                    } catch (IOException unused) {
                    }
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Mp3EncoderFile return value ");
                    stringBuilder.append(lame_encode_flush);
                    stringBuilder.append(" during flush.");
                    ErrorLogger.log(new Exception(stringBuilder.toString()));
                }
                // Flush and close run whether or not the flush produced bytes; if flush throws,
                // close is skipped but nativeClose still runs.
                this.output.flush();
                this.output.close();
            } catch (IOException unused2) {
            }
            LameMp3Encoder.nativeClose();
        }
    }
}

/*
 * Wraps a native Speex preprocessor. preprocessorInit creates the state, turns on automatic gain
 * control and denoising, and leaves dereverb off. preprocessorRun passes on only frames of exactly
 * the initialised size, and preprocessorClose frees the state.
 */
package com.eldalix.android.codec;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.MyApp;

public class SpeexPreprocessor {
    public static final String TAG = "Speex";

    /**
     * Stays 0 until preprocessorInit runs, so before then every non-empty frame is rejected.
     */
    public int mFrameSize;
    static {
        AppUtils.loadLibrary(MyApp.appContext, "speex");
    }

    public native void preprocessCtlFloat(int request, float value);

    public native void preprocessCtlInt(int request, int value);

    public native void preprocessInit(int frameSize, int sampleRate);

    public native int preprocessRun(short[] frame);

    public native void preprocessStateDestroy();

    /**
     * Request codes passed to the native control calls; SPEEX_TRUE and SPEEX_FALSE are the int
     * values used to switch a feature on or off.
     */
    public final int SPEEX_PREPROCESS_SET_DENOISE = 0;
    public final int SPEEX_PREPROCESS_SET_DEREVERB = 8;
    public final int SPEEX_PREPROCESS_SET_AGC = 2;
    public final int SPEEX_PREPROCESS_SET_AGC_LEVEL = 6;
    public final int SPEEX_PREPROCESS_SET_AGC_INCREMENT = 26;
    public final int SPEEX_PREPROCESS_SET_AGC_TARGET = 46;
    public final int SPEEX_TRUE = 1;
    public final int SPEEX_FALSE = 0;

    public long address;

    public void preprocessorClose() {
        this.preprocessStateDestroy();
    }

    public void preprocessorInit(int frameSize, int sampleRate) {
        // Stored before the native init so preprocessorRun can check frame lengths against it.
        this.mFrameSize = frameSize;
        this.preprocessInit(frameSize, sampleRate);
        this.preprocessCtlInt(SPEEX_PREPROCESS_SET_AGC, SPEEX_TRUE);
        this.preprocessCtlFloat(SPEEX_PREPROCESS_SET_AGC_LEVEL, 18000F);
        this.preprocessCtlInt(SPEEX_PREPROCESS_SET_AGC_INCREMENT, 3);
        this.preprocessCtlInt(SPEEX_PREPROCESS_SET_DENOISE, SPEEX_TRUE);
        this.preprocessCtlInt(SPEEX_PREPROCESS_SET_DEREVERB, SPEEX_FALSE);
    }

    public int preprocessorRun(short[] frame) {
        // For example, with mFrameSize 160 a 320-sample frame returns -1 without reaching native
        // code.
        if (frame != null && frame.length == this.mFrameSize) {
            return this.preprocessRun(frame);
        } else {
            (new StringBuilder()).append("Input frame is NULL or size is not ").append(this.mFrameSize).append("B").toString();
            return -1;
        }
    }

}

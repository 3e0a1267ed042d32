/*
 * Gives one shared native iLBC codec whose library loads when the class initialises. getInstance
 * sets up the encoder and decoder before returning it, so callers can encode and decode straight
 * away.
 */
package com.eldalix.android.codec;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.MyApp;

public class IlbcCodec {

    // Lazily creates the shared codec and initialises both its encoder and decoder.
    public static IlbcCodec getInstance() {
        if (instance == null) {
            instance = new IlbcCodec();
            instance.initEncoder();
            instance.initDecoder();
        }
        return instance;
    }

    /**
     * Null until the first getInstance call.
     */
    public static IlbcCodec instance;

    public native int initEncoder();

    public native int initDecoder();

    public native int encode(short[] pcm, int offset, int nRead, byte[] outData);

    public native int decode(byte[] encodedData, int encodedBlock, int nEncodedDataRead, short[] pcmData);

    static {
        AppUtils.loadLibrary(MyApp.appContext, "iLBC_codec");
    }
}

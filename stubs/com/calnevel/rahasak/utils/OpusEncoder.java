/*
 * Stand-in for the unpublished Opus JNI wrapper com.calnevel.rahasak.utils.OpusEncoder:
 * only the members the app calls, with native methods in the app's library "senz"
 * (stubs/native/senz.c, built by tools/native.sh against Debian's libopus).
 */
package com.calnevel.rahasak.utils;

public class OpusEncoder {

    static {
        System.loadLibrary("senz");
    }

    /** Native encoder state (OpusEncoder*), 0 before {@link #a(int, int, int)}. */
    private long address;

    /**
     * Sets the encoder up (again): sampleRate 8000/12000/16000/24000/48000, channels 1 or 2,
     * application 2048 (VOIP), 2049 (AUDIO) or 2051 (RESTRICTED_LOWDELAY).
     * Throws {@link OpusError} when libopus refuses the arguments.
     */
    public void a(int sampleRate, int channels, int application) {
        long old = address;
        address = 0;
        if (old != 0) {
            nativeDestroy(old);
        }
        long[] out = new long[1];
        OpusError.checkCodecResult(nativeCreate(sampleRate, channels, application, out));
        address = out[0];
    }

    /**
     * Encodes frameSize samples per channel of pcm into out; returns the packet's length in
     * bytes. frameSize must be an Opus frame (2.5 to 60 ms), e.g. 320 at 16 kHz.
     */
    public int encode(short[] pcm, int frameSize, byte[] out) {
        return OpusError.checkCodecResult(nativeEncode(address, pcm, frameSize, out));
    }

    private static native int nativeCreate(int sampleRate, int channels, int application, long[] out);

    private static native int nativeEncode(long address, short[] pcm, int frameSize, byte[] out);

    private static native void nativeDestroy(long address);
}

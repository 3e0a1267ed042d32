/*
 * Stand-in for the unpublished Opus JNI wrapper com.calnevel.rahasak.utils.OpusDecoder:
 * only the members the app calls, with native methods in the app's library "senz"
 * (stubs/native/senz.c, built by tools/native.sh against Debian's libopus).
 */
package com.calnevel.rahasak.utils;

public class OpusDecoder {

    static {
        System.loadLibrary("senz");
    }

    /** Native decoder state (OpusDecoder*), 0 before {@link #a(int, int)}. */
    private long address;

    /**
     * Sets the decoder up (again): sampleRate 8000/12000/16000/24000/48000, channels 1 or 2.
     * Throws {@link OpusError} when libopus refuses the arguments.
     */
    public void a(int sampleRate, int channels) {
        long old = address;
        address = 0;
        if (old != 0) {
            nativeDestroy(old);
        }
        long[] out = new long[1];
        OpusError.checkCodecResult(nativeCreate(sampleRate, channels, out));
        address = out[0];
    }

    /**
     * Decodes one Opus packet into out (at most frameSize samples per channel); returns the
     * samples per channel decoded. A null packet asks for loss concealment of frameSize samples.
     */
    public int decode(byte[] encoded, short[] out, int frameSize) {
        return OpusError.checkCodecResult(nativeDecode(address, encoded, out, frameSize));
    }

    private static native int nativeCreate(int sampleRate, int channels, long[] out);

    private static native int nativeDecode(long address, byte[] encoded, short[] out, int frameSize);

    private static native void nativeDestroy(long address);
}

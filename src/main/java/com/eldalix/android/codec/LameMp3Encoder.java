/*
 * Declares static native entry points into the mp3lame library, which loads when the class
 * initialises. The class holds no fields, so all encoder state lives on the native side.
 */
package com.eldalix.android.codec;

public class LameMp3Encoder {
    public static native void nativeClose();

    public static native int nativeEncode(short[] leftChannel, short[] rightChannel, int samples, byte[] mp3Buffer);

    public static native int nativeFlush(byte[] mp3Buffer);

    public static native void nativeInit(int frequency, int channels, int fileFrequency, int averageBitrate, int gain, String songName, String artistName, String albumName, String coverUrl, String fileType);

    static {
        try {
            System.loadLibrary("mp3lame");
        } catch (Exception unused) {
        }
    }
}

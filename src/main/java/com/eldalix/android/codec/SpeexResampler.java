/*
 * Holds one native Speex resampler through a handle. initResampler creates it with quality 3 and
 * replaces it on each later call.
 */
package com.eldalix.android.codec;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.MyApp;

public class SpeexResampler {

    static {
        AppUtils.loadLibrary(MyApp.appContext, "speex");
    }

    native public static long resamplerInit(final int nb_channels, final int in_rate, final int out_rate, final int quality, final long err);

    native public static int resamplerRun(final long addr, final short[] in, final int inOffset, final int in_len, final short[] out, final int out_len, final int outOffset);

    native public static void resamplerDestroy(final long address);

    /**
     * 0 means no resampler exists; any other value is what resamplerInit returned.
     */
    public long handle;

    public void initResampler(final int nbChannels, final int inRate, final int outRate) {
        // Frees the previous native resampler first, so re-initialising does not leave the old one
        // allocated.
        if (handle != 0) {
            resamplerDestroy(handle);
            handle = 0;
        }
        handle = resamplerInit(nbChannels, inRate, outRate, 3, 0);
        (new StringBuilder()).append("Resampler preprocesorInit ").append(handle).toString();
    }
}

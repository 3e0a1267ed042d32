/*
 * Lazily created singleton exposing native iLBC encode and decode, with the iLBC_codec library
 * loaded when the class is first initialised.
 */
package com.eldalix.android.codec;

import com.getkeepsafe.relinker.ReLinker;
import com.eldalix.android.babymonitor3g.MyApp;

public class Codec {
    static {
        ReLinker.loadLibrary(MyApp.appContext, "iLBC_codec");
    }

    private static Codec instance ;

    private Codec() {
    }

    public static Codec getInstance() {
        // The first call creates the instance, and later calls return it.
        if (instance == null) {
            instance = new Codec();
        }
        return instance;
    }
    // Native method declarations
    // Decode iLBC data
    public native int decode(byte[] encoded, int encoded_data_length, int mode, short[] decoded);

    // Encode with iLBC
    public native int encode(short[] speech, int encoded_data_length, int mode, byte[] encoded);

}

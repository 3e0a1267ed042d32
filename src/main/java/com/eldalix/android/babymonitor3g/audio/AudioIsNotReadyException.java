/*
 * Checked exception holding just a message string, passed straight to Exception.
 */
package com.eldalix.android.babymonitor3g.audio;

public class AudioIsNotReadyException extends Exception {
    public AudioIsNotReadyException(String msg) {
        super(msg);
    }
}

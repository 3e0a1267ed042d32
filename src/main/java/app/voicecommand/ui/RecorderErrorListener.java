/*
 * Receives MediaRecorder errors. The constructor ignores its fragment, and onError only builds a
 * local string from the recorder, with no other effect.
 */
package app.voicecommand.ui;

import android.media.MediaRecorder;

import com.eldalix.android.babymonitor3g.voicecommand.BSVoiceCommandAddNewFragment;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    public RecorderErrorListener(BSVoiceCommandAddNewFragment context) {

    }

    @Override
    public void onError(final MediaRecorder mediaRecorder, int what, int extra) {
        final String error = "error" + mediaRecorder;
    }
}

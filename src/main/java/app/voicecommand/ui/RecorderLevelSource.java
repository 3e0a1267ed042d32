/*
 * Feeds an amplitude bar view from the fragment's static recorder: getLevel divides the peak
 * amplitude since the last call by 32767, giving 0 to 1, or 0 when no recorder exists.
 */
package app.voicecommand.ui;

import android.media.MediaRecorder;

import app.ui.controls.AmplitudeBarsView;

import com.eldalix.android.babymonitor3g.voicecommand.BSVoiceCommandAddNewFragment;

public class RecorderLevelSource implements AmplitudeBarsView.AmplitudeSource {

    public RecorderLevelSource(BSVoiceCommandAddNewFragment bsVoiceCommandAddNewFragment) {

    }

    @Override
    public float getLevel() {
        MediaRecorder recorder = BSVoiceCommandAddNewFragment.recorder;
        return (recorder != null ?
                recorder.getMaxAmplitude() / 32767.0f : 0.0f);
    }
}

/*
 * Shows a list preference for microphone sensitivity, with a live noise meter in its dialog.
 * Opening the dialog starts audio capture and a 100 ms polling loop that feeds the recorder level,
 * passed through a SoundLevelCalculator, into the meter. Picking an entry changes the calculator
 * range at once, so the meter reflects the choice before it is saved. The value is stored only on
 * the positive button, and closing the dialog ends the loop. stopPolling and resumePolling let a
 * host pause and restart the loop while the dialog stays open.
 */
package com.eldalix.android.babymonitor3g.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.audio.AudioRecorder;
import app.audio.SoundLevelCalculator;
import app.ui.controls.LevelIndicatorLayout;

import com.eldalix.android.babymonitor3g.R;

/**
 * Preference for microphone sensitivity setting
 */
public class MicrophoneSensitivityListPreference extends ListPreference  {

    /**
     * Built with the field initializer, so it is bound to the looper of the thread that creates
     * the preference.
     */
    public Handler handler = new Handler();

    public int selectedIndex;
    public LevelIndicatorLayout noiseMeter;
    public SoundLevelCalculator sensitivityController;
    /**
     * True from dialog creation until it closes. stopPolling leaves it set, which is what lets
     * resumePolling restart the loop.
     */
    public boolean polling = false;

    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run re-posts itself, so the meter updates about ten times a second until the
            // callbacks are removed.
            int level = sensitivityController.getWithEqualizer(AudioRecorder.getInstance().level);
            noiseMeter.setNoiseLevel(level);

            handler.postDelayed(pollRunnable, 100);
        }
    };

    public MicrophoneSensitivityListPreference(Context context) {
        super(context);
    }

    public MicrophoneSensitivityListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex is -1 when the stored value matches no entry and the user has not picked
        // one. Nothing is saved in that case, and the entry lookup below never runs with a
        // negative index.
        if (selectedIndex < 0) {
            return;
        }
        String selectedValue = "" + getEntryValues()[selectedIndex];

        if (which == DialogInterface.BUTTON_POSITIVE) {
            setValue(selectedValue);
            // The value is stored first, and the change listener is then called with the same
            // string. The listener's return value is not checked.
            callChangeListener(selectedValue);
        }
    }

    @Override
    public View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.preference_microphone_sensitivity, null);
        noiseMeter = dialogView.findViewById(R.id.noiseMeter);
        sensitivityController = new SoundLevelCalculator(getContext());
        AudioRecorder.getInstance().startCapture();
        // Removing any pending run before posting keeps repeated dialog openings from stacking
        // several polling loops.
        handler.removeCallbacks(pollRunnable);
        handler.post(pollRunnable);
        polling = true;
        return dialogView;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        handler.removeCallbacks(pollRunnable);
        polling = false;
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);


        // Concatenating with "" turns a null value into the text "null", which usually matches no
        // entry value and so gives -1.
        selectedIndex = findIndexOfValue("" + getValue());

        builder.setSingleChoiceItems(getEntries(), selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;

                String selectedValue = "" + getEntryValues()[selectedIndex];
                // Entry values must be integer strings, or parseInt throws. For example, the entry
                // value "2" sets rangeIndex to 3.
                sensitivityController.rangeIndex = Integer.parseInt(selectedValue)+1;
            }
        });

        // The positive button is routed to this preference's own onClick, where the selection is
        // saved.
        builder.setPositiveButton(getContext().getString(R.string.button_ok), this);
    }

    public void stopPolling() {
        // Only the meter loop stops; audio capture is not told to stop here.
        handler.removeCallbacks(pollRunnable);
    }

    public void resumePolling() {
        // Nothing restarts unless the dialog is still open, as recorded by polling.
        if (polling) {
            AudioRecorder.getInstance().startCapture();
            handler.removeCallbacks(pollRunnable);
            handler.post(pollRunnable);
        }
    }
}

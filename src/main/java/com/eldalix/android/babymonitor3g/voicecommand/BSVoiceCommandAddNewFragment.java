/*
 * Shows a full-screen dialog for recording a new voice command or editing a saved one, picking its
 * color and icon, playing it back and saving it to the database. When there is no saved state, the
 * static commandId picks the mode: above -1 loads that row for editing, otherwise a new command
 * starts empty. A recording runs from startRecording, through timerRunnable ticking the elapsed
 * time each second, to stopRecording, which fills voiceCommand and enables saving. saveCommand
 * then writes the row, posts a list-change event and dismisses. The recorder and player are static
 * so they outlive recreation; onSaveInstanceState and onCreateView carry the rest of the state
 * across it.
 */
package com.eldalix.android.babymonitor3g.voicecommand;

import butterknife.ButterKnife;
import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AppUtils;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import app.EventBusHolder;
import app.ui.controls.AmplitudeBarsView;
import app.model.VoiceCommandItem;
import app.model.VoiceCommandItemAdapter;
import app.settings.prefs.BaseDialogFragment;
import app.ui.dialog.SaveChangesDialogFragment;
import app.voicecommand.ui.ColorAdapter;
import app.voicecommand.ui.CommandAdapter.CommandEntry;
import app.voicecommand.ui.CommandAdapter;
import app.monitor.core.main.voicecommand.CommandNameWatcher;
import app.voicecommand.ui.CommandPlayer;
import app.voicecommand.ui.RecorderErrorListener;
import app.voicecommand.ui.RecorderLevelSource;

import java.io.IOException;
import java.util.ArrayList;

public class BSVoiceCommandAddNewFragment extends BaseDialogFragment {

    /**
     * Id of the command to edit. With no saved state, any value above -1 loads that row for
     * editing. It is also written to the bundle so the same row can be reloaded after recreation.
     */
    public static long commandId;

    @BindView(R.id.recordVoiceCommand)
    public FloatingActionButton mBtnRecordCommand;
    @BindView(R.id.playVoiceCommand)
    public FloatingActionButton mBtnplayVoiceCommand;

    @BindView(R.id.btnSaveCommand)
    public ImageView btnSaveCommand;

    @BindView(R.id.tv_record_time)
    public TextView tvRecordTime;

    @BindView(R.id.etCommandName)
    public EditText etCommandName;

    @BindView(R.id.colorRecyclerView)
    public RecyclerView colorRecyclerView;

    @BindView(R.id.iconRecyclerView)
    public RecyclerView iconRecyclerView;

    @BindView(R.id.amplitudeContainer)
    public LinearLayout amplitudeContainer;

    public Toolbar toolbar;

    /**
     * Static so a recording in progress survives the fragment being recreated on a configuration
     * change. It is null when idle, and both stopRecording and releaseRecorder set it back to
     * null.
     */
    public static MediaRecorder recorder;
    /**
     * Created once in onCreateView and then reused by every later instance. Only its listener is
     * replaced each time a view is built.
     */
    public static CommandPlayer player;

    public ColorAdapter colorAdapter;
    public CommandAdapter iconAdapter;

    public boolean isRecording;
    public boolean isCommandEdit;
    public boolean isShowingSaveDialog;
    public boolean wasSaveEnabled;
    /**
     * True once a finished recording or a loaded command exists. A color change enables saving
     * only while this is set.
     */
    public boolean hasRecording;

    /**
     * Wall-clock milliseconds at which the current recording or playback began. The timer measures
     * from it, and stopRecording uses it for the one-second minimum.
     */
    public long recordStartTime;

    /**
     * Kept in milliseconds but stored on the item and in the bundle as seconds. For example, 2500
     * ms becomes 2.5.
     */
    public float recordDuration;

    public String recordedFileName;

    /**
     * Each run calls updateRecordTime, which queues the next run, so it keeps ticking until a
     * caller removes it from handler.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateRecordTime();
        }
    };

    public VoiceCommandItem voiceCommand;
    public AmplitudeBarsView amplitudeView;

    public Handler handler = new Handler();

    /**
     * The elapsed time is truncated to whole milliseconds before formatting. Queuing the next tick
     * here is what keeps the clock running.
     */
    public void updateRecordTime() {
        recordDuration = (int) (System.currentTimeMillis() - recordStartTime);
        String timeString = AppUtils.formatDuration((long) (int) recordDuration);
        tvRecordTime.setText(timeString);
        handler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press asks whether to save when the save button is enabled, and otherwise just
        // closes.
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Babystationtheme) {
            @Override public void onBackPressed() {
                if (btnSaveCommand.isEnabled()) {
                    showSaveChangesDialog();
                } else {
                    dismiss();
                }
            }
        };

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(32, 32);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // System bar backgrounds are drawn by the window only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bs_voice_command_add_new, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (btnSaveCommand.isEnabled()) {
                    showSaveChangesDialog();
                } else {
                    dismiss();
                }
            }
        });
        toolbar.setTitle(getString(R.string.bs_actionbar_new_command));

        // The @BindView fields are null until this call, so every use of them below must come
        // after it.
        ButterKnife.bind(this, view);

        mBtnRecordCommand.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isRecording) {
                    stopRecording();
                } else {
                    // The current time in the name gives each recording its own file in the app's
                    // files directory.
                    recordedFileName = getActivity().getFilesDir().getPath() + "/" + System.currentTimeMillis() + "_dog_command.3gp";
                    startRecording(recordedFileName);
                }
            }
        });

        // Saving starts disabled. Of the paths here, only a finished recording, a color change
        // with a recording, or restored state enables it.
        setSaveButtonEnabled(false);

        btnSaveCommand.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                saveCommand();
            }
        });

        amplitudeView = new AmplitudeBarsView(getActivity());
        amplitudeContainer.addView(amplitudeView);

        iconAdapter = new CommandAdapter(getActivity());
        iconRecyclerView.setAdapter(iconAdapter);
        // The hint is changed only while the name is empty, so a typed name is kept. saveCommand
        // uses the hint as the name when the field is empty.
        iconAdapter.listener = new NewCommandSelectionListener() {
            public void onCommandSelected(CommandEntry command) {
                if (etCommandName.length() < 1) {
                    etCommandName.setHint(command.label);
                }
            }
        };
        etCommandName.setHint(iconAdapter.commands.get(iconAdapter.selectedIndex).label);

        colorAdapter = new ColorAdapter(getActivity());
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.listener = new ColorAdapter.ColorSelectionListener() {
            // Both restore paths pass the color list entry at the selected index, not a position,
            // and pass false so restoring alone does not enable saving.
            public void onColorSelected(int colorAdapterPos, boolean needGradientUpdate) {
                iconAdapter.defaultColor = colorAdapterPos;
                iconAdapter.notifyDataSetChanged();
                if (hasRecording && needGradientUpdate) {
                    setSaveButtonEnabled(true);
                }
            }
        };

        isCommandEdit = false;
        // Recreated fragment: rebuild the UI from the bundle.
        if (savedInstanceState != null) {
            isRecording = savedInstanceState.getBoolean("is_recording_voice_command");
            recordStartTime = savedInstanceState.getLong("start_recording_time");
            recordedFileName = savedInstanceState.getString("recorded_file_name");
            isCommandEdit = savedInstanceState.getBoolean("is_command_edit");
            // In edit mode the row is reloaded from the saved id, so that saving updates that row
            // rather than inserting a new one.
            if (isCommandEdit) {
                // Reloads the edited row so that saving updates it and playback has a command.
                hasRecording = true;
                voiceCommand = new Where<>(new From<>(new Select(new IProperty[0]), VoiceCommandItem.class),
                        new SQLOperator[]{VoiceCommandItemAdapter.idProperty.eq(Long.valueOf(savedInstanceState.getLong("voice_comand_id")))}).querySingle();
                // The name watcher is attached only in edit mode, on both the restore path and the
                // fresh-edit path.
                etCommandName.addTextChangedListener(new CommandNameWatcher(this));
                updatePlayButtonVisibility(true);
            }
            float duration = savedInstanceState.getFloat("voice_command_duration");

            isShowingSaveDialog = savedInstanceState.getBoolean("is_showing_yes_no_dialog");

            int selectedColor = savedInstanceState.getInt("selected_color");
            // The saved value is matched against the raw list entries. When nothing matches, the
            // adapter keeps its default selection.
            for (int index = 0; index < colorAdapter.colors.size(); index++) {
                if (selectedColor == colorAdapter.colors.get(index).intValue()) {
                    colorAdapter.selectedIndex = index;
                    colorAdapter.notifyDataSetChanged();
                    colorAdapter.listener.onColorSelected(colorAdapter.colors.get(colorAdapter.selectedIndex).intValue(), false);
                }
            }
            iconAdapter.selectCommand(savedInstanceState.getString("selected_icon"));

            wasSaveEnabled = savedInstanceState.getBoolean("was_save_button_enabled");
            etCommandName.setHint(iconAdapter.commands.get(iconAdapter.selectedIndex).label);

            // Rebuilds the unsaved recording's item from the bundle so that playback and save
            // still work after recreation. The duration here is read back in seconds.
            if (wasSaveEnabled) {
                setSaveButtonEnabled(true);
                updatePlayButtonVisibility(true);
                if (voiceCommand == null) {
                    voiceCommand = new VoiceCommandItem();
                }
                voiceCommand.fileName = recordedFileName;
                voiceCommand.color = colorAdapter.getSelectedColorName();
                voiceCommand.icon = iconAdapter.getSelectedCommandName();
                voiceCommand.duration = duration;
            }

            // showSaveChangesDialog reuses the dialog already restored under its tag and points
            // its callback at this instance.
            if (isShowingSaveDialog) {
                setSaveButtonEnabled(true);
                showSaveChangesDialog();
            }

            // The static player can still be playing after recreation. recordStartTime came from
            // the bundle, so the restarted timer continues from the original start.
            if (player != null && player.isPlaying()) {
                mBtnplayVoiceCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_stop);
                updateRecordButtonVisibility(false);
                handler.post(timerRunnable);
            }

            float[] arr = savedInstanceState.getFloatArray("save_amplitude_array");
            amplitudeView.setCurrentValues(arr);

            // The static recorder keeps recording across recreation, so the timer, stop icon and
            // level sampling are restarted. The level is the max amplitude divided by 32767; for
            // example, 16384 gives about 0.5, and a null recorder gives 0.
            if (isRecording) {
                handler.post(timerRunnable);
                mBtnRecordCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_stop);
                updatePlayButtonVisibility(false);
                setSaveButtonEnabled(false);

                amplitudeView.startSampling(new AmplitudeBarsView.AmplitudeSource() {
                    @Override public float getLevel() {
                        return recorder != null
                                ? (float) recorder.getMaxAmplitude() / (float) Short.MAX_VALUE
                                : 0;
                    }
                });
            }
        } else if (commandId > -1) {
            // Fresh edit: the command's stored values are loaded into the views.
            isCommandEdit = true;

            hasRecording = true;

            // load the edited command by its id
            voiceCommand = new Where<>(new From<>(new Select(new IProperty[0]), VoiceCommandItem.class),
                    new SQLOperator[]{VoiceCommandItemAdapter.idProperty.eq(Long.valueOf(commandId))}).querySingle();
            toolbar.setTitle(voiceCommand.name);

            // The item's color value is compared with each list entry resolved as a color
            // resource, which is unlike the restore path that compares the raw entries.
            int colorValue = voiceCommand.getColorValue();
            for (int index = 0; index < colorAdapter.colors.size(); index++) {
                if (colorValue == ResourcesCompat.getColor(colorAdapter.context.getResources(), colorAdapter.colors.get(index).intValue(), null)) {
                    colorAdapter.selectedIndex = index;
                    colorAdapter.notifyDataSetChanged();
                    colorAdapter.listener.onColorSelected(colorAdapter.colors.get(colorAdapter.selectedIndex).intValue(), false);
                }
            }
            iconAdapter.selectCommand(voiceCommand.icon);

            // The stored duration is in seconds. For example, 2.5 becomes 2500 ms before
            // formatting.
            recordDuration = (int) (voiceCommand.duration * 1000);
            String timeString = AppUtils.formatDuration((long) (int) recordDuration);
            tvRecordTime.setText(timeString);
            etCommandName.setText(voiceCommand.name);
            recordedFileName = voiceCommand.fileName;
            etCommandName.addTextChangedListener(new CommandNameWatcher(this));
            updatePlayButtonVisibility(true);
        }

        if (player == null) {
            // The application context is used because the static player outlives this fragment and
            // its activity.
            player = new CommandPlayer(getContext().getApplicationContext());
        }

        // Replaced on each view creation so that completion updates the current buttons.
        // Completion restores the play icon, shows the record button again and stops the timer.
        player.listener = new CommandPlayer.PlaybackListener() {
            @Override
            public void onComplete() {
                mBtnplayVoiceCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_play);
                updateRecordButtonVisibility(true);
                handler.removeCallbacks(timerRunnable);
            }
        };

        mBtnplayVoiceCommand.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Playback reuses recordStartTime and the timer to show elapsed play time. Hiding
                // the record button keeps a recording from starting during playback.
                if (player.isPlaying() == false) {
                    player.currentCommand = voiceCommand;
                    player.playFile(player.currentCommand.fileName, null);
                    recordStartTime = System.currentTimeMillis();
                    handler.post(timerRunnable);
                    mBtnplayVoiceCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_stop);
                    updateRecordButtonVisibility(false);
                } else {
                    stopPlayback();
                }
            }
        });

        return view;
    }

    @Override public void onPause() {
        super.onPause();

        // Level sampling stops on every pause, and it is restarted on recreation only if recording
        // is still going.
        if (amplitudeView != null) {
            amplitudeView.stopSampling();
        }

        // Recording and playback are stopped only when the activity is leaving for good. On
        // rotation they keep running through the static fields.
        if (getActivity().isChangingConfigurations() == false) {
            stopRecording();
            // The recorder is still set here only if stopRecording returned early, meaning under
            // one second, and that short recording is then discarded.
            if (recorder != null) {
                releaseRecorder();
            }
            if (player != null) {
                stopPlayback();
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener only when leaving for good, so the static player stops calling into
        // these views. On recreation, onCreateView installs a new listener instead.
        if (player != null && getActivity() != null && getActivity().isChangingConfigurations() == false) {
            player.listener = null;
        }
    }

    public final void stopPlayback() {
        mBtnplayVoiceCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_play);
        updateRecordButtonVisibility(true);
        player.stopPlaying(null);
        handler.removeCallbacks(timerRunnable);
        if (voiceCommand != null) {
            // Resets the shown time to the item's full length, which is stored in seconds.
            String timeString = AppUtils.formatDuration((long) ((int) (voiceCommand.duration * 1000)));
            tvRecordTime.setText(timeString);
        }
    }

    public final void stopRecording() {
        // A stop pressed within one second of the start is ignored and recording continues. For
        // example, a tap at 600 ms returns here without stopping the recorder or the sampling.
        if (System.currentTimeMillis() - recordStartTime < 1000) {
            // too short
            return;
        }
        if (recorder != null) {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured. If it
            // throws, the recorder is released and the recording is dropped.
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
                mBtnRecordCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_mic);
                recorder = null;
                isRecording = false;
                updatePlayButtonVisibility(true);

                handler.removeCallbacks(timerRunnable);
                // The length is measured in milliseconds and stored in seconds. For example, 3200
                // ms becomes 3.2.
                recordDuration = (System.currentTimeMillis() - recordStartTime);

                if (voiceCommand == null) {
                    voiceCommand = new VoiceCommandItem();
                }

                voiceCommand.color = colorAdapter.getSelectedColorName();
                voiceCommand.icon = iconAdapter.getSelectedCommandName();
                voiceCommand.duration = recordDuration / 1000f;
                // The name typed so far is taken now, and saveCommand replaces it with the hint if
                // the field is empty.
                voiceCommand.name = etCommandName.getText().toString();
                voiceCommand.fileName = recordedFileName;
                setSaveButtonEnabled(true);
                hasRecording = true;
            } catch (RuntimeException e) {
                releaseRecorder();
            }
        }
        amplitudeView.stopSampling();
    }

    private void startRecording(String path) {
        // MediaRecorder needs the source set before the output format, and the format before the
        // encoder. prepare must follow all the setters.
        recorder = new MediaRecorder();
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioEncodingBitRate(128000);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(path);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOnErrorListener(new RecorderErrorListener(this));
        try {
            recorder.prepare();
            recorder.start();
            updatePlayButtonVisibility(false);
            mBtnRecordCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_stop);
            setSaveButtonEnabled(false);
            recordStartTime = System.currentTimeMillis();
            recordDuration = 0;
            isRecording = true;
            handler.post(timerRunnable);
        } catch (IOException e) {
            // If prepare fails, the recorder is released and the screen stays idle, with no timer
            // and no sampling.
            releaseRecorder();
            return;
        }

        // The bars are cleared so each recording starts from empty.
        amplitudeView.resetValues();
        amplitudeView.startSampling(new RecorderLevelSource(this));
    }

    private void releaseRecorder() {
        // Callers make sure recorder is not null before calling this.
        recorder.reset();
        recorder.release();
        recorder = null;
        isRecording = false;
        handler.removeCallbacks(timerRunnable);
        mBtnRecordCommand.setImageResource(R.drawable.bs_ic_voicecommands_editor_mic);
    }

    public final void updatePlayButtonVisibility(boolean visible) {
        // Visibility changes only when the button's current or pending state differs from the one
        // requested.
        if (visible && mBtnplayVoiceCommand.isOrWillBeHidden()) {
            mBtnplayVoiceCommand.setVisibility(View.VISIBLE);
        } else if (!visible && mBtnplayVoiceCommand.isOrWillBeShown()) {
            mBtnplayVoiceCommand.setVisibility(View.GONE);
        }
    }

    public final void updateRecordButtonVisibility(boolean visible) {
        if (visible && mBtnRecordCommand.isOrWillBeHidden()) {
            mBtnRecordCommand.setVisibility(View.VISIBLE);
        } else if (!visible && mBtnRecordCommand.isOrWillBeShown()) {
            mBtnRecordCommand.setVisibility(View.GONE);
        }
    }

    public void saveCommand() {
        // Does nothing until a recording exists or a command has been loaded. An empty name falls
        // back to the hint, which is the selected icon's label.
        if (voiceCommand != null) {
            voiceCommand.color = colorAdapter.getSelectedColorName();
            voiceCommand.icon = iconAdapter.getSelectedCommandName();
            if (etCommandName.getText().length() < 1) {
                voiceCommand.name = etCommandName.getHint().toString();
            } else {
                voiceCommand.name = etCommandName.getText().toString();
            }

            voiceCommand.fileName = recordedFileName;

            // Only new commands get an order. It reads MAX(commandUserOrder), starts from 0 when
            // the cursor is null or empty, and adds one; for example, a max of 4 gives 5.
            if (!isCommandEdit) {
                // a new command goes after the highest existing order
                IProperty[] maxColumns = new IProperty[1];
                IProperty[] orderColumns = new IProperty[1];
                Property<Integer> orderProperty = VoiceCommandItemAdapter.commandUserOrderProperty;
                int order = 0;
                orderColumns[0] = orderProperty;
                maxColumns[0] = new Method("MAX", orderColumns);
                Select select = new Select(maxColumns);
                From<VoiceCommandItem> from = new From<>(select, VoiceCommandItem.class);
                SQLOperator[] conditions = new SQLOperator[0];
                Where<VoiceCommandItem> where = new Where<>(from, conditions);
                Cursor cursor = where.query();
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    order = cursor.getInt(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
                String orderMessage = "Order " + order;
                voiceCommand.commandUserOrder = order + 1;
            }

            // Writes the row, updating it in edit mode because voiceCommand was loaded from the
            // database there.
            voiceCommand.save();

            // Posts a list-change event with -1 so listeners can refresh their command list.
            EventBusHolder.EventBus.post(new BusEvents.VoiceCommandListChange(-1L));

            dismiss();
        }
    }

    public final void showSaveChangesDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        // After recreation the dialog may already exist under this tag. The callback is reset so
        // it reaches this instance, and the dialog is shown only if it is not already added.
        SaveChangesDialogFragment saveChangesDialog = (SaveChangesDialogFragment) fragmentManager.findFragmentByTag("saveChangesDialog");
        if (saveChangesDialog == null) {
            saveChangesDialog = new SaveChangesDialogFragment();
        }
        saveChangesDialog.callback = new SaveChangesDialogFragment.SaveChangesCallback() {
            @Override public void saveChanges() {
                saveCommand();
            }

            @Override public void discardChanges() {
                dismiss();
            }
        };

        if (saveChangesDialog.isAdded() == false) {
            saveChangesDialog.show(fragmentManager, "saveChangesDialog");
        }
        // Recorded so the dialog state goes into the bundle and can be reshown after recreation.
        isShowingSaveDialog = true;
    }

    /**
     * The icon list's listener. The icon click listener reaches this fragment through fragment.
     */
    public class NewCommandSelectionListener implements CommandAdapter.CommandSelectionListener {
        public final BSVoiceCommandAddNewFragment fragment = BSVoiceCommandAddNewFragment.this;
    }

    public final void setSaveButtonEnabled(boolean enabled) {
        // A disabled button is drawn at 30% opacity. Its enabled state also decides what back and
        // toolbar navigation do, and it is saved as was_save_button_enabled.
        if (enabled) {
            btnSaveCommand.setEnabled(true);
            btnSaveCommand.setAlpha(1.0f);
        } else {
            btnSaveCommand.setEnabled(false);
            btnSaveCommand.setAlpha(0.3f);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreateView. The duration is written in seconds
        // and the color as the list entry at the selected index.
        outState.putLong("voice_comand_id", commandId);
        outState.putBoolean("is_recording_voice_command", isRecording);
        outState.putLong("start_recording_time", recordStartTime);
        outState.putFloat("voice_command_duration", recordDuration / 1000f);
        outState.putInt("selected_color", colorAdapter.colors.get(colorAdapter.selectedIndex));
        outState.putString("selected_icon", iconAdapter.getSelectedCommandName());
        outState.putString("recorded_file_name", recordedFileName);
        outState.putBoolean("is_command_edit", isCommandEdit);
        outState.putBoolean("is_showing_yes_no_dialog", isShowingSaveDialog);
        outState.putBoolean("was_save_button_enabled", (btnSaveCommand.isEnabled()));

        if (amplitudeView != null) {
            // The bar values are copied into a primitive array because the bundle stores float
            // arrays, not lists.
            ArrayList<Float> currentValues = amplitudeView.getCurrentValues();
            float[] floats = new float[currentValues.size()];
            for (int ii = 0; ii < currentValues.size(); ii++) {
                floats[ii] = currentValues.get(ii);
            }
            outState.putFloatArray("save_amplitude_array", floats);
        }
    }
}

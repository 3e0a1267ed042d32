/*
 * Handles a tap on a command icon in CommandAdapter: it stores that position as the selection and
 * redraws. When a listener is set, it shows the command's label as the name hint and enables
 * saving if a recording already exists. The listener must be the add-new fragment's
 * NewCommandSelectionListener, since it is cast to that type.
 */
package app.voicecommand.ui;

import android.view.View;

import com.eldalix.android.babymonitor3g.voicecommand.BSVoiceCommandAddNewFragment;

public class NewCommandColorClickListener implements View.OnClickListener {
    public final int position;
    public final CommandAdapter adapter;

    public NewCommandColorClickListener(CommandAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            String name = adapter.commands.get(adapter.selectedIndex).label;
            BSVoiceCommandAddNewFragment.NewCommandSelectionListener listener = (BSVoiceCommandAddNewFragment.NewCommandSelectionListener) adapter.listener;
            listener.fragment.etCommandName.setHint(name);
            BSVoiceCommandAddNewFragment fragment = ((BSVoiceCommandAddNewFragment.NewCommandSelectionListener) adapter.listener).fragment;
            if (fragment.hasRecording) {
                fragment.setSaveButtonEnabled(true);
            }
            adapter.notifyItemChanged(position);
            adapter.notifyDataSetChanged();
        }
    }
}

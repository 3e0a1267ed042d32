/*
 * Lists voice commands as progress views and tracks which one is running. activeHolder is the
 * holder whose progress is shown. ProgressClickListener starts, switches or stops it on taps and
 * reports each change through the fragment's VoiceCommandListener, and cancelProgressFor ends it
 * from outside. pendingIndex lets a row become active once it is bound.
 */
package app.voicecommand.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.PSVoiceCommandProgressView;
import com.eldalix.android.babymonitor3g.voicecommand.PSVoiceCommandsFragment;

import java.util.ArrayList;
import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter {

    public final PSVoiceCommandsFragment.VoiceCommandListener listener;
    public final Context context;
    /**
     * The caller's list is kept by reference, so changes to it appear here after a notify.
     */
    public List<VoiceCommandItem> commands = new ArrayList<>();
    public ProgressViewHolder activeHolder;
    public boolean animating;
    /**
     * -1 means no pending row; onBindViewHolder uses it up once.
     */
    public int pendingIndex = -1;

    public ProgressAdapter(Context context, List<VoiceCommandItem> mDataset, PSVoiceCommandsFragment.VoiceCommandListener listener) {

        this.commands = mDataset;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        PSVoiceCommandProgressView view = new PSVoiceCommandProgressView(this.context);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder iHolder, int i) {

        ProgressViewHolder holder = (ProgressViewHolder) iHolder;
        holder.command = this.commands.get(i);
        holder.progressView.setUpCommandItem(holder.command);

        // While animating is set, each view bound gets its text color applied.
        if (this.animating) {
            holder.progressView.applyTextColor();
        }

        // Runs once for the pending row: its view gets endCommand(false), its holder becomes
        // active and the marker goes back to -1.
        if (this.pendingIndex == i) {
            holder.progressView.endCommand(false);
            this.activeHolder = holder;
            this.pendingIndex = -1;
        }

        holder.rootLayout.setOnClickListener(new ProgressClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return this.commands.size();
    }

    public void cancelProgressFor(VoiceCommandItem commandItem) {

        if (activeHolder == null) {
            return;
        }

        // Compared by reference; activeHolder is cleared whether or not the progress was finished.
        if (activeHolder.command == commandItem && !activeHolder.progressView.isCommandDone()) {
            activeHolder.progressView.finishProgress();
        }
        activeHolder = null;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public PSVoiceCommandProgressView progressView;
        public final RelativeLayout rootLayout;

        public VoiceCommandItem command;

        public ProgressViewHolder(View view) {
            super(view);

            progressView = (PSVoiceCommandProgressView) view;

            this.rootLayout = view.findViewById(R.id.rlVoiceCommands);
        }
    }
}

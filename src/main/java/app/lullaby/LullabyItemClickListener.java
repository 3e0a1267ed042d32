/*
 * Click handler for one list row: it toggles playback of the row's lullaby through the fragment,
 * then redraws the old and new selected rows so the highlight moves to the clicked row.
 */
package app.lullaby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalix.android.babymonitor3g.lullabies.PSLullabyFragment;

public class LullabyItemClickListener implements View.OnClickListener {

    public final LullabyListAdapter adapter;
    public final LullabyListAdapter.LullabyViewHolder holder;
    public final int position;

    public LullabyItemClickListener(LullabyListAdapter adapter, LullabyListAdapter.LullabyViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing and the selection stays where it was.
        if (adapter.listener != null) {
            PSLullabyFragment.togglePlayback(adapter.listener.getFragment(), holder.lullaby);
            // NO_POSITION means nothing was selected before, so there is no old row to redraw.
            if (adapter.selectedPosition != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            adapter.notifyItemChanged(adapter.selectedPosition = position);
        }
    }
}

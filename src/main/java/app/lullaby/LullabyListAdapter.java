/*
 * Binds a list of LullabyItem entries to RecyclerView rows and keeps the index of one selected
 * row. Each bound row shows the name, then either a loop icon or a formatted duration, and a
 * highlight colour when its position equals selectedPosition. Clicks go through
 * LullabyItemClickListener and changes from outside through setSelectedLullaby. Both update
 * selectedPosition and ask for the old and new rows to be rebound.
 */
package app.lullaby;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.content.res.AppCompatResources;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.lullabies.PSLullabyFragment;

import java.util.List;

/**
 * List of lullabies
 */
public class LullabyListAdapter extends RecyclerView.Adapter {

    public final List<LullabyItem> lullabies;
    public final PSLullabyFragment.OnLullabyItemListener listener;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once here and used for every
     * row that is not selected.
     */
    public final int selectableBackground;
    /**
     * Index of the highlighted row, or NO_POSITION when none is selected; written by the click
     * listener and by setSelectedLullaby.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public LullabyListAdapter(Context context, List<LullabyItem> lullabies, PSLullabyFragment.OnLullabyItemListener listener) {
        this.lullabies = lullabies;
        this.listener = listener;

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

        selectableBackground = typedValue.resourceId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_lullaby_list_item, parent, false);
        return new LullabyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LullabyViewHolder holder = (LullabyViewHolder) viewHolder;
        // The holder keeps the bound item so the click listener can hand it to togglePlayback.
        holder.lullaby = lullabies.get(position);
        holder.timeView.setText(holder.lullaby.name);
        // Looping items show only the loop icon with empty text; the others clear the icon and
        // show the duration.
        if (holder.lullaby.loop) {
            Drawable loopIcon = AppCompatResources.getDrawable(holder.durationView.getContext(), R.drawable.ps_ic_lullaby_list_item_loop_status);
            holder.durationView.setCompoundDrawablesWithIntrinsicBounds(loopIcon, null, null, null);
            holder.durationView.setText("");
        } else {
            // The duration is cut to an int before rounding, so 12.9 becomes 12, and that is what
            // gets formatted.
            String duration = AppUtils.formatDuration((long) Math.round((int) holder.lullaby.duration));
            holder.durationView.setCompoundDrawables(null, null, null, null);
            holder.durationView.setText(duration);
        }

        // Both branches set the selected state and the background, because a recycled holder may
        // still carry the look of its previous row.
        holder.root.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.root.setBackgroundResource(R.color.lullaby_player_list_selected);
        } else {
            holder.root.setBackgroundResource(selectableBackground);
        }

        holder.root.setOnClickListener(new LullabyItemClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return lullabies.size();
    }

    public class LullabyViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final TextView durationView;
        public final TextView timeView;
        public LullabyItem lullaby;

        public LullabyViewHolder(View root) {
            super(root);
            this.root = root;
            durationView = (TextView) root.findViewById(R.id.lullabyDuration);
            timeView = (TextView) root.findViewById(R.id.lullabyTime);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + timeView.getText() + "'";
        }
    }

    /**
     * Matches by id, so both the argument and every item need a non-null id. On a match the row
     * becomes selected and is redrawn; with no match selectedPosition is left as it was. The old
     * position is then redrawn to drop its highlight.
     */
    public void setSelectedLullaby(LullabyItem lullaby) {
        int oldPos = selectedPosition;
        int i = 0;
        for (LullabyItem item : lullabies) {
            if (item.id.equals(lullaby.id)) {
                selectedPosition = i;
                notifyItemChanged(i);
                break;
            }
            i++;
        }
        notifyItemChanged(oldPos);
    }
}

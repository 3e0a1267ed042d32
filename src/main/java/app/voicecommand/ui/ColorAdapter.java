/*
 * Shows a fixed palette of ten color resources as tinted round buttons in a RecyclerView and keeps
 * one selected index. Binding puts a check icon on the selected button and attaches a
 * ColorClickListener to each button. That listener updates selectedIndex, redraws the list and
 * reports the chosen color resource to listener. getSelectedColorName turns the selected resource
 * into text for callers.
 */
package app.voicecommand.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Holds color resource ids, not resolved color values; the constructor builds a new list, so
     * this initializer never survives construction.
     */
    public List<Integer> colors = new ArrayList<>();
    /**
     * Index into colors; 0 starts the selection on the first entry, red.
     */
    public int selectedIndex = 0;
    /**
     * May stay null; ColorClickListener only calls it when it is set.
     */
    public ColorSelectionListener listener;
    public final Context context;

    public ColorAdapter(Context context) {

        this.context = context;
        this.colors = new ArrayList<>();
        this.colors.add(R.color.bs_voicecommand_red);
        this.colors.add(R.color.bs_voicecommand_pink);
        this.colors.add(R.color.bs_voicecommand_purple);
        this.colors.add(R.color.bs_voicecommand_dark_blue);
        this.colors.add(R.color.bs_voicecommand_blue);
        this.colors.add(R.color.bs_voicecommand_cyan);
        this.colors.add(R.color.bs_voicecommand_green);
        this.colors.add(R.color.bs_voicecommand_light_green);
        this.colors.add(R.color.bs_voicecommand_yellow);
        this.colors.add(R.color.bs_voicecommand_orange);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_bs_voicecommand_color, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        // Resolves the resource to a color state list and uses it as the button's background tint,
        // so each cell shows its own palette color.
        holder.colorButton.setBackgroundTintList(ResourcesCompat.getColorStateList(context.getResources(), colors.get(i), null));
        if (selectedIndex == i) {
            holder.colorButton.setImageResource(R.drawable.ic_ps_voice_command_color_select_check);
        } else {
            // Resource id 0 clears the image, which matters because a recycled holder may still
            // carry the check icon from another position.
            holder.colorButton.setImageResource(0);
        }

        // A fresh listener is made on every bind so the captured position matches the row this
        // holder now shows.
        holder.colorButton.setOnClickListener(new ColorClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    public interface ColorSelectionListener {
        void onColorSelected(int colorRes, boolean byUser);
    }

    public String getSelectedColorName() {
        // Reads the color resource as text and removes every "#ff" in it, so a color whose text is
        // "#ff336699" gives "336699".
        return this.context.getResources().getString(this.colors.get(this.selectedIndex)).replace("#ff", "");
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public FloatingActionButton colorButton;

        public ColorViewHolder(View view) {
            super(view);

            colorButton = view.findViewById(R.id.fab_command_color_icon);
        }
    }

}

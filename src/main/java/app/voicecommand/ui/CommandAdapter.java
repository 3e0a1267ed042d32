/*
 * Lists a fixed set of seventeen command icons as buttons and keeps one selected index. Binding
 * highlights the selected row with defaultColor behind a white icon. Other rows get a transparent
 * background and a light grey icon, and every icon is recolored through tintDrawable. Taps go to
 * NewCommandColorClickListener, which updates selectedIndex and reaches the add-new screen through
 * listener. selectCommand and getSelectedCommandName map between the selection and each command's
 * fixed key.
 */
package app.voicecommand.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;

import java.util.ArrayList;
import java.util.List;

public class CommandAdapter extends RecyclerView.Adapter {

    /**
     * Each entry pairs an icon, a fixed key and a label read from string resources; the
     * constructor replaces this initial list.
     */
    public List<CommandEntry> commands = new ArrayList<>();
    /**
     * Index into commands; 0 starts the selection on the "sit" entry.
     */
    public int selectedIndex = 0;
    /**
     * Color resource drawn behind the selected icon; it is only read during binding, so a change
     * shows after the list is refreshed.
     */
    public int defaultColor = R.color.bs_voicecommand_red;
    /**
     * NewCommandColorClickListener casts this to the add-new fragment's
     * NewCommandSelectionListener, so any value set here must be that type.
     */
    public CommandSelectionListener listener;
    public final Context context;

    public CommandAdapter(Context context) {

        this.context = context;
        this.commands = new ArrayList<>();
        // Keys such as "dropIt" are what selectCommand matches and what getSelectedCommandName
        // returns; labels are translated strings and only feed the name hint.
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_sit, "sit", this.context.getString(R.string.bs_voice_command_sit)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_down, "down", this.context.getString(R.string.bs_voice_command_down)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_stand, "stand", this.context.getString(R.string.bs_voice_command_stand)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_stay, "stay", this.context.getString(R.string.bs_voice_command_stay)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_drop, "dropIt", this.context.getString(R.string.bs_voice_command_drop_it)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_fetch, "fetch", this.context.getString(R.string.bs_voice_command_fetch)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_quiet, "quiet", this.context.getString(R.string.bs_voice_command_quiet)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_okay, "okay", this.context.getString(R.string.bs_voice_command_okay)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_no, "no", this.context.getString(R.string.bs_voice_command_no)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_good, "good", this.context.getString(R.string.bs_voice_command_good)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_commands_custom, "custom", this.context.getString(R.string.bs_voice_command_custom)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_crate, "crate", this.context.getString(R.string.bs_voice_command_crate)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_jump, "jump", this.context.getString(R.string.bs_voice_command_jump)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_leave_it, "leaveIt", this.context.getString(R.string.bs_voice_command_leave_it)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_speak, "speak", this.context.getString(R.string.bs_voice_command_speak)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_off, "off", this.context.getString(R.string.bs_voice_command_off)));
        this.commands.add(new CommandEntry(R.drawable.ic_ps_voice_command_guard, "guard", this.context.getString(R.string.bs_voice_command_guard)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the color cell layout and its button id, so commandButton is the same kind of
        // button as in ColorAdapter.
        return new CommandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_bs_voicecommand_color, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        CommandViewHolder holder = (CommandViewHolder) viewHolder;
        // Loaded again on every bind; tintDrawable mutates it before recoloring.
        Drawable tintedDrawable = ResourcesCompat.getDrawable(context.getResources(), commands.get(i).iconRes, null);

        Drawable resultDrawable;
        // Both branches set the background tint and the icon, because a recycled holder keeps
        // whatever its last bind gave it.
        if (selectedIndex == i) {
            holder.commandButton.setBackgroundTintList(ResourcesCompat.getColorStateList(context.getResources(), defaultColor, null));
            resultDrawable = tintDrawable(tintedDrawable, ResourcesCompat.getColor(context.getResources(), R.color.white, null));
        } else {
            holder.commandButton.setBackgroundTintList(ResourcesCompat.getColorStateList(context.getResources(), android.R.color.transparent, null));
            resultDrawable = tintDrawable(tintedDrawable, ResourcesCompat.getColor(context.getResources(), R.color.light_grey, null));
        }
        holder.commandButton.setImageDrawable(resultDrawable);

        // A fresh listener per bind captures the position this holder now shows.
        holder.commandButton.setOnClickListener(new NewCommandColorClickListener(this, i));
    }

    public static Drawable tintDrawable(Drawable mutate, int color) {
        // mutate gives this drawable its own state, so the tint does not recolor other drawables
        // loaded from the same resource.
        Drawable mutatedDrawable = DrawableCompat.wrap(mutate.mutate());
        DrawableCompat.setTint(mutatedDrawable, color);
        // SRC_IN keeps the icon's shape from its alpha and fills that shape with the tint color
        // only.
        DrawableCompat.setTintMode(mutatedDrawable, PorterDuff.Mode.SRC_IN);
        return mutatedDrawable;
    }

    @Override
    public int getItemCount() {
        return this.commands.size();
    }

    public interface CommandSelectionListener {
    }

    /**
     * Linear search on commandKey: "sit" sets index 0 and "guard" sets index 16. With no match the
     * selection stays as it was. name must be non-null because equals is called on it.
     */
    public void selectCommand(String name) {
        for (int i = 0; i < commands.size(); i++) {
            if (name.equals(commands.get(i).commandKey)) {
                this.selectedIndex = i;
                notifyDataSetChanged();
            }
        }
    }

    public String getSelectedCommandName() {
        // Returns the key, for example "leaveIt" for index 13, not the translated label.
        return commands.get(selectedIndex).commandKey;
    }

    public class CommandViewHolder extends RecyclerView.ViewHolder {
        public FloatingActionButton commandButton;

        public CommandViewHolder(View view) {
            super(view);

            commandButton = view.findViewById(R.id.fab_command_color_icon);
        }
    }

    /**
     * Inner non-static class, so each entry holds a reference to the adapter that created it.
     */
    public class CommandEntry {
        public int iconRes;
        public String commandKey;
        public String label;

        public CommandEntry(int iconRes, String commandKey, String label) {
            this.iconRes = iconRes;
            this.commandKey = commandKey;
            this.label = label;
        }
    }
}

/*
 * Handles a tap on one palette button. It stores the button's position as the adapter's selection
 * and redraws so the check icon moves. When a listener is set, it reports that row's color
 * resource id with byUser true.
 */
package app.voicecommand.ui;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {
    public final int position;
    public final ColorAdapter adapter;

    public ColorClickListener(ColorAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.notifyItemChanged(position);
            adapter.notifyDataSetChanged();
            ((ColorAdapter.ColorSelectionListener) adapter.listener).onColorSelected(adapter.colors.get(adapter.selectedIndex).intValue(), true);
        }
    }
}

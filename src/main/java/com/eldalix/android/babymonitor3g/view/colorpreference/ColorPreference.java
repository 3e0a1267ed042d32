/*
 * Holds a list of colour choices and the id of the selected one; setColors and setSelectedColor
 * replace that state and ask for a rebind. Each bind rebuilds the circles inside the row's widget
 * frame from both fields, and a tap on a circle feeds its id back through selectColor, which
 * stores it and asks for another rebind.
 */
package com.eldalix.android.babymonitor3g.view.colorpreference;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Preference row showing its colour choices as a row of circles. A tap on a circle selects its id:
 * the change listener is asked first, then the id is stored as an int under the key.
 */
public class ColorPreference extends Preference {

    public ArrayList<ColorWithStroke> colors = new ArrayList<ColorWithStroke>();
    /**
     * Matched against each ColorWithStroke.id; an id no choice carries leaves every circle with
     * the thin stroke.
     */
    public int selectedColor;

    public ColorPreference(Context context) {
        super(context);
    }

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(ArrayList<ColorWithStroke> colors) {
        this.colors = colors;
        notifyChanged();
    }

    public void setSelectedColor(int colorId) {
        selectedColor = colorId;
        notifyChanged();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) {
            return;
        }
        // A row can be bound again, so old circles are cleared first; without this each rebind
        // would append a second set.
        widgetFrame.removeAllViews();
        widgetFrame.setVisibility(colors.isEmpty() ? View.GONE : View.VISIBLE);

        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels: at density 2.0 a circle is 64 px with 8 px margins,
        // and strokes are 8 px when selected, 2 px otherwise.
        int size = Math.round(32 * density);
        int margin = Math.round(4 * density);
        for (final ColorWithStroke c : colors) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(c.color);
            // The selected colour gets a thicker stroke.
            circle.setStroke(Math.round((c.id == selectedColor ? 4 : 1) * density), c.strokeColor);

            View swatch = new View(getContext());
            swatch.setBackground(circle);
            swatch.setContentDescription(c.label);
            swatch.setSelected(c.id == selectedColor);
            swatch.setOnClickListener(v -> selectColor(c.id));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            widgetFrame.addView(swatch, params);
        }
    }

    public void selectColor(int colorId) {
        // Re-tapping the selected circle returns without asking the listener; a listener returning
        // false leaves the field and the stored int unchanged.
        if (colorId == selectedColor || !callChangeListener(colorId)) {
            return;
        }
        selectedColor = colorId;
        persistInt(colorId);
        // Rebinds so the thicker stroke moves to the new choice.
        notifyChanged();
    }
}

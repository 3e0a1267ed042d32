package com.eldalix.android.babymonitor3g.view.colorpreference;

import android.graphics.Color;

/**
 * One choice of a ColorPreference: its id, the fill colour, the darker stroke colour around it
 * (both given as "#RRGGBB") and a label read out for accessibility.
 */
public class ColorWithStroke {

    public final int id;
    public final int color;
    public final int strokeColor;
    public final String label;

    public ColorWithStroke(int id, String colorHex, String strokeHex, String label) {
        this.id = id;
        this.color = Color.parseColor(colorHex);
        this.strokeColor = Color.parseColor(strokeHex);
        this.label = label;
    }
}

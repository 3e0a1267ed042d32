package com.eldalix.android.babymonitor3g.fragment.babystation;

import android.view.View;

/**
 * Holds a view and a checked flag. The one-argument constructor leaves checked false.
 */
public class OnButtonClick {

    private boolean checked = false;
    private View view;

    public OnButtonClick(View view) {
        this.view = view;
    }

    public OnButtonClick(View view, boolean checked) {
        this.view = view;
        this.checked = checked;
    }

    public View getView() {
        return view;
    }

    public boolean isChecked() {
        return checked;
    }
}

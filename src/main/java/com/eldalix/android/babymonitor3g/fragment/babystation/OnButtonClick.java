package com.eldalix.android.babymonitor3g.fragment.babystation;

import android.view.View;

/**
 * Holds a view and a long-click flag. The one-argument constructor leaves longClick false.
 */
public class OnButtonClick {

    private boolean longClick = false;
    private View view;

    public OnButtonClick(View view) {
        this.view = view;
    }

    public OnButtonClick(View view, boolean longClick) {
        this.view = view;
        this.longClick = longClick;
    }

    public View getView() {
        return view;
    }

    public boolean isLongClick() {
        return longClick;
    }
}

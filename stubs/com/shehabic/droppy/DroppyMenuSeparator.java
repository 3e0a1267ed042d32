// Stand-in for Droppy 0.6.0's com.shehabic.droppy.DroppyMenuSeparator: a thin, unclickable line.
package com.shehabic.droppy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DroppyMenuSeparator extends DroppyMenuItemAbstract {

    public DroppyMenuSeparator() {
        isClickable = false;
    }

    @Override
    public View render(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0x1F000000);
        int height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return line;
    }
}

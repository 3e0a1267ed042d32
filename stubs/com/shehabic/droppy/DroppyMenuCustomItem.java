// Stand-in for Droppy 0.6.0's com.shehabic.droppy.DroppyMenuCustomItem: a row inflated from a
// layout resource.
package com.shehabic.droppy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DroppyMenuCustomItem extends DroppyMenuItemAbstract {

    private final int layoutRes;

    public DroppyMenuCustomItem(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View render(Context context) {
        return LayoutInflater.from(context).inflate(layoutRes, null, false);
    }
}

// Stand-in for Droppy 0.6.0's com.shehabic.droppy.DroppyMenuItemInterface: one row of a
// DroppyMenuPopup.
package com.shehabic.droppy;

import android.content.Context;
import android.view.View;

public interface DroppyMenuItemInterface {

    View render(Context context);

    DroppyMenuItemInterface setId(int id);

    int getId();

    boolean isClickable();
}

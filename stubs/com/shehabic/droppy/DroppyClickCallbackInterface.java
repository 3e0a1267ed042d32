// Stand-in for Droppy 0.6.0's com.shehabic.droppy.DroppyClickCallbackInterface (the AAR cannot be
// used: its views extend android.support.v7 classes). Called with the clicked item's view and id.
package com.shehabic.droppy;

import android.view.View;

public interface DroppyClickCallbackInterface {
    void call(View v, int id);
}

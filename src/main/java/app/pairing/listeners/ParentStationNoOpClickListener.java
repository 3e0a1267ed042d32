/*
 * Click listener whose constructor accepts a parent station fragment but keeps no reference, and
 * whose onClick does nothing for any button.
 */
package app.pairing.listeners;

import android.content.DialogInterface;

import com.eldalix.android.babymonitor3g.fragment.parentstation.ParentStationFragment;

public class ParentStationNoOpClickListener implements DialogInterface.OnClickListener {
    public ParentStationNoOpClickListener(ParentStationFragment parentStationFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

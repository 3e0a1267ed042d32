/*
 * Runnable that shows the low-battery alert for the parent station fragment, guarded by the
 * station controller's warning flag: a dialog already under the tag "lowBatteryDialog" is reused
 * or a new one is created, it is shown only if not yet added, then a warning sound plays and the
 * flag is set.
 */
package app.pairing.listeners;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.parentstation.ParentStationFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.icons.AppUtils;
import app.ui.dialog.AlertDialogFragment;

public class ShowLowBatteryDialogTask implements Runnable {
    public final ParentStationFragment fragment;

    public ShowLowBatteryDialogTask(ParentStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The warning is shown only once; the flag is set at the end
        if (!MonitorService.stationController.wasLowBatteryWarningShown()) {
            // Same tag as in show below, so a dialog already in the fragment manager is not
            // created or shown twice.
            AlertDialogFragment dialog = (AlertDialogFragment) this.fragment.fragmentManager.findFragmentByTag("lowBatteryDialog");
            if (dialog == null) {
                dialog = AlertDialogFragment.newInstance("alert_dialog_low_battery", this.fragment.getString(R.string.error_battery_on_baby_station_is_low_title), this.fragment.getString(R.string.error_battery_on_baby_station_is_low), this.fragment.getString(R.string.button_ok), R.drawable.dialog_im_low_battery_error);
            }
            if (!dialog.isAdded()) {
                dialog.show(this.fragment.fragmentManager, "lowBatteryDialog");
            }
            // The sound plays whenever the flag was unset, even if the dialog was already added.
            AppUtils.playSound(MyApp.appContext, R.raw.low_battery_warning);
            MonitorService.stationController.setLowBatteryWarningShown(true);
        }
    }
}

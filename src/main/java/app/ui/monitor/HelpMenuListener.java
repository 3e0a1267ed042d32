/*
 * Handles the ids of the menu popup's items: each known id opens its screen and logs the press,
 * and any other id does nothing.
 */
package app.ui.monitor;

import android.view.View;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.shehabic.droppy.DroppyClickCallbackInterface;

import app.icons.AppUtils;
import app.ui.dialog.HelpFragment;

/** Clicks of the home screen's menu popup: item 1 opens the help, item 2 the recommend screen. */
public class HelpMenuListener implements DroppyClickCallbackInterface {
    public final MainActivity activity;

    public HelpMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(View v, int id) {
        // No dialog is started on an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (id == 1) {
            // The fragment found by tag is reused, and it is shown only when it is not already
            // added, so repeated taps do not stack two help dialogs.
            HelpFragment help = (HelpFragment) activity.getSupportFragmentManager().findFragmentByTag("help");
            if (help == null) {
                help = new HelpFragment();
            }
            if (!help.isAdded()) {
                help.show(activity.getSupportFragmentManager(), "help");
            }
            AppUtils.logUiAction(activity, "menu_press", "main_help");
        } else if (id == 2) {
            activity.showLoveFunction(null);
            AppUtils.logUiAction(activity, "menu_press", "main_recommend");
        }
    }
}

package app.core.android.monitor.prefs;

import app.settings.prefs.ShowPhotoFragment;

import com.eldalix.android.babymonitor3g.view.ImageToggleButton;

/**
 * Checked-change listener of the photo screen's light button. ImageToggleButton passes a change on
 * as a click on the owner's reload button (while it is shown), so a new photo is taken with the
 * new light setting.
 */
public class ToggleClickListener implements ImageToggleButton.OnCheckedChangeListener {
    public final ShowPhotoFragment owner;

    public ToggleClickListener(ShowPhotoFragment owner) {
        this.owner = owner;
    }
}

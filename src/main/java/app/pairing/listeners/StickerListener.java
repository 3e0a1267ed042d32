package app.pairing.listeners;

import com.eldalix.android.babymonitor3g.fragment.parentstation.ShareVideoSnapshotFragment;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Holds the snapshot share fragment; it reacts to no sticker operation (the listener's methods
 * all do nothing by default).
 */
public class StickerListener implements StickerView.OnStickerOperationListener {
    public final ShareVideoSnapshotFragment fragment;

    public StickerListener(ShareVideoSnapshotFragment fragment) {
        this.fragment = fragment;
    }
}

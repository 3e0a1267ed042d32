package app.pairing.listeners;

import com.eldalix.android.babymonitor3g.fragment.parentstation.ShareVideoSnapshotFragment;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Holds the snapshot share fragment; this class declares no methods of its own.
 */
public class StickerListener implements StickerView.b_2 {
    public final ShareVideoSnapshotFragment fragment;

    public StickerListener(ShareVideoSnapshotFragment fragment) {
        this.fragment = fragment;
    }
}

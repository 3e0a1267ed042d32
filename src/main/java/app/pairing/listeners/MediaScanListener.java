/*
 * Receives a media scan's completion with the scanned path and its content URI; onScanCompleted
 * only builds two local strings from them, and the constructor keeps nothing.
 */
package app.pairing.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.eldalix.android.babymonitor3g.fragment.parentstation.ShareVideoSnapshotFragment;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(ShareVideoSnapshotFragment fragment) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String str = "Scanned " + path + ":";
        String str2 = "-> uri=" + uri;
    }
}

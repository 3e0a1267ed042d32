/*
 * Streams camera frames to wearables that have asked for them. onImageCaptured throttles frames,
 * shrinks each to a 200-pixel bounding box, compresses it to JPEG and, for every pending node id,
 * queues a connected-node lookup whose callback delivers the frame to that node alone. The
 * rotation travels separately, going to all connected nodes when it differs from the last value
 * WearSync recorded.
 */
package app.monitor.service;

import android.graphics.Bitmap;

import com.google.android.gms.wearable.Wearable;
import com.eldalix.android.babymonitor3g.service.MyWearableListenerService;

import app.camera.CaptureCallbacks;
import app.wear.sync.FrameMessageCallback;
import app.wear.sync.RotationMessageCallback;
import app.wear.sync.WearSync;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * Forwards scaled camera frames and video errors to connected wearables.
 */
public class WearFrameSender implements CaptureCallbacks.CaptureListener {
    public final MyWearableListenerService service;

    public WearFrameSender(MyWearableListenerService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int resolutionIndex, int dataCount) {
    }

    @Override
    public void onStatusChanged(int status) {
        // Zero means no error; any other status sends the path "baby_video_error" with no payload
        // to every connected node.
        if (status != 0) {
            String message = "Error code = " + status;
            // Broadcast the error to all connected nodes.
            service.wearableMessenger.broadcastMessage("baby_video_error");
        }
    }

    @Override
    public void onImageCaptured(final Bitmap bitmap, int photoRotation) {
        // Nothing is scaled or sent while no wearable has asked for frames.
        if (MyWearableListenerService.pendingBabyImageIds.size() == 0) {
            return;
        }

        // Send at most one frame every 400 ms.
        if (System.currentTimeMillis() - service.lastSeenTime > 400L) {
            final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int imageWidth = 200;
            int imageHeight;
            // The longer side becomes 200: a 640x480 frame scales to 200x150 and a 480x640 frame
            // to 150x200, with integer division rounding down.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                imageHeight = bitmap.getHeight() * imageWidth / bitmap.getWidth();
            } else {
                imageHeight = imageWidth;
                imageWidth = bitmap.getWidth() * imageHeight / bitmap.getHeight();
            }
            final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);

            // Compressed at JPEG quality 50 into byteStream, whose bytes every pending node below
            // receives.
            scaled.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
            scaled.recycle();

            for (String nodeId: MyWearableListenerService.pendingBabyImageIds) {
                WearSync wearSync = service.wearableMessenger;
                // The rotation is only sent when it changes.
                if (wearSync.videoRotation != photoRotation) {
                    // Updated before the send so that later iterations of this loop see the same
                    // value and skip it; with two pending nodes the rotation goes out once.
                    wearSync.videoRotation = photoRotation;
                    byte[] rotationBytes = String.valueOf(photoRotation).getBytes();
                    Wearable.NodeApi.getConnectedNodes(wearSync.client)
                            .setResultCallback(new RotationMessageCallback(wearSync, "video_rotation", rotationBytes));
                }
                byte[] frameBytes = byteStream.toByteArray();
                Wearable.NodeApi.getConnectedNodes(wearSync.client)
                        .setResultCallback(new FrameMessageCallback(wearSync, nodeId, "video_frame_to_wear", frameBytes));
            }
            // The 400 ms gap is measured from after the sends, not from capture.
            service.lastSeenTime = System.currentTimeMillis();
        }
    }

    @Override public void onJsonResult(final JSONObject result) {
    }
}

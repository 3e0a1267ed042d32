/*
 * Takes one camera preview frame and hands it as a Bitmap to a snapshot listener, along with the
 * current frame orientation. It then removes itself from the camera so it fires only once. The
 * width and height must match the NV21 preview size, because encodeJpeg compresses exactly that
 * rectangle.
 */
package app.video.stream;

import android.hardware.Camera;

import net.majorkernelpanic.streaming.gl.SurfaceView;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    public final VideoStreamer streamer;
    public final int width;
    public final int height;
    public final SurfaceView.SnapshotListener frameListener;

    public PreviewFrameCallback(VideoStreamer streamer, SurfaceView.SnapshotListener listener, int width, int height){
        this.streamer = streamer;
        this.frameListener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (frameListener != null) {
            frameListener.onSnapshot(VideoStreamer.encodeJpeg(streamer, data, width, height), VideoStreamer.frameOrientation);
        }

        // only one frame is needed, detach the callback
        if (streamer.session != null && streamer.session.getCameraDevice() != null) {
            // If the session or its camera is already gone, the callback stays attached.
            streamer.session.getCameraDevice().setPreviewCallback(null);
        }
    }
}

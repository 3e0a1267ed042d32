package app.camera;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Holds CaptureListener, the listener of the live video that VideoFfmpegDecoder decodes: it
 * reports the error status (0 clears it), the video size, each drawn bitmap with its rotation,
 * and JSON results.
 */
public interface CaptureCallbacks {

    interface CaptureListener {

        void onStatusChanged(int status);

        void onProgress(int width, int height);

        void onImageCaptured(Bitmap bmp, int rotation);

        void onJsonResult(JSONObject jsonResult);

    }
}

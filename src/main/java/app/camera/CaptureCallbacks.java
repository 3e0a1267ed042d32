package app.camera;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Holds CaptureListener, which reports status, progress, captured bitmaps and JSON results.
 */
public interface CaptureCallbacks {

    interface CaptureListener {

        void onStatusChanged(int status);

        void onProgress(int percent, int code);

        void onImageCaptured(Bitmap bmp, int code);

        void onJsonResult(JSONObject jsonResult);

    }
}

/*
 * Handles a photo request. It asks the camera preview fragment for a photo and blocks the calling
 * thread until the callback delivers the bytes or 6500 ms pass. The reply carries the photo as
 * Base64 with a supportsFlash flag, or an empty data field under a different command name when no
 * photo arrived. photoData and photoLock are shared between the waiting execute call and the
 * callback.
 */
package app.communication.rpc.command;

import android.content.Context;
import android.util.Base64;

import app.icons.AppUtils;

import app.camera.PhotoFragment;
import app.communication.rpc.RpcCommand;

import com.eldalix.android.babymonitor3g.fragment.babystation.BSCameraPreviewFragment;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.json.JSONException;
import org.json.JSONObject;

public class CapturePhotoCommand extends RpcCommandBase {
    /**
     * Reset to null at the start of each execute; the callback writes it while holding photoLock.
     */
    public byte[] photoData;
    public final Object photoLock = new Object();
    public Context context;

    public CapturePhotoCommand() {
        super("eventCapturePhoto");
    }

    public CapturePhotoCommand(Context context) {
        super("eventCapturePhoto");
        this.context = context;
    }

    @Override
    public RpcCommand.RpcResponse execute() {
        photoData = null;

        // An array so the anonymous callback can write to it; it stays false when no photo
        // arrives.
        final boolean[] supportsFlash = new boolean[1];
        boolean flashParameter = false;
        try {
            // A missing or non-boolean flashParameter leaves flash off.
            flashParameter = params.getBoolean("flashParameter");
        } catch (JSONException ignore) {
        }

        BSCameraPreviewFragment cameraPreviewFragment = MonitorService.cameraPreviewFragment;
        // When the fragment is absent or not resumed, no photo is requested, and the reply is the
        // no-photo one with supportsFlash false.
        if (cameraPreviewFragment != null && cameraPreviewFragment.isResumed()) {
            final boolean flashCopy = flashParameter;
            cameraPreviewFragment.attachPreviewCallback(flashParameter, new PhotoFragment.PhotoCallback() {
                @Override
                public void onPhotoTaken(byte[] pData, boolean supports) {
                    // The write and notify happen under the same lock as the wait, so a photo that
                    // arrives before waiting begins is caught by the null check instead of being
                    // missed.
                    synchronized (photoLock) {
                        photoData = pData;
                        supportsFlash[0] = supports;
                        photoLock.notify();
                    }

                    if (flashCopy) {
                        AppUtils.logCheckpoint(context, "babyPhotoTakenWithFlash");
                    } else {
                        AppUtils.logCheckpoint(context, "babyPhotoTaken");
                    }
                }
            });

            synchronized (photoLock) {
                try {
                    // The wait is capped at 6500 ms and skipped when the photo already arrived. A
                    // timeout or interrupt falls through to the null check below.
                    if (photoData == null) {
                        photoLock.wait(6500);
                    }
                } catch (InterruptedException ignore) {

                }
            }
        }

        JSONObject paramsForYPhoto = new JSONObject();
        try {
            // A JSONException in either branch makes execute return null instead of a response.
            if (photoData == null) {
                JSONObject replyParams = new JSONObject();
                replyParams.put("data", "");
                replyParams.put("supportsFlash", supportsFlash[0]);
                return new RpcCommand.RpcResponse("reply_photoNoAvail", replyParams);
            } else {
                JSONObject replyParams = new JSONObject();
                // Base64.DEFAULT breaks the encoded text into lines.
                replyParams.put("data", Base64.encodeToString(photoData, 0, photoData.length, Base64.DEFAULT));
                replyParams.put("supportsFlash", supportsFlash[0]);

                paramsForYPhoto.put("params", replyParams);
                return new RpcCommand.RpcResponse("reply_photoWithData", replyParams);
            }
        } catch (JSONException e) {
            return null;
        }


    }
}

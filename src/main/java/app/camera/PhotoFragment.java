/*
 * Runs still-photo capture on top of the cwac camera fragment. onCreate installs a PhotoCamera
 * host and reads the "frontface" argument. The host then tunes each preview and picture: it stores
 * the best flash mode in the fragment, prefers continuous focus, and picks a picture size from a
 * fixed priority list. When the library hands over the JPEG, saveImage posts the undoing of the
 * fake front flash to the fragment's handler. It then re-encodes a 700x700 crop and passes it to
 * callback. CaptureStarter reads and writes the fields flashMode, frontFace and flashDialog, so
 * both classes share this state.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import app.communication.rpc.command.CapturePhotoCommand;
import app.icons.AppUtils;
import app.settings.xmpp.AppSettings;
import app.ui.FakeFlashDialogFragment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends CameraFragment {

    public interface PhotoCallback {
        void onPhotoTaken(byte[] data, boolean supportsFlash);
    }
    /**
     * When null, saveImage ignores the picture completely: nothing is decoded and the fake-flash
     * dialog is not dismissed.
     */
    public PhotoCallback callback = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * saveImage posts its window and dialog changes here.
     */
    public Handler handler = new Handler();

    /**
     * Written on every preview adjustment: FLASH_MODE_ON if the camera supports it, else
     * FLASH_MODE_AUTO, else null. CaptureStarter copies it into the picture request on the rear
     * camera.
     */
    public String flashMode = null;

    /**
     * False unless the "frontface" argument says otherwise. CaptureStarter uses it to choose
     * between real and faked flash, and saveImage uses it to decide whether to restore the screen.
     */
    public boolean frontFace = false;

    /**
     * The white dialog CaptureStarter shows as a front-camera flash; the posted block in saveImage
     * dismisses it and sets it back to null.
     */
    public FakeFlashDialogFragment flashDialog;

    /**
     * Milliseconds since the epoch; saveImage subtracts it from the current time for its timing
     * message.
     */
    public long captureStartTime;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Context context = getActivity().getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize camera
        SimpleCameraHost c = new PhotoCamera(getActivity());
        setHost(c);

        if (getArguments() != null) {
            // Reads the same key as useFrontFacingCamera, so frontFace always agrees with the
            // camera the host opens.
            frontFace = getArguments().getBoolean("frontface");
        }
    }

    /**
     * An inner, non-static class, so its overrides can write the enclosing fragment's flashMode
     * and read callback, handler and flashDialog.
     */
    public class PhotoCamera extends SimpleCameraHost {

        public PhotoCamera(Context context) {
            super(context);
        }

        @Override
        public Camera.Parameters adjustPictureParameters(PictureTransaction request, Camera.Parameters options) {
            super.adjustPictureParameters(request, options);
            return options;
        }

        @Override
        public Camera.Parameters adjustPreviewParameters(Camera.Parameters options) {
            // first supported mode in order of preference
            String[] preferredModes = new String[]{Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
            // Android returns null here when the camera has no flash. Example: supported [off,
            // auto, torch] gives FLASH_MODE_AUTO; supported [off] or null gives null.
            List<String> supportedFlashModes = options.getSupportedFlashModes();
            String bestMode = null;
            if (supportedFlashModes != null) {
                for (String mode : preferredModes) {
                    if (supportedFlashModes.contains(mode)) {
                        bestMode = mode;
                        break;
                    }
                }
            }
            flashMode = bestMode;

            // Continuous-picture focus is set only when listed. Otherwise the focus mode chosen by
            // the library's defaults is left unchanged.
            if (options.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                options.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // The base class runs after the flash and focus choices, and the same options object
            // is returned to the library.
            super.adjustPreviewParameters(options);
            return options;
        }

        @Override
        public CameraHost.RecordingHint getRecordingHint() {
            // Tells the library that this host only takes still pictures, never video.
            return CameraHost.RecordingHint.STILL_ONLY;
        }

        @Override
        public void onCameraFail(CameraHost.FailureReason reason) {
            super.onCameraFail(reason);
            // A preview-start failure gets its own message; every other failure reason shows the
            // generic camera-initialisation string.
            if (reason == CameraHost.FailureReason.CANNOT_START_PREVIEW) {
                Toast.makeText(MyApp.appContext, "Cannot start video preview. Try it again.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MyApp.appContext, PhotoFragment.this.getString(R.string.bs_cannot_initialize_camera_preview), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public Camera.Size getPictureSize(PictureTransaction request, Camera.Parameters options) {
            // smallest supported size is the fallback
            Camera.Size chosen = null;
            // Keeps the size with the smallest area: a size is skipped unless its area is strictly
            // smaller. Among equal areas the first listed wins. Example: 1920x1080 (2,073,600),
            // 640x480 (307,200), 800x600 (480,000) yields 640x480.
            for (Camera.Size size : options.getSupportedPictureSizes()) {
                if (chosen != null && size.width * size.height >= chosen.width * chosen.height) {
                    continue;
                }
                chosen = size;
            }

            List<Camera.Size> sizes = options.getSupportedPictureSizes();

            // Tried in list order, so the first pair the camera supports is returned, even if a
            // larger or smaller one is also supported. Example: a camera with 1920x1080 and
            // 640x480, but none of the first three pairs, returns 1920x1080.
            List<Pair<Integer, Integer>> resolution_priority = new ArrayList<Pair<Integer, Integer>>();
            resolution_priority.add(new Pair<Integer, Integer>(1280, 720));
            resolution_priority.add(new Pair<Integer, Integer>(1280, 1024));
            resolution_priority.add(new Pair<Integer, Integer>(1024, 768));
            resolution_priority.add(new Pair<Integer, Integer>(1920, 1080));
            resolution_priority.add(new Pair<Integer, Integer>(800, 600));
            resolution_priority.add(new Pair<Integer, Integer>(640, 480));

            for (Pair<Integer, Integer> resolution : resolution_priority) {
                for(Camera.Size s : sizes){
                    // Integer is compared with int here, so the boxed value is unboxed and the
                    // comparison is numeric.
                    if (resolution.first == s.width && resolution.second == s.height) {
                        String message = "Capture photo with resolution w=" + s.width + ", h=" + s.height;

                        return s;
                    }
                }
            }

            // Reached only when no listed pair is supported. The miss is reported as a non-fatal
            // exception, and the smallest size from the first loop is used.
            Crashlytics.logException(new IllegalArgumentException("We didn't find any standard resolution for capture photo, using w=" + chosen.width + "h=" + chosen.height));

            return chosen;
        }

        @Override
        public boolean useSingleShotMode() {
            return false;
        }

        @Override
        public void saveImage(final PictureTransaction request, byte[] data) {
            String timingMessage = "Capture image took " + String.valueOf(System.currentTimeMillis() - captureStartTime);

            if (callback != null) {
                // we have to turn off white flash dialog
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // set screen brightness to previous state
                        if (flashDialog != null && frontFace ) {
                            // With the power-saving dimming setting on, brightness drops to 0.01;
                            // otherwise -1 hands brightness back to the system default. This does
                            // not restore the value CaptureStarter saved.
                            int dimming = AppSettings.getInstance(PhotoFragment.this.getActivity()).getBoolean("powersaving_lcd_dimming")
                                    ? 1 : 255;
                            AppUtils.setScreenBrightness(PhotoFragment.this.getActivity().getWindow(), dimming == 1 ? 0.01f : -1);

                            flashDialog.dismiss();
                            flashDialog = null;
                        }
                    }
                });

                // The full JPEG is decoded, then scaled and centre-cropped to a 700x700 square.
                // Example: 1280x720 is scaled by 700/720 to about 1244x700, and its middle 700
                // columns are kept.
                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap image = ThumbnailUtils.extractThumbnail(bmp, 700, 700);

                // True whenever the camera reports any non-null flash mode, whether or not it fired.
                boolean flashEnabled = PhotoFragment.this.getFlashMode() != null;
                // main bitmap

                ByteArrayOutputStream streams = new ByteArrayOutputStream();
                // Quality 70 JPEG. Both bitmaps are recycled only after their bytes have been
                // copied into byteArray, so neither may be touched afterwards.
                image.compress(Bitmap.CompressFormat.JPEG, 70, streams);
                byte[] byteArray = streams.toByteArray();
                bmp.recycle();
                image.recycle();
                callback.onPhotoTaken(byteArray, flashEnabled);
            }
        }

        @Override
        public boolean useFrontFacingCamera() {
            // With no arguments the rear camera is used, matching frontFace's default of false.
            if (getArguments() == null) {
                return false;
            } else return getArguments().getBoolean("frontface");
        }
    }
}

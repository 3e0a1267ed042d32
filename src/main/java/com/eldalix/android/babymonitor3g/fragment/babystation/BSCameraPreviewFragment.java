/*
 * Shows the baby station's camera area as one of three things: a local camera preview in a
 * PhotoFragment (mode 1), a streaming BabyStationVideoFragment (mode 2), or an overlay for sleep
 * or "camera not available". On resume it checks camera permission and camera count, registers
 * with MonitorService and, 300 ms later, startupTask picks video when the shared video streamer
 * has devices and photo mode otherwise. The inner CameraController holds the shared state: the
 * mode, the lazily built front and rear photo fragments, the video fragment and the previewShown
 * flag. Most work goes through the fragment's Handler, so posted tasks and UI changes run one
 * after another on that handler's thread.
 */
package com.eldalix.android.babymonitor3g.fragment.babystation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.icons.AppUtils;
import app.ServiceLocator;
import app.camera.PhotoFragment;
import app.settings.xmpp.AppSettings;
import app.ui.FakeFlashDialogFragment;
import app.ui.listeners.BabyStationVideoFragment;
import app.ui.listeners.CameraPreviewCallback;
import app.ui.listeners.CameraPreviewEmptyListener;
import app.text.util.ViewStyler;
import app.video.stream.PreviewFrameCallback;
import app.video.stream.VideoStreamer;

import java.io.ByteArrayOutputStream;

import net.majorkernelpanic.streaming.Session;
import net.majorkernelpanic.streaming.gl.SurfaceView;

public class BSCameraPreviewFragment extends Fragment {

    public TextView cameraOffText;
    public ImageView cameraOffImage;
    public LinearLayout cameraSleepBox;

    public AppSettings settings = null;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; startupTask, autoOffTask, the waitForPreview poll and every scheduled
     * call run there in posting order.
     */
    public Handler handler = new Handler();

    public Button settingsButton;
    public ImageButton cameraSwitchButton;
    public ViewGroup guiBox;

    public ProgressBar progressBar;

    /**
     * One controller per fragment instance, so its mode and previewShown survive onPause and
     * onResume.
     */
    public CameraController controller = new CameraController();

    public BSCameraPreviewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched once here; the click listeners and the controller read it, so none of them may
        // run before onCreate.
        settings = AppSettings.getInstance(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_baby_station_preview, container, false);
        ViewStyler.apply(getActivity(), view);

        cameraSleepBox = (LinearLayout) view.findViewById(R.id.cameraSleepBox);
        guiBox = (ViewGroup)view.findViewById(R.id.box_gui);
        cameraOffText = (TextView) view.findViewById(R.id.txtCameraOff);
        settingsButton = (Button) view.findViewById(R.id.btnSettingsForPermission);



        cameraSwitchButton = (ImageButton) view.findViewById(R.id.button_camera_switch);
        cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }

                // The new value flips settings.isLastCameraFfc(), and "bs_is_last_camera_ffc" is
                // written only when the stored boolean differs from it.
                boolean newIsFfc = !settings.isLastCameraFfc();
                if (settings.getBoolean("bs_is_last_camera_ffc").booleanValue() != newIsFfc) {
                    settings.putBoolean("bs_is_last_camera_ffc",newIsFfc);
                }

                // In photo mode the other photo fragment replaces the current one; in mode 0 only
                // the stored setting changes.
                if (controller.mode == 1) {
                    // photo

                    controller.showPhotoFragment(newIsFfc);
                } else if (controller.mode == 2) {
                    // video

                    final VideoStreamer streamer = controller.videoFragment.streamer;
                    // Nothing happens in video mode when there is no streamer or the session
                    // has no open camera.
                    if (streamer != null) {
                        if (streamer.session.getCameraDevice() != null) {
                            streamer.session.switchCamera();
                            // The preview restart is posted to the session's own handler 100 ms
                            // after switchCamera rather than called directly.
                            streamer.session.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    streamer.startPreview();
                                }
                            }, 100);
                        }
                    }
                }
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the background monitor's retry delay to 50,000 ms (50 s) before the
                // permission flow starts.
                MyApp.backgroundMonitor.retryDelayMs = 50 * 1000;

                // When Android reports that a rationale should be shown, the permission can still
                // be requested in place (request code 111); otherwise the app's system settings
                // page is opened so the user can grant it by hand. showUnavailable labels the
                // button to match these two cases.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);


                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getActivity().getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });


        cameraSleepBox.setVisibility(View.INVISIBLE);
        cameraOffImage = (ImageView) view.findViewById(R.id.imgCameraOff);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        view.findViewById(R.id.rootPreview);
        // Returns false so touches still reach the views below. On ACTION_DOWN, waitForPreview
        // restarts the auto-off timer and brings the photo fragment back if autoOffTask removed
        // it; in video mode waitForPreview returns at once.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppFlags.screenshotMode) {
                    // consume touches in screenshot mode
                    return true;
                }
                if (!controller.isCameraAvailable()) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    controller.waitForPreview(new CameraPreviewEmptyListener(BSCameraPreviewFragment.this));

                }

                return false;
            }
        });

        if (controller.hasMultipleCameras()) {
            cameraSwitchButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending startupTask so it cannot pick a mode after the pause; stopPreview then
        // cancels the auto-off timer.
        handler.removeCallbacks(controller.startupTask);
        controller.stopPreview();

        // setup service
        MonitorService.cameraPreviewFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screenshot mode shows a static sleep overlay and a switch button with no click action,
        // and skips registering with MonitorService.
        if (AppFlags.screenshotMode) {
            showSleepFor(BSCameraPreviewFragment.this);
            cameraSwitchButton.setVisibility(View.VISIBLE);
            cameraSwitchButton.setOnClickListener(null);
            return;
        }

        // Cleared so that the next waitForPreview shows the photo fragment again instead of
        // reusing one.
        controller.previewShown = false;

        if (!controller.isCameraAvailable()) {
            showUnavailable(BSCameraPreviewFragment.this);
        } else if (Build.VERSION.SDK_INT >= 23) {
            // The preview starts only with the permission granted; startupTask then decides
            // between video and photo mode 300 ms later.
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showPreviewFor(BSCameraPreviewFragment.this);
                MonitorService.setCameraPreviewFragment(BSCameraPreviewFragment.this);
                handler.postDelayed(controller.startupTask, 300);
                if (controller.hasMultipleCameras()) {
                    cameraSwitchButton.setVisibility(View.VISIBLE);
                }
            } else {
                showUnavailable(BSCameraPreviewFragment.this);
            }
        } else {
            // Below API 23 the permission is granted at install, so only registration and the
            // delayed startupTask happen here.
            MonitorService.setCameraPreviewFragment(BSCameraPreviewFragment.this);
            handler.postDelayed(controller.startupTask, 300);
        }
    }

    public void scheduleShowPreview() {
        // Both scheduling methods post instead of calling the controller directly, so the fragment
        // transaction runs on the handler's thread after any tasks already queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                controller.showVideoFragment();
            }
        });
    }

    public void scheduleSleep() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                controller.showSleep();
            }
        });
    }

    /**
     * Changes only the overlay and GUI box; mode and child fragments stay as they are.
     */
    public void setPreviewEnabled(boolean isPreview) {
        if (isPreview) {
            showPreviewFor(this);
        } else {
            showSleepFor(this);
        }
    }

    public boolean isPreviewShown() {
        return controller.previewShown;
    }

    /**
     * Does nothing unless the controller is in video mode with a streamer. Flash state ordinal 1
     * drives a full-screen FakeFlashDialogFragment, ordinal 2 passes lightOn to setLightOn,
     * ordinal 3 always switches the light off, and any other ordinal does nothing.
     */
    public void applyLight(final Boolean lightOn, final int fakeFlashLevel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String msg = "settings light to " + lightOn + ", level = " + fakeFlashLevel;

                if (controller.mode != 2) {
                    return;
                }

                BabyStationVideoFragment videoFragment = controller.videoFragment;

                if (videoFragment.streamer != null) {
                    switch (videoFragment.streamer.flashState.ordinal()) {
                        case 1:
                            if (lightOn) {
                                FragmentManager fm = videoFragment.getActivity().getSupportFragmentManager();

                                // Looks up the dialog by its tag first, so repeated calls reuse
                                // one dialog instead of stacking new ones; it is shown only when
                                // not already added.
                                videoFragment.fakeFlashDialog = (FakeFlashDialogFragment) fm.findFragmentByTag("fullscreen_video_fake_flash");
                                if (videoFragment.fakeFlashDialog == null) {
                                    videoFragment.fakeFlashDialog = new FakeFlashDialogFragment();
                                }
                                if (!videoFragment.fakeFlashDialog.isAdded()) {
                                    videoFragment.fakeFlashDialog.show(fm, "fullscreen_video_fake_flash");
                                }

                                // The level is stored on every call, but applyLevel runs only on a
                                // resumed dialog; a dialog that was just shown receives only the
                                // field.
                                videoFragment.fakeFlashDialog.level = fakeFlashLevel;
                                if (videoFragment.fakeFlashDialog.isResumed()) {
                                    videoFragment.fakeFlashDialog.applyLevel();
                                }

                                VideoStreamer streamer = videoFragment.streamer;
                                // The parents are told 4 (light on, fake flash) only when fake
                                // flash turns on. Later calls just update the level.
                                if (!streamer.fakeFlashOn) {
                                    streamer.sendQualityToAll(4);
                                }
                                streamer.fakeFlashOn = true;
                                streamer.fakeFlashLevel = fakeFlashLevel;
                                streamer.sendLightUpdate(true, fakeFlashLevel);

                            } else {
                                // The off path restores screen brightness, clears fakeFlashOn and
                                // switches the streamer light off.
                                videoFragment.restoreScreenBrightness();
                                videoFragment.streamer.fakeFlashOn = false;
                                videoFragment.streamer.setLightOn(false);
                            }
                            break;

                        case 2:
                            videoFragment.streamer.setLightOn(lightOn);
                            break;

                        case 3:
                            videoFragment.streamer.setLightOn(false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * In video mode, a frame callback is installed on the streaming camera, and its snapshot is
     * turned into a JPEG by deliverSnapshot and handed to photoCallback. In any other mode,
     * waitForPreview waits for the photo fragment and then hands over to CameraPreviewCallback.
     */
    public void attachPreviewCallback(final boolean isFfc, final PhotoFragment.PhotoCallback photoCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (controller.mode == 2) {
                    // video mode
                    BabyStationVideoFragment videoFragment = controller.videoFragment;
                    if (videoFragment != null) {
                        SurfaceView.SnapshotListener callback = (bitmap, orientation) -> controller.deliverSnapshot(photoCallback, bitmap, orientation);

                        VideoStreamer streamer = videoFragment.streamer;
                        Session session = streamer != null ? streamer.session : null;
                        // If there is no session, no open camera or the session is not streaming,
                        // no callback is installed and photoCallback is never called.
                        if (session != null && session.getCameraDevice() != null && streamer.session.isStreaming()) {
                            // The frame size is read from the camera's current preview parameters,
                            // so the callback matches what the session is streaming.
                            int width = streamer.session.getCameraDevice().getParameters().getPreviewSize().width;
                            int height = streamer.session.getCameraDevice().getParameters().getPreviewSize().height;
                            streamer.session.getCameraDevice().setPreviewCallback(new PreviewFrameCallback(streamer, callback, width, height));
                        }
                    }
                } else {
                    // camera mode
                    controller.waitForPreview(new CameraPreviewCallback(controller, isFfc, photoCallback));
                }
            }
        });
    }

    public static void showPreviewFor(BSCameraPreviewFragment f) {
        f.showPreview();
    }

    public static void showSleepFor(BSCameraPreviewFragment f) {
        f.showSleepMode();
    }

    /**
     * Shows the "not available" overlay. When camera permission is missing, the settings button
     * becomes visible, reading "allow" if a rationale should be shown and "settings" otherwise,
     * which matches the two paths of its click listener.
     */
    public static void showUnavailable(BSCameraPreviewFragment f) {
        f.cameraSleepBox.setVisibility(View.VISIBLE);
        f.cameraOffImage.setImageResource(R.drawable.bs_monitor_preview_camera_not_available);

        if (Build.VERSION.SDK_INT >= 23) {
            if (f.getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                f.cameraOffText.setText(R.string.bs_camera_is_not_available_reason_missing_permission);
                f.settingsButton.setVisibility(View.VISIBLE);

                if (ActivityCompat.shouldShowRequestPermissionRationale(f.getActivity(), Manifest.permission.CAMERA)) {
                    f.settingsButton.setText(R.string.dialog_permission_allow);
                } else {
                    f.settingsButton.setText(R.string.action_settings);
                }
            } else {
                f.cameraOffText.setText(R.string.bs_camera_is_not_available);
                f.settingsButton.setVisibility(View.GONE);
            }
        } else {
            f.cameraOffText.setText(R.string.bs_camera_is_not_available);
            f.settingsButton.setVisibility(View.GONE);
        }

        f.cameraSwitchButton.setVisibility(View.GONE);
    }

    /**
     * Hides the GUI box behind the sleep overlay; the settings button's visibility is left as it
     * was.
     */
    public final void showSleepMode() {
        cameraSleepBox.setVisibility(View.VISIBLE);
        cameraOffImage.setImageResource(R.drawable.bs_monitor_preview_camera_off);
        cameraOffText.setText(R.string.bs_camera_is_in_sleep_mode);

        guiBox.setVisibility(View.INVISIBLE);
    }

    /**
     * In screenshot mode the container also gets a fixed background image in place of a live
     * camera.
     */
    public final void showPreview() {
        cameraSleepBox.setVisibility(View.INVISIBLE);
        guiBox.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.GONE);

        if (AppFlags.screenshotMode) {
            boolean isFfc = AppFlags.ffcFlag;
            AppUtils.setBackgroundImage(getActivity(), R.id.container, R.drawable.babyimage, false);
        }
    }

    /**
     * Keeps the mode and the child fragments shared by the fragment's listeners, lifecycle methods
     * and posted tasks.
     */
    public class CameraController {

        public final BSCameraPreviewFragment fragment = BSCameraPreviewFragment.this;

        /**
         * Starts at 0, before startupTask or a scheduled call has chosen a mode.
         */
        public int mode = 0; // 1 = photo, 2 = video

        /**
         * Each photo fragment is created on first use with a "frontface" argument and then reused.
         */
        public PhotoFragment rearPhotoFragment = null;
        public PhotoFragment frontPhotoFragment = null;
        public PhotoFragment currentFragment = null;

        public BabyStationVideoFragment videoFragment = null;

        /**
         * Set by showPhotoFragment and showVideoFragment; cleared by onResume and autoOffTask.
         */
        public boolean previewShown = false;

        /**
         * Cancels only the auto-off timer and restores the preview layout; the child fragment
         * stays in place.
         */
        public final void stopPreview() {
            handler.removeCallbacks(autoOffTask);
            showPreview();
        }

        /**
         * Polls every 100 ms until currentFragment is resumed, then calls onReady; once more than
         * 3,000 ms have passed it calls onTimeout instead, and exactly one of the two is called.
         * Example: if the fragment resumes 250 ms after the call, the polls at about 0, 100 and
         * 200 ms find it not resumed and the poll at about 300 ms calls onReady. The timeout is
         * checked first, so a fragment that resumes at 3,050 ms still gets onTimeout.
         */
        public final void waitForPreview(final CaptureCallback callback) {
            if (mode == 2) {
                return;
            }

            final long started = System.currentTimeMillis();

            resetAutoOffTimer();

            showPreview();

            // While previewShown, the current photo fragment is reused rather than shown again.
            if (!previewShown) {
                showPhotoFragment(settings.isLastCameraFfc());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - started > 3 * 1000) {
                        callback.onTimeout();
                    } else {
                        if (currentFragment != null && currentFragment.isResumed()) {
                            callback.onReady();
                        } else {
                            handler.postDelayed(this, 100);
                        }
                    }
                }
            });
        }

        /**
         * Works only when "powersaving_camera_auto_off" is on. Removing before posting keeps a
         * single pending run, so each call pushes the 30,000 ms deadline back.
         */
        public final void resetAutoOffTimer() {
            if (settings.getBoolean("powersaving_camera_auto_off").booleanValue()) {
                handler.removeCallbacks(autoOffTask);
                handler.postDelayed(autoOffTask, 30 * 1000);
            }
        }

        /**
         * Does nothing in video mode and does not set mode itself. The chosen fragment replaces
         * whatever is in R.id.container, but only when it is not already visible;
         * commitAllowingStateLoss lets the commit go through even after the activity's state has
         * been saved.
         */
        public final void showPhotoFragment(boolean isFFC) {
            if (mode == 2) {
                return;
            }

            resetAutoOffTimer();


            showPreview();

            previewShown = true;

            if (isFFC) {
                if (frontPhotoFragment == null) {
                    PhotoFragment f = new PhotoFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("frontface", true);
                    f.setArguments(args);
                    frontPhotoFragment = f;
                }

                currentFragment = frontPhotoFragment;
            } else {
                if (rearPhotoFragment == null) {
                    PhotoFragment f = new PhotoFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("frontface", false);
                    f.setArguments(args);
                    rearPhotoFragment = f;
                }

                   currentFragment = rearPhotoFragment;
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                if (!currentFragment.isVisible()) {
                    FragmentManager fm = BSCameraPreviewFragment.this.getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.container, currentFragment, "photoFragment");
                    ft.commitAllowingStateLoss();
                }
            }
        }

        /**
         * Runs 300 ms after onResume, unless onPause removed it first.
         */
        public Runnable startupTask = new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // check connections status
                if (ServiceLocator.getInstance().videoStreamer.getDevices().size() > 0) {
                    showVideoFragment();
                } else {
                    showSleep();
                }
            }
        };

        /**
         * On API 23 and above, a missing runtime permission counts as no camera.
         */
        public boolean isCameraAvailable() {
            if (Build.VERSION.SDK_INT >= 23) {
                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return Camera.getNumberOfCameras() >= 1;
        }

        public boolean hasMultipleCameras() {

            return Camera.getNumberOfCameras() > 1;
        }

        /**
         * Enters photo mode once and, if no photo fragment is added, shows one facing the last
         * used side. It does not show the sleep overlay; autoOffTask does that later when auto-off
         * is enabled.
         */
        public void showSleep() {
            if (mode == 1) {
                return;
            }

            mode = 1;

            boolean doCreate = currentFragment == null || !currentFragment.isAdded();

            if (doCreate) {
                showPhotoFragment(settings.isLastCameraFfc());
            }
        }

        /**
         * Ignored in video mode. Clearing previewShown makes the next touch bring the photo
         * fragment back before the sleep overlay is replaced.
         */
        public Runnable autoOffTask = new Runnable() {
            @Override
            public void run() {
                if (mode == 2) {
                    return;
                }

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Removing the photo fragment leaves the container empty under the sleep overlay
                // until a touch calls waitForPreview again.
                if (currentFragment != null) {
                    FragmentManager fm = BSCameraPreviewFragment.this.getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(currentFragment);
                    ft.commitAllowingStateLoss();
                }

                previewShown = false;

                showSleepFor(BSCameraPreviewFragment.this);

            }
        };

        public void showVideoFragment() {


            // Does nothing while the fragment is hidden, being removed or already in video mode.
            if (getActivity() == null || !isVisible()) {
                return;
            }

            if (isRemoving()) {
                return;
            }

            if (mode == 2) {
                return;
            }

            previewShown = true;

            // The auto-off timer is cancelled because autoOffTask ignores video mode.
            handler.removeCallbacks(autoOffTask);

            showPreview();

            // A new video fragment is created on each switch to video and replaces the photo
            // fragment in the same container.
            videoFragment = new BabyStationVideoFragment();

            FragmentManager fm = BSCameraPreviewFragment.this.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, videoFragment, "videoFragment");
            ft.commitAllowingStateLoss();

            mode = 2;
        }

        private void deliverSnapshot(final PhotoFragment.PhotoCallback l, Bitmap snapshot, byte orientation) {
            // Crops the centre to a square whose side is the smaller of width, height and 700. For
            // example, 1280x720 gives 700x700 and 640x480 gives 480x480. The square is then
            // rotated by the angle derived from the orientation code and compressed to JPEG at
            // quality 70.
            int size = Math.min(Math.min(snapshot.getWidth(), snapshot.getHeight()), 700);
            Bitmap thumb = ThumbnailUtils.extractThumbnail(snapshot, size, size);

            Matrix matrix = new android.graphics.Matrix();
            matrix.postRotate(VideoFfmpegDecoder.rotationFromCode(orientation));
            Bitmap rotated = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, true);

            final ByteArrayOutputStream bytesOutput = new ByteArrayOutputStream();
            rotated.compress(Bitmap.CompressFormat.JPEG, 70, bytesOutput);
            final byte[] data = bytesOutput.toByteArray();

            thumb.recycle();
            rotated.recycle();


            l.onPhotoTaken(data,false);



        }
    }

    /**
     * waitForPreview calls exactly one of these two methods on each call.
     */
    public interface CaptureCallback {
        public void onReady();
        public void onTimeout();
    }
}

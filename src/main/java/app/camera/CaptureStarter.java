package app.camera;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.commonsware.cwac.camera.PictureTransaction;
import com.eldalix.android.babymonitor3g.MyApp;

import app.ErrorLogger;
import app.icons.AppUtils;
import app.ui.FakeFlashDialogFragment;

/**
 * Starts one still capture. On the rear camera the flash mode comes from
 * fragment.flashMode. On the front camera
 * it is faked with full brightness and a white fullscreen dialog.
 */
public class CaptureStarter implements Runnable {

    public final PhotoFragment fragment;

    public final boolean showFlash;

    public CaptureStarter(PhotoFragment fragment, boolean showFlash) {
        this.fragment = fragment;
        this.showFlash = showFlash;
    }

    @Override
    public void run() {
        MyApp.getAudioMuter();

        // getCameraHost creates the host if the fragment has none yet, so the request always wraps one.
        PictureTransaction request = new PictureTransaction(fragment.getCameraHost());
        Float previousBrightness = null;
        if (showFlash) {
            if (!fragment.frontFace) {
                request.flashMode(fragment.flashMode);
            } else if (fragment.frontFace) {
                // set window brightness to maximum
                previousBrightness = fragment.getActivity().getWindow().getAttributes().screenBrightness;
                AppUtils.setScreenBrightness(fragment.getActivity().getWindow(), 1);

                // show fullscreen white dialog for imitation of flash
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                // Reuses a dialog already registered under this tag and shows it only if not yet
                // added, so repeated runs never stack two dialogs.
                fragment.flashDialog = (FakeFlashDialogFragment) fragmentManager.findFragmentByTag("fullscreen_video_fake_flash");
                if (fragment.flashDialog == null) {
                    fragment.flashDialog = new FakeFlashDialogFragment();
                }

                if (!fragment.flashDialog.isAdded()) {
                    fragment.flashDialog.show(fragmentManager, "fullscreen_video_fake_flash");
                }
            }
        }

        // Exceptions from the capture call are logged and not rethrown; a fake flash is undone.
        try {
            fragment.takePicture(request);
        } catch (Exception e) {
            String message = "Exception = " + e.toString();
            ErrorLogger.logException(e);
            if (previousBrightness != null) {
                if (fragment.flashDialog != null && fragment.flashDialog.isAdded()) {
                    fragment.flashDialog.dismissAllowingStateLoss();
                }
                if (fragment.getActivity() != null) {
                    Window window = fragment.getActivity().getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.screenBrightness = previousBrightness;
                    window.setAttributes(lp);
                }
            }
        }
    }

}

package app.camera;

import b.l.a.c_2;
import b.v.x;

import com.eldalix.android.babymonitor3g.MyApp;

import e.e.a.a.h_2;
import e.e.a.a.j_2;
import app.ErrorLogger;
import app.ui.FakeFlashDialogFragment;

/**
 * Starts one still capture. On the rear camera the flash comes from request.g. On the front camera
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
        MyApp.getDbHelper().getAppManager();

        // Creates the camera here if the fragment has none yet, so the request always wraps one.
        if (fragment.d == null) {
            c_2 activity = fragment.getActivity();
            fragment.d = new j_2(activity);
        }

        h_2 request = new h_2(fragment.d);
        if (showFlash) {
            if (!fragment.frontFace) {
                request.g = fragment.flashMode;
            } else if (fragment.frontFace) {
                // set window brightness to maximum
                x.a(fragment.getActivity().getWindow(), 1);

                // show fullscreen white dialog for imitation of flash
                b.l.a.h_2 fragmentManager = fragment.getActivity().e();
                // Reuses a dialog already registered under this tag and shows it only if not yet
                // added, so repeated runs never stack two dialogs.
                fragment.flashDialog = (FakeFlashDialogFragment) fragmentManager.a("fullscreen_video_fake_flash");
                if (fragment.flashDialog == null) {
                    fragment.flashDialog = new FakeFlashDialogFragment();
                }

                if (!fragment.flashDialog.isAdded()) {
                    fragment.flashDialog.show(fragmentManager, "fullscreen_video_fake_flash");
                }
            }
        }

        // Exceptions from the capture call are logged and not rethrown.
        try {
            fragment.c.a(request);
        } catch (Exception e) {
            String message = "Exception = " + e.toString();
            ErrorLogger.logException(e);
        }
    }

}

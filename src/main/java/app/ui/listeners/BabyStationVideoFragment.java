/*
 * Shows the live baby-station camera stream on a SurfaceView and ties the shared VideoStreamer to
 * the surface's lifetime. Streaming starts, with orientation locked, when the surface is created,
 * or on resume once the surface is ready. Pausing or losing the surface stops the session and
 * frees orientation. Pausing also dismisses a fake-flash dialog and restores screen brightness.
 */
package app.ui.listeners;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.babystation.BabyStationFragment;

import app.ServiceLocator;
import app.icons.AppUtils;
import app.settings.xmpp.AppSettings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.ui.FakeFlashDialogFragment;
import app.text.util.ViewStyler;
import app.video.stream.VideoStreamer;

import net.majorkernelpanic.streaming.gl.SurfaceView;

public class BabyStationVideoFragment extends Fragment implements SurfaceHolder.Callback {

    public VideoStreamer streamer;
    public SurfaceView surfaceView;
    /**
     * Set when the surface exists and cleared when it is destroyed; onResume restarts streaming
     * only while this is true, since the streamer needs a live surface.
     */
    public boolean surfaceReady = false;
    /**
     * Refreshed from the fragment manager by tag in restoreScreenBrightness rather than trusted,
     * and cleared after the dialog is dismissed.
     */
    public FakeFlashDialogFragment fakeFlashDialog;

    /**
     * Dismisses the fake-flash dialog if one is shown, then restores brightness. With LCD dimming
     * on, the visible baby station fragment is dimmed again. Otherwise the window's brightness is set
     * to -1 (the system's).
     */
    public final void restoreScreenBrightness() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The dialog is looked up by its tag each time, so a dialog shown by other code or
        // restored after recreation is still found.
        this.fakeFlashDialog = (FakeFlashDialogFragment) fragmentManager.findFragmentByTag("fullscreen_video_fake_flash");

        if (fakeFlashDialog != null) {
            if (AppSettings.getInstance(getActivity()).getBoolean("powersaving_lcd_dimming")) {
                // The baby station fragment is only dimmed when it exists and is visible;
                // otherwise brightness is left as it is in the dimming case.
                BabyStationFragment fragment = (BabyStationFragment) fragmentManager.findFragmentById(R.id.babyStationFragment);
                if (fragment != null && fragment.isVisible()) {
                    fragment.dimScreen();
                }
            } else {
                AppUtils.setScreenBrightness(this.getActivity().getWindow(), -1.0F);
            }

            fakeFlashDialog.dismiss();
            this.fakeFlashDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bs_video, container, false);
        // Styling uses the application context rather than the activity.
        ViewStyler.style(inflater.getContext().getApplicationContext(), rootView);

        surfaceView = (SurfaceView) rootView.findViewById(R.id.surface);
        surfaceView.setAspectRatioMode(1);
        surfaceView.getHolder().addCallback(this);
        // The streamer is the app-wide one from the service locator, so stopping a session here
        // stops it for that shared instance.
        streamer = ServiceLocator.getInstance().videoStreamer;

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping before unlocking orientation and restoring brightness ends the stream while the
        // activity is still in its locked state.
        streamer.stopSession();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        restoreScreenBrightness();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start the surface may not exist yet; surfaceCreated then starts streaming
        // instead, so the stream starts once either way.
        if (surfaceReady) {
            AppUtils.lockOrientation(getActivity());
            streamer.startStreaming(surfaceView);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Orientation is locked before streaming so a rotation does not tear down the surface
        // mid-stream.
        AppUtils.lockOrientation(getActivity());
        streamer.startStreaming(surfaceView);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        streamer.stopSession();
        // Orientation is freed here too, since the surface can go away without a pause.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        surfaceReady = false;
    }
}

// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.CameraFragment, as an androidx Fragment
// (the app adds it through a child FragmentManager): holds a CameraView and its host.
package com.commonsware.cwac.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CameraFragment extends Fragment {

    private CameraView cameraView;
    private CameraHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraView = new CameraView(requireActivity());
        cameraView.setHost(getCameraHost());
        return cameraView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        cameraView = null;
        super.onDestroyView();
    }

    /**
     * The host, made as a SimpleCameraHost on first use when none was set. (The library calls this
     * getHost(), which androidx Fragment already declares final.)
     */
    public CameraHost getCameraHost() {
        if (host == null) {
            host = new SimpleCameraHost(requireActivity());
        }
        return host;
    }

    public void setHost(CameraHost host) {
        this.host = host;
        if (cameraView != null) {
            cameraView.setHost(host);
        }
    }

    public void takePicture(PictureTransaction xact) {
        if (cameraView == null) {
            throw new IllegalStateException("The camera view is not created");
        }
        cameraView.takePicture(xact);
    }

    /** The camera's current flash mode, or null. */
    public String getFlashMode() {
        return cameraView != null ? cameraView.getFlashMode() : null;
    }
}

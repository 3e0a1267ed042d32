package com.eldalix.android.babymonitor3g.fragment.parentstation;

import butterknife.ButterKnife;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.camera.ZoomCameraPreview;
import com.eldalix.android.babymonitor3g.multimedia.video.DeviceType;
import com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder;
import com.eldalix.android.babymonitor3g.otto.Bus;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.VideoErrorView;

import org.json.JSONObject;

import app.EventBusHolder;
import app.settings.xmpp.AppSettings;
import app.camera.CaptureCallbacks;
import app.pairing.listeners.ShareScreenAnimatorListener;

/**
 * Parent-station preview that shows the baby station's live video in a zoomable view, with the
 * info bar, the button bar and the toolbar laid over it. A tap on the video shows or hides those
 * controls. The light button, shown while the baby station's camera has a light, switches that
 * light and shows the light-intensity slider while it is on. A snapshot plays a short "shutter"
 * animation and then opens ShareVideoSnapshotFragment as a child dialog.
 */
public class PSPreviewVideoFragment extends PSPreviewFragment implements CaptureCallbacks.CaptureListener {

    /** Text shadow colour used by the info bar and battery view over the video. */
    public static final int SHADOW_COLOR = 0x99000000;
    /** ZoomCameraPreview scale types: fill the view (cropping), or fit the whole frame in it. */
    public static final int SCALE_FILL = 1;
    public static final int SCALE_FIT = 2;

    public ZoomCameraPreview mZoomCameraPreview;
    public VideoErrorView mVideoErrorView;
    public SeekBar mLightIntensitySeekBar;
    public ViewGroup mLigthIntensityLayout;
    public ViewGroup mBoxInfo;
    public ImageView mFlashingIcon;
    public View mFakeToolbar;
    public View mFakeNavigationBarOnBottom;
    public View mFakeNavigationBarOnSideRight;
    public View mFakeNavigationBarOnSideLeft;
    public ConstraintLayout mMainVideoLayout;
    public LinearLayout shareScreenAnimationLayout;
    public View shareScreenAnimationTop;
    public View shareScreenAnimationBottom;

    public Toolbar toolbar;
    /** True from the start request until stopVideo. */
    public boolean playing;
    /** True once the first frame has been drawn; snapshots need it. */
    public boolean videoReady;
    public boolean controlsVisible = true;
    public boolean shareScreenShown;

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ps_preview_video, container, false);
        ButterKnife.bind(this, v);
        v = initViews(v);

        mButtonsBar.showVideoModeButtons();
        mInfobar.setVideoMode(true);
        mZoomCameraPreview.setScaleType(SCALE_FIT);
        mZoomCameraPreview.setOnClickListener(view -> setControlsVisible(!controlsVisible));
        mLigthIntensityLayout.setVisibility(View.GONE);
        mFlashingIcon.setVisibility(View.GONE);
        shareScreenAnimationLayout.setVisibility(View.GONE);
        mVideoErrorView.setCollapsable(true);
        mButtonsBar.mBtnLight.setOnClickListener(view -> switchLight(!getDecoder().lightOn));
        mLightIntensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    getDecoder().setFlashLevel(progress);
                    AppSettings.getInstance(getContext()).putInt("video_light_intensity", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return v;
    }

    /** Over the video the texts are white, for a girl as for a boy. */
    @Override
    public void initStyles() {
        int white = getResources().getColor(R.color.white);
        int[] secondary = {white, white, white};
        registerStyle(new BabyVisualStyle(BabyGender.BABY_GIRL, white, secondary));
        registerStyle(new BabyVisualStyle(BabyGender.BABY_BOY, white, secondary));
    }

    @Override
    public void onResume() {
        super.onResume();
        startVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVideo();
    }

    public final VideoFfmpegDecoder getDecoder() {
        return MonitorService.stationController.getStation().getVideoDecoder();
    }

    public void startVideo() {
        if (playing || MonitorService.stationController == null || MonitorService.stationController.getStation() == null) {
            return;
        }
        playing = true;
        videoReady = false;
        mVideoErrorView.setLoading(true);
        getDecoder().startMonitoring(DeviceType.TYPE_MOBILE, this);
    }

    public void stopVideo() {
        if (!playing) {
            return;
        }
        playing = false;
        videoReady = false;
        if (MonitorService.stationController != null && MonitorService.stationController.getStation() != null) {
            getDecoder().stopMonitoring(DeviceType.TYPE_MOBILE);
        }
    }

    /** Closes the decoder once monitoring has ended. */
    public void releaseVideo() {
        if (MonitorService.stationController != null && MonitorService.stationController.getStation() != null) {
            getDecoder().release();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        uiHandler.post(() -> {
            if (getView() == null) {
                return;
            }
            if (status == 0) {
                mVideoErrorView.hide(true);
            } else {
                mVideoErrorView.setLoading(false);
                mVideoErrorView.showError(getString(R.string.error_connection_lost_title),
                        getString(R.string.ps_error_connection_lost_text), mMainVideoLayout.getWidth(), true);
            }
        });
    }

    @Override
    public void onProgress(int width, int height) {
        uiHandler.post(() -> {
            if (getView() != null) {
                mBoxInfo.setVisibility(View.GONE);
                mZoomCameraPreview.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onImageCaptured(Bitmap bmp, int rotation) {
        mZoomCameraPreview.postFrame(bmp, rotation);
        if (!videoReady) {
            videoReady = true;
            uiHandler.post(() -> EventBusHolder.bus.post(new Bus.VideoReadyForScreenshot()));
        }
    }

    @Override
    public void onJsonResult(JSONObject jsonResult) {
    }

    /** The baby station's camera has a light (its light control 3 or 4) or none (2). */
    public void onEventMainThread(Bus.VideoFlashStateFromBabyStation event) {
        if (getView() == null) {
            return;
        }
        mButtonsBar.setLightIsAvailable(event.isFlashOn());
    }

    /** The baby station's light went on or off (lightStatusUpdate). */
    public void onEventMainThread(Bus.LightUpdateFromBabyStation event) {
        if (getView() == null) {
            return;
        }
        mFlashingIcon.setVisibility(event.isLightOn() ? View.VISIBLE : View.GONE);
        mButtonsBar.setLightButtonSelected(event.isLightOn());
    }

    /**
     * Switches the baby station's light as the watch does (MyWearableListenerService): the
     * decoder's light control, and on switching on the stored intensity, which the slider shown
     * meanwhile changes. Nothing happens without a WebRTC link to the baby station.
     */
    public void switchLight(boolean on) {
        VideoFfmpegDecoder decoder = getDecoder();
        decoder.setLightOn(on);
        if (decoder.lightOn != on) {
            return;
        }
        if (on) {
            int level = AppSettings.getInstance(getContext()).getInt("video_light_intensity");
            mLightIntensitySeekBar.setProgress(level);
            decoder.setFlashLevel(level);
        }
        mLigthIntensityLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        mButtonsBar.setLightButtonSelected(on);
    }

    /** Shows or hides the controls laid over the video (toolbar, info bar, button bar). */
    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        float alpha = visible ? 1f : 0f;
        if (toolbar != null) {
            toolbar.animate().alpha(alpha);
        }
        mInfobar.animate().alpha(alpha);
        mButtonsBar.animate().alpha(alpha);
        mButtonsBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!visible) {
            mLigthIntensityLayout.setVisibility(View.GONE);
        }
    }

    /** The fake bars take the size of the system bars, so the controls stay clear of them. */
    public void applyInsets(WindowInsetsCompat insets) {
        if (getView() == null) {
            return;
        }
        setSize(mFakeToolbar, -1, insets.getSystemWindowInsetTop());
        setSize(mFakeNavigationBarOnBottom, -1, insets.getSystemWindowInsetBottom());
        setSize(mFakeNavigationBarOnSideLeft, insets.getSystemWindowInsetLeft(), -1);
        setSize(mFakeNavigationBarOnSideRight, insets.getSystemWindowInsetRight(), -1);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width >= 0) {
            params.width = width;
        }
        if (height >= 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Copies the visible part of the video, closes the "shutter" (the top and bottom halves of
     * shareScreenAnimationLayout meet in the middle) and opens the share dialog at its end.
     */
    public void takeSnapshot() {
        if (!videoReady || shareScreenShown) {
            return;
        }
        Pair<Boolean, Bitmap> current = mZoomCameraPreview.getCurrentBitmapWithMatrixApplied();
        ShareVideoSnapshotFragment.fitScreen = current.first;
        ShareVideoSnapshotFragment.snapshot = current.second;
        int half = mMainVideoLayout.getHeight() / 2;
        shareScreenAnimationTop.setTranslationY(-half);
        shareScreenAnimationBottom.setTranslationY(half);
        ObjectAnimator.ofFloat(shareScreenAnimationBottom, "translationY", half, 0).setDuration(300).start();
        ObjectAnimator close = ObjectAnimator.ofFloat(shareScreenAnimationTop, "translationY", -half, 0).setDuration(300);
        close.addListener(new ShareScreenAnimatorListener(this));
        close.start();
    }

    public static void onShareAnimationEnd(PSPreviewVideoFragment fragment) {
        if (!fragment.isAdded()) {
            fragment.shareScreenAnimationLayout.setVisibility(View.GONE);
            return;
        }
        fragment.setShareScreenShown(true);
        new ShareVideoSnapshotFragment().show(fragment.getChildFragmentManager(), "shareVideoSnapshot");
    }

    /** While the share dialog is up the controls and the shutter are hidden. */
    public void setShareScreenShown(boolean shown) {
        shareScreenShown = shown;
        if (!shown) {
            shareScreenAnimationLayout.setVisibility(View.GONE);
        }
        setControlsVisible(!shown);
    }
}

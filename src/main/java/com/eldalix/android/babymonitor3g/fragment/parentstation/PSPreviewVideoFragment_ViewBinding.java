/*
 * Extends the base preview binding for PSPreviewVideoFragment. The parent constructor first binds
 * the shared preview views onto the same fragment, then this class binds the video-specific views.
 * Each class keeps its own target field, so each level tracks its own cleared state. unbind clears
 * the video fields and then delegates to the parent, which clears the shared fields.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.camera.ZoomCameraPreview;
import com.eldalix.android.babymonitor3g.view.VideoErrorView;

public class PSPreviewVideoFragment_ViewBinding extends PSPreviewFragment_ViewBinding {
  /**
   * Shadows the parent's field of the same name. It is typed to the video fragment so its fields
   * can be assigned without casts.
   */
  public PSPreviewVideoFragment target;

  @UiThread
  public PSPreviewVideoFragment_ViewBinding(PSPreviewVideoFragment target, View source) {
    // Java requires the super call first. It binds and checks the shared fields before any video
    // view is looked up.
    super(target, source);

    this.target = target;

    target.mZoomCameraPreview = Utils.findRequiredViewAsType(source, R.id.videoPreview, "field 'mZoomCameraPreview'", ZoomCameraPreview.class);
    target.mVideoErrorView = Utils.findRequiredViewAsType(source, R.id.videoError, "field 'mVideoErrorView'", VideoErrorView.class);
    target.mLightIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.lightIntensitySeekbar, "field 'mLightIntensitySeekBar'", SeekBar.class);
    target.mLigthIntensityLayout = Utils.findRequiredViewAsType(source, R.id.ligthIntensityLayout, "field 'mLigthIntensityLayout'", ViewGroup.class);
    target.mBoxInfo = Utils.findRequiredViewAsType(source, R.id.boxInfo, "field 'mBoxInfo'", ViewGroup.class);
    target.mFlashingIcon = Utils.findRequiredViewAsType(source, R.id.flashingIcon, "field 'mFlashingIcon'", ImageView.class);
    // These fields only need a plain View, so the untyped lookup is used. It still throws if the
    // id is absent.
    target.mFakeToolbar = Utils.findRequiredView(source, R.id.fakeToolbar, "field 'mFakeToolbar'");
    target.mFakeNavigationBarOnBottom = Utils.findRequiredView(source, R.id.fakeNavigationBar, "field 'mFakeNavigationBarOnBottom'");
    target.mFakeNavigationBarOnSideRight = Utils.findRequiredView(source, R.id.fakeNavigationBarOnSideRight, "field 'mFakeNavigationBarOnSideRight'");
    target.mFakeNavigationBarOnSideLeft = Utils.findRequiredView(source, R.id.fakeNavigationBarOnSideLeft, "field 'mFakeNavigationBarOnSideLeft'");
    target.mMainVideoLayout = Utils.findRequiredViewAsType(source, R.id.mainVideoLayout, "field 'mMainVideoLayout'", ConstraintLayout.class);
    target.shareScreenAnimationLayout = Utils.findRequiredViewAsType(source, R.id.shareScreenAnimationLayout, "field 'shareScreenAnimationLayout'", LinearLayout.class);
    target.shareScreenAnimationTop = Utils.findRequiredView(source, R.id.shareScreenAnimationTop, "field 'shareScreenAnimationTop'");
    target.shareScreenAnimationBottom = Utils.findRequiredView(source, R.id.shareScreenAnimationBottom, "field 'shareScreenAnimationBottom'");
  }

  @Override
  public void unbind() {
    PSPreviewVideoFragment target = this.target;
    // A repeated unbind throws here, before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoomCameraPreview = null;
    target.mVideoErrorView = null;
    target.mLightIntensitySeekBar = null;
    target.mLigthIntensityLayout = null;
    target.mBoxInfo = null;
    target.mFlashingIcon = null;
    target.mFakeToolbar = null;
    target.mFakeNavigationBarOnBottom = null;
    target.mFakeNavigationBarOnSideRight = null;
    target.mFakeNavigationBarOnSideLeft = null;
    target.mMainVideoLayout = null;
    target.shareScreenAnimationLayout = null;
    target.shareScreenAnimationTop = null;
    target.shareScreenAnimationBottom = null;

    // The parent call comes last. It still finds its own target set, because only this class's
    // field was nulled.
    super.unbind();
  }
}

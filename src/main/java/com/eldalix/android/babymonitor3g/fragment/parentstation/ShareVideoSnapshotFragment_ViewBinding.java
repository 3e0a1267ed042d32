/*
 * Connects the fragment's @BindView fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is "required", so a missing view or a view of the wrong type
 * fails at bind time, not when it is later used.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;
import com.xiaopo.flying.sticker.StickerView;

public class ShareVideoSnapshotFragment_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind, which is how a second unbind is detected.
    */
   public ShareVideoSnapshotFragment target;

   public ShareVideoSnapshotFragment_ViewBinding(ShareVideoSnapshotFragment target, View source) {
      this.target = target;

      target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
      target.mBtnSticker = Utils.findRequiredViewAsType(source, R.id.btnSticker, "field 'mBtnSticker'", ImageView.class);
      target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'mBtnShare'", TextView.class);
      target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSaveImage, "field 'mBtnSave'", TextView.class);
      target.shareScreenAnimationLayout = Utils.findRequiredViewAsType(source, R.id.shareScreenAnimationLayout, "field 'shareScreenAnimationLayout'", LinearLayout.class);
      // These two are plain Views, so no type check is done.
      target.shareScreenAnimationTop = Utils.findRequiredView(source, R.id.shareScreenAnimationTop, "field 'shareScreenAnimationTop'");
      target.shareScreenAnimationBottom = Utils.findRequiredView(source, R.id.shareScreenAnimationBottom, "field 'shareScreenAnimationBottom'");
      target.btnExitCross = Utils.findRequiredViewAsType(source, R.id.btnExitCross, "field 'btnExitCross'", ImageView.class);
      target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
      target.mStickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'mStickerView'", StickerView.class);
   }

   @Override
   public void unbind() {
      ShareVideoSnapshotFragment target = this.target;
      // Calling unbind twice throws instead of silently doing nothing.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Each bound field is set to null so the fragment holds no view references after
         // unbinding.
         this.target = null;
         target.mImage = null;
         target.mBtnSticker = null;
         target.mBtnShare = null;
         target.mBtnSave = null;
         target.shareScreenAnimationLayout = null;
         target.shareScreenAnimationTop = null;
         target.shareScreenAnimationBottom = null;
         target.btnExitCross = null;
         target.bottomBar = null;
         target.mStickerView = null;
      }
   }
}

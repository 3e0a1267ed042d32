/*
 * Binds the five views this fragment adds and clears them again. The constructor lets the parent
 * binding fill the inherited views first, then looks up each required id in the source view and
 * stores it in the matching fragment field. unbind nulls these fields before handing over to the
 * parent's unbind.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.legacy.widget.Space;

import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.PaintCodeBabyView;
import com.eldalix.android.babymonitor3g.PaintCodeZzzView;
import com.eldalix.android.babymonitor3g.R;

public class PSPreviewBabyFragment_ViewBinding extends PSPreviewFragment_ViewBinding {
    public PSPreviewBabyFragment target;

    /**
     * Each lookup fails if its id is missing from the source view or has another view type.
     */
    public PSPreviewBabyFragment_ViewBinding(PSPreviewBabyFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mBabyAwakeImage = Utils.findRequiredViewAsType(source, R.id.babyAwakeImage, "field 'mBabyAwakeImage'", PaintCodeBabyView.class);
        target.mBabySleepingImage = Utils.findRequiredViewAsType(source, R.id.babySleepingImage, "field 'mBabySleepingImage'", PaintCodeBabyView.class);
        target.mSpaceUnderBaby = Utils.findRequiredViewAsType(source, R.id.spaceUnderBaby, "field 'mSpaceUnderBaby'", Space.class);
        target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.previewContainer, "field 'mPreviewContainer'", RelativeLayout.class);
        target.mBabyZzzImage = Utils.findRequiredViewAsType(source, R.id.babyImageZzz, "field 'mBabyZzzImage'", PaintCodeZzzView.class);
    }

    @Override
    public void unbind() {
        PSPreviewBabyFragment target = this.target;

        // Because target is nulled on the first unbind, a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mBabyAwakeImage = null;
        target.mBabySleepingImage = null;
        target.mSpaceUnderBaby = null;
        target.mPreviewContainer = null;
        target.mBabyZzzImage = null;

        // The parent clears its own inherited views after this class has cleared its fields.
        super.unbind();
    }
}

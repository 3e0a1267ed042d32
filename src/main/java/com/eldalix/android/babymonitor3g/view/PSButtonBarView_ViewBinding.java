/*
 * Binds the three button fields of a PSButtonBarView to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.eldalix.android.babymonitor3g.view;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class PSButtonBarView_ViewBinding implements Unbinder {
    public PSButtonBarView target;

    public PSButtonBarView_ViewBinding(PSButtonBarView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // an ImageButton.
        target.mBtnPhotoVideo = Utils.findRequiredViewAsType(source, R.id.buttonPhoto, "field 'mBtnPhotoVideo'", ImageButton.class);
        target.mBtnMicrophone = Utils.findRequiredViewAsType(source, R.id.buttonMic, "field 'mBtnMicrophone'", ImageButton.class);
        target.mBtnLight = Utils.findRequiredViewAsType(source, R.id.buttonLight, "field 'mBtnLight'", ImageButton.class);
    }

    @Override
    public void unbind() {
        PSButtonBarView target = this.target;
        // A second unbind throws, since the first has already dropped the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnPhotoVideo = null;
        target.mBtnMicrophone = null;
        target.mBtnLight = null;
    }
}

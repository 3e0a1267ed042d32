/*
 * Connects the dialog fragment's five view fields to views found by id in its inflated layout.
 * Each lookup fails with an exception if the view is missing or has another type. unbind nulls the
 * fields and the target reference so the views can be released. A second unbind call throws.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class PSVoiceCommandAddNewDialogFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private PSVoiceCommandAddNewDialogFragment target;

    public PSVoiceCommandAddNewDialogFragment_ViewBinding(PSVoiceCommandAddNewDialogFragment target, View source) {
        this.target = target;

        target.mBtnGotIt = Utils.findRequiredViewAsType(source, R.id.btn_got_it, "field 'mBtnGotIt'", Button.class);
        target.mBtnShowMeHow = Utils.findRequiredViewAsType(source, R.id.btn_show_me_how, "field 'mBtnShowMeHow'", Button.class);
        target.mImMainIlustration = Utils.findRequiredViewAsType(source, R.id.main_ilustration, "field 'mImMainIlustration'", ImageView.class);
        target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTvDialogTitle'", TextView.class);
        target.mTvDialogSubTitle = Utils.findRequiredViewAsType(source, R.id.dialog_subtitle, "field 'mTvDialogSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PSVoiceCommandAddNewDialogFragment target = this.target;
        // Guards against a double unbind, which would otherwise silently null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnGotIt = null;
        target.mBtnShowMeHow = null;
        target.mImMainIlustration = null;
        target.mTvDialogTitle = null;
        target.mTvDialogSubTitle = null;
    }
}

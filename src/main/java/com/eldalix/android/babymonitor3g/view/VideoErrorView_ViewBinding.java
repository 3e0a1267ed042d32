/*
 * Fills the seven bound child fields of a VideoErrorView by looking each one up by id in the
 * source view and casting it to its field type. Utils.findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind reverses the binding by nulling every field.
 */
package com.eldalix.android.babymonitor3g.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class VideoErrorView_ViewBinding implements Unbinder {
    public VideoErrorView target;

    public VideoErrorView_ViewBinding(VideoErrorView target, View source) {
        this.target = target;

        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
        target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitle, "field 'mErrorTitle'", TextView.class);
        target.mCollapseButton = Utils.findRequiredViewAsType(source, R.id.collapseButton, "field 'mCollapseButton'", Button.class);
        target.mImageError = Utils.findRequiredViewAsType(source, R.id.imageError, "field 'mImageError'", ImageView.class);
        target.mImageErrorProgress = Utils.findRequiredViewAsType(source, R.id.imageErrorProgress, "field 'mImageErrorProgress'", ProgressBar.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
        target.mCardViewLayout = Utils.findRequiredViewAsType(source, R.id.cardViewLayout, "field 'mCardViewLayout'", ConstraintLayout.class);
    }

    /**
     * The target is cleared before its fields, so a second unbind call throws
     * IllegalStateException instead of running twice.
     */
    @Override
    public void unbind() {
        VideoErrorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessage = null;
        target.mErrorTitle = null;
        target.mCollapseButton = null;
        target.mImageError = null;
        target.mImageErrorProgress = null;
        target.mCardView = null;
        target.mCardViewLayout = null;
    }
}

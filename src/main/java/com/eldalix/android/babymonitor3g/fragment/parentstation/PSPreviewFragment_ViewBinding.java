/*
 * Fills and clears PSPreviewFragment's bound view fields. The constructor finds each id under the
 * source view and assigns the result to the target fragment, and unbind sets the same fields back
 * to null. A missing view or one of the wrong type makes the constructor throw, naming the field.
 * Subclass bindings call this constructor first and this unbind last.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.PSButtonBarView;
import com.eldalix.android.babymonitor3g.view.PSInfoBarView;

import app.ui.controls.LevelIndicatorLayout;

public class PSPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as already cleared.
   */
  public PSPreviewFragment target;

  @UiThread
  public PSPreviewFragment_ViewBinding(PSPreviewFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name so a failure message says which field could not be bound.
    target.mInfobar = Utils.findRequiredViewAsType(source, R.id.infobar, "field 'mInfobar'", PSInfoBarView.class);
    target.mButtonsBar = Utils.findRequiredViewAsType(source, R.id.buttonsBox, "field 'mButtonsBar'", PSButtonBarView.class);
    target.mSleepingLayout = Utils.findRequiredViewAsType(source, R.id.boxSleeping, "field 'mSleepingLayout'", ViewGroup.class);
    target.mSleepingText = Utils.findRequiredViewAsType(source, R.id.sleepingText, "field 'mSleepingText'", TextView.class);
    target.mLastActivityText = Utils.findRequiredViewAsType(source, R.id.lastActivityText, "field 'mLastActivityText'", TextView.class);
    target.mAwakeLayout = Utils.findRequiredViewAsType(source, R.id.boxAwake, "field 'mAwakeLayout'", ViewGroup.class);
    target.mAwakeText = Utils.findRequiredViewAsType(source, R.id.awakeText, "field 'mAwakeText'", TextView.class);
    target.mNoiseMeter = Utils.findRequiredViewAsType(source, R.id.noiseMeter, "field 'mNoiseMeter'", LevelIndicatorLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.boxError, "field 'mErrorLayout'", ViewGroup.class);
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitle, "field 'mErrorTitle'", TextView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'mErrorText'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this one so the shared preview fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled. A second call finds null and
    // throws instead of clearing again.
    PSPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfobar = null;
    target.mButtonsBar = null;
    target.mSleepingLayout = null;
    target.mSleepingText = null;
    target.mLastActivityText = null;
    target.mAwakeLayout = null;
    target.mAwakeText = null;
    target.mNoiseMeter = null;
    target.mErrorLayout = null;
    target.mErrorTitle = null;
    target.mErrorText = null;
  }
}

/*
 * Connects the fragment's two button fields to the views with matching ids in the given source
 * view. ButterKnife's required lookup fails when a view is missing or has another type. unbind
 * nulls those fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class LoveFunctionFragment_ViewBinding implements Unbinder {
  public LoveFunctionFragment target;

  public LoveFunctionFragment_ViewBinding(LoveFunctionFragment target, View source) {
    this.target = target;

    target.mBtnShareByEmail = Utils.findRequiredViewAsType(source, R.id.buttonRecommendApp, "field 'mBtnShareByEmail'", Button.class);
    target.mBtnRateApp = Utils.findRequiredViewAsType(source, R.id.buttonRateApp, "field 'mBtnRateApp'", Button.class);
  }

  @Override
  public void unbind() {
    LoveFunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the next call fails the null check above.
    this.target = null;

    target.mBtnShareByEmail = null;
    target.mBtnRateApp = null;
  }
}

/*
 * Connects the mic view's three bound fields to the inflated children by id and type, failing with
 * an exception that names the field when a view is missing or mistyped. unbind clears the target
 * first, so a second call throws IllegalStateException, then nulls each field.
 */
package com.eldalix.android.babymonitor3g.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class PSVoiceCommandsMicView_ViewBinding implements Unbinder {
  public PSVoiceCommandsMicView target;

  public PSVoiceCommandsMicView_ViewBinding(PSVoiceCommandsMicView target, View source) {
    this.target = target;

    target.btnMic = Utils.findRequiredViewAsType(source, R.id.buttonMic, "field 'btnMic'", ImageButton.class);
    target.btnMicBackground = Utils.findRequiredViewAsType(source, R.id.buttonMicBackground, "field 'btnMicBackground'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PSVoiceCommandsMicView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMic = null;
    target.btnMicBackground = null;
    target.icon = null;
  }
}

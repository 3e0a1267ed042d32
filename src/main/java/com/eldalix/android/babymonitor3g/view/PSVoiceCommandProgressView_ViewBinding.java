/*
 * Connects the progress view's bound fields to children of its inflated layout and releases them
 * again. The constructor looks up each of the six views by id and type; findRequiredViewAsType
 * fails with an exception naming the field when a view is missing or has another type. unbind
 * drops the stored target first, then nulls each field so the view no longer references its
 * children.
 */
package com.eldalix.android.babymonitor3g.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

import pl.tajchert.waitingdots.DotsTextView;

public class PSVoiceCommandProgressView_ViewBinding implements Unbinder {
  public PSVoiceCommandProgressView target;

  public PSVoiceCommandProgressView_ViewBinding(PSVoiceCommandProgressView target, View source) {
    this.target = target;

    target.imgCommand = Utils.findRequiredViewAsType(source, R.id.fab_command, "field 'imgCommand'", ImageButton.class);
    target.imgCommandBackground = Utils.findRequiredViewAsType(source, R.id.fab_command_background, "field 'imgCommandBackground'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.commandName = Utils.findRequiredViewAsType(source, R.id.commandName, "field 'commandName'", TextView.class);
    target.rlVoiceCommands = Utils.findRequiredViewAsType(source, R.id.rlVoiceCommands, "field 'rlVoiceCommands'", RelativeLayout.class);
    target.mDotsWaiting = Utils.findRequiredViewAsType(source, R.id.dotsWaiting, "field 'mDotsWaiting'", DotsTextView.class);
  }

  @Override
  public void unbind() {
    PSVoiceCommandProgressView target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCommand = null;
    target.imgCommandBackground = null;
    target.progressBar = null;
    target.commandName = null;
    target.rlVoiceCommands = null;
    target.mDotsWaiting = null;
  }
}

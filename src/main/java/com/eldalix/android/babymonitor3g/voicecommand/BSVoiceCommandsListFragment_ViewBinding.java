/*
 * Implements the ButterKnife binding for BSVoiceCommandsListFragment. The constructor looks up
 * three required views by id and stores them in the fragment's fields, and unbind clears those
 * fields and the stored target.
 */
package com.eldalix.android.babymonitor3g.voicecommand;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;

public class BSVoiceCommandsListFragment_ViewBinding implements Unbinder {
  public BSVoiceCommandsListFragment target;

  /**
   * findRequiredViewAsType fails when a view is missing or has another type; the quoted field name
   * is used in that error.
   */
  public BSVoiceCommandsListFragment_ViewBinding(BSVoiceCommandsListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.voiceCommandsScrollView, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.addVoiceCommand = Utils.findRequiredViewAsType(source, R.id.addVoiceCommand, "field 'addVoiceCommand'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    BSVoiceCommandsListFragment target = this.target;
    // A second unbind throws because the first one cleared the target. The fragment nulls its
    // unbinder after one call to avoid this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutEmpty = null;
    target.addVoiceCommand = null;
  }
}

/*
 * Connects the eight view fields of InitialConnectionErrorFragment to views in its inflated
 * layout, and is the class ButterKnife.bind locates for that fragment. The constructor looks up
 * each id in the source view and assigns it to the matching field. unbind nulls those fields and
 * the target reference, so a second unbind fails.
 */
package com.eldalix.android.babymonitor3g.fragment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class InitialConnectionErrorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public InitialConnectionErrorFragment target;

  public InitialConnectionErrorFragment_ViewBinding(InitialConnectionErrorFragment target,
      View source) {
    this.target = target;

    int resource = R.id.main_illustration;
    // Throws when the id is missing or the view is of another class; the description string names
    // the field in that error.
    target.mainIllustration = Utils.findRequiredViewAsType(source, resource, "field 'mainIllustration'", ImageView.class);
    int resource2 = R.id.secondary_illustration;
    target.magnifier = Utils.findRequiredViewAsType(source, resource2, "field 'magnifier'", ImageView.class);
    int resource3 = R.id.buttonContactUs;
    target.mContactUseButton = Utils.findRequiredViewAsType(source, resource3, "field 'mContactUseButton'", Button.class);
    int resource4 = R.id.gotItButton;
    target.mGotItButton = Utils.findRequiredViewAsType(source, resource4, "field 'mGotItButton'", Button.class);
    int resource5 = R.id.connectionErrorTitle;
    target.tvConnectionErrorTitle = Utils.findRequiredViewAsType(source, resource5, "field 'tvConnectionErrorTitle'", TextView.class);
    int resource6 = R.id.connectionErrorDesc;
    target.tvConnectionErrorDesc = Utils.findRequiredViewAsType(source, resource6, "field 'tvConnectionErrorDesc'", TextView.class);
    int resource7 = R.id.connectionErrorMarksContainer;
    target.connectionErrorMarksContainer = Utils.findRequiredViewAsType(source, resource7, "field 'connectionErrorMarksContainer'", LinearLayout.class);
    int resource8 = R.id.connectionErrorHowToSolve;
    target.connectionErrorHowToSolve = Utils.findRequiredViewAsType(source, resource8, "field 'connectionErrorHowToSolve'", TextView.class);
  }

  @Override
  public void unbind() {
    InitialConnectionErrorFragment target = this.target;
    // A second unbind fails here rather than touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the torn-down view hierarchy.
    target.mainIllustration = null;
    target.magnifier = null;
    target.mContactUseButton = null;
    target.mGotItButton = null;
    target.tvConnectionErrorTitle = null;
    target.tvConnectionErrorDesc = null;
    target.connectionErrorMarksContainer = null;
    target.connectionErrorHowToSolve = null;
  }
}

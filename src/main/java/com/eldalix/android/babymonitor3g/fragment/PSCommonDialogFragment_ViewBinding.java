/*
 * Binds the views of PSCommonDialogFragment. The constructor looks up the button, the illustration
 * and both text views in the inflated source view and stores them in the fragment's fields, and
 * unbind clears those fields again. A missing view or a view of the wrong type makes
 * findRequiredViewAsType throw, and the string names the field in that error.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;

public class PSCommonDialogFragment_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until unbind; it also marks whether unbinding has already happened.
   */
  public PSCommonDialogFragment target;
  
  public PSCommonDialogFragment_ViewBinding(PSCommonDialogFragment fragment, View source)
  {
    this.target = fragment;
    fragment.mBtnGotIt = Utils.findRequiredViewAsType(source, R.id.btn_got_it, "field 'mBtnGotIt'", Button.class);
    fragment.mImMainIlustration = Utils.findRequiredViewAsType(source, R.id.main_ilustration, "field 'mImMainIlustration'", ImageView.class);
    fragment.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTvDialogTitle'", TextView.class);
    fragment.mTvDialogSubTitle = Utils.findRequiredViewAsType(source, R.id.dialog_subtitle, "field 'mTvDialogSubTitle'", TextView.class);
  }
  
  /**
   * May run only once: a second call finds target null and throws.
   */
  @Override
  public void unbind()
  {
    PSCommonDialogFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    fragment.mBtnGotIt = null;
    fragment.mImMainIlustration = null;
    fragment.mTvDialogTitle = null;
    fragment.mTvDialogSubTitle = null;
  }
}

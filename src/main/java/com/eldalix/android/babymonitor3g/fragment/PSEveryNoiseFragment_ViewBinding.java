/*
 * Binds the views of PSEveryNoiseFragment. The constructor looks up the stop button and the circle
 * view in the inflated source view and stores them in the fragment's fields, and unbind clears
 * them again. A missing view or a view of the wrong type makes the lookup throw, and the message
 * names the field.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.EveryNoiseCircleView;

public class PSEveryNoiseFragment_ViewBinding
  implements Unbinder
{
  /**
   * Set until unbind runs; null afterwards.
   */
  public PSEveryNoiseFragment target;
  
  public PSEveryNoiseFragment_ViewBinding(PSEveryNoiseFragment fragment, View source)
  {
    this.target = fragment;
    fragment.mBtnStopListen = Utils.findRequiredViewAsType(source, R.id.btn_stop_listen, "field 'mBtnStopListen'", Button.class);
    fragment.everyNoiseCircleView = Utils.findRequiredViewAsType(source, R.id.noise_view_circle, "field 'everyNoiseCircleView'", EveryNoiseCircleView.class);
  }
  
  /**
   * A second call throws, because the first call clears target.
   */
  @Override
  public void unbind()
  {
    PSEveryNoiseFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    fragment.mBtnStopListen = null;
    fragment.everyNoiseCircleView = null;
  }
}

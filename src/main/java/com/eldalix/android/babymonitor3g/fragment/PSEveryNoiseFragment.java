/*
 * Shows a full-screen noise view while the baby station is asked to send every noise it hears.
 * onResume sends the start request through MonitorService.stationController and onPause sends the
 * stop request and halts the circle animation, so the request lasts only while the dialog is in
 * the foreground. The screen stays on, and both the toolbar's back arrow and the stop button close
 * the dialog.
 */
package com.eldalix.android.babymonitor3g.fragment;

import butterknife.ButterKnife;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.EveryNoiseCircleView;

import app.settings.prefs.BaseDialogFragment;
import app.settings.prefs.NoisePauseListener;
import app.settings.prefs.NoiseResumeListener;

public class PSEveryNoiseFragment
  extends BaseDialogFragment
{
  public EveryNoiseCircleView.NoiseCallback circleListener;
  @BindView(R.id.noise_view_circle)
  public EveryNoiseCircleView everyNoiseCircleView;
  @BindView(R.id.btn_stop_listen)
  public Button mBtnStopListen;
  
  public PSEveryNoiseFragment() {}
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // The base dialog is adjusted here, before its content view is set, which requestFeature
    // requires.
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // The flag exists from API 21 and lets the window draw its own system bar backgrounds.
    if (Build.VERSION.SDK_INT >= 21) {
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    return dialog;
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_ps_every_noise, container, false);
    view.setKeepScreenOn(true);
    Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        PSEveryNoiseFragment.this.dismiss();
      }
    });
    toolbar.setTitle(getString(R.string.action_every_noise));
    // Binding follows inflation and must come before mBtnStopListen is used.
    ButterKnife.bind(this, view);
    this.mBtnStopListen.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        // Unlike the toolbar's dismiss(), this also works after state has been saved, without
        // throwing.
        PSEveryNoiseFragment.this.dismissAllowingStateLoss();
      }
    });
    // A callback with no overridden methods, stored for the circle view.
    this.circleListener = new EveryNoiseCircleView.NoiseCallback() {};
    return view;
  }
  
  public void onPause()
  {
    super.onPause();
    // Paired with the request in onResume: the baby station returns to its normal noise detection
    // (eventStopListen). Updates and the animation stop while the dialog is not in the foreground.
    MonitorService.stationController.sendStopListenRequest(new NoisePauseListener(this));
    this.everyNoiseCircleView.stopAnimation();
  }
  
  public void onResume()
  {
    super.onResume();
    // Restarted on every resume because onPause stops it: the baby station sends every noise
    // (eventStartListen).
    MonitorService.stationController.sendStartListenRequest(new NoiseResumeListener(this));
  }
}

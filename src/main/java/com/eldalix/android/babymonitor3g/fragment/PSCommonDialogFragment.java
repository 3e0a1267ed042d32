/*
 * A full-screen dialog shows an illustration, a title and a subtitle, with one button that
 * dismisses it. newInstance puts the values into fields. onSaveInstanceState writes them out and
 * onCreateDialog reads them back, so the content survives recreation. The optional dismiss
 * listener is called from onCancel.
 */
package com.eldalix.android.babymonitor3g.fragment;

import butterknife.ButterKnife;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;

import app.ui.dialog.ResizableDialogFragment;

public class PSCommonDialogFragment
  extends ResizableDialogFragment
{
  /**
   * Defaults to true; when it is false, onCreateDialog clears the window's dim flag.
   */
  public boolean dimBehind = true;
  public DialogInterface.OnDismissListener dismissListener;
  public int illustrationRes;
  @BindView(R.id.btn_got_it)
  public Button mBtnGotIt;
  @BindView(R.id.main_ilustration)
  public ImageView mImMainIlustration;
  @BindView(R.id.dialog_subtitle)
  public TextView mTvDialogSubTitle;
  @BindView(R.id.dialog_title)
  public TextView mTvDialogTitle;
  public String subtitle;
  public String title;
  
  public PSCommonDialogFragment() {}
  
  /**
   * The values go into plain fields, not arguments, so only onSaveInstanceState keeps them across
   * recreation.
   */
  public static PSCommonDialogFragment newInstance(int illustrationRes, String title, String subtitle)
  {
    PSCommonDialogFragment fragment = new PSCommonDialogFragment();
    fragment.illustrationRes = illustrationRes;
    fragment.title = title;
    fragment.subtitle = subtitle;
    return fragment;
  }
  
  public void setDismissListener(DialogInterface.OnDismissListener dismissListener)
  {
    this.dismissListener = dismissListener;
  }
  
  @Override
  public boolean isFullScreenDialog()
  {
    return true;
  }
  
  /**
   * Reached by the back key or an outside touch, since the dialog is cancelable; the button's
   * dismiss() does not pass through here.
   */
  public void onCancel(DialogInterface dialogInterface)
  {
    super.onCancel(dialogInterface);
    if (this.dismissListener != null) {
      this.dismissListener.onDismiss(dialogInterface);
    }
  }
  
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ps_common_dialog_fragment, null);
    // Binding must come first, because the view fields are null until it runs.
    ButterKnife.bind(this, view);
    this.mBtnGotIt.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        PSCommonDialogFragment.this.dismiss();
      }
    });
    // Restored values replace the fields, which are empty after recreation.
    if (savedInstanceState != null)
    {
      this.illustrationRes = savedInstanceState.getInt("resIllustration");
      this.title = savedInstanceState.getString("title");
      this.subtitle = savedInstanceState.getString("subtitle");
      this.dimBehind = savedInstanceState.getBoolean("dimBehind");
    }
    this.mImMainIlustration.setImageResource(this.illustrationRes);
    this.mTvDialogTitle.setText(this.title);
    this.mTvDialogSubTitle.setText(this.subtitle);
    Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true).create();
    // The no-title feature must be requested before the dialog's content is created, which happens
    // when it is first shown.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    if (!this.dimBehind) {
      dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    return dialog;
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putInt("resIllustration", this.illustrationRes);
    outState.putString("title", this.title);
    outState.putString("subtitle", this.subtitle);
    outState.putBoolean("dimBehind", this.dimBehind);
  }
}

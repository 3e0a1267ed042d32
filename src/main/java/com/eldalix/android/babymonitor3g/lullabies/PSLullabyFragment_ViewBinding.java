/*
 * Fills and clears the fragment's bound view fields for ButterKnife. The constructor looks up each
 * of the nine views by id in the inflated layout and stores it on the target. unbind drops the
 * target and sets those same fields back to null.
 */
package com.eldalix.android.babymonitor3g.lullabies;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.LullabyPlayStopAnimationView;

public class PSLullabyFragment_ViewBinding implements Unbinder {
  public PSLullabyFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has the wrong type, so a
   * layout mismatch fails here rather than at first use.
   */
  public PSLullabyFragment_ViewBinding(PSLullabyFragment target, View source) {
    this.target = target;

    target.mLullabyName = Utils.findRequiredViewAsType(source, R.id.lullabyName, "field 'mLullabyName'", TextView.class);
    target.mLullabyInfo = Utils.findRequiredViewAsType(source, R.id.lullabyInfo, "field 'mLullabyInfo'", TextView.class);
    target.mPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.playPauseButton, "field 'mPlayPauseButton'", LullabyPlayStopAnimationView.class);
    target.mPlayerLoopSwitcher = Utils.findRequiredViewAsType(source, R.id.playerLoopSwitcher, "field 'mPlayerLoopSwitcher'", ViewSwitcher.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mLullabyPlayingTime = Utils.findRequiredViewAsType(source, R.id.lullabyPlayingTime, "field 'mLullabyPlayingTime'", TextView.class);
    target.mLullabyDuration = Utils.findRequiredViewAsType(source, R.id.lullabyDurationTime, "field 'mLullabyDuration'", TextView.class);
    target.mLullabyList = Utils.findRequiredViewAsType(source, R.id.lullabyList, "field 'mLullabyList'", RecyclerView.class);
    target.mBtnWantMoreLullabies = Utils.findRequiredViewAsType(source, R.id.btnWantMoreLullabies, "field 'mBtnWantMoreLullabies'", Button.class);
  }

  @Override
  public void unbind() {
    PSLullabyFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that uses them afterwards must
    // not run.
    target.mLullabyName = null;
    target.mLullabyInfo = null;
    target.mPlayPauseButton = null;
    target.mPlayerLoopSwitcher = null;
    target.mSeekBar = null;
    target.mLullabyPlayingTime = null;
    target.mLullabyDuration = null;
    target.mLullabyList = null;
    target.mBtnWantMoreLullabies = null;
  }
}

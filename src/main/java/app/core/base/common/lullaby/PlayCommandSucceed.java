package app.core.base.common.lullaby;

import app.battery.monitor.MonitorItem;

import com.eldalix.android.babymonitor3g.lullabies.PSLullabyFragment;

/**
 * Answer to a start-lullaby request: once the station has started, the fragment shows the playing
 * state.
 */
public class PlayCommandSucceed implements MonitorItem.MonitorItemCallback {

    public final PSLullabyFragment fragment;

    public PlayCommandSucceed(PSLullabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        PSLullabyFragment.notifyPlaying(fragment);
    }

    @Override
    public void onError() {
    }
}

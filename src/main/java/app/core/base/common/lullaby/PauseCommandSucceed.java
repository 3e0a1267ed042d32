package app.core.base.common.lullaby;

import app.battery.monitor.MonitorItem;

import com.eldalix.android.babymonitor3g.lullabies.PSLullabyFragment;

/**
 * Answer to a pause-lullaby request: once the station has paused, the fragment shows the paused
 * state.
 */
public class PauseCommandSucceed implements MonitorItem.MonitorItemCallback {

    public final PSLullabyFragment fragment;

    public PauseCommandSucceed(PSLullabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        PSLullabyFragment.notifyPaused(fragment);
    }

    @Override
    public void onError() {
    }
}

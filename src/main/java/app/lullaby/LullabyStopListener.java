/*
 * Callback tied to one lullaby fragment: a success calls PSLullabyFragment.notifyPlaying, then the
 * fragment's onEmptyHook; an error does nothing.
 */
package app.lullaby;

import app.battery.monitor.MonitorItem;

import com.eldalix.android.babymonitor3g.lullabies.PSLullabyFragment;

public class LullabyStopListener implements  MonitorItem.MonitorItemCallback {

    public final PSLullabyFragment fragment;

    public LullabyStopListener(PSLullabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        PSLullabyFragment.notifyPlaying(fragment);
        fragment.onEmptyHook();
    }

    @Override
    public void onError() {
    }
}

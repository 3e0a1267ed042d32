/*
 * Callback tied to one lullaby fragment: a success calls PSLullabyFragment.notifyPaused on it, and
 * an error does nothing.
 */
package app.lullaby;

import app.battery.monitor.MonitorItem;

import com.eldalix.android.babymonitor3g.lullabies.PSLullabyFragment;

public class LullabyStartListener implements MonitorItem.MonitorItemCallback {

    public final PSLullabyFragment fragment;

    public LullabyStartListener(PSLullabyFragment fragment) {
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

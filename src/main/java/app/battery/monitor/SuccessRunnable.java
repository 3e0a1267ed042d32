/*
 * Runs on the item's handler after a successful RPC: applies the result with listeners notified,
 * then calls onSuccess, so the callback sees the updated item.
 */
package app.battery.monitor;

import org.json.JSONObject;

public class SuccessRunnable implements Runnable {

    public final MonitorRequestCallback outer;
    public final JSONObject result;

    public SuccessRunnable(MonitorRequestCallback outer, JSONObject result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        outer.monitorItem.applyItem(result, true);
        outer.callback.onSuccess();
    }
}

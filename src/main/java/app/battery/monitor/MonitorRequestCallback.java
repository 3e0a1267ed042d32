/*
 * Carries an RPC reply back to a MonitorItem by posting success or error to the item's Handler, so
 * applyItem and the caller's callback run on that handler's thread, not the RPC thread.
 */
package app.battery.monitor;

import org.json.JSONObject;

import rpc.callback.RpcCallback;

public class MonitorRequestCallback implements RpcCallback {

    public final MonitorItem monitorItem;
    public final MonitorItem.MonitorItemCallback callback;

    public MonitorRequestCallback(MonitorItem pairedStation, MonitorItem.MonitorItemCallback callback) {
        monitorItem = pairedStation;
        this.callback = callback;
    }
    @Override
    public void onResult(String command, final JSONObject result) {
        monitorItem.handler.post(new SuccessRunnable(this, result));
    }

    @Override
    public void onError(JSONObject json, Exception error) {
        monitorItem.handler.post(new ErrorRunnable(this));
    }
}

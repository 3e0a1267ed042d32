/*
 * An RpcCallback that ignores both results and errors. The station callback given to the
 * constructor is not kept, so whatever an RPC call returns to this listener is dropped.
 */
package app.ui.listeners;

import com.eldalix.android.babymonitor3g.fragment.babystation.BabyStationFragment;

import rpc.callback.RpcCallback;

import org.json.JSONObject;

public class JsonResponseListener implements RpcCallback {

    public JsonResponseListener(BabyStationFragment.StationCallback stationCallback) {
    }

    @Override
    public void onResult(String methodName, JSONObject response) {

    }

    @Override
    public void onError(JSONObject error, Exception cause) {

    }
}

package app.settings.prefs;

import com.eldalix.android.babymonitor3g.fragment.PSEveryNoiseFragment;

import org.json.JSONObject;

import rpc.callback.RpcCallback;

/**
 * Reply to the request that returns the baby station to its normal noise detection when the
 * every-noise dialog pauses; nothing is left to do then, whatever the answer.
 */
public class NoisePauseListener implements RpcCallback {

    public final PSEveryNoiseFragment fragment;

    public NoisePauseListener(PSEveryNoiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String methodName, JSONObject response) {
    }

    @Override
    public void onError(JSONObject error, Exception cause) {
    }
}

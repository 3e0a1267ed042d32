package app.settings.prefs;

import com.eldalix.android.babymonitor3g.fragment.PSEveryNoiseFragment;

import org.json.JSONObject;

import rpc.callback.RpcCallback;

/**
 * Reply to the request that makes the baby station send every noise: once it has agreed, the
 * circle of the every-noise dialog starts to move with the received level.
 */
public class NoiseResumeListener implements RpcCallback {

    public final PSEveryNoiseFragment fragment;

    public NoiseResumeListener(PSEveryNoiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String methodName, JSONObject response) {
        // The reply arrives off the main thread.
        fragment.everyNoiseCircleView.post(() -> fragment.everyNoiseCircleView.startAnimation(fragment.circleListener));
    }

    @Override
    public void onError(JSONObject error, Exception cause) {
    }
}

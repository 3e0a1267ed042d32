/*
 * RPC callback for a lullaby load. On a result it posts to the player's handler, which applies the
 * returned JSON to the player and then reports success to the listener. On an error it posts a
 * plain error call.
 */
package app.lullaby;

import app.battery.monitor.MonitorItem;
import rpc.callback.RpcCallback;

import org.json.JSONObject;

public class LullabyLoadCallback implements RpcCallback {

    public final LullabyPlayer player;
    public final MonitorItem.MonitorItemCallback listener;

    public LullabyLoadCallback(LullabyPlayer player, MonitorItem.MonitorItemCallback listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void onResult(String data, final JSONObject json) {
        LullabyPlayer.getHandler(player).post(new Runnable() {
            @Override
            public void run() {
                player.applyItem(json, true);
                listener.onSuccess();
            }
        });
    }

    @Override
    public void onError(final JSONObject json, final Exception exception) {
        // getErrorHandler returns the same handler as getHandler.
        LullabyPlayer.getErrorHandler(player).post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }

}

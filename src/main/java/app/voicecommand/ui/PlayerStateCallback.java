/*
 * Receives an RPC reply for DogCommandPlayer and moves the work onto the player's handler. On a
 * result, applyItem runs with force true before callback.onSuccess, so the callback sees the new
 * state. On an error, only callback.onError is called.
 */
package app.voicecommand.ui;

import rpc.callback.RpcCallback;
import app.battery.monitor.MonitorItem;

import org.json.JSONObject;

public class PlayerStateCallback implements RpcCallback {

    public final DogCommandPlayer player;
    public final MonitorItem.MonitorItemCallback callback;

    public PlayerStateCallback(DogCommandPlayer player, MonitorItem.MonitorItemCallback callback) {

        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onResult(String s, final JSONObject response) {

        DogCommandPlayer.getHandler(player).post(new Runnable() {
            @Override
            public void run() {

                player.applyItem(response, true);
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onError(JSONObject object, Exception e) {

        DogCommandPlayer.getCallbackHandler(player).post(new Runnable() {
            @Override
            public void run() {

                callback.onError();
            }
        });
    }
}

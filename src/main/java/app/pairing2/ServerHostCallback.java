/*
 * Reads a server address from a reply for a ServerDataCallback. The JSON object's ip, with ":" and
 * the port appended when a port key exists, goes to onSuccess; for example, ip h and port 5222
 * give "h:5222". A transport failure reports -1 and an unreadable body -2.
 */
package app.pairing2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerHostCallback implements Callback {
    final public ServerApi.ServerDataCallback callback;
    final public long startTimeMillis;

    public ServerHostCallback(long start, ServerApi.ServerDataCallback callback){
        startTimeMillis = start;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String msg = "onFailure: Request for server host & port took " + (System.currentTimeMillis() - startTimeMillis) + "ms";

        callback.onError(-1);

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String responseString = response.body().string();
            JSONObject object = new JSONObject(responseString);

            String host = object.getString("ip");

            if (object.has("port")) {
                // getInt also accepts a numeric string such as "5222". A non-numeric port throws
                // JSONException and ends at -2.
                host += ":" + object.getInt("port");
            }

            callback.onSuccess(host);

            String msg = "onSuccess: Request for server host & port took " + (System.currentTimeMillis() - startTimeMillis) + "ms";

            return;
        } catch (JSONException e) {

        }

        callback.onError(-2);
    }
}

/*
 * Turns the reply to a request into one string for a ServerDataCallback. The body is read as a
 * JSON array of arrays, and the first value of its first row goes to onSuccess. A transport
 * failure reports -1, and a body of any other shape reports -2.
 */
package app.pairing2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public final class JidFromCodeCallback implements Callback {

    public final ServerApi.ServerDataCallback callback;

    public JidFromCodeCallback(ServerApi.ServerDataCallback callback){
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(-1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String responseString = response.body().string();
            // For a body of [["abc","x"],["y"]] only "abc" reaches onSuccess. The status code is
            // never checked, so a non-2xx reply whose body has this shape still succeeds.
            JSONArray array = new JSONArray(responseString);
            JSONArray firstRow = array.getJSONArray(0);
            String firstValue = firstRow.getString(0);

            callback.onSuccess(firstValue);
            return;
        } catch (JSONException e) {

        }
        callback.onError(-2);
    }

}

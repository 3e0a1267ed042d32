/*
 * Interprets the server's reply to a pairing-code lookup for a JidCallback. A successful reply
 * must be a JSON array whose first object has results set to "ok", with jid and name fields; those
 * two fields become a RegistrationResult. A results value of "error" means the code was refused
 * and reports -3. Transport failures report -1, and malformed or unexpected replies report -2.
 */
package app.pairing2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;

public final class LinkRequestCallback implements Callback {

    public final ServerApi.JidCallback callback;

    public LinkRequestCallback(ServerApi.JidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(-1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only 2xx replies are parsed. A non-2xx reply reports -3 only when its body is exactly
        // the error array, and -2 otherwise.
        if (response.isSuccessful()) {
            try {
                String responseString = response.body().string();
                JSONArray array = new JSONArray(responseString);
                // Only the first element of the array is read, and any further elements are
                // ignored.
                JSONObject object = array.getJSONObject(0);
                String results = object.getString("results");
                switch (results) {
                    case "ok": {
                        ServerApi.RegistrationResult result = new ServerApi.RegistrationResult(
                                JidCreate.from(object.getString("jid")),
                                object.getString("name")
                        );

                        callback.onResult(result);

                        return;
                    }
                    case "error": {
                        callback.onError(-3);
                        return;
                    }
                    default:
                        break;
                }
            } catch (JSONException e) {
            }
            // Reached when the reply isn't the expected JSON shape or results is another value.
            callback.onError(-2);
        } else {
            if (response.body() != null) {
                // Reading the body consumes it, so it is compared only once. A refused reply that
                // differs from this text in whitespace, key order or extra fields falls through to
                // -2.
                if (response.body().string().equals("[{\"results\":\"error\"}]")) {
                    callback.onError(-3);
                    return;
                }
            }
            callback.onError(-2);
        }
    }
}

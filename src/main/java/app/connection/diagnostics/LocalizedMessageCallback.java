/*
 * Reads the server status file fetched by OkHttp and reports one result to a FetchCallback. The
 * first CSV row says whether messages follow. If they do, the remaining rows map language codes to
 * messages, and the message for the app's lang_code, or else English, goes to onMessage. Every
 * other outcome goes to onResult with a status from ServerStatusFetcher: status, -1, on failure or
 * when no messages are announced, and fallbackStatus, 2, when none can be used.
 */
package app.connection.diagnostics;

import au.com.bytecode.opencsv.CSVReader;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LocalizedMessageCallback implements Callback {
    public final ServerStatusFetcher.FetchCallback callback;
    public final ServerStatusFetcher fetcher;

    public LocalizedMessageCallback(ServerStatusFetcher serverStatusFetcher, ServerStatusFetcher.FetchCallback fetchCallback) {
        this.fetcher = serverStatusFetcher;
        this.callback = fetchCallback;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        int status = this.fetcher.status;
        this.callback.onResult(status);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream byteStream = response.body().byteStream();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteStream));
        boolean hasMessages = false;
        HashMap hashMap = new HashMap();
        CSVReader csvReader = new CSVReader(bufferedReader);
        try {
            String[] header = csvReader.readNext();
            // Example: a first row of x,1 turns messages on, while x,0, a one-field row or an
            // empty body, where readNext returns null, leaves them off.
            if (header != null && header.length > 1 && header[1].equals("1")) {
                hasMessages = true;
            }
            if (hasMessages) {
                // Remaining rows map a language code to a message
                while (true) {
                    String[] row = csvReader.readNext();
                    if (row == null) {
                        break;
                    }
                    // Rows with fewer than two fields are skipped. A repeated language code keeps
                    // the later message, since put replaces the earlier one.
                    if (row.length < 2) {
                        continue;
                    }
                    hashMap.put(row[0], row[1]);
                }
                response.body().close();
                bufferedReader.close();
                byteStream.close();
                boolean isEmpty = hashMap.isEmpty();
                if (isEmpty) {
                    this.callback.onResult(this.fetcher.fallbackStatus);
                    return;
                }
                // Example: rows en,Closed and de,Geschlossen give Geschlossen when lang_code is de
                // and Closed when it is fr. With only a de row and lang_code fr, the result is
                // fallbackStatus.
                String string = MyApp.appContext.getString(R.string.lang_code);
                if (hashMap.containsKey(string)) {
                    String message = (String) hashMap.get(string);
                    this.callback.onMessage(message);
                } else if (hashMap.containsKey("en")) {
                    String message = (String) hashMap.get("en");
                    this.callback.onMessage(message);
                } else {
                    this.callback.onResult(this.fetcher.fallbackStatus);
                }
            } else {
                // No messages announced (status 0 when all is well): the status is handed on as
                // onFailure does.
                response.body().close();
                this.callback.onResult(this.fetcher.status);
            }
        } catch (IOException | RuntimeException e) {
            // The body is closed and the exception rethrown, so on this path neither callback
            // method is called.
            response.body().close();
            throw e;
        }
    }
}

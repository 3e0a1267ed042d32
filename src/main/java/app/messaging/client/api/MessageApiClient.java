/*
 * Builds the MessageService proxy that callers get through getService. The constructor makes one
 * SSL socket factory from AppUtils' trust manager and hands it to a UrlConnectionClient subclass,
 * which sets it, with OkHttp's hostname verifier, on each connection it opens.
 */
package app.messaging.client.api;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import app.icons.AppUtils;
import app.messaging.client.MessageManager;

import com.eldalix.android.messaging.main.http.MessageService;

import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * Retrofit 1 client of the message server. The HTTPS connections trust only the app's pinned
 * certificate, as the other server calls do.
 */
public class MessageApiClient {
    public final MessageService service;

    /**
     * The context is never read; the endpoint is MessageManager.serverUrl as it stands when this
     * client is built.
     */
    public MessageApiClient(Context context) {
        this(MessageManager.serverUrl);
    }

    public MessageApiClient(String serverUrl) {
        // Built once and captured by the anonymous client, so every request made through this
        // adapter shares this socket factory.
        final SSLSocketFactory socketFactory = AppUtils.createSslContext(AppUtils.loadTrustManager()).getSocketFactory();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(serverUrl)
                .setClient(new UrlConnectionClient() {
                    @Override
                    protected HttpURLConnection openConnection(Request request) throws IOException {
                        HttpURLConnection connection = super.openConnection(request);
                        // Plain HTTP connections are returned unchanged; only HTTPS ones get the
                        // socket factory and hostname verifier.
                        if (connection instanceof HttpsURLConnection) {
                            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
                            ((HttpsURLConnection) connection).setHostnameVerifier(OkHostnameVerifier.INSTANCE);
                        }
                        return connection;
                    }
                })
                .build();
        service = restAdapter.create(MessageService.class);
    }

    public MessageService getService() {
        return service;
    }
}

package app.extra.help.android.articles.loader.net.service;

import android.content.Context;

import app.AppConstants;
import app.pairing2.ServerApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The help-article server: init() builds the Retrofit service once, api then serves the calls. */
public class HelpService {

    public interface Api {
        /** The articles of this app, or "up-to-date" when hash is the hash of the stored ones. */
        @GET("articles/{appKey}")
        Call<ResponseBody> fetchHash(@Path("appKey") String appKey, @Query("hash") String hash);
    }

    public static Api api;

    public static void init(Context context) {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl("https://" + AppConstants.serverHost + "/")
                    .client(ServerApi.httpClient)
                    .build()
                    .create(Api.class);
        }
    }
}

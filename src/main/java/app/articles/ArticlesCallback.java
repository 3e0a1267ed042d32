/*
 * A Retrofit callback that parses a successful reply body as JSON and feeds it to
 * ArticleLoader.handleResponse, whose results land in the loader's group list. Failures and
 * unsuccessful replies change nothing.
 */
package app.articles;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticlesCallback implements Callback<ResponseBody> {
    public final ArticleLoader loader;

    public ArticlesCallback(ArticleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                new StringBuilder()
                        .append("Get: ")
                        .append(response.raw().toString())
                        .append("\n")
                        .append(response.body().toString())
                        .toString();
                try {
                    // The body is consumed here; any parse or handling exception is caught below
                    // and dropped.
                    JSONObject jObjectType = new JSONObject(response.body().string());
                    ArticleLoader.handleResponse(loader, jObjectType);
                } catch (Exception e) {
                    new StringBuilder()
                            .append("Error when parsing JSON = ")
                            .append(response.body())
                            .toString();
                }
            }
        }
    }

    /**
     * Network failures are ignored, which leaves the cached feed and the groups as they were.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}

/*
 * Matches a JSON article feed to ArticleGroups by keyword. handleResponse picks the feed text and
 * passes it to matchArticles: it takes the text from the FaqPreferences cache when the server
 * reports it current, and from the reply otherwise. matchArticles refills the loader's own group
 * list in place. hasMatchingArticles reads the cached feed to test for any topic match.
 */
package app.articles;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.articles.model.Article;
import app.articles.model.ArticleGroup;

public class ArticleLoader {

    public final Context context;
    public final ArrayList<ArticleGroup> articles;
    /**
     * Starts at 27, but the constructor always overwrites it.
     */
    public int rowLimit = 27;
    /** The app's key at the article server (HelpService.api.fetchHash). */
    public String appKey;

    public ArticleLoader(Context context, ArrayList<ArticleGroup> articleGroups, int rowLimit) {
        this.context = context;
        articles = articleGroups;
        this.rowLimit = rowLimit;
    }

    public static ArrayList handleResponse(ArticleLoader articleLoader, JSONObject response) {
        ArrayList al = new ArrayList();
        try {
            boolean isUpToDate = response.getBoolean("up-to-date");
            // Read before the branch, so a reply without a "response" object throws here even when
            // it is up to date, and the method then returns an empty list.
            JSONObject newResponse = (JSONObject) response.get("response");
            String readableResponse = "Up-to-date: " + isUpToDate;

            String hash;
            String articlesFromPref = null;

            if (isUpToDate) {
                articlesFromPref = FaqPreferences.getInstance(articleLoader.context).getArticles();
            } else {
                hash = newResponse.getString("hash");
                articlesFromPref = newResponse.getString("articles");

                // The new feed and hash are cached so that a later up-to-date reply can reuse the
                // feed.
                FaqPreferences.getInstance(articleLoader.context).saveString("articles", articlesFromPref);
                FaqPreferences.getInstance(articleLoader.context).saveString("hash", hash);
            }
            al = articleLoader.matchArticles(articlesFromPref, articleLoader.articles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return al;
    }

    public final ArrayList<ArticleGroup> matchArticles(String response, ArrayList<ArticleGroup> articleBeans) {
        try {
            JSONArray jArray = new JSONArray(response);
            for (ArticleGroup articleGroup : articleBeans) {
                // Each group is emptied before it is refilled. If a JSONException stops the loop,
                // groups after the current one keep their old articles and the current one is left
                // partial.
                articleGroup.clearArticles();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = (JSONObject) jArray.get(i);
                    for (String topicId : articleGroup.getTopics()) {
                        // Case-insensitive substring test: topic "pay" matches keywords "Payments,
                        // Billing". An article that matches two topics of one group is added
                        // twice.
                        if (jObject.getString("keywords").toLowerCase().contains(topicId.toLowerCase())) {
                            articleGroup.addArticle(new Article(jObject.getString("title"), jObject.getString("content"), jObject.getInt("rorder")));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return articleBeans;
    }

    public boolean hasMatchingArticles() {
        String response = FaqPreferences.getInstance(context).getArticles();
        boolean hasMatchingArticles = false;
        try {
            JSONArray jArray = new JSONArray(response);
            for (ArticleGroup articleGroup : articles) {
                // Empties every group's list and adds nothing back. The loop has no early exit, so
                // after a match it still scans the rest.
                articleGroup.clearArticles();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = (JSONObject) jArray.get(i);
//                    Loop through all topics
                    for (String topicId : articleGroup.getTopics()) {
//                        Check if this article has an associated topic
                        if (jObject.getString("keywords").toLowerCase().contains(topicId.toLowerCase())) {
                            hasMatchingArticles = true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasMatchingArticles;
    }
}

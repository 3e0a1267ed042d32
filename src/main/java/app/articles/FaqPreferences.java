/*
 * Wraps the app's default SharedPreferences behind one lazily created instance. saveString writes
 * asynchronously through apply. getArticles reads back the blob stored under the "articles" key.
 */
package app.articles;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FaqPreferences {
    public SharedPreferences prefs;

    public static FaqPreferences instance;

    public FaqPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Only the first call creates the instance. Later calls return it and ignore the context they
     * pass.
     */
    public static FaqPreferences getInstance(Context context) {
        if (instance == null)
            instance = new FaqPreferences(context);

        return instance;
    }


    public final String saveString(String key, String value) {
        prefs.edit()
                .putString(key, value)
                .apply();

        return value;
    }

    public String getArticles(){
        return prefs.getString("articles","");
    }
}

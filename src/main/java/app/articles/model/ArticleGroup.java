package app.articles.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A help topic: a title and the keywords (topics) that pick its articles out of the article list
 * the help server sends.
 */
public class ArticleGroup implements Serializable {
    private final String title;
    private final List<String> topics;
    private final ArrayList<Article> articles = new ArrayList<>();

    public ArticleGroup(String title, String... topics) {
        this.title = title;
        this.topics = Arrays.asList(topics);
    }

    public String getTitle() {
        return title;
    }

    public Iterable<String> getTopics() {
        return topics;
    }

    public Iterable<String> getKeywords() {
        return topics;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public void addArticle(Article article) {
        articles.add(article);
    }

    public void clearArticles() {
        articles.clear();
    }
}

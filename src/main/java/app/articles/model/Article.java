package app.articles.model;

import java.io.Serializable;

/** One help article: its title, its HTML content and its place in the list (rorder). */
public class Article implements Serializable {
    private final String title;
    private final String content;
    private final int order;

    public Article(String title, String content, int order) {
        this.title = title;
        this.content = content;
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getOrder() {
        return order;
    }
}

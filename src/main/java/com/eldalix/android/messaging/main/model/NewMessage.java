package com.eldalix.android.messaging.main.model;

/**
 * An in-app message from the message server (the "params" of MessageResponse): its id, title, the
 * url of the page that shows it, and its type, copied from the response.
 */
public class NewMessage {
    /** Type of the messages shown through the heart (love) button instead of the message button. */
    public static final String TYPE_LOVE = "love";

    public String id;
    public String title;
    public String url;
    public String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.albelix.news;

import org.json.JSONObject;

/**
 * One news entry of the news list; the list's base and CSS URLs are set on each entry.
 */
public class News {

    protected Long id;
    protected String title;
    protected String body;
    protected String newsBaseUrl;
    protected String defaultCssUrl;

    /**
     * An entry without an "id" throws, so that the list skips it.
     */
    public News(JSONObject json) throws org.json.JSONException {
        id = json.getLong("id");
        title = json.optString("title", null);
        body = json.optString("body", null);
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setNewsBaseUrl(String newsBaseUrl) {
        this.newsBaseUrl = newsBaseUrl;
    }
}

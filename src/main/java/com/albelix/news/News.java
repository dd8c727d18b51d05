package com.albelix.news;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One news entry of the news list; the list's base and CSS URLs are set on each entry.
 */
@org.parceler.Parcel
public class News {

    protected Long id;
    protected String title;
    protected String body;
    protected String shortDesc;
    protected String date;
    protected String imageUrl;
    protected String shareSubject;
    protected String shareBody;
    protected String newsBaseUrl;
    protected String defaultCssUrl;

    public News() {
    }

    /**
     * An entry without an "id" throws, so that the list skips it.
     */
    public News(JSONObject json) throws org.json.JSONException {
        id = json.getLong("id");
        title = json.optString("title", null);
        body = json.optString("body", json.optString("content", null));
        shortDesc = json.optString("shortDesc", null);
        date = json.optString("date", null);
        // Relative image paths are resolved against the configured base URL.
        String path = json.optString("featuredImg", null);
        if (path != null) {
            imageUrl = path.startsWith("http://") || path.startsWith("https://") ? path : Preferences.getBaseUrl(App.instance) + path;
        }
        JSONArray sharing = json.optJSONArray("sharing");
        if (sharing != null) {
            for (int i = 0; i < sharing.length(); i++) {
                JSONObject share = sharing.optJSONObject(i);
                // The first entry of type 1 supplies the share subject and body.
                if (share != null && share.optInt("type") == 1) {
                    shareSubject = share.optString("subject", null);
                    shareBody = share.optString("body", null);
                    break;
                }
            }
        }
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShareBody() {
        return shareBody;
    }

    /**
     * The news page's stylesheet, or null when the list named none.
     */
    public String getCssPath() {
        return defaultCssUrl == null ? null : Preferences.getBaseUrl(App.instance) + defaultCssUrl;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setNewsBaseUrl(String newsBaseUrl) {
        this.newsBaseUrl = newsBaseUrl;
    }
}

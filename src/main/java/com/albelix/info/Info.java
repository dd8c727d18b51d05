/*
 * Holds one info article: its texts, links, image URLs, sharing text and two flags, all nullable
 * and exposed through plain getters and setters. The JSON constructor fills it from a server
 * object, reading each key in its own try block. A missing or wrongly typed key therefore leaves
 * only that field null while the rest still load. Relative image paths and the CSS path become
 * full URLs by prefixing the base URL read from Preferences. Info$$Parcelable reads and writes the
 * protected fields directly from the same package.
 */
package com.albelix.info;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class Info {

    /**
     * Intent extra key under which the wrapped Info is passed; InfoDetailActivity reads it back
     * with Parcels.unwrap.
     */
    public static final String PARCEL_KEY = "Info_PARCEL_KEY";

    protected Long id;
    protected String shortDesc;
    protected String title;
    protected String body;
    protected String url;
    protected String shareSubject;
    protected String shareBody;

    protected Boolean featuredImageAuto;
    protected Boolean isHeader;

    protected String thumbImageUrl;
    protected String imageUrl;
    protected String infoBaseUrl;
    protected String defaultCssUrl;

    /**
     * Left empty so Info$$Parcelable.read can create an instance and then assign each field
     * itself.
     */
    public Info() {

    }

    public String getBody() {
        return body;
    }

    /**
     * Returns null when no CSS URL is set; otherwise it joins the base URL and the stored path
     * with AppHelpers.concat. The JSON constructor does not set defaultCssUrl, so only an instance
     * given one through setDefaultCssUrl or a parcel gets a CSS path.
     */
    public String getCssPath() {
        if (getDefaultCssUrl() != null) {
            String root = Preferences.getBaseUrl(App.instance);
            return androidx.compose.runtime.AppHelpers.concat(root, getDefaultCssUrl());
        }

        return null;
    }

    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }

    public Boolean getFeaturedImageAuto() {
        return featuredImageAuto;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoBaseUrl() {
        return infoBaseUrl;
    }

    public Boolean getIsHeader() {
        return isHeader;
    }

    public String getShareBody() {
        return shareBody;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setFeaturedImageAuto(Boolean featuredImageAuto) {
        this.featuredImageAuto = featuredImageAuto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoBaseUrl(String infoBaseUrl) {
        this.infoBaseUrl = infoBaseUrl;
    }

    public void setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setShareBody(String shareBody) {
        this.shareBody = shareBody;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * isHeader is set from the argument before any JSON is read, so it is never null for instances
     * built here, unlike featuredImageAuto.
     */
    public Info(JSONObject json, boolean isHeader) {

        setIsHeader(isHeader);

        try {
            // getLong throws on a missing or non-numeric id, and the empty catch leaves id null.
            // Every key below follows the same pattern.
            this.setId(json.getLong("id"));
        }catch(Exception e){
        }
        try {
            this.setTitle(json.getString("title"));
        }catch(Exception e){
        }
        try {
            this.setInfoBaseUrl(json.getString("infoBaseUrl"));
        }catch(Exception e){
        }
        try {
            this.setTitle(json.getString("title"));
        }catch(Exception e){
        }
        try {
            this.setShortDesc(json.getString("shortDesc"));
        }catch(Exception e){
        }
        try {
            this.setBody(json.getString("content"));
        }catch(Exception e){
        }
        try {
            this.setUrl(json.getString("url"));
        }catch(Exception e){
        }

        // The base URL is read once here and used for both image paths.
        String root = Preferences.getBaseUrl(App.instance);
        try {
            String path = json.getString("featuredImg");
            if (path != null) {
                // contains matches a scheme anywhere in the string, not only at the start. Any
                // other value is prefixed by plain concatenation with no separator added, so path
                // "img/a.jpg" becomes root + "img/a.jpg".
                if (path.contains("http://") || path.contains("https://")) {
                    this.setImageUrl(path);
                } else {
                    this.setImageUrl(root + path);
                }
            }
        }catch(Exception e){
        }
        try {
            String path = json.getString("featuredImgTmbUrl");
            if (path != null) {
                if (path.contains("http://") || path.contains("https://")) {
                    this.setThumbImageUrl(path);
                } else {
                    this.setThumbImageUrl(root + path);
                }
            }
        }catch(Exception e){
        }
        try {
            this.setFeaturedImageAuto(json.getBoolean("featuredImgAuto"));
        }catch(Exception e){
        }

        /*
            Sharing is an array; the first entry of type 1 supplies the share body and subject.
        */
        try {
            // Entries before the first type 1 are skipped. If one of them lacks an integer type,
            // getInt throws and the whole loop stops with both share fields left null. Body is set
            // before subject, so a matching entry without a subject still keeps its body.
            JSONArray sharedObjects = json.getJSONArray("sharing");
            for (int i = 0; i < sharedObjects.length(); i++) {
                JSONObject shareObject = sharedObjects.getJSONObject(i);
                int sharingType = shareObject.getInt("type");
                if (sharingType == 1) {
                    this.setShareBody(shareObject.getString("body"));
                    this.setShareSubject(shareObject.getString("subject"));
                    break;
                }
            }
        }catch(Exception e){
        }
    }
}

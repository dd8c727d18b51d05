/*
 * Reads a tag group from JSON, storing its ids, text fields, the high thumbnail URL and a videos
 * list built by StripSection.parseVideos. Each key is read in its own try, so a missing one leaves
 * only that field null.
 */
package app.media;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagGroup {
    public String tagGroupId;
    public String id;
    public String title;
    public String subTitle;
    public String description;
    public String thumbnailUrl;
    /**
     * A raw list that stays empty unless a videos array is present, in which case it holds
     * VideoItems.
     */
    public ArrayList videos = new ArrayList();


    public TagGroup(JSONObject json) {
        try {
            String accountId = json.getString("accountId");
        } catch(JSONException e) {}
        try {
            this.tagGroupId = json.getString("tagGroupId");
        } catch(JSONException e) {}
        try {
            String name = json.getString("name");
        } catch(JSONException e) {}
        try {
            this.id = json.getString("id");
        } catch(JSONException e) {}
        try {
            this.title = json.getString("title");
        } catch(JSONException e) {}
        try {
            this.subTitle = json.getString("subTitle");
        } catch(JSONException e) {}
        try {
            this.description = json.getString("description");
        } catch(JSONException e) {}
        try {
            String createdAt = json.getString("createdAt");
        } catch(JSONException e) {}
        try {
            String updatedAt = json.getString("updatedAt");
        } catch(JSONException e) {}
        try {
            // Stays null unless there is a thumbnail object with a high string.
            thumbnailUrl = json.getJSONObject("thumbnail").getString("high");
        } catch(JSONException e) {}
        //Videos
        try {
            videos = StripSection.parseVideos(json.getJSONArray("videos"));
        } catch(JSONException e) {
            // Without a videos array the stack trace is printed and videos keeps its empty
            // default.
            e.printStackTrace();
        }

    }

}

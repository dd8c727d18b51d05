/*
 * Section header model built from a JSON object, reading each key in its own try so a missing or
 * mistyped key leaves only that field at its default and never fails construction. A second
 * constructor sets the subtitle directly and stores a Jackson token in viewAllUrl.
 */
package typeinfo.model;

import com.fasterxml.jackson.core.JsonToken;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SectionInfo {
    public String title;
    public Object subTitle;
    public Object description;
    public Object viewAllUrl;
    public Serializable thumbnailUrl;
    public Object viewAllLabel;
    public boolean hidden;

    public SectionInfo(JSONObject json) {
        try {
            this.title = json.getString("title");
        } catch (JSONException ignored) {}

        try {
            this.subTitle = json.getString("subTitle");
        } catch (JSONException ignored) {}

        try {
            this.description = json.getString("description");
        } catch (JSONException ignored) {}

        try {
            json.getString("filterUrl");
        } catch (JSONException ignored) {}

        try {
            // The thumbnail is the high entry of the nested thumbnail object; if either level is
            // missing it stays null.
            this.thumbnailUrl = json.getJSONObject("thumbnail").getString("high");
        } catch (JSONException ignored) {}

        try {
            // hidden stays false unless the key is present and convertible to a boolean.
            this.hidden = json.getBoolean("hidden");
        } catch (JSONException ignored) {}

        try {
            // Label and url share one try: if label is missing, url is not read either; if only
            // url is missing, the label is already set.
            JSONObject viewAll = json.getJSONObject("viewAll");
            this.viewAllLabel = viewAll.getString("label");
            this.viewAllUrl = viewAll.getString("url");
        } catch (JSONException ignored) {}
    }

    /**
     * Leaves title, thumbnailUrl and viewAllLabel null and hidden false.
     */
    public SectionInfo(Object subTitle, JsonToken galleryInfo) {
        this.subTitle = subTitle;
        this.description = null;
        this.viewAllUrl = galleryInfo;
    }
}

/*
 * Fetches the tag filter of the bradalor named by bradalorId, records the filter id in filterId,
 * and turns each entry of tagFilterConfigWidgets into a TagGroupSection. A non-empty list goes to
 * onSuccess; an empty one becomes error code 1005 through handleErrorResponse.
 */
package app.bradalor.requests;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import com.albelix.bradaLor.modal.TagGroupSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the tag filter widgets of a bradalor and hands the caller a list of TagGroupSection.
 */
public final class TagFilterRequest extends MfaApiRequest {
    /**
     * Set from the response id; left unchanged when that key is missing.
     */
    public String filterId;
    public String bradalorId;

    @Override
    public final String getPath() {
        // bradalorId must be set before the request runs; a null id ends up as the text null in
        // the path.
        return "bradalor" + "/" + this.bradalorId + "/filter";
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
    }


    @Override
    public final void handleSuccessResponse(JSONObject data) {
        super.handleSuccessResponse(data);
        List<TagGroupSection> sections = new ArrayList();
        try {
            this.filterId = data.getString("id");
        } catch (JSONException e) {
        }
        try {
            JSONArray json = data.getJSONArray("tagFilterConfigWidgets");
            JSONObject object;
            int i = 0;
            for(int size = json.length(); i < size; ++i) {
                object = json.getJSONObject(i);
                // A widget whose construction throws NullPointerException is skipped. A
                // JSONException from the array stops the loop but keeps the sections already
                // built.
                try {
                    TagGroupSection section = new TagGroupSection(object,true,false);
                    sections.add(section);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both the success and the error path need a callback; without one the result is dropped.
        if (sections.size() > 0 && this.callback != null) {
            this.callback.onSuccess(this, sections);
        } else if (this.callback != null) {
            this.getResponse().setCode(1005);
            this.handleErrorResponse(this.getResponse());
        }

    }

    @Override
    public final void handleErrorResponse(ApiException error) {
        if (this.callback != null) {
            if (!error.hasError()) {
                error.getErrorTitle();
            }

            if (!error.hasDescription()) {
                error.getDescription();
            }

            this.callback.onError(this, error);
        }

    }

    public TagFilterRequest(ApiCallback callback) {
        super(callback);
    }
}

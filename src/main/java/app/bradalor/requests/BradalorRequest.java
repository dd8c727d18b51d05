/*
 * Fetches one bradalor by bradalorId and flattens its widgets into a list of StripSection objects
 * for the callback. handleSuccessResponse first copies three feature flags from the config object.
 * It then walks the widgets array, adding header-only rows and splitting grid widgets into one
 * section per group. An empty list becomes error code 1005, which is sent through
 * handleErrorResponse instead of onSuccess.
 */
package app.bradalor.requests;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.media.CellType;
import app.media.ItemGroup;
import app.media.StripSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a bradalor layout and flattens its widgets into one list of strip sections for display.
 */
public final class BradalorRequest extends MfaApiRequest {

    /**
     * Copied from the config object; a missing key leaves the previous value, which is false on a
     * new instance.
     */
    public boolean workoutsEnabled;
    public boolean recentlyViewedEnabled;
    public boolean favouritesEnabled;
    public String bradalorId;

    @Override
    public final String getPath() {
        return "bradalor" + "/" + this.bradalorId;
    }

    @Override
    public final void prepare() {
        this.putHeader("Content-Type", "application/json");
    }

    @Override
    public final void handleSuccessResponse(JSONObject data) {
        super.handleSuccessResponse(data);
        try {
            // Keys are read in order, so a missing key also skips the keys after it. A missing
            // config object does not stop the widget parsing below.
            JSONObject j = data.getJSONObject("config");
            workoutsEnabled = j.getBoolean("workoutsEnabled");
            recentlyViewedEnabled = j.getBoolean("recentlyViewedEnabled");
            favouritesEnabled = j.getBoolean("favouritesEnabled");
        } catch (JSONException ignored) {
        }

        List<StripSection> composite = new ArrayList<>();
            try {
                JSONArray json = data.getJSONArray("widgets");
                int i = 0;

                for (int size = json.length(); i < size; ++i) {
                    JSONObject object = json.getJSONObject(i);

                    try {
                        // A NullPointerException skips only this widget. A JSONException from the
                        // array ends the loop but keeps the sections already collected.
                        StripSection section = new StripSection(object, true, false);

                        if (section.cellType != null) {

                            // Adds a header-only row before the content when the header exists, is
                            // not hidden and the widget has groups; list-text strips never get
                            // one. The row shares the header and options objects of the parsed
                            // section.
                            if (section.header != null && section.cellType != CellType.tag_strip_list_text && section.groups.size() > 0) {
                                if (!section.header.hidden) {
                                    StripSection empty = new StripSection();
                                    empty.header = section.header;
                                    empty.options = section.options;
                                    empty.visible = true;
                                    composite.add(empty);
                                }
                            }

                            // Grid widgets become one single-group section per group, each rebuilt
                            // from the same JSON, and only the last one gets lazyLoad. For
                            // example, three groups give three sections with lazyLoad set on the
                            // third. The comparison is by reference.
                            if (section.groups.size() > 0 && (section.cellType == CellType.tag_strip_grid || section.cellType == CellType.video_grid_large)) {
                                ItemGroup target = null;
                                if (section.groups.size() > 0) {
                                    target = section.groups.get(section.groups.size() - 1);
                                }

                                for (ItemGroup ig : section.groups) {
                                    StripSection s = new StripSection(object, false, false);
                                    s.groups.add(ig);
                                    s.lazyLoad = target == ig;
                                    composite.add(s);
                                }
                                continue;
                            }

                            // Other widgets are added whole, and only when they have groups.
                            if (section.groups.size() > 0) {
                                composite.add(section);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        // Without a callback the parsed list is dropped.
        if(this.callback != null) {
            if (composite.size() > 0) {
                this.callback.onSuccess(this, composite);
            } else if (this.callback != null) {
                this.getResponse().setCode(1005);
                this.handleErrorResponse(this.getResponse());
            }
        }

    }

    @Override
    public final void handleErrorResponse(ApiException error) {
        if (this.callback != null) {
            if(!error.hasError()){
                error.getErrorTitle();
            }
            if(!error.hasDescription()){
                error.getDescription();
            }
            this.callback.onError(this, error);
        }

    }

    public BradalorRequest(ApiCallback callback) {
        super(callback);

    }
}

package agreements;

import java.util.ArrayList;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.media.VideoItem;
import com.albelix.agreements.MFAgreement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of bradalor videos: type 0 the videos matching a tag filter (the body maps each section id
 * to its selected tag ids), 1 the completed workouts, 2 the favourites, 4 the recently viewed ones
 * (paged by the pageNo query parameter). The callback receives the videos as a list of VideoItems.
 * Type 3 lists the member's agreements (user/agreements) as MFAgreements.
 */
public final class AgreementsRequest extends MfaApiRequest {

    public final int type;

    public AgreementsRequest(ApiCallback callback) {
        this(callback, 0);
    }

    public AgreementsRequest(ApiCallback callback, int type) {
        super(callback);
        this.type = type;
        if (type == 0) {
            this.httpMethod = "POST";
        }
    }

    @Override
    public final String getPath() {
        switch (this.type) {
            case 1:
                return "completed-workouts";
            case 2:
                return "favourites";
            case 3:
                return "user/agreements";
            case 4:
                return "recently-viewed";
            default:
                return "tag-filter-content";
        }
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
    }

    @Override
    public final void handleSuccessResponse(JSONObject data) {
        super.handleSuccessResponse(data);
        if (this.type == 3) {
            ArrayList<MFAgreement> agreements = new ArrayList<>();
            JSONArray rows = data.optJSONArray("agreements");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                agreements.add(new MFAgreement(rows.optJSONObject(i)));
            }
            if (this.callback != null) {
                this.callback.onSuccess(this, agreements);
            }
            return;
        }
        ArrayList<VideoItem> videos = new ArrayList<>();
        JSONArray items = data.optJSONArray("videos");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                try {
                    videos.add(new VideoItem(items.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.callback != null) {
            this.callback.onSuccess(this, videos);
        }
    }

    @Override
    public final void handleErrorResponse(ApiException error) {
        if (this.callback != null) {
            this.callback.onError(this, error);
        }
    }
}

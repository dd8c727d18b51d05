/*
 * Describes three backend calls chosen by kind: kind 0 posts an accountId to a member's
 * conversations path and checks a success flag, kind 1 fetches a programme's incentives as
 * IncentiveItem objects, and any other kind fetches a tag group. Callers set the public fields
 * first, and getPath and prepare read them to build the URL, headers and parameters.
 * handleSuccessResponse parses the body; on a false flag, an unparsable body or missing data it
 * calls handleErrorResponse, which fills in missing error texts for kinds 0 and 1 and passes the
 * exception to the callback.
 */
package login;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;

import app.api.ApiException;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import incentives.IncentiveItem;

import app.media.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends MfaApiRequest {
    /**
     * Fixed at construction and read by every switch below; any value other than 0 and 1 is
     * treated as the tag request.
     */
    public final int kind;
    /** Kind 0: the member whose conversations are fetched; other kinds except 1: the tag id. */
    public String resourceId;
    /** Kind 0: the accountId body value; afterwards, for the tag kind, the parsed TagGroup. */
    public Object payload;
    /** Kind 1: the rewards programme whose incentives are fetched. */
    public String programId;
    /** Kind 1: the accountId query parameter. */
    public String accountId;

    public ApiRequest(final ApiCallback apiCallback, final int kind) {
        super(apiCallback);
        this.kind = kind;
    }

    @Override
    public final String getPath() {
        // Example: kind 0 with resourceId "abc" gives "conversations/user/abc", and kind 1 with
        // programId "42" gives "incentives/42".
        String path = "";
        switch (kind) {
            case 0:
                // For kind 0 an empty or null resourceId leaves the path empty; kinds 1 and
                // default concatenate their id as-is, giving "incentives/null" when unset.
                if (resourceId != null && !this.resourceId.isEmpty()) {
                    path = "conversations/user/" + this.resourceId;
                }
                break;
            case 1:
                path = "incentives/" + this.programId;
                break;
            default:
                path = "tag/" + this.resourceId;
                break;

        }
        return path;
    }

    @Override
    public final void prepare() {
        switch (kind) {
            case 0:
                // payload must be a String for kind 0, sent as body field accountId; kind 1 sends
                // accountId as a query parameter.
                this.putBodyParam("accountId", (String) this.payload);
                return;
            case 1:
                this.putHeader("Content-Type", "application/json");
                this.putQueryParam(this.accountId, "accountId");
                return;
            default:
                this.putHeader("Content-Type", "application/json");
                return;
        }
    }

    @Override
    public final void handleErrorResponse(final ApiException f) {
        // The callback is read once; when it is null, errors of every kind are dropped without
        // notice.
        final ApiCallback callback = this.callback;
        switch (kind) {
            case 0:
                if (callback != null) {
                    // Only blank fields are filled, so text the server already supplied is kept;
                    // the fallback wording comes from getErrorMessage and getErrorTitle, which
                    // choose by kind.
                    if (!f.hasError()) {
                        f.setError(getErrorMessage(f.getCode()));
                    }
                    if (!f.hasDescription()) {
                        f.setDescription(getErrorTitle(f.getCode()));
                    }
                    callback.onError(this, f);
                    return;
                }
                return;
            case 1:
                if (callback != null) {
                    if (!f.hasError()) {
                        f.setError(getErrorMessage(f.getCode()));
                    }
                    if (!f.hasDescription()) {
                        f.setDescription(getErrorTitle(f.getCode()));
                    }
                    callback.onError(this, f);
                    return;
                }
                return;
            default:
                if (callback != null) {
                    if (!f.hasError()) {
                        // For the tag kind the getters store the code's own default text, so a
                        // failed tag fetch does not get the incentives wording.
                        f.getErrorTitle();
                    }
                    if (!f.hasDescription()) {
                        f.getDescription();
                    }
                    callback.onError(this, f);
                    return;
                }

        }

    }

    @Override
    public final void handleSuccessResponse(final JSONObject comments) {
        final ApiCallback callback = this.callback;
        // The superclass handler runs first, for every kind, before the kind-specific parsing
        // below.
        super.handleSuccessResponse(comments);
        switch (kind) {
            case 0:
                try {
                    // Kind 0 needs a "success" key; a false value is reported through the error
                    // path.
                    if (!comments.getBoolean("success")) {
                        if (callback != null) {
                            handleErrorResponse(getResponse());
                        }
                        return;
                    }
                } catch (JSONException | NullPointerException ex) {
                    ex.printStackTrace();
                    if (callback != null) {
                        getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
                        handleErrorResponse(getResponse());
                    }
                    return;
                }
                if (callback != null) {
                    // On success the request itself is passed as the result, so the caller reads
                    // any data from this object.
                    callback.onSuccess(this, this);
                }
                return;
            case 1:
                // Each element of "data" becomes one IncentiveItem, and an element whose
                // constructor throws NullPointerException is skipped: three entries with one bad
                // one give a two-item list. An empty array still succeeds, with an empty list.
                final ArrayList<IncentiveItem> list = new ArrayList<>();
                try {
                    final JSONArray jsonArray = comments.getJSONArray("data");
                    for (int length = jsonArray.length(), i = 0; i < length; ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        try {
                            list.add(new IncentiveItem(jsonObject));
                        } catch (NullPointerException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(this, list);
                        return;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                if (callback != null) {
                    getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
                    handleErrorResponse(getResponse());
                }
                return;
            default:
                try {
                    // If construction throws, payload keeps what it held before; after the
                    // two-argument constructor that is null, which leads to the no-data error
                    // below.
                    this.payload = new TagGroup(comments);
                } catch (NullPointerException ex3) {
                    ex3.printStackTrace();
                }
                final TagGroup tagGroup = (TagGroup) this.payload;
                if (tagGroup != null && callback != null) {
                    callback.onSuccess(this, tagGroup);
                    return;
                }
                if (callback != null) {
                    getResponse().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);
                    handleErrorResponse(getResponse());
                }

        }

    }

    /**
     * The title depends on kind alone: the generic unknown-error title for kind 0 and the
     * incentives title for every other kind, tag requests included.
     */
    public String getErrorTitle(final int n) {
        switch (kind) {
            case 0:
                return App.instance.getString(R.string.default_unknown_error_title);
            default:
                return App.instance.getString(R.string.mf_incentives_unknown_error_title);
        }
    }

    /**
     * Chosen the same way as the title: generic text for kind 0, incentives text otherwise.
     */
    public String getErrorMessage(final int n) {
        switch (kind) {
            case 0:
                return App.instance.getString(R.string.default_unknown_error_message);
            default:
                return App.instance.getString(R.string.mf_incentives_unknown_error_description);
        }
    }

    /**
     * Builds the conversations request: fixes kind 0, stores the accountId payload and the member
     * id, and sets the auth type string and the POST method.
     */
    public ApiRequest(final String payload, final String resourceId, final ApiCallback apiCallback) {
        super(apiCallback);
        this.kind = 0;
        this.resourceId = resourceId;
        this.authType = "MFA1006";
        this.payload = payload;
        this.httpMethod = "POST";
    }
}

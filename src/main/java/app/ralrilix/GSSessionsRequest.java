/*
 * Loads the session list from "/api/session". It parses an optional "globalInfo" object and a
 * required "sessions" array of GSScheduleItem entries, then reports success with this request as
 * the result. It does not check the base error code, so an ERROR_RESPONSE document still reaches
 * parsing; without a "sessions" array it fails with 1004.
 */
package app.ralrilix;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiException;
import app.api.RequestListener;
import app.session.AppSession;

import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GSSessionsRequest extends GSBaseRequest {

    /**
     * Items are appended and never cleared here, so reusing the object adds to earlier results.
     */
    public final ArrayList sessions = new ArrayList<>();
    /**
     * Keeps this default instance when "globalInfo" is absent or cannot be built.
     */
    public GSGlobalInfo globalInfo = new GSGlobalInfo();

    public GSSessionsRequest(RequestListener listener) {

        super(listener);
        url = AppHelpers.concat(AppSession.getInstance().getApiBaseUrl(), "/api/session");
        // Mode 2 adds user and password headers when a user is stored, but does not require one.
        authMode = 2;
    }
    @Override
    public final void handleErrorResponse(ApiException error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        super.handleSuccessResponse(json);

            // A missing or malformed globalInfo is ignored rather than treated as an error.
            try {
                GSGlobalInfo info = null;
                try {
                    info = new GSGlobalInfo(json.getJSONObject("globalInfo"));
                } catch (IOException e) {
                    e.printStackTrace();
                    info = null;
                }
                if (info != null) {
                    globalInfo = info;
                }
            } catch (JSONException|NullPointerException e) {
            }
            try {
                JSONArray array = json.getJSONArray("sessions");

                int len = array.length();
                // An entry whose item constructor throws IOException is skipped, and the remaining
                // entries are still added.
                for(int i =0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    try
                    {
                        GSScheduleItem item = new GSScheduleItem(object);
                        this.sessions.add(item);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // A missing "sessions" array, or a non-object entry, fails the whole call with
                // 1004 and no success callback.
                e.printStackTrace();
                getError().setCode(1004);
                handleErrorResponse(getError());
                return;
            } catch (NullPointerException wtf) {
                wtf.printStackTrace();
                getError().setCode(1004);
                handleErrorResponse(getError());
                return;
            }
            // Reports success even when the array is empty.
            if (listener != null) {
                listener.onSuccess(this, this);
            }

    }
}

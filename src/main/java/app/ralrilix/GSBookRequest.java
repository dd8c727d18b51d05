/*
 * Books an activity. After the base maps error documents to a code, only a "BOOKING_SUCCESS"
 * document counts as success; it fills bookingRef, status and paymentRequired and passes this
 * request to onSuccess. Every other outcome goes through handleErrorResponse. That method fills a
 * missing title or description with booking text chosen by code (1002 network, 1007 invalid login,
 * anything else unknown) and calls onError.
 */
package app.ralrilix;

import app.api.ApiException;
import app.api.RequestListener;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class GSBookRequest extends GSBaseRequest
{

    /**
     * Taken from the optional "status" field. A missing or unrecognised value gives None.
     */
    public GSBookingStatus status;
    public boolean paymentRequired = false;


    public int bookingRef;
    /**
     * Set for every parsed response, including error documents, before any branching.
     */
    public JSONObject responseJson;
    /** Whether the member already confirmed the booking (a second, confirming call). */
    public boolean confirmed;
    public Object payload;

    public final void addParam(String key, String value) {
        putStringParam(key, value);
    }

    public final void addArrayParam(String key, org.json.JSONArray value) {
        putArrayParam(key, value);
    }


    public GSBookRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public final void handleErrorResponse(ApiException error) {

        // Without a listener, nothing is filled in or reported.
        if (listener != null) {
            // Text the server already supplied is kept, and only absent parts get the local
            // strings.
            if (!error.hasError())
            {
                int code = error.getCode();
                String msg;
                switch (code)
                {
                    case 1002:
                        msg = App.instance.getString(R.string.gs_activity_network_error_title_book);
                        break;
                    case 1007:
                        msg = App.instance.getString(R.string.gs_activity_invalid_login_error_title_book);
                        break;
                    default:
                        msg = App.instance.getString(R.string.gs_activity_unknown_error_title_book);
                        break;
                }
                error.setError(msg);
            }

            if (!error.hasDescription())
            {
                int code = error.getCode();
                String msg;
                switch (code)
                {
                    case 1002:
                        msg = App.instance.getString(R.string.gs_activity_network_error_description_book);
                        break;
                    case 1007:
                        msg = App.instance.getString(R.string.gs_activity_invalid_login_error_description_book);
                        break;
                    default:
                        msg = App.instance.getString(R.string.gs_activity_unknown_error_description_book);
                        break;
                }
                error.setDescription(msg);
            }
            listener.onError(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject json)
    {
        super.handleSuccessResponse(json);
        this.responseJson = json;

        // A non-zero code here means the base found an ERROR_RESPONSE (1004 or 1007), so the
        // booking fields are never read.
        if(this.getError().getCode() != 0)
        {
            handleErrorResponse(getError());
            return;
        }

        boolean booked = false;
        try
        {

            String responseDocType = json.getString("responseDocType");
            if (responseDocType.equals("BOOKING_SUCCESS"))
            {
                this.bookingRef = json.getInt("bookingRef");
                this.status = GSBookingStatus.fromString(json.optString("status"));
                // A missing paymentRequired throws after bookingRef and status are already set.
                // booked stays false, so the call still fails with 1004.
                this.paymentRequired = json.getBoolean("paymentRequired");
                booked = true;
            }
        }
        catch (JSONException | NullPointerException e)
        {
        }

        if (booked)
        {
            if (this.listener != null) {
                this.listener.onSuccess(this, this);
            }
        }
        else
        {
            this.getError().setCode(1004);
            handleErrorResponse(getError());
        }
    }

}

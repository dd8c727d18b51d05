/*
 * Cancels a booking. Success requires that the base recorded no error code and that the document
 * type is "CANCEL_SUCCESS"; the listener then gets this request. Anything else sets code 1004 and
 * goes to handleErrorResponse. That method fills a missing title or description with generic
 * cancellation strings and calls onError.
 */
package app.ralrilix;

import app.api.ApiException;
import app.api.RequestListener;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class GSCancelRequest  extends GSBaseRequest {

    public GSCancelRequest(RequestListener listener) {
        super(listener); 
    }


    @Override
    public final void handleErrorResponse(ApiException error) {
        // Without a listener, the error is dropped unchanged.
        if (listener != null) {
            if (!error.hasError())
            {
                String errorTitle= "";
                // Every branch picks the same string, so the code never changes the text shown.
                switch (error.getCode())
                {
                    case 1002:
                        errorTitle = App.instance.getString(R.string.GS_CANCEL_MSGTITLE_UNKNOWN_ERROR);
                        break;
                    case 1007:
                        errorTitle = App.instance.getString(R.string.GS_CANCEL_MSGTITLE_UNKNOWN_ERROR);
                        break;
                    default:

                        errorTitle = App.instance.getString(R.string.GS_CANCEL_MSGTITLE_UNKNOWN_ERROR);
                        break;
                }



                error.setError(errorTitle);
            }
            if (!error.hasDescription())
            {
                String description= "";
                switch (error.getCode())
                {
                    case 1002:
                        description = App.instance.getString(R.string.GS_CANCEL_MSG_UNKNOWN_ERROR);
                        break;
                    case 1007:
                        description = App.instance.getString(R.string.GS_CANCEL_MSG_UNKNOWN_ERROR);
                        break;
                    default:

                        description = App.instance.getString(R.string.GS_CANCEL_MSG_UNKNOWN_ERROR);
                        break;
                }



                error.setDescription(description);
            }

            listener.onError(this, error);

        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        super.handleSuccessResponse(json);
        if(this.getError().getCode() != 0)
        {
            handleErrorResponse(getError());
            return;
        }

        // Starts true so that a missing or non-string document type counts as a failure.
        boolean var = true;
        try
        {
            // XOR with true negates the match: "CANCEL_SUCCESS" gives false, which leads to the
            // success branch.
            var = json.getString("responseDocType").equals("CANCEL_SUCCESS") ^ true;
        }
        catch (JSONException|NullPointerException e){
        }

        if (var)
        {
            getError().setCode(1004);
            handleErrorResponse(getError());
        }
        else
        {
            if (this.listener != null) {
                this.listener.onSuccess(this, this);
            }
        }
    }
}

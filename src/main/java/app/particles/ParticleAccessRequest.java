/*
 * Sends an access request for one particle and turns the reply into success or an error for the
 * callback. The path comes from particleId, and prepare sets a JSON content type. A reply whose
 * Success flag is false gets a code and localized texts on the response, then goes through
 * handleErrorResponse. That method fills in default texts and calls onError.
 */
package app.particles;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParticleAccessRequest extends MfaApiRequest {
    public String particleId;
    public String expectedOtp;
    public JSONObject requestBody;

    public ParticleAccessRequest(ApiCallback callback){
        super(callback );
    }
    @Override
    public String getPath() {
        // A null particleId gives the path particles/null/accessRequest.
        return  "particles/" + particleId + "/accessRequest";
    }

    @Override
    public void prepare() {
        putHeader("Content-Type","application/json");
    }

    @Override
    public void handleErrorResponse(ApiException error) {
        if (callback != null) {
            // For example, an error with HTTP status 404 sets code 1008 and the not-found texts on
            // this request's response object, not on the error passed in.
            if(error.getHttpStatusCode()!=null && error.getHttpStatusCode()==404){
                getResponse().setCode(1008);
                getResponse().setError(App.instance.getString(R.string.mf_particle_not_found_error_title));
                getResponse().setDescription(App.instance.getString(R.string.mf_particle_not_found_error_description));
            }
            // Any missing title or description on the passed error is filled with a generic
            // default before onError is called.
            if(!error.hasError())
                error.setError(App.instance.getString(R.string.default_unknown_error_title));
            if(!error.hasDescription())
                error.setDescription(App.instance.getString(R.string.default_unknown_error_message));
            callback.onError(this,error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        boolean success = false;
        try {
            success = jsonObject.getBoolean("Success");

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ApiCallback callback = this.callback;
        try{
            if (success) {
                callback.onSuccess(this, this);
            }
            else {
                // getString throws JSONException when "message" is absent; the catch below then
                // reports error 1004. The message is compared with expectedOtp ignoring case.
                if(jsonObject.getString("message")!=null && jsonObject.getString("message").equalsIgnoreCase(expectedOtp)){
                    // Both branches set code 1010 and differ only in their texts.
                    getResponse().setCode(1010);
                    getResponse().setError( App.instance.getString(R.string.mf_otp_mismatch_error_title));
                    getResponse().setDescription( App.instance.getString(R.string.mf_otp_mismatch_error_description));
                }else{
                    getResponse().setCode(1010);
                    getResponse().setError(App.instance.getString(R.string.mf_particle_server_error_title));
                    getResponse().setDescription(App.instance.getString(R.string.mf_particle_server_error_description));
                }

                if(callback!=null){
                    if(getResponse().getCode()==0){
                        getResponse().setCode(1004);
                    }
                    // The request's own response object is reported as the error, so the texts set
                    // above reach onError.
                    handleErrorResponse(getResponse());
                }
            }

        }catch (JSONException e) {
            e.printStackTrace();
            // The response is reported with whatever title and description it already holds;
            // handleErrorResponse supplies defaults for any that are missing.
            if(callback!=null){
                if(getResponse().getCode()==0){
                    getResponse().setCode(1004);
                }
                handleErrorResponse(getResponse());
            }
        }
    }
}

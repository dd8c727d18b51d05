/*
 * The constructor keeps the module, service and date range and takes providerId from the module's
 * identity provider. prepare turns these into query parameters. The success handler maps the
 * answer with Gson into WelvaNorSlotsResponse for the callback, and errors go straight to it.
 */
package requests;

import com.albelix.module.Module;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.welvanor.WelvaNorSlotsResponse;

/**
 * Lists the free trial slots of one service between two dates (GET trialoffers/slots, query
 * moduleId, serviceId, startDate, endDate as yyyy-MM-dd). The answer is {"meta": {...},
 * "result": [slots]}; the callback gets it as a WelvaNorSlotsResponse.
 */
public class SlotRequest extends MfaApiRequest {
    public final Module module;
    public final String serviceId;
    public final String startDate;
    public final String endDate;

    public SlotRequest(Module module, String serviceId, String startDate, String endDate, ApiCallback callback) {
        super(callback);
        this.module = module;
        this.serviceId = serviceId;
        this.startDate = startDate;
        this.endDate = endDate;
        if (module != null) {
            // String.valueOf gives the text form of the identity provider id; a null module leaves
            // providerId as the base class set it.
            this.providerId = String.valueOf(module.getIdentityProviderId());
        }
    }

    @Override
    public void prepare() {
        // moduleId is sent only when both the module and its id exist; serviceId and the two dates
        // below are passed on without any check, null included.
        if (module != null && module.getId() != null) {
            putQueryParam(module.getId(), "moduleId");
        }
        putQueryParam(serviceId, "serviceId");
        putQueryParam(startDate, "startDate");
        putQueryParam(endDate, "endDate");
    }

    @Override
    public String getPath() {
        return "trialoffers/slots";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        WelvaNorSlotsResponse slots = new Gson().fromJson(response.toString(), WelvaNorSlotsResponse.class);
        if (callback != null) {
            callback.onSuccess(this, slots);
        }
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) {
            callback.onError(this, apiException);
        }
    }
}

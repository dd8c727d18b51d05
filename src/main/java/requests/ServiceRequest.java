/*
 * The constructor stores the filters and copies identityProviderId into the inherited providerId
 * as text. prepare adds a query parameter only for each filter that is set. The success handler
 * maps the whole answer with Gson into WelvaNorServicesResponse for the callback, and errors pass
 * straight to it.
 */
package requests;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.welvanor.WelvaNorServicesResponse;

/**
 * Lists the trial-offer services of a module (GET trialoffers/services, query moduleId,
 * providerId and the search text "name"). The answer is {"meta": {...}, "types": [{id, name}]};
 * the callback gets it as a WelvaNorServicesResponse.
 */
public class ServiceRequest extends MfaApiRequest {
    public final Long moduleId;
    public final Integer identityProviderId;
    public final String serviceName;

    public ServiceRequest(Long moduleId, Integer identityProviderId, String serviceName, ApiCallback callback) {
        super(callback);
        this.moduleId = moduleId;
        this.identityProviderId = identityProviderId;
        this.serviceName = serviceName;
        // With no provider id, the inherited providerId stays as the base class left it.
        if (identityProviderId != null) {
            this.providerId = String.valueOf(identityProviderId);
        }
    }

    @Override
    public void prepare() {
        if (moduleId != null) {
            putQueryParam(moduleId, "moduleId");
        }
        if (identityProviderId != null) {
            putQueryParam(identityProviderId, "providerId");
        }
        // An empty search text is left out, so the server gets no name filter at all.
        if (serviceName != null && !serviceName.isEmpty()) {
            putQueryParam(serviceName, "name");
        }
    }

    @Override
    public String getPath() {
        return "trialoffers/services";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Gson maps by field name: answer keys with no matching field are ignored, and fields with
        // no key keep their defaults.
        WelvaNorServicesResponse services = new Gson().fromJson(response.toString(), WelvaNorServicesResponse.class);
        if (callback != null) {
            callback.onSuccess(this, services);
        }
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) {
            callback.onError(this, apiException);
        }
    }
}

/*
 * Adapts request and auth callbacks to UI-thread work for whichever screen is held in target. Each
 * callback casts target to the screen its role expects: the legend slot picker for ApiRequest
 * results, access control for MFA results. It then posts a runnable built from this holder and the
 * result. So target must be the matching activity before the request finishes, or the cast throws.
 * The consumer path instead posts through ThreadUtils and needs no activity.
 */
package app.listeners;

import app.actions.DispatchRunnable;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.legend.SlotsRequest;
import app.particles.ParticleAccessRequest;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.accessControl.AccessControlActivity;
import com.albelix.accessControl.AccessGrantedRunnable;
import com.albelix.accessControl.ProfileFailureRunnable;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.mfClass.MFActionRunnable;

import java.util.function.Consumer;

public final class CallbackHolder implements RequestListener, ApiCallback, Consumer<Object> {
    public Object target;
    /**
     * Meaning depends on the role: whether a legend slots reload hides the loader, whether an
     * access request ran in the background, whether an auth result lets the manager proceed.
     */
    public boolean running;

    public CallbackHolder(Object obj) {
        this.target = obj;
    }

    public boolean isRunning(){ return running; };

    @Override
    public void onSuccess(MfaApiRequest request, Object o) {
        ParticleAccessRequest result = (ParticleAccessRequest) o;
        ((AccessControlActivity)target).runOnUiThread(new AccessGrantedRunnable(this, result, request));
    } 
    
    /**
     * Codes 15 and 16 pick the success and error actions of the shared dispatch runnable for slot
     * results.
     */
    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        ((LegendSlotPickerActivity)target).runOnUiThread(new DispatchRunnable(16,this,apiException));
    }

    @Override
    public void onError(MfaApiRequest request, ApiException apiException) {
        AccessControlActivity self = (AccessControlActivity)target;
        self.runOnUiThread(new ProfileFailureRunnable(this, apiException, request));
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object o) {
        SlotsRequest legendSlotsResult = (SlotsRequest)o;
        ((LegendSlotPickerActivity)target).runOnUiThread(new DispatchRunnable(15,this,legendSlotsResult));
    }

    public CallbackHolder(Object obj, boolean running) {
        assignFields(obj, running);
    }

    @Override
    public void accept(Object o) {
        // A null argument passes through as a null Boolean.
        Boolean value = (Boolean) o;
        ThreadUtils.runOnUiThread(new MFActionRunnable(23, this, value));
    }

    /**
     * Leaves target null; it must be assigned before any callback fires.
     */
    public CallbackHolder() {}

    private void assignFields(Object obj, boolean running) {
        target = obj;
        this.running = running;
    }

}

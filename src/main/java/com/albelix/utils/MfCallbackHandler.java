/*
 * Receives API and result callbacks for a LoginFlowController and moves each onto the UI thread by
 * posting a runnable built with this handler and the payload, each kind under its own dispatch
 * code.
 */
package com.albelix.utils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.mfClass.MFAnimationHolder;
import app.auth2.ApiCallback;
import app.api.ApiException;
import app.auth2.MfaApiRequest;

public final class MfCallbackHandler implements ApiCallback, ResultListener {
    public final LoginFlowController owner;
    public final String handlerId;

    public MfCallbackHandler(LoginFlowController owner, String handlerId) {
        this.owner = owner;
        this.handlerId = handlerId;
    }

    @Override
    public void onSuccess(final MfaApiRequest request, final Object processedResponse) {
        ThreadUtils.runOnUiThread(new MFAnimationHolder(this, processedResponse, request, 20,false));
    }

    @Override
    public void onError(final MfaApiRequest request, final ApiException error) {
        ThreadUtils.runOnUiThread(new MFAnimationHolder(this, error, request, 21,false));
    }

    /**
     * Neither argument is passed on; the posted runnable gets only this handler.
     */
    @Override
    public void onResult(final Boolean flowControllerFailed, final ApiException error) {
        ThreadUtils.runOnUiThread(new DispatchRunnable(this, 3));
    }
}

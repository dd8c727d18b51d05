package agreements;

import com.albelix.agreements.MFAgreementsListActivity;

import app.accounts.CallbackTask;
import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * Callback of an agreement's cancellation (kind 2): on success the agreements reload with a
 * confirmation (CallbackTask kind 27), on failure the error shows in the screen's flash message.
 */
public final class AgreementCallback implements ApiCallback {
    public final int kind;
    public final MFAgreementsListActivity activity;
    public final Object agreementId;

    public AgreementCallback(int kind, MFAgreementsListActivity activity, String agreementId) {
        this.kind = kind;
        this.activity = activity;
        this.agreementId = agreementId;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        activity.loading = false;
        activity.runOnUiThread(new CallbackTask(27, this, request));
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        activity.loading = false;
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.flashMessage.setTitleText(error.getErrorTitle());
            activity.flashMessage.setSubTitleText(error.getDescription());
            activity.flashMessage.show();
        });
    }
}

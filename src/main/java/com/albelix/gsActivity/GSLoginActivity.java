/*
 * Runs a GS sign-in. attemptLogin reads and checks the two fields. startLogin builds the
 * ExternalUser from them and sends a token request. fetchToken adds the returned token, then
 * completeLogin saves the user and finishes with RESULT_OK. Errors appear in the screen's flash
 * message. fetchToken relies on startLogin having built externalUser first. The two recorder
 * methods build analytics events tagged with the provider id and, when a request is given, its URL
 * and response time.
 */
package com.albelix.gsActivity;

import android.os.Bundle;
import android.widget.EditText;

import app.api.ApiException;
import app.booking.callbacks.NavigateCheckoutAction;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.session.AppSession;

import club.Club;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import mf.UserStore;
import users.ExternalUser;

/**
 * Logs the member in to GS with their GS user name and password: a token is fetched for them and
 * the user saved with it.
 */
public class GSLoginActivity extends BaseActivity {
    public ExternalUser externalUser;
    public String username;
    public String password;
    public Integer identityProviderId;
    public int loginState;
    public FlashMessage flashMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_login_activity);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        findViewById(R.id.login_button).setOnClickListener(view -> attemptLogin(this));
    }

    /**
     * Reads the fields and starts the login; both must be filled in.
     */
    public static void attemptLogin(GSLoginActivity activity) {
        // The user name is trimmed, so "  bob " is sent as "bob". The password is kept exactly as
        // typed, so its spaces count.
        activity.username = ((EditText) activity.findViewById(R.id.username)).getText().toString().trim();
        activity.password = ((EditText) activity.findViewById(R.id.password)).getText().toString();
        // An empty field stops here without a request; the error is given its own title and
        // description, so showLoginError shows these texts rather than the fallbacks.
        if (activity.username.isEmpty() || activity.password.isEmpty()) {
            ApiException error = new ApiException();
            error.setError(activity.getString(R.string.gs_login_missing_title));
            error.setDescription(activity.getString(R.string.gs_login_missing_message));
            activity.showLoginError(error);
            return;
        }
        // loginState is reset to 0 before every new attempt.
        activity.loginState = 0;
        activity.startLogin();
    }

    /**
     * Asks GS for a token with the credentials typed; the answer comes back to fetchToken.
     */
    public final void startLogin() {
        showProgress();
        Club club = AppSession.getInstance().getCurrentClub();
        // The user is built before the request is sent, so fetchToken only has to add the token;
        // with no current club the account id is null.
        externalUser = new ExternalUser(getModule().getProviderIdAsString())
                .withUserName(username)
                .withPassword(password)
                .withProviderType("gs")
                .withAccountId(club == null ? null : club.getAccountId());
        // The request's answer is handled by a NavigateCheckoutAction made with this activity and
        // 1.
        GSTokenRequest request = new GSTokenRequest(new NavigateCheckoutAction(this, 1));
        request.providerId = getModule().getProviderIdAsString();
        request.putStringParam("user", username);
        request.putStringParam("pw", password);
        request.anonymousAllowed = true;
        request.execute();
    }

    public final void continueLogin() {
        // Sends a fresh token request with the user name and password already stored from the last
        // attempt.
        startLogin();
    }

    /**
     * The token GS gave for the credentials: the user is kept with it and the login is done.
     */
    public final void fetchToken(String jwtToken) {
        // The token is added to the user built in startLogin; calling this before startLogin would
        // find externalUser null.
        externalUser = externalUser.withAccessToken(jwtToken);
        completeLogin(this);
    }

    public static void completeLogin(GSLoginActivity activity) {
        activity.hideProgress();
        // The user is saved before the result is set and the screen closes, so the caller can read
        // it as soon as RESULT_OK arrives.
        UserStore.save(activity.externalUser);
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public final void showLoginError(ApiException error) {
        hideProgress();
        // A refusal that names no reason (an HTTP error) gets the plain log-in failure texts.
        flashMessage.setTitleText(error.hasError() ? error.getErrorTitle() : getString(R.string.sl_login_failed_error_title));
        // A description from the server is shown when present; otherwise the generic failure
        // message is used.
        flashMessage.setSubTitleText(error.hasDescription() ? error.getDescription() : getString(R.string.sl_login_failed_error_message));
        // The retry text is cleared, so the message offers no retry action.
        flashMessage.clearRetryText();
        flashMessage.show();
    }

    public final AnalyticsEvent createEvent() {
        return createAnalyticsEvent();
    }

    public final com.albelix.utils.AnalyticsEvent createRecorder() {
        com.albelix.utils.AnalyticsEvent recorder = new com.albelix.utils.AnalyticsEvent();
        recorder.module = getModule();
        // The provider id is stored under the key externalIdentityProvider; the value comes first
        // in these calls and the key second.
        recorder.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.putSourceInfo(getSourceInfo());
        return recorder;
    }

    public final AnalyticsEventRecorder createRecorder(GSBaseRequest request) {
        AnalyticsEventRecorder recorder = createRecorder();
        // With a null request, the recorder carries only the module, the provider id and the
        // source info.
        if (request != null) {
            recorder.putRequestParam(request.url, "url");
            recorder.putRequestParam(request.responseTime, "duration");
        }
        return recorder;
    }
}

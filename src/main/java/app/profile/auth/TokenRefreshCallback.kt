package app.profile.auth

import app.accounts.UserAccountInfo
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import users.ExternalUser
import app.session.AppSession
import com.albelix.utils.AnalyticsEventType

/** Callback for the BL token request and the account refresh; both end the auth step of [ProfileViewModel]. */
internal class TokenRefreshCallback(private val viewModel: ProfileViewModel) :
    RequestListener, ApiCallback {

    /**
     * Account refresh → the refreshed [UserAccountInfo]. Clears the token, posts the account to
     * [ProfileViewModel.userProfileResponse] and then runs [ProfileViewModel.onAuthLoaded].
     */
    override fun onSuccess(mfaApiRequest: MfaApiRequest?, data: Any?) {
        // A null or non-account payload posts nothing but still ends the auth step, so loading can
        // finish.
        val account = data as UserAccountInfo?
        if (account != null) {
            // Clearing the token makes the next authenticate call request a new provider token
            // instead of reusing this one.
            viewModel.token = ""
            viewModel.userProfileResponse.postValue(account)
        }
        viewModel.onAuthLoaded()
    }

    /** BL token response → store the token string, then call [ProfileViewModel.authenticate] again. */
    override fun onSuccess(apiRequest: ApiRequest?, data: Any?) {
        val externalUser = data as ExternalUser
        viewModel.token = externalUser.token ?: ""
        // The token is now non-empty, so this second authenticate pass skips the provider switch
        // and goes to the account refresh.
        viewModel.authenticate(AppSession.instance().currentUser()!!)
    }

    /**
     * Account refresh failure also clears the token and ends the auth step.
     */
    override fun onError(mfaApiRequest: MfaApiRequest?, error: ApiException?) {
        viewModel.token = ""
        viewModel.onAuthLoaded()
    }
    override fun onError(apiRequest: ApiRequest?, error: ApiException?) {
        // Failure is tracked and the auth step ends without retrying.
        viewModel.trackFailure(AnalyticsEventType.BL_TOKEN_REFRESH_FAILURE, apiRequest!!, error)
        viewModel.onAuthLoaded()
    }
}

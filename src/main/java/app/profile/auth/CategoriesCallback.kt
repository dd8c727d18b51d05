package app.profile.auth

import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import users.ExternalUser
import app.profilecategories.ProfileCategoriesResponse
import app.session.AppSession
import com.albelix.utils.AnalyticsEventType

/**
 * Callback for the Legend login request ([RequestListener] side) and the profile categories
 * request ([ApiCallback] side).
 */
internal class CategoriesCallback(private val viewModel: ProfileViewModel) : RequestListener, ApiCallback {

    // Legend login success → stores the token, then authenticates again.
    override fun onSuccess(apiRequest: ApiRequest?, data: Any?) {
        // A null token is stored as empty.
        val externalUser = data as ExternalUser
        viewModel.token = externalUser.token ?: ""
        // With a non-empty token, this call goes straight to the account refresh.
        viewModel.authenticate(AppSession.instance().currentUser()!!)
    }

    // Categories success → posts the categories and the profile UI settings.
    override fun onSuccess(mfaApiRequest: MfaApiRequest?, data: Any?) {
        // Any other payload type posts nothing but still ends the data step.
        if (data is ProfileCategoriesResponse) {
            val categories = data.categories
            viewModel._categories.postValue(categories)
            val uiSettings = data.uiSettings
            viewModel.profileUiSettings.postValue(uiSettings)
        }
        viewModel.onDataLoaded()
    }

    override fun onError(apiRequest: ApiRequest?, error: ApiException?) {
        viewModel.trackFailure(AnalyticsEventType.LEGEND_REFRESH_TOKEN_FAILURE, apiRequest!!, error)
        // A login failure ends the auth step, not the data step. The data step is ended only by
        // the categories request.
        viewModel.onAuthLoaded()
    }

    // Categories error → stashes the error description in [ProfileViewModel.showError] for the UI.
    override fun onError(mfaApiRequest: MfaApiRequest?, error: ApiException?) {
        // The data step still ends after the error is posted, so loading does not stay on.
        viewModel.showError.postValue(error?.description)
        viewModel.onDataLoaded()
    }
}

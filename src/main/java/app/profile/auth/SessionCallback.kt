/*
 * Handles the two requests that ProfileViewModel.authenticate sends before it has a token. Each
 * success stores its result on the view model and calls authenticate again, and each failure ends
 * the auth step.
 */
package app.profile.auth

import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.ralrilix.GSTokenRequest
import app.session.AppSession
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType

/** Kind 0 handles the GS token response (token → authenticate); any other kind handles the provider module response. */
internal class SessionCallback(private val viewModel: ProfileViewModel, private val kind: Int) : RequestListener {
    override fun onSuccess(apiRequest: ApiRequest?, data: Any?) {
        when (kind) {
            // Once this token is non-empty, the repeated authenticate skips the provider branch
            // and goes to the account refresh.
            0 -> { viewModel.token = (data as GSTokenRequest).jwtToken; viewModel.authenticate(AppSession.instance().currentUser()!!) }
            else -> {
                // Replacing the default module stops authenticate from requesting the provider
                // settings again.
                viewModel.module = data as Module
                val user = AppSession.instance().currentUser()
                if (user != null) {
                    viewModel.authenticate(user)
                }
            }
        }
    }
    override fun onError(apiRequest: ApiRequest?, error: ApiException?) {
        when (kind) {
            // Only a failed GS token request is tracked.
            0 -> viewModel.trackFailure(AnalyticsEventType.GS_TOKEN_FAILURE, apiRequest!!, error)
        }
        viewModel.onAuthLoaded()
    }
}

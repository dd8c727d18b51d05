package app.profile.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.MfaApiRequest
import app.login.TaggedDispatcher
import app.profilerequests.BadgeRequest
import badgemodels.BadgeItem
import app.session.AppSession

/**
 * Badge view model. [setAchievementId] stores the badge id, then fetches the badge detail for the
 * current member and that id, adding the `provider` query param when a provider is set.
 */
class BadgeViewModel : ViewModel() {

    private val _achievementId = MutableLiveData<String?>()
    private val _badgeInfo = MutableLiveData<BadgeItem?>()
    val badgeInfo: LiveData<BadgeItem?> get() = _badgeInfo


    var errorString: String = ""
    val isLoading = MutableLiveData<Boolean?>()
    val showError = MutableLiveData<Boolean?>()

    // Forwarded as the `provider` query param of the badge request when set.
    var provider: String? = null

    fun setProviderForExternalProviders(provider: String) {
        this.provider = provider
    }

    companion object {
        /** The badge LiveData that the request's callback posts to. */
        @JvmStatic
        fun badgeInfoOf(viewModel: BadgeViewModel): MutableLiveData<BadgeItem?> = viewModel._badgeInfo
    }

    fun setAchievementId(achievementId: String) {
        // setValue requires the main thread. The id is kept in LiveData, and the code below reads
        // it back.
        _achievementId.value = achievementId

        // An empty id starts no request and leaves isLoading unchanged.
        if (_achievementId.value?.isNotEmpty() == true) {
            isLoading.postValue(true)
            val user = AppSession.instance().currentUser()
            var request : MfaApiRequest? = null
            if (user?.memberId != null && _achievementId.value != null) {
                // A request is built only when the member id is known. Tag 17 is how the
                // dispatcher routes this response.
                request = BadgeRequest(user.memberId!!,_achievementId.value!!,TaggedDispatcher(this, 17))
            }
            if (provider != null && request != null) {
                // The provider is passed to putQueryParam as its first argument and the name as
                // its second, matching the call shown.
                request.putQueryParam(provider!!,"provider")
            }
            request?.execute()
        }
    }
}

package app.profile.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.accounts.UserAccountInfo
import app.account2.AccountApiRequest
import app.api.ApiException
import app.api.ApiRequest
import app.http.HttpRequest
import users.ExternalUser
import app.ralrilix.GSTokenRequest
import app.legend.LegendLoginRequest
import app.navigation3.NavigationSection
import app.navigation3.SectionItem
import app.profilecategories.ProfileCategory
import app.profilecategories.ProfileUiSettings
import app.profilerequests.ProfileCategoriesRequest
import app.session.AppSession
import app.sso.ProviderSettingsRequest
import mf.UserStore
import com.albelix.module.BLModule
import com.albelix.module.Module
import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.App
import com.albelix.v2.profile.AppVersionProvider
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType

/**
 * Profile view model. Authenticates against the current account's external provider (refreshing
 * its token where needed) and fetches the profile categories. Loading ends only when BOTH the auth
 * step and the data fetch have finished ([authComplete] && [dataComplete]).
 */
class ProfileViewModel : ViewModel() {

    /** The profile tab's menu: accounts, locations, preferences and the app version, in that order. */
    val profileList: LiveData<List<SectionItem>> = AppVersionProvider(App.instance).let {
        MutableLiveData(listOf(
            SectionItem(it.getString(R.string.SET_ACCOUNTS_SECTION_TITLE), R.drawable.key, section = NavigationSection.ACCOUNT),
            SectionItem(it.getString(R.string.my_clubs), R.drawable.ic_location, section = NavigationSection.LOCATIONS),
            SectionItem(it.getString(R.string.profile_preferences), R.drawable.book, section = NavigationSection.PREFERENCES),
            SectionItem(it.getAppVersionText(), R.drawable.book, section = NavigationSection.VERSION)))
    }

    internal val _categories = MutableLiveData<List<ProfileCategory>?>()
    val categories: LiveData<List<ProfileCategory>?> get() = _categories

    /** Fresh account fetched by the account refresh, posted from the request callback. */
    val userProfileResponse = MutableLiveData<UserAccountInfo?>()

    /** UI settings parsed from the categories response. */
    val profileUiSettings = MutableLiveData<ProfileUiSettings?>()

    /** Error description from a failed categories request. */
    val showError = MutableLiveData<String?>()

    /** True while the profile section is loading; starts as loading. */
    private val _profileSectionLoading = MutableLiveData(true)
    val profileSectionLoading: LiveData<Boolean> get() = _profileSectionLoading

    /** Track if auth step is complete. */
    private var authComplete = false

    /** Track if data fetch is complete. */
    private var dataComplete = false

    /**
     * Either completion hook may run first, and the second one to finish clears loading. postValue
     * lets request callbacks call these from any thread.
     */
    fun onDataLoaded() {
        dataComplete = true
        if (authComplete) {
            _profileSectionLoading.postValue(false)
        }
    }

    fun onAuthLoaded() {
        authComplete = true
        if (dataComplete) {
            _profileSectionLoading.postValue(false)
        }
    }

    private val defaultModule = Module()
    var module: Module = defaultModule
    var moduleSettingsId: String? = null
    /**
     * Empty means no provider token yet. authenticate checks this to decide whether to request
     * one, and callbacks clear it after each account refresh.
     */
    var token: String = ""
    var errorString: String = ""

    fun authenticate(user: ExternalUser) {
        val session = UserStore.getFirstExternalUserForCurrentAccount()
        if (session != null && module === defaultModule) {
            ProviderSettingsRequest(session.providerId.orEmpty(), SessionCallback(this, 1)).execute()
            return
        }
        // Each provider request's callback sets the token and calls authenticate again. That
        // second pass skips this block and reaches the account refresh below.
        if (session != null && !session.providerType.isNullOrEmpty() && module != null && token.isEmpty()) {
            when (session.providerType) {
                "legend" -> {
                    val request = LegendLoginRequest(AppSession.instance().baseUrl(), CategoriesCallback(this))
                    session.userName?.let { request.putStringParam("username", it) }
                    session.password?.let { request.putStringParam("password", it) }
                    request.providerId = session.providerId
                    request.execute()
                    return
                }
                "ES" -> {
                    // No token request for this provider: marks auth done and returns.
                    token = "token"
                    // ES uses a placeholder token and ends the auth step here, with no account
                    // refresh.
                    onAuthLoaded()
                    return
                }
                "bl" -> {
                    val base = (module as? BLModule)?.baseUrl
                    // A module that is not a BLModule gives an empty base URL and an empty api
                    // key.
                    val request = HttpRequest(base ?: "", TokenRefreshCallback(this), 0)
                    request.userName = session.userName
                    request.password = session.password
                    (module as? BLModule)?.let { request.identityProviderId = it.identityProviderId.toString() }
                    request.addParam("apikey", (module as? BLModule)?.apiKey ?: "")
                    request.execute()
                    return
                }
                "gs" -> {
                    val request = GSTokenRequest(SessionCallback(this, 0))
                    request.providerId = session.providerId
                    request.execute()
                    return
                }
                else -> { /* unknown provider: fall through to the account refresh below */ }
            }
        }
        // Reached with no provider session, an unknown provider type, or a token already set. The
        // token header is empty when no provider is involved.
        val request = AccountApiRequest(user.memberId, 1, TokenRefreshCallback(this))
        request.putHeader("token", token)
        request.execute()
    }

    fun fetchCategories(memberId: String) {
        val request = ProfileCategoriesRequest(memberId, CategoriesCallback(this))
        val moduleSettingsId = this.moduleSettingsId
        if (moduleSettingsId != null) {
            request.putQueryParam("clubready", "provider")
            request.putQueryParam(moduleSettingsId, "moduleSettingsId")
        }
        request.execute()
    }

    /**
     * Refresh the profile. With [resetLoadingState] false the loading state is reset, the auth step
     * is re-run and the categories are fetched; with true only the categories are fetched again.
     */
    fun refreshProfile(resetLoadingState: Boolean) {
        val user = AppSession.instance().currentUser()
        val memberId = user?.memberId
        if (!resetLoadingState) {
            authComplete = false
            dataComplete = false
            // setValue, unlike postValue, must run on the main thread.
            _profileSectionLoading.value = true
            if (user != null && memberId != null) {
                authenticate(user)
                fetchCategories(memberId)
            } else {
                // No member to load for: mark both steps as done.
                onAuthLoaded()
                // Does the same as onDataLoaded. authComplete was just set, so loading clears at
                // once.
                dataComplete = true
                if (authComplete) {
                    _profileSectionLoading.postValue(false)
                }
            }
        } else {
            // Only the categories reload here. The completion flags and loading state are left as
            // they are.
            if (memberId != null) {
                fetchCategories(memberId)
            }
        }
    }

    fun trackFailure(eventType: AnalyticsEventType, request: ApiRequest, error: ApiException?) {
        val event = AnalyticsEventRecorder()
        event.putErrorParams(error)
        event.putEventTypeParams(eventType, "eventType")
        // The source id is always recorded as null.
        event.putRequestParam(null, "sourceId")
        event.putRequestParam(request.responseTime, "duration")
        event.putRequestParam(request.url, "url")
        event.track()
    }
}

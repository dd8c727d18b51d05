package app.session

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import club.Club
import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import com.albelix.utils.AppUtils
import com.amazonaws.auth.BasicAWSCredentials
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import mf.UserStore
import org.json.JSONArray
import org.json.JSONObject
import com.albelix.utils.ActivityUtils
import users.ExternalUser
import java.util.Locale
import java.util.UUID

/**
 * The app's session: one object, reached through getInstance() and its other names, that keeps
 * the app configuration, the selected club and the signed-in account in the preferences file
 * "com.myfitapp.config", with the state of the running app beside them. The object built from an
 * app-config response (see GrantActionHandler) stores that configuration.
 */
open class AppSession protected constructor() {

    @JvmField val preferences: SharedPreferences =
        App.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** One editor for the session, so that a put and a later commit through getEditor() meet. */
    @JvmField val preferencesEditor: SharedPreferences.Editor = preferences.edit()

    // State of the running app
    @JvmField var sessionId: String? = null
    @JvmField var refreshing = false
    @JvmField var restartRequired = false
    /** The home screen is loaded when it first shows after a start (the splash) or refreshSession. */
    @JvmField var homeRefreshPending: Boolean = true
    @JvmField var menuRefreshPending: Boolean = false
    @JvmField var mfcApp = false
    @JvmField var currentClub: Club? = null
    @JvmField var clubConfig: Any? = null
    @JvmField var activeSession: Any? = null
    @JvmField var appUser: Any? = null
    @JvmField var cachedUserData: Any? = null
    @JvmField var appSyncClient: Any? = null
    @JvmField var scannedMember: Any? = null
    @JvmField var linkedMemberDetails: Any? = null
    @JvmField var loginConfig: Any? = null
    @JvmField var assertionApiRequest: Any? = null
    @JvmField var activePushArn: String? = null
    @JvmField var tvAdapterListUrl: String? = null
    @JvmField var atHomeUrl: String? = null
    @JvmField var awsCredentialsProvider: app.animation.AwsCredentialsProvider? = null
    @JvmField val familyMembers: ArrayList<ExternalUser> = ArrayList()
    @JvmField val cache: HashMap<String, Any?> = HashMap()
    @JvmField val scanner = ScannerState()

    /** Emits the session each time refreshSession() asks the screens to reload it. */
    private val sessionSubject: BehaviorSubject<AppSession> = BehaviorSubject.create()
    @JvmField val sessionSource: Observable<AppSession> = sessionSubject

    /** Preference keys of the signed-in user and of the last log-in time. */
    @JvmField val currentUserKey = "SHARED_PREFERENCE_CURRENT_USER"
    @JvmField val sessionKey = "SHARED_PREFERENCE_SESSION"
    @JvmField val lastLoginTimeKey = "SHARED_PREFERENCE_LAST_LOGIN_TIME"
    @JvmField val lastSyncTimeKey = "SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT"

    // Streams the screens listen to
    @JvmField val licenceCheck: PublishSubject<Boolean> = PublishSubject.create()
    @JvmField val licenceCheckSubject: PublishSubject<Boolean> = licenceCheck
    @JvmField val licenceCheckResult: PublishSubject<Boolean> = licenceCheck
    @JvmField val loginStatusSubject: PublishSubject<Boolean> = PublishSubject.create()
    @JvmField val searchTextSubject: BehaviorSubject<String> = BehaviorSubject.create()
    @JvmField val querySubject: PublishSubject<Any> = PublishSubject.create()
    @JvmField val scheduleQuerySubject: PublishSubject<Any> = querySubject

    /** Whether the web page asked for a scan and whether the scan was accepted. */
    class ScannerState {
        @JvmField var scanned = false
        @JvmField var scanning = false
        fun setScanned(value: Boolean) { scanned = value }
        fun setScanning(value: Boolean) { scanning = value }
    }

    /** The values that the module screens take from the app configuration. */
    class Config(
        @JvmField val providerId: Int,
        @JvmField val identity: Int,
        @JvmField val isAccountDeletionEnabled: Boolean,
        private val language: String
    ) {
        fun getLanguage(): String = language
    }

    // ---------------------------------------------------------------- preferences

    fun getPreferences(): SharedPreferences = preferences
    fun preferences(): SharedPreferences = preferences
    fun getPrefs(): SharedPreferences = preferences
    fun getEditor(): SharedPreferences.Editor = preferencesEditor
    fun getPreferencesEditor(): SharedPreferences.Editor = preferencesEditor
    fun getPrefsEditor(): SharedPreferences.Editor = preferencesEditor
    fun getPreferenceEditor(): SharedPreferences.Editor = preferencesEditor
    fun editPreferences(): SharedPreferences.Editor = preferencesEditor
    fun prefsEditor(): SharedPreferences.Editor = preferencesEditor
    fun edit(): SharedPreferences.Editor = preferencesEditor

    /** Writes what was put on the session editor and hands the editor back. */
    fun savePendingChanges(): SharedPreferences.Editor {
        preferencesEditor.apply()
        return preferencesEditor
    }

    internal fun putString(key: String, value: String?) {
        if (value == null) preferencesEditor.remove(key) else preferencesEditor.putString(key, value)
        preferencesEditor.commit()
    }

    internal fun putBoolean(key: String, value: Boolean) {
        preferencesEditor.putBoolean(key, value).commit()
    }

    // ---------------------------------------------------------------- club

    fun getClubId(): Int = preferences.getInt(KEY_CLUB_ID, 0)
    fun clubId(): Int = getClubId()
    @get:JvmName("clubIdValue") val clubId: Int get() = getClubId()
    fun getActiveClubId(): Int = getClubId()
    fun getCurrentClubId(): Int = getClubId()
    fun getDefaultClubId(): Int = getClubId()
    fun getSelectedClubId(): Long = getClubId().toLong()

    /** Selects the club: stores its id and loads it from the stored clubs. */
    fun setClubId(clubId: Int) {
        preferencesEditor.putInt(KEY_CLUB_ID, clubId).commit()
        currentClub = if (clubId == 0) null else loadClub(clubId)
    }

    fun setActiveClubId(clubId: Int) = setClubId(clubId)

    private fun loadClub(clubId: Int): Club? =
        try { ClubService.getById(clubId) } catch (e: RuntimeException) { null }

    /** The selected club, read from the stored clubs when it is not held yet. */
    fun getCurrentClub(): Club? {
        val id = getClubId()
        if (id == 0) return null
        val club = currentClub
        if (club == null || club.id != id) currentClub = loadClub(id)
        return currentClub
    }

    fun getClub(): Club? = getCurrentClub()
    /** The location the member uses: the selected club. */
    val loc: Club? get() = getCurrentClub()
    fun getDefaultClub(): Club? = getCurrentClub()

    fun isSingleClubMode(): Boolean = preferences.getBoolean("isFixedClubApp", false)

    fun getSearchTerm(): String? = preferences.getString("SHARED_PREFERENCE_CLUB_SEARCH_TERM", null)
    fun getAutoSearchTerm(): String? = preferences.getString("SHARED_PREFERENCE_AUTO_SEARCH_TERM", null)

    // ---------------------------------------------------------------- users

    /** The app's own user of the current account ("mf-" plus the account id). */
    fun getCurrentUser(): ExternalUser? = UserStore.getMFUserForCurrentAccount()
    fun currentUser(): ExternalUser? = getCurrentUser()
    fun getExternalUser(): ExternalUser? = getCurrentUser()
    fun externalUser(): ExternalUser? = getCurrentUser()
    fun getCurrentExternalUser(): ExternalUser? = getCurrentUser()
    fun getActiveUser(): ExternalUser? = getCurrentUser()
    fun getProfile(): ExternalUser? = getCurrentUser()
    val user: ExternalUser? get() = getCurrentUser()
    val loggedInUser: ExternalUser? get() = getCurrentUser()

    fun refreshCurrentUser() {
        cachedUserData = null
    }

    fun getMemberId(): String? = getCurrentUser()?.getMemberId()
    fun userId(): String? = getMemberId()

    /**
     * Signed in: a club's account is known, it has the app's own user (the member the member API
     * made for it at the start, or the one a log-in validated) and the member has not logged out
     * of it since. Before a club is chosen nobody is, so the message subscriptions, made once,
     * wait for the club's member. A member signed in so may still link a provider's account
     * ("Log in or sign up").
     */
    val isLoggedIn: Boolean
        get() = accountIdString() != null && !preferences.getBoolean(KEY_LOGGED_OUT + accountIdString(), false) &&
            getCurrentUser()?.getMemberId() != null

    fun isSignedIn(): Boolean = isLoggedIn
    fun hasAccess(): Boolean = isLoggedIn
    fun isLoginAvailable(): Boolean = preferences.getBoolean("SHARED_PREFERENCE_LOGIN_AVAILABLE", true)

    /**
     * The installation holds the anonymous token alone: no app config has yet given it the
     * member API (see MfaApiRequest.resolveBaseUrl).
     */
    val isAnonymous: Boolean get() = preferences.getString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", null) == null

    fun setLoggedOut(accountId: String?, loggedOut: Boolean?) {
        putBoolean(KEY_LOGGED_OUT + accountId, loggedOut == true)
    }

    fun saveGuestFlag(accountId: String?, guest: Boolean?) {
        putBoolean("SHARED_PREFERENCE_GUEST_" + accountId, guest == true)
    }

    fun getFamilyCount(): Int = familyMembers.size
    fun getUserAge(): String? = preferences.getString("SHARED_PREFERENCE_USER_AGE", null)
    fun getPendingProviderIds(): List<String> = pendingProviderIds()
    val pendingUserProviderIds: List<String> get() = pendingProviderIds()

    private fun pendingProviderIds(): List<String> {
        val ids = ArrayList<String>()
        try {
            val pending = JSONObject(preferences.getString(KEY_PENDING_USERS, "{}") ?: "{}")
            val keys = pending.keys()
            while (keys.hasNext()) ids.add(keys.next())
        } catch (e: Exception) {
        }
        return ids
    }

    // ---------------------------------------------------------------- tokens and ids

    /** The token from the anonymous authentication, decrypted, or null. */
    val storedToken: String?
        get() {
            val stored = preferences.getString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", null) ?: return null
            return try { AppUtils.decryptToken(stored) } catch (e: Exception) { null }
        }

    fun getAccessToken(): String? = preferences.getString(KEY_ACCESS_TOKEN, null) ?: storedToken

    fun getSessionId(): String? = sessionId
    fun sessionId(): String? = sessionId

    /** A new id for the app's analytics session, kept with the time it was set. */
    fun renewSessionId() {
        sessionId = UUID.randomUUID().toString()
        preferencesEditor.putLong("SHARED_PREFERENCE_GUID_SET_TIME", System.currentTimeMillis()).apply()
    }

    fun sessionJson(userInfo: String?): JSONObject {
        val json = JSONObject()
        json.put("sessionId", userInfo)
        json.put("appId", getAppId())
        json.put("clubId", getClubId())
        json.put("accountId", getAccountId())
        return json
    }

    @JvmName("getAppIdNumber")
    fun getAppId(): Long = appIdString().toLongOrNull() ?: 0L

    @JvmName("getAccountIdNumber")
    fun getAccountId(): Long = accountIdString()?.toLongOrNull() ?: 0L

    fun getFcmToken(): String? = preferences.getString("SHARED_PREFERENCE_FCM_TOKEN", null)
    fun getPushEndpointArn(): String? =
        activePushArn ?: preferences.getString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", null)
    fun getActivePushArn(): String? = getPushEndpointArn()

    fun getCredentials(): BasicAWSCredentials? = getAwsCredentials()

    val deviceId: UUID get() = deviceUuid()

    fun getAgreement(): String? = preferences.getString("SHARED_PREFERENCE_AGREEMENT", null)

    fun getLastSyncTime(): Long = preferences.getLong("lastConfigSync", 0L)
    fun resetSync() {
        preferencesEditor.putLong("lastConfigSync", System.currentTimeMillis()).apply()
    }

    /** The anonymous token is missing, unreadable or past its "exp". */
    fun needsTokenRefresh(): Boolean {
        val payload = storedToken?.let { ActivityUtils.decodeTokenPayload(it) } ?: return true
        return try {
            System.currentTimeMillis() / 1000 >= JSONObject(payload).getLong("exp")
        } catch (e: Exception) {
            true
        }
    }

    // ---------------------------------------------------------------- urls

    fun getServerUrl(): String = Preferences.getServerUrl(App.instance)
    fun getBaseUrl(): String = getServerUrl()
    fun baseUrl(): String = getBaseUrl()
    fun getApiBaseUrl(): String = preferences.getString("GSGoBaseUrlKey", null) ?: getServerUrl()
    fun getLegendBaseUrl(): String = preferences.getString(KEY_LEGEND_URL, null) ?: getServerUrl()
    fun getLegendLoginUrl(): String = getLegendBaseUrl()
    fun getLegendUrl(): String = getLegendBaseUrl()
    fun getEndpoint(): String = getLegendBaseUrl()
    fun getAuthClient(): String = getLegendBaseUrl()
    fun getApiClient(): String = getLegendBaseUrl()

    // ---------------------------------------------------------------- features

    fun isPushNotificationsEnabled(): Boolean = preferences.getBoolean("SHARED_PREFERENCE_PUSH_ENABLED", true)
    fun isPushSettingsHidden(): Boolean = preferences.getBoolean("SHARED_PREFERENCE_HIDE_PUSH_SETTINGS", false)
    fun isPersonalCommsEnabled(): Boolean = preferences.getBoolean(KEY_PERSONAL_COMMS, false)
    fun setPersonalCommsEnabled(enabled: Boolean) = putBoolean(KEY_PERSONAL_COMMS, enabled)
    fun isConversationEnabled(): Boolean = isPersonalCommsEnabled()
    /** Kept per account, under the key that the conversations' compose button reads. */
    fun setMaOnTheGoEnabled(enabled: Boolean) = putBoolean("isEnabledMAOnTheGo-" + getCurrentClub()?.getAccountId(), enabled)
    fun isDarkThemeEnabled(): Boolean = preferences.getBoolean("SHARED_PREFERENCE_DARK_THEME_ENABLED", false)
    fun isDarkTheme(): Boolean = isDarkThemeEnabled()
    fun getThemeConfig(): Boolean = isDarkThemeEnabled()
    fun isFullScreen(): Boolean = preferences.getBoolean("SHARED_PREFERENCE_FULL_SCREEN", false)
    fun hasBottomNavigation(): Boolean = preferences.getBoolean("SHARED_PREFERENCE_BOTTOM_NAVIGATION", false)
    fun hasExtraProfileTab(): Boolean = preferences.getBoolean("SHARED_PREFERENCE_EXTRA_PROFILE_TAB", false)
    fun isExternalSessionEnabled(): Boolean? = preferences.getBoolean("SHARED_PREFERENCE_EXTERNAL_SESSION", false)
    fun isExternalLoginEnabled(): Boolean? = preferences.getBoolean("SHARED_PREFERENCE_EXTERNAL_LOGIN", false)
    fun getClerkSsoEnabled(): Boolean? = preferences.getBoolean("SHARED_PREFERENCE_CLERK_SSO_ENABLED", false)
    fun getLaunchSource(): String? = preferences.getString("SHARED_PREFERENCE_LAUNCH_SOURCE", null)

    /** The app configuration as a JSON object (the "appConfig" preference). */
    fun getAppConfig(): JSONObject =
        try { JSONObject(preferences.getString("appConfig", "{}") ?: "{}") } catch (e: Exception) { JSONObject() }

    fun getLayoutPreference(moduleId: Long): String? = preferences.getString(KEY_LAYOUT + moduleId, null)
    fun setLayoutPreference(moduleId: Long, layout: String?) = putString(KEY_LAYOUT + moduleId, layout)
    fun getLayoutOption(moduleId: Long): String? = getLayoutPreference(moduleId)
    fun setLayoutOption(moduleId: Long, layout: String?) = setLayoutPreference(moduleId, layout)

    fun markRatingShown() {
        preferencesEditor.putLong("SHARED_PREFERENCE_RATING_SHOWN_AT", System.currentTimeMillis()).apply()
    }

    // ---------------------------------------------------------------- language

    fun getLanguage(): String? = preferences.getString(KEY_LANGUAGE, null)
    fun getLanguageCode(): String = getLanguage() ?: Locale.getDefault().language

    /** A context whose configuration uses the given language; the context itself when null. */
    /** Keeps the member's language (getLanguage() returns it) and makes it the app's locale. */
    fun setLanguage(context: Context, language: String?) {
        putString(KEY_LANGUAGE, language)
        applyLanguage(context, language)
    }

    fun applyLanguage(context: Context, language: String?): Context {
        if (language == null) return context
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    // ---------------------------------------------------------------- session life

    /** Leaves the current club and user: the app starts again from the splash screen. */
    fun resetSession() {
        currentClub = null
        clubConfig = null
        cachedUserData = null
        familyMembers.clear()
        cache.clear()
        preferencesEditor.remove(KEY_CLUB_ID).remove(currentUserKey).commit()
    }

    fun refreshSession() {
        cachedUserData = null
        homeRefreshPending = true
        menuRefreshPending = true
        sessionSubject.onNext(this)
    }

    /** Redraws the side menu of the running main screen. */
    fun drawMenu() {
        menuRefreshPending = false
    }

    /** Takes the session values that a web page hands back (a JSON object of preference values). */
    fun updateSession(context: Context?, json: String?) {
        if (json == null) return
        try {
            val values = JSONObject(json)
            storeConfig(values)
            restartRequired = values.optBoolean("restartRequired", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Stores each value of a configuration object under its own name. */
    protected fun storeConfig(values: JSONObject) {
        val keys = values.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            when (val value = values.opt(key)) {
                null, JSONObject.NULL -> preferencesEditor.remove(key)
                is Boolean -> preferencesEditor.putBoolean(key, value)
                is Int -> preferencesEditor.putInt(key, value)
                is Long -> preferencesEditor.putLong(key, value)
                is Number -> preferencesEditor.putString(key, value.toString())
                else -> preferencesEditor.putString(key, value.toString())
            }
        }
        preferencesEditor.commit()
    }

    internal fun appIdString(): String =
        preferences.getString(KEY_APP_ID, null) ?: App.instance.getString(R.string.app_id)

    /** The account of the selected club, else the one the home screen stored. */
    internal fun accountIdString(): String? {
        val clubAccount = getCurrentClub()?.getAccountId()
        if (!clubAccount.isNullOrEmpty()) return clubAccount
        val stored = preferences.getInt("SHARED_PREFERENCE_ACCOUNT_ID", 0)
        return if (stored == 0) null else stored.toString()
    }

    internal fun deviceUuid(): UUID {
        var id = preferences.getString(KEY_DEVICE_UUID, null)
        if (id == null) {
            id = UUID.randomUUID().toString()
            preferencesEditor.putString(KEY_DEVICE_UUID, id).commit()
        }
        return UUID.fromString(id)
    }

    companion object {
        const val PREFERENCES_NAME = "com.myfitapp.config"
        private const val KEY_CLUB_ID = "SHARED_PREFERENCE_CLUB_ID"
        private const val KEY_APP_ID = "SHARED_PREFERENCE_APP_ID"
        private const val KEY_INSTALLATION_ID = "SHARED_PREFERENCE_APP_INSTALLATION_ID"
        private const val KEY_ACCESS_TOKEN = "SHARED_PREFERENCE_ACCESS_TOKEN"
        private const val KEY_LOGGED_OUT = "SHARED_PREFERENCE_LOGGED_OUT_"
        private const val KEY_PENDING_USERS = "sl_external_user_login_pending_users"
        private const val KEY_LEGEND_URL = "SHARED_PREFERENCE_LEGEND_BASE_URL"
        private const val KEY_PERSONAL_COMMS = "SHARED_PREFERENCE_PERSONAL_COMMS_ENABLED"
        private const val KEY_LAYOUT = "SHARED_PREFERENCE_LAYOUT_"
        private const val KEY_LANGUAGE = "SHARED_PREFERENCE_LANGUAGE"
        private const val KEY_DEVICE_UUID = "SHARED_PREFERENCE_DEVICE_UUID_FOR_ALL_REQUEST"
        private const val KEY_CONVERSATIONS = "SHARED_PREFERENCE_CONVERSATIONS_CREATED"

        @Volatile private var session: GrantActionHandler? = null

        internal fun shared(): GrantActionHandler =
            session ?: synchronized(this) { session ?: GrantActionHandler().also { session = it } }

        @JvmStatic fun getInstance(): AppSession = shared()
        @JvmStatic fun instance(): AppSession = shared()
        @JvmStatic fun current(): AppSession = shared()
        @JvmStatic fun getCurrent(): AppSession = shared()
        @JvmStatic fun sharedSession(): AppSession = shared()
        @JvmStatic fun getSession(): AppSession = shared()
        @JvmStatic fun getState(): AppSession = shared()

        @JvmStatic
        fun getConfig(): Config {
            val s = shared()
            return Config(
                s.getClubId(), s.getClubId(),
                s.preferences.getBoolean("enableAccountDeletion", false),
                s.getLanguageCode()
            )
        }

        // ids
        @JvmStatic fun getAppId(): String = shared().appIdString()
        @JvmStatic fun getId(): String = deviceUuidString()
        // Empty while no account is known: MfRequest reads its length.
        @JvmStatic fun getAccountId(): String = shared().accountIdString() ?: ""
        @JvmStatic fun accountId(): String? = shared().accountIdString()
        @JvmStatic fun currentAccountId(): String? = accountId()
        @JvmStatic fun getCurrentAccountId(): String? = accountId()
        @JvmStatic fun getAppAccountId(): String? = accountId()
        // Callers key the per-account web user and master identity records by this id.
        @JvmStatic fun getUserId(): String? = accountId()
        @JvmStatic fun getInstallationId(): String? = shared().preferences.getString(KEY_INSTALLATION_ID, null)
        @JvmStatic fun getAppInstallationId(): String? = getInstallationId()
        @JvmStatic fun getSlAppInstallationId(): String? = getInstallationId()
        @JvmStatic
        fun setAppInstallationId(id: String?) = shared().putString(KEY_INSTALLATION_ID, id)
        @JvmStatic fun getMfaAid(): String? = accountId()
        @JvmStatic fun getSchemaVersion(): String = shared().preferences.getString("SHARED_PREFERENCE_SCHEMA_VERSION", "1") ?: "1"

        private fun deviceUuidString(): String = shared().deviceUuid().toString()

        // tokens
        // The splash registers the installation while this is null; the registration stores the id.
        @JvmStatic fun getSessionToken(): String? = getInstallationId()
        // The suffix of the "SL_PUBLIC_TOKEN" key that DeveloperIdentityProvider writes.
        @JvmStatic fun getPublicToken(): String? = accountId()
        @JvmStatic fun setAccessToken(token: String?) = shared().putString(KEY_ACCESS_TOKEN, token)
        @JvmStatic fun getLoginDate(): Long = shared().preferences.getLong(shared().lastLoginTimeKey, 0L)

        /** The AWS keys of the app configuration, or null while none are set. */
        @JvmStatic
        fun getAwsCredentials(): BasicAWSCredentials? {
            val prefs = shared().preferences
            val key = prefs.getString("SHARED_PREFERENCE_AWS_ACCESS_KEY", null)
            val secret = prefs.getString("SHARED_PREFERENCE_AWS_SECRET_KEY", null)
            return if (key == null || secret == null) null else BasicAWSCredentials(key, secret)
        }

        // flags
        @JvmStatic fun setInstallationUpdateNeeded(value: Boolean) = shared().putBoolean("SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION", value)
        @JvmStatic fun setNeedToUpdateAppInstallation(value: Boolean) = setInstallationUpdateNeeded(value)
        @JvmStatic fun setInstallationUpdatePending(value: Boolean) = setInstallationUpdateNeeded(value)
        @JvmStatic fun setUserCreationFailed(value: Boolean) = shared().putBoolean("SHARED_PREFERENCE_USER_CREATION_FAILED", value)
        @JvmStatic fun setEndpointRegistered(value: Boolean) = shared().putBoolean("SHARED_PREFERENCE_ENDPOINT_REGISTERED", value)
        @JvmStatic fun setConfigDirty(value: Boolean) = shared().putBoolean("SHARED_PREFERENCE_CONFIG_DIRTY", value)
        @JvmStatic fun setClubChanged(value: Boolean) = shared().putBoolean("SHARED_PREFERENCE_CLUB_CHANGED", value)
        @JvmStatic fun setInitialized(value: Boolean) = shared().putBoolean("SHARED_PREFERENCE_INITIALIZED", value)
        /**
         * Set by AccountApiRequest.logout(), which the Legend, GS and one-time-code log-ins run once
         * they have succeeded: not the account's logged-out mark that user/logout sets
         * (setLoggedOut(accountId, true)) and that isLoggedIn reads.
         */
        @JvmStatic fun setLoggedOut(value: Boolean) = shared().putBoolean("SHARED_PREFERENCE_LOGGED_OUT", value)

        /** The member id of the app's own user, kept for the conversations. */
        @JvmStatic fun setMemberId(memberId: String?) = shared().putString("SHARED_PREFERENCE_MEMBER_ID", memberId)
        @JvmStatic fun updateMemberId(memberId: String?) = setMemberId(memberId)

        /** Whether a conversation was already created for the member (see markConversationCreated). */
        @JvmStatic
        fun isConversationCreated(memberId: String?): Boolean {
            val created = shared().preferences.getStringSet(KEY_CONVERSATIONS, emptySet()) ?: emptySet()
            return created.contains(memberId)
        }

        @JvmStatic
        fun markConversationCreated(memberId: String) {
            val s = shared()
            val created = HashSet(s.preferences.getStringSet(KEY_CONVERSATIONS, emptySet()) ?: emptySet())
            created.add(memberId)
            s.preferencesEditor.putStringSet(KEY_CONVERSATIONS, created).commit()
        }

        /**
         * Ends the running session: getInstance then builds a new one on the stored club (set
         * before or after this), whose home loads when it first shows.
         */
        @JvmStatic fun destroySession() { session = null }
        @JvmStatic
        fun resetSession(restart: Boolean) {
            destroySession()
            shared().restartRequired = restart
        }

        @JvmStatic fun getLegalInfoUrl(): String? = shared().preferences.getString("SHARED_PREFERENCE_LEGAL_INFO_URL", null)
        @JvmStatic fun getPrivacyPolicyUrl(): String? = shared().preferences.getString("SHARED_PREFERENCE_PRIVACY_POLICY_URL", null)
        @JvmStatic fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL
        @JvmStatic fun getDeviceModel(): String = Build.MODEL ?: ""

        /** The GS payment page of a booking, with the payment means chosen. */
        @JvmStatic
        fun buildPaymentRequest(bookingRef: Any?, cashless: Double, loyalty: Int, voucher: String?, identityProviderId: Any?): String {
            val s = shared()
            val builder = StringBuilder(s.getApiBaseUrl()).append("/payment?bookingRef=").append(bookingRef)
                .append("&useCashless=").append(cashless).append("&usePoints=").append(loyalty)
                .append("&identityProviderId=").append(identityProviderId)
            if (voucher != null) builder.append("&voucher=").append(voucher)
            return builder.toString()
        }
    }
}

/**
 * The session under the name the requests use: the running app's session is one, and the one
 * built from an app-config response stores that configuration (each value of its "data" object
 * under its own name) before it is handed to the listener.
 */
class GrantActionHandler : AppSession {

    internal constructor() : super()

    constructor(response: JSONObject) : super() {
        val data = response.optJSONObject("data") ?: response
        storeConfig(data)
        preferencesEditor.putString("appConfig", data.toString()).commit()
        preferencesEditor.putLong("lastConfigSync", System.currentTimeMillis()).commit()
    }

    companion object {
        @JvmStatic fun getInstance(): GrantActionHandler = AppSession.shared()
    }
}

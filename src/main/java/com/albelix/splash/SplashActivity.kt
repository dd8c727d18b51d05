/*
 * Runs the app's start-up sequence behind a splash screen and then hands off to navigation.
 * onCreate records a start event, shows progress and enters continueStartup through the callback
 * it gives RealmToRoomMigration.migrate. Each continueStartup call re-checks the session from the
 * top, starts at most one request or login flow and returns, so later steps run only on a later
 * call. Step names pile up in executedTasks, which both guards once-only steps and is sent with
 * the closing analytics event in finishSplash. retryCount caps the number of passes, and errors
 * show in the flash message with a retry button.
 */
package com.albelix.splash

import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import androidx.compose.runtime.AppHelpers
import app.account2.AccountApiRequest
import app.auth2.MfaApiRequest
import club.Club
import conversation.CreateConversationRequest
import app.util2.TaggedHolder
import app.network.request.MfRequest
import api.ApiRequest
import app.session.AppSession
import app.session.ClubService
import app.splash.SplashEventListener
import app.splash.SplashFlashListener
import app.splash.SplashMigrationListener
import app.splash.SplashNavigationTask
import app.splash.SplashTask
import users.ExternalUser
import mf.UserStore
import com.albelix.appUser.repository.AppUserRepository
import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import com.albelix.utils.ActivityUtils
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.AnonymousAuthRequest
import com.albelix.utils.LoginFlowController
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.RealmToRoomMigration
import membership.PartnerProfileRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    /**
     * Both views are assigned in onCreate only after the skip check, so they stay unset when the
     * splash is skipped.
     */
    lateinit var messageView: FlashMessage
    lateinit var viewContainer: LinearLayout
    @JvmField val retryState = RetryState()
    @JvmField var permissionResponded = false

    /**
     * continueStartup counts every call, including its own recursive call, so the 16th call closes
     * the splash with retryCountExceeded instead of running a step.
     */
    val maxRetryCount = 15
    var retryCount = 0
    /**
     * Caps passes through the pending-identity step, including passes where the pending user is
     * not found, so that branch cannot recurse more than three times.
     */
    val maxPendingIdentityAttempts = 3
    var pendingIdentityAttempts = 0
    /**
     * Step names in the order they were started; a name can repeat, such as appConfigCalled on
     * each pass of an anonymous session or createPendingIdentity up to three times.
     */
    val executedTasks = JSONArray()
    /**
     * continueStartup starts the licence check only while this is false and the
     * EnableLicenceCheckOnAppStart preference is on; clubsFetchDone gates the user-clubs fetch the
     * same way.
     */
    var licenceCheckDone = false
    @JvmField var clubsFetchDone = false

    companion object {
        const val DEFAULT_STEP = 0

        @JvmStatic
        fun buildTag(tag: String?, currentStep: Int?, source: String?): String {
            val builder = StringBuilder()
            builder.append("[").append(tag)

            if (currentStep != null) {
                builder.append("_").append(currentStep)

            }

            // The source "requestid" is left out of the tag just as a null source is.
            if (source != null && !source.equals("requestid")) {
                builder.append("_").append(source)
            }

            builder.append("]")

            return builder.toString()
        }

        /** Opens a link that a licence or grant answer sends to the external browser. */
        @JvmStatic
        fun handleExternalUrl(splashActivity: SplashActivity, url: String?, title: String?) {
            // A null url does nothing.
            if (url != null) {
                ActivityUtils.openExternalUrl(splashActivity, url)
            }
        }

        @JvmStatic
        fun showErrorMessage(splashActivity: SplashActivity,title:String?,subTitle:String?) {
            splashActivity.messageView.setTitleText(title)
            splashActivity.messageView.setSubTitleText(subTitle)
            splashActivity.messageView.setReTryButtonText(splashActivity.getString(R.string.re_try))
            splashActivity.messageView.setOnButtonClickListener(SplashFlashListener(splashActivity,1))
            splashActivity.messageView.show()

        }
    }

    fun finishSplash() {
        // Sends the closing event with the whole executedTasks array as a detail, so analytics
        // sees which steps ran before the splash closed.
        val recorder = analyticsRecorder()
        AppHelpers.putEventType(
            AnalyticsEventType.SPLASH_SCREEN_CLOSED,
            recorder,
            "eventType",
            "sourceId",
            null
        )
        recorder.putDetailParam("tasksExecuted", executedTasks)
        recorder.recordEvent()
        recorder.flushEvents()
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; navigation starts one second later.
        Handler().postDelayed(SplashNavigationTask(this, 0), 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the splash is skipped, navigation runs at once and no layout, analytics or start-up
        // step is set up.
        if(ActivityUtils.shouldSkipSplash(this)){
            runOnUiThread(SplashNavigationTask(this,1))
            return
        }

        // The storage task runs on its own thread, in parallel with the layout and start-up chain
        // below.
        val checkStorage: Thread = Thread(SplashTask(this, 0))
        checkStorage.start()
        setContentView(R.layout.splash_screen)
        messageView = findViewById(R.id.flash_message)
        viewContainer = findViewById(R.id.view_container)

        // Records and flushes the start event before any step runs, so it always comes before the
        // closing event from finishSplash.
        val recorder = analyticsRecorder()
        recorder.putHeadParam(AnalyticsEventType.SPLASH_SCREE_STARTED.value, "eventType")
        recorder.putHeadParam(null, "sourceId")
        recorder.recordEvent()
        recorder.flushEvents()
        prepareStartup()

        // proceedNext is the callback that starts the first continueStartup pass.
        RealmToRoomMigration.migrate(this,::proceedNext)
        enableEdgeToEdge(viewContainer)
    }

    /** Whether the user asked to retry the start-up after an error. */
    class RetryState {
        var retrying = false

        fun update(value: Boolean) {
            retrying = value
        }
    }

    /** Each pass of the start-up begins with the error message gone and the progress showing. */
    fun prepareStartup() {
        // messageView is only set once onCreate gets past the skip check, so the guard lets this
        // run before the layout exists.
        if (::messageView.isInitialized) {
            messageView.hide(false)
        }
        showLoading()
    }

    /**
     * Every start-up step is done: the progress goes before the splash closes, and the home that
     * it opens loads when it first shows (on the running session too, as when the app is opened
     * again after Back).
     */
    fun completeStartup() {
        hideLoading()
        AppSession.getInstance().homeRefreshPending = true
        AppSession.setClubChanged(false)
    }

    /**
     * Wraps continueStartup so it can be passed as a function reference to the migration.
     */
    private fun proceedNext() {
        continueStartup()
    }

    fun hasExecutedTask(taskName:String?):Boolean{
        // Linear scan comparing each entry's string form; a null taskName never matches, and a
        // JSONException on one entry is printed and the scan goes on.
        for ( i in 0 until executedTasks.length() ){
            try {
                if(executedTasks.get(i).toString() == taskName){
                    return true
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun continueStartup() {
        val appSession = AppSession.getInstance()

        // Cleared on each pass; only the licence-check branch sets it back to true before handing
        // off.
        appSession.refreshing = false

        // Pre-increment: retryCount is 1 on the first pass, which the branch below uses to tell
        // the first pass apart.
        if (++retryCount > maxRetryCount) {
            executedTasks.put("retryCountExceeded")
            finishSplash()
            return
        }
        prepareStartup()

        // With no stored token, or one judged expired below, control skips to anonymous
        // authentication at the end.
        if (appSession.storedToken != null) {
            val storedJwt = appSession.storedToken
            var tokenExpired = true
            try {
                val payloadJson = ActivityUtils.decodeTokenPayload(storedJwt)
                if (payloadJson != null) {
                    val obj = JSONObject(payloadJson)
                    // exp and iat are seconds and are turned into milliseconds; a payload without
                    // exp gives -1000 ms, which takes the strict branch below and counts as
                    // expired.
                    val expMs = obj.optLong("exp", -1) * 1000
                    val nowMs = System.currentTimeMillis()

                    if (expMs != Long.MIN_VALUE) {
                        tokenExpired = run {
                            val iatMs = obj.optLong("iat", 0) * 1000
                            val lifeMs = expMs - iatMs
                            val expired =
                                if (lifeMs > 2 * 60 * 1000) { // longer than 2 minutes
                                    nowMs >= expMs - (1 * 60 * 1000) // refresh 60s early
                                } else {
                                    nowMs >= expMs // strict expiry for very short tokens
                                }
                            expired
                        }
                    }
                }
            } catch (e: Exception) {

                    // A failed decode or bad JSON leaves tokenExpired true, so the pass falls
                    // through to anonymous authentication.
                    e.message

            }
            // Every path inside this branch returns, so the anonymous authentication at the end is
            // reached only for a missing or expired token.
            if (!tokenExpired) {
                /// Token not expired
                if(appSession.isAnonymous|| retryCount == 1){
                    executedTasks.put("appConfigCalled")
                    val clubAPIRequest = ApiRequest(
                        SplashFlashListener(this, 0), 0, 0.toByte()
                    )
                    clubAPIRequest.execute()
                    return
                }else {
                    // Without a session token the installation request is the only step started on
                    // this pass.
                    if (AppSession.getSessionToken() == null) {
                        executedTasks.put("appInstallationCalled")
                        val mfaApiRequest: MfaApiRequest = MfRequest(SplashMigrationListener(this, 0), 8, false)
                        mfaApiRequest.httpMethod = "POST"
                        mfaApiRequest.authType = "MFA1002"
                        mfaApiRequest.execute()
                    } else {
                        val mfUser : ExternalUser? = UserStore.getMFUserForCurrentAccount()
                        val detailRequest: MfaApiRequest
                        // A missing external user for the current account stops the pass here,
                        // before the licence and club steps.
                        if (mfUser == null) {
                            executedTasks.put("createAnonymousUserCalled")
                            detailRequest =
                                MfRequest(SplashMigrationListener(
                                    this,3
                                ), 4)
                            detailRequest.execute()
                            return
                        }

                        if(AppHelpers.getBooleanPreference("EnableLicenceCheckOnAppStart",false)){

                            if(!licenceCheckDone ) {
                                // Marks the session as refreshing while the login flow runs the
                                // licence check; the next pass clears it again.
                                appSession.refreshing = true
                                LoginFlowController.getInstance().start(
                                    this,
                                    "app.open",
                                    AppSession.getSessionToken(),
                                    null,
                                    SplashEventListener(
                                        this,3
                                    )
                                )
                                return
                            }
                        }

                        var clubId = appSession.clubId
                        if(AppHelpers.getBooleanPreference("enableFetchUserClubs",false)) {
                            // The user-clubs fetch runs only while no club is chosen; unlike most
                            // steps it adds nothing to executedTasks.
                            if (!clubsFetchDone && clubId == 0) {
                                detailRequest =
                                    MfRequest(SplashEventListener(
                                        this,1
                                    ), 0)
                                detailRequest.execute()
                                return
                            }
                        }

                        // With no external users at all, the migrateLogoutIssue flag is set so the
                        // account migration below is skipped.
                        if(UserStore.getAllExternalUsers().size == 0) {
                            val editor = AppSession.getInstance().preferencesEditor
                            editor.putBoolean("migrateLogoutIssue", true)
                            editor.apply()
                        }

                        // While the flag is unset, this pass ends here, with an account request
                        // for the logged-in user's memberId when one is signed in.
                        if(!AppHelpers.getBooleanPreference("migrateLogoutIssue",false)){
                            val user = AppSession.getInstance().loggedInUser
                            if (user != null) {
                                var memberId = user.memberId
                                detailRequest = AccountApiRequest(
                                    memberId,
                                    1,
                                    SplashMigrationListener(this,2)
                                )
                                detailRequest.execute()
                            }
                            return
                        }

                        //Club Search 1

                        if(appSession.getSelectedClubId() == 0L ||clubId == 0){
                            executedTasks.put("clubSearch")
                            finishSplash()
                            return
                        }

                        ///Account Detail 2
                        val club: Club? = appSession.currentClub
                        // A current club with a null or empty accountId needs its account id
                        // fetched before a conversation can be created with it.
                        if (club != null && (club.accountId == null || club.accountId.length <= 0)) {
                            executedTasks.put("getAccountIdCalled")
                            val accountRequest = ApiRequest(SplashEventListener(this, 4), club.id)
                            accountRequest.execute()
                            return
                        }
                        ///Create Conversation 3
                        if (club != null) {
                            val memberId = mfUser.memberId
                            // A conversation is created once per memberId; an empty or null
                            // memberId skips this step.
                            if (memberId != null && memberId.isNotEmpty() && !AppSession.isConversationCreated(memberId)) {
                                executedTasks.put("createConversationsCalled")
                                val accountId = club.accountId
                                CreateConversationRequest(accountId, memberId, SplashFlashListener(this, 3)).execute()
                                return
                            }
                        }

                        ///Pending Identity 4
                        val preferences = appSession.preferences
                        var pendingUsers: JSONObject? = null
                        val pendingUsersJson = preferences.getString("sl_external_user_login_pending_users", null)
                        // A missing or unparsable stored value leaves pendingUsers null, which
                        // skips the pending-identity step.
                        try {
                            pendingUsers = JSONObject(pendingUsersJson)
                        } catch (e: Throwable) {
                        }
                        if (pendingUsers != null && pendingUsers.length() > 0 && pendingIdentityAttempts < maxPendingIdentityAttempts) {
                            // Only the first pending provider id is handled on each pass.
                            val providerId = appSession.pendingUserProviderIds[0] as String?
                            executedTasks.put("createPendingIdentity")
                            pendingIdentityAttempts++
                            val pendingUser = UserStore.getUserByProviderId(providerId)
                            if (pendingUser != null) {
                                val identityRequest: MfaApiRequest = AccountApiRequest(
                                    pendingUser.token,
                                    TaggedHolder(17, this, providerId, false)
                                )
                                val currentUser = UserStore.getMFUserForCurrentAccount()
                                if (currentUser != null) {
                                    // The body links the pending external identity (type 1) and
                                    // its username to the current account's member id when there
                                    // is one.
                                    identityRequest.putBodyParam("id", currentUser.memberId)
                                }
                                try {
                                    val identity = JSONObject()
                                    identity.put("id", pendingUser.memberId)
                                    if (providerId != null) {
                                        identity.put("providerId", pendingUser.providerId)
                                    }
                                    identity.put("type", 1)
                                    identityRequest.putBodyParam("externalIdentity", identity)
                                } catch (e: JSONException) {
                                }
                                try {
                                    val profile = JSONObject()
                                    profile.put("username", pendingUser.userName)
                                    identityRequest.putBodyParam("profile", profile)
                                } catch (e: JSONException) {
                                }
                                identityRequest.execute()
                                return
                            }
                            // When no user matches the provider id, the next step is tried at once
                            // by recursion, which counts as another retry and another
                            // pending-identity attempt.
                            continueStartup()
                            return
                        }
                        /// Updating for Club IDs
                        if(!hasExecutedTask("clubsUpdated")) {
                            executedTasks.put("clubsUpdated")
                            val clubsArray = ClubService.getAll()
                            val clubIds = JSONArray()
                            if (clubsArray.size > 0) {
                                for (i in clubsArray.indices) {
                                    clubIds.put(clubsArray[i].id)
                                }
                            }
                            val clubAPIRequest = ApiRequest(
                                SplashEventListener(this,2),
                                15,
                                '\u0000'
                            )
                            ArrayList<Any>()
                            clubAPIRequest.url =
                                Preferences.getBaseUrl(App.instance) + "/proxy/clubPub/details"
                            clubAPIRequest.method = 1
                            clubAPIRequest.tag = "MFA1009"
                            clubAPIRequest.putArrayParam("clubIds", clubIds)
                            clubAPIRequest.execute()
                            return
                        }
                        var hasExternalUserDetails : Boolean =false
                        try {
                            // Blocks the calling thread for up to 10 seconds; a timeout or any
                            // failure leaves hasExternalUserDetails false, which skips the profile
                            // sync.
                            hasExternalUserDetails = AppUserRepository.getInstance()
                                .hasAnyExternalUsersForCurrentAccountAsync().get(10000, TimeUnit.MILLISECONDS)
                        }catch (e:Exception){

                        }
                        ///External user pass sync
                        if (hasExternalUserDetails && !hasExecutedTask("syncProfileOnAppOpen")) {
                            val appSession = AppSession.getInstance()

                            val nowInSec = System.currentTimeMillis() / 1000

                            /// Get last sync timestamp (default 0)
                            val lastDetailsTimestamp = appSession.preferences.getLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", 0)

                            var syncDurationHrs = appSession.preferences.getInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", 0)

                            // A duration of 0 turns the sync off; with 24 hours, last sync at
                            // 1,000,000 s and now at 1,090,000 s, the gap of 90,000 s exceeds
                            // 86,400 and the sync runs.
                            var shouldSyncProfileOnOpen = syncDurationHrs != 0 && nowInSec - lastDetailsTimestamp > syncDurationHrs * 3600

                            if (shouldSyncProfileOnOpen) {
                                // Recorded before the provider check, so a user of type bl or ES,
                                // or no user at all, still marks the sync as done and the pass
                                // goes on to completion.
                                executedTasks.put("syncProfileOnAppOpen")
                                val userToLogin = UserStore.getFirstExternalUserForCurrentAccount()
                                if (userToLogin != null) {

                                    // Providers of type bl and ES, in any letter case, are not
                                    // synced here.
                                    if (!userToLogin.providerType.equals("bl", ignoreCase = true) &&
                                        !userToLogin.providerType.equals("ES", ignoreCase = true)
                                    ) {

                                        val providerId = userToLogin.providerId
                                        val clubIdNow = appSession.clubId

                                        val apiRequest = PartnerProfileRequest(
                                            providerId, clubIdNow,
                                            TaggedHolder(18,this,userToLogin,false)
                                        )

                                        // The stored credentials and current club id go in the
                                        // body; the club id is sent as a string.
                                        apiRequest.putBodyParam("username", userToLogin.userName)
                                        apiRequest.putBodyParam("password", userToLogin.password)
                                        apiRequest.putBodyParam("providerId", userToLogin.providerId)
                                        apiRequest.putBodyParam("clubId", appSession.clubId.toString())
                                        apiRequest.execute()
                                        return

                                    }
                                }
                            }

                        }

                        // Reached only when no step above started a request: the progress is
                        // hidden, home is flagged to refresh, and the splash closes with completed
                        // recorded.
                        completeStartup()
                        executedTasks.put("completed")
                        finishSplash()
                    }
                    return
                }
            }
        }

        // A fresh anonymous authentication starts the sequence again when there is no usable
        // token.
        executedTasks.put("anonymousAuthentication")
        AnonymousAuthRequest(SplashEventListener(this, 0)).execute()
    }

    enum class SplashStep {
        LOAD_DEEP_LINK,
        LOAD_MODULE_INFO,
        LOAD_APP_CONFIG,
        CREATE_OR_UPDATE_APP_INSTALLATION,
        ADD_OR_UPDATE_USER,
        LOAD_PROFILE,
        SYNC_PROFILE,
        NONE
    }

}

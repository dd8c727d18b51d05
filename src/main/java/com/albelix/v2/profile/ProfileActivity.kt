/*
 * Runs the profile tab screen, made of a menu list fed by the view model's profile list, a header
 * card for the signed-in person, and the bottom navigation bar. onCreate wires the adapter, the
 * bar, the bottom spacer and a result launcher, then calls updateSection. updateSection rebuilds
 * the header from JSON stored in session preferences under the current user id, and can schedule
 * itself again after four seconds. onResume always schedules one more pass of it. Menu taps arrive
 * through onProfileItemClick, which records and flushes analytics events before opening the
 * accounts or locations screens.
 */
package com.albelix.v2.profile

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.accounts.DisplayIdentity
import app.accounts.UserAccountInfo
import app.binding.ScreenBinding
import app.home2.PasswordDialogFragment
import com.albelix.views.AlertDialogBuilder
import app.navigation3.NavigationSection
import app.navigation3.SectionItem
import app.session.AppSession
import app.theme.ThemeManager
import app.ui.profile.ProfileItemClickListener
import app.ui.profile.ProfileMenuAdapter
import app.profile.auth.ProfileViewModel
import com.albelix.accounts.AccountsActivity
import com.albelix.clubs.ClubListActivity
import com.albelix.welveTra.modal.AppCapabilities
import com.albelix.home.HomeTile
import com.albelix.lambethcouncil.R
import com.albelix.module.NativeAppModule
import com.albelix.module.ScreenModule
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.ErrorDismissListener
import com.albelix.utils.LoginFlowController
import com.albelix.v2.mfaui.button.MFAPrimaryButtonXML
import com.albelix.v2.preferences.PreferencesActivity
import com.albelix.v2.userProfile.UserProfileActivity
import com.albelix.views.BottomNavEvent
import com.albelix.views.CustomBottomNavigationBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ProfileItemClickListener so that the ProfileMenuAdapter, built with this activity,
 * sends row taps to onProfileItemClick.
 */
class ProfileActivity : BaseActivity(), ProfileItemClickListener {
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Set to null and rebuilt on every updateSection pass from the stored web-user JSON. When it
     * is set, the header shows it ahead of masterIdentityUser.
     */
    private var loggedUser: UserAccountInfo? = null
    private var masterIdentityUser: DisplayIdentity? = null
    /**
     * Time of the previous version-row tap, compared with the current time to decide whether a tap
     * continues a quick sequence.
     */
    private var lastVersionTapTime: Long = 0L
    private var versionTapCount = 0
    /**
     * Number of quick consecutive taps on the version row needed to open the password dialog.
     */
    private val versionTapTarget = 4
    lateinit var binding: ScreenBinding
    lateinit var profileAdapter: ProfileMenuAdapter
    lateinit var bottomNavigationBar: CustomBottomNavigationBar

    /**
     * Registered in onCreate. Both the accounts screen and the user profile screen are launched
     * through it, so returning from either one reaches the same "dismissed" logging callback.
     */
    private var accountsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * While true, the first empty-header pass with a logged-out status shows a spinner and retries
     * instead of showing the refresh button. It becomes false after that pass or in onResume.
     */
    var initialLoad: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so that the views inflated from ScreenBinding use the theme
        // chosen by ThemeManager.
        setTheme(ThemeManager.getThemeStyleId())
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        inflateViews()
        setupBaseLayout()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        profileAdapter = ProfileMenuAdapter(this)
        binding.recyclerView.adapter = profileAdapter

        // The observer is bound to this activity's lifecycle, and each emitted list replaces the
        // adapter's data in full.
        profileViewModel.profileList.observe(this) { it ->
            profileAdapter.setData(it)
        }
        // Logs in with the member's provider, refreshes the account and fetches the profile categories.
        profileViewModel.refreshProfile(false)
        bottomNavigationBar = binding.bottomNavigationBar
        bottomNavigationBar.visibility = View.VISIBLE
        bottomNavigationBar.initWithActivity(this)
        // Select correct tab
        bottomNavigationBar.selectTab(if (AppSession.getSession().hasAccess()) 3 else 2)

        // Handle tab selection
        bottomNavigationBar.setOnTabSelectedListener { position, data ->
        }
        // Navigation mode 2 is gesture navigation
        var auto_height = false
        // getIdentifier returns 0 when the platform has no such resource, so auto_height stays
        // false and the button-navigation height is used.
        val identifier = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        if (identifier > 0 && resources.getInteger(identifier) == 2) {
            auto_height = true
        }
        val view = binding.contentView
        val params = view.layoutParams
        params?.let {
            // Height is given in dp: 0 below Android 15, otherwise 25 or 50. It is scaled by
            // density, so 50 dp at density 2.75 gives 137.5, truncated to 137 px.
            val height: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                0
            } else if (auto_height) {
                25 // gesture navigation
            } else {
                50 // button navigation
            }
            it.height = (height * resources.displayMetrics.density).toInt()
            view.layoutParams = it
            // Uses the configured navigation bar color when one is present, and falls back to the
            // default color otherwise.
            val bgColor = AppCapabilities.getInstance().navBarColor
                ?: AppCapabilities.getInstance().defaultNavBarColor
            view.setBackgroundColor(bgColor)
        }


        // Draws the header from stored preferences right away, while the view model refresh
        // started above is still running.
        updateSection()
        // The callback logs "dismissed" with whatever intent came back, whatever the result code.
        accountsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                val intent: Intent? = it.data
                firebaseLog("dismissed", intent)
            })
        binding.containerLayout.setOnClickListener {
            openUserProfile()
        }
        // The primary button serves as both "refresh profile" and "login/signup", and a tap only
        // re-runs the header logic.
        binding.primaryButton.setOnClickListener {
            updateSection()
        }
    }

    /**
     * Sends each tapped row by its section type. Types not listed here are ignored.
     */
    override fun onProfileItemClick(item: SectionItem, position: Int) {
        when (item.type) {
            NavigationSection.ACCOUNT -> {

                // Reads the "accounts" object from the session JSON. A missing session or key
                // leaves accountsJson null, which leads to the plain AccountsActivity launch
                // below.
                val userInfo: String? = AppSession.getSession().sessionId().toString()
                val sessionObject: JSONObject? =
                    AppSession.getSession().sessionJson(userInfo)
                var accountsJson: JSONObject? = null
                if (sessionObject != null) {
                    try {
                        accountsJson = sessionObject.getJSONObject("accounts")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                val liveEventBuilder = AnalyticsEventRecorder()
                var accountsTile: HomeTile? = null
                if (accountsJson != null) {
                    try {
                        // Any exception while building the tile is printed and leaves the tile
                        // null, which also leads to the AccountsActivity launch.
                        accountsTile = HomeTile(accountsJson)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
// if the accounts tile has a linked module open it, otherwise open the accounts screen
// in both cases log the event
                if (accountsTile != null && accountsTile.linkedModule != null) {
                    val module = accountsTile.linkedModule
                    // A ScreenModule opened from here is marked as not being a tab root and is
                    // given the same tab index the bar uses on this screen.
                    if (module is ScreenModule) {
                        val screenModule = module
                        screenModule.isTabRoot = false
                        val tabIndex =
                            if (AppSession.getSession().hasAccess()) 3 else 2
                        screenModule.selectedTabIndex = tabIndex
                    }

                    liveEventBuilder.putHeadParam(
                        AnalyticsEventType.BOTTOM_NAVIGATION_GENERIC.value,
                        "eventType"
                    )
                    liveEventBuilder.putDetailParam(
                        "bottomNavBarEvent",
                        BottomNavEvent.ACCOUNTS_OPEN.value
                    )
                    // A module with no id is logged with an empty string.
                    liveEventBuilder.putDetailParam("moduleTypeID", module.id ?: "")
                    liveEventBuilder.putDetailParam("moduleName", module.name)
                    liveEventBuilder.recordEvent()
                    liveEventBuilder.flushEvents()
                    val moduleOpener = AlertDialogBuilder(this)
                    if (module is NativeAppModule) {
                        // Clears the SSO extras before opening, so this path opens a
                        // NativeAppModule with an empty set of them.
                        module.ssoExtraParams.clear()
                    }
                    moduleOpener.open(module)
                } else {
                    liveEventBuilder.putHeadParam(
                        AnalyticsEventType.BOTTOM_NAVIGATION_GENERIC.getValue(),
                        "eventType"
                    )
                    liveEventBuilder.putDetailParam(
                        "bottomNavBarEvent",
                        BottomNavEvent.ACCOUNTS_OPEN.getValue()
                    )
                    liveEventBuilder.recordEvent()
                    liveEventBuilder.flushEvents()
                    val intent = Intent(
                        this,
                        AccountsActivity::class.java
                    )
                    // Launched through the launcher rather than startActivity, so returning from
                    // the screen is logged as "dismissed".
                    accountsLauncher?.launch(intent)
                }

            }

            NavigationSection.LOCATIONS -> {
                val liveEventBuilder = AnalyticsEventRecorder()
                liveEventBuilder.putHeadParam(
                    AnalyticsEventType.BOTTOM_NAVIGATION_GENERIC.getValue(),
                    "eventType"
                )
                liveEventBuilder.putDetailParam(
                    "bottomNavBarEvent",
                    BottomNavEvent.LOCATIONS_OPEN.getValue()
                )
                liveEventBuilder.recordEvent()
                liveEventBuilder.flushEvents()
                val clubListActivity = Intent(this, ClubListActivity::class.java)
                // Started directly, so no result is received and no dismissal is logged.
                startActivity(clubListActivity)
            }

            NavigationSection.PREFERENCES -> {
                val intent = Intent(this, PreferencesActivity::class.java)
                startActivity(intent)
            }

            NavigationSection.VERSION -> {
                val currentTime = System.currentTimeMillis()

                // Reset counter if more than 1 second since last tap
                if (currentTime - lastVersionTapTime > 1000) {
                    versionTapCount = 0
                }

                versionTapCount++
                lastVersionTapTime = currentTime

                if (versionTapCount == versionTapTarget) {
                    // Both values are reset so that a fifth quick tap starts a new sequence
                    // instead of being counted past the target.
                    versionTapCount = 0
                    lastVersionTapTime = 0L
                    PasswordDialogFragment().show(fragmentManager, "password")
                }
            }

            else -> {}
        }
    }

    /**
     * Chooses between the user card (leftPanel) and the prompt panel (rightPanel) using two stored
     * JSON records and the logged-in flags. It is called from onCreate, from the primary button,
     * from onResume after a delay, and by itself once on the first empty pass.
     */
    internal fun updateSection() {

        val logoutRefreshButton: MFAPrimaryButtonXML = binding.primaryButton
        val leftLabel: TextView = binding.subtitleText
        val rightLabel: TextView = binding.badgeText
        val leftIcon: TextView = binding.actionText
        val rightIcon: TextView = binding.footerText
        val userID = AppSession.getUserId()

        // Both keys carry the user id. A missing entry reads as an empty string, which means no
        // web user.
        val userObject: String? =
            AppSession.getSession().preferences().getString(
                "SHARED_PREFERENCE_WEB_USER_INFO_" + userID,
                ""
            )
        // Defaults to true when nothing has been stored, so a user with no entry never takes the
        // spinner-and-retry path.
        val loggedInStatus = AppSession.getSession().preferences().getBoolean(
            "SHARED_PREFERENCE_LOGGED_IN_STATUS_" + userID, true
        )
        // Cleared first so that a record removed since the last pass does not keep showing.
        loggedUser = null
        masterIdentityUser = null
        if (userObject!!.length > 0) {
            try {
                // Malformed JSON throws in this constructor before loggedUser is assigned, so it
                // stays null. optString gives an empty string for missing keys.
                val webUser = JSONObject(userObject)
                loggedUser = UserAccountInfo()
                loggedUser?.accounts = ArrayList()
                loggedUser?.userName = webUser.optString("userName")
                loggedUser?.email = webUser.optString("email")
                loggedUser?.initials = webUser.optString("initials")
                loggedUser?.fullName = webUser.optString("externalId")


            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val raw = AppSession.getUserId()?.let { masterUserId ->
            AppSession.getSession().preferences().getString(
                "SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_" + masterUserId, ""
            )
        }
        // An empty string, or a record whose parse throws, leaves masterIdentityUser null.
        masterIdentityUser = raw?.takeIf { it.isNotEmpty() }?.let { it ->
            try {
                DisplayIdentity(JSONObject(it))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


        if (loggedUser == null && masterIdentityUser == null) {
            if (loggedInStatus==false) {
                // On the first empty pass with a logged-out status, shows progress and retries
                // once after four seconds. The return skips hideProgress, so the spinner stays
                // visible until that retry.
                if ( initialLoad) {
                    showProgress()
                    initialLoad=false
                    // Runs in lifecycleScope, so the delayed retry is cancelled if the activity is
                    // destroyed first. withContext(Main) makes sure the views are touched on the
                    // main thread.
                    lifecycleScope.launch {
                        delay(4000)

                        withContext(Dispatchers.Main) {
                            updateSection()
                        }
                    }
                    return
                } else {
                    // A later empty pass with a logged-out status offers the refresh button
                    // instead.
                    logoutRefreshButton.text = getString(R.string.refresh_profile)
                    logoutRefreshButton.visibility = View.VISIBLE
                    binding.rightPanel.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                    binding.leftPanel.visibility = View.GONE
                }
            } else {
                // With the logged-in status still true, the login/signup button appears only when
                // the session reports being logged in. Otherwise the button and title are hidden.
                if (AppSession.getSession().isLoggedIn) {
                    logoutRefreshButton.text = getString(R.string.login_signup)
                    logoutRefreshButton.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                    binding.rightPanel.visibility = View.VISIBLE
                    binding.leftPanel.visibility = View.GONE
                } else {

                    logoutRefreshButton.visibility = View.GONE
                    binding.titleText.visibility = View.GONE
                    binding.rightPanel.visibility = View.VISIBLE
                    binding.leftPanel.visibility = View.GONE
                }
            }

        } else {

            var colorName: String? = null
            // When both records exist, the web user is shown.
            if (loggedUser != null) {

                // The background of the initials' parent is tinted only when the parent is a
                // FrameLayout whose background is a GradientDrawable. Any other layout is left
                // untinted.
                val rightColorView = leftLabel.parent as? FrameLayout
                leftLabel.text = loggedUser?.initials
                rightLabel.text = loggedUser?.userName
                rightIcon.text = loggedUser?.email
                leftIcon.visibility = View.VISIBLE
                leftIcon.text = loggedUser?.fullName
                colorName = loggedUser?.fullName
                colorName?.let {
                    (rightColorView?.background as? GradientDrawable)?.setColor(
                        AppUtils.parseColor(it)
                    )
                }

            } else {
                val rightColorView = leftLabel.parent as? FrameLayout
                leftLabel.text = masterIdentityUser?.initials
                rightLabel.text = masterIdentityUser?.primary
                rightIcon.text = masterIdentityUser?.secondary

                leftIcon.visibility = View.GONE
                colorName = masterIdentityUser?.secondary
                colorName?.let {
                    (rightColorView?.background as? GradientDrawable)?.setColor(
                        AppUtils.parseColor(
                            it
                        )
                    )
                }

            }
            // Either user record switches the screen to the card panel.
            binding.rightPanel.visibility = View.GONE
            binding.leftPanel.visibility = View.VISIBLE
        }
        // Reached on every path except the early return for the delayed retry.
        hideProgress()

    }

    override fun onResume() {
        super.onResume()
        // Set before scheduling so that the delayed pass, and any pass after it, never takes the
        // spinner-and-retry path again.
        initialLoad = false
        // Each resume schedules one more header refresh four seconds later, which picks up records
        // written while the activity was away.
        lifecycleScope.launch {
            delay(4000)

            withContext(Dispatchers.Main) {
                updateSection()
            }
        }
        // Tab selection is recomputed on each resume, because access can change while another
        // screen is open.
        bottomNavigationBar.defaultTab = if (AppSession.getSession().hasAccess()) 3 else 2
        bottomNavigationBar.refreshTabs()


    }

    fun openUserProfile() {
        // Does something only when a web user was parsed or the session reports being logged in.
        // Otherwise the tap does nothing.
        if (loggedUser != null || AppSession.getSession().isLoggedIn) {
            val uid = AppSession.getUserId()
            val userObject: String? =
                AppSession.getSession().preferences().getString(
                    "SHARED_PREFERENCE_WEB_USER_INFO_$uid",
                    ""
                )
            // The stored record is read again here. If it is empty, the unified login flow starts
            // instead of the profile screen.
            if (userObject!!.length == 0) {
                LoginFlowController.getInstance().start(
                    this,
                    "unified.login",
                    null,
                    null,
                    ErrorDismissListener {
                    })
            } else {
                val liveEventBuilder = AnalyticsEventRecorder()
                liveEventBuilder.putHeadParam(
                    AnalyticsEventType.BOTTOM_NAVIGATION_GENERIC.value,
                    "eventType"
                )
                liveEventBuilder.putDetailParam(
                    "bottomNavBarEvent",
                    BottomNavEvent.PROFILE_DETAILS_OPEN.value
                )
                liveEventBuilder.recordEvent()
                liveEventBuilder.flushEvents()
                val intent = Intent(this, UserProfileActivity::class.java)
                // Launched through the shared launcher, so returning from the profile screen is
                // also logged as "dismissed".
                accountsLauncher?.launch(intent)
            }

        }
    }
}

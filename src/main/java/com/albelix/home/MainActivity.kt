/*
 * Hosts the signed-in main screen: the drawer menu, the optional bottom bar, the conversation
 * badge and a fragment container showing either the home screen or the club list. onCreate runs in
 * a fixed order: it sends an unconfigured launch back to the splash screen, builds the views,
 * registers the family-access receiver, and then routes any launch link or deep link.
 * updateDrawerMenu rebuilds the drawer from the session and the recent clubs and fills
 * recentClubs, which the companion's selectRecentClub later indexes by drawer slot.
 * checkedMenuItem holds the one checked drawer item across the menu, back and fragment methods.
 * The unread-count subscription lives in disposables from onStart to onStop.
 */
package com.albelix.home

import app.background.DispatchReceiver
import app.session.AppSession
import app.session.ClubService
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.albelix.clubsearch.ClubSearchActivity
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.StartupRunnable
import com.albelix.myfitapplib.App
import com.albelix.splash.DeepLinkInfo
import com.albelix.splash.SplashActivity
import com.albelix.trainer.model.Trainer
import com.albelix.utils.ActivityUtils
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.AppInstallationManager
import com.albelix.utils.AppSyncSubscriptionManager
import com.albelix.utils.BaseActivity
import com.albelix.utils.DelayedActivityAction
import com.albelix.utils.EventSourceType
import com.albelix.utils.ExternalLoginHelper
import com.albelix.utils.PushRegistrationRequest
import com.albelix.utils.SourceInfo
import com.albelix.views.CustomBottomNavigationBar
import com.albelix.views.MFToolbar
import com.albelix.welveTra.modal.AppCapabilities
import com.albelix.module.Module
import app.clubs.ClubListFragment
import app.home2.HomeFragment
import app.home2.PushNotificationCallback
import app.api.EnableConsoleRequest
import app.belrolor.BookingListener
import app.state.DrawerStateListener
import navigation.MenuItemSelectionHandler
import registration.RegistrationListener
import club.Club
import app.adapter.StartupCallback
import mf.UserStore
import users.ExternalUser
import java.util.ArrayList
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions

class MainActivity : BaseActivity() {
    @JvmField var drawerLayout: DrawerLayout? = null
    /**
     * Drawer slot ids for recent clubs by position 0 to 2, so the drawer never shows more than
     * three recent clubs.
     */
    val clubMenuIds = intArrayOf(R.id.club_1, R.id.club_2, R.id.club_3)
    var navigationView: NavigationView? = null
    var belroLorReceiver: DispatchReceiver? = null
    var conversationBadge: TextView? = null
    @JvmField var bottomNavBar: CustomBottomNavigationBar? = null
    /**
     * Set by the first NFC intent. Once it is true, onNewIntent skips both NFC handling and
     * deep-link handling, because both sit inside the same check.
     */
    var nfcScanHandled = false
    /**
     * Filled by updateDrawerMenu from ClubService. selectRecentClub reads it with !! by slot
     * index, so the drawer must have been built before a club item is picked.
     */
    var recentClubs: ArrayList<Club>? = null
    /**
     * The drawer item shown as checked. Each method that checks a new item first unchecks this
     * one, so at most one item stays checked.
     */
    var checkedMenuItem: MenuItem? = null
    /**
     * Holds the unread-count observer added in onStart. onStop clears it, which disposes the
     * observer but keeps the container usable for the next onStart.
     */
    val disposables = CompositeDisposable()
    /**
     * The listener handed to EnableConsoleRequest when PasswordDialogFragment submits a password.
     */
    val sessionListener = PushNotificationCallback(this)

    /**
     * The bottom bar is set up only for a signed-in account whose theme flag is stored. The
     * preference key ends with the app id, as the home screen's answer stores it. This is called
     * from onCreate and onResume, so a theme loaded while paused shows the bar on return.
     */
    fun applyThemeIfLoaded() {
        val isSignedIn = AppSession.getInstance().isSignedIn()
        if (isSignedIn) {
            val alreadyLoaded = AppSession.getInstance().getPreferences()
                .getBoolean("isThemeColorLoaded${AppSession.getInstance().getAppId()}", false)
            if (alreadyLoaded) {
                setupBottomNavigation()
            }
        }
    }

    /**
     * Does nothing when the layout has no customBottomNav. onResume reaches this through
     * applyThemeIfLoaded, so every return to the screen reselects tab 0.
     */
    fun setupBottomNavigation() {
        bottomNavBar = findViewById(R.id.customBottomNav)
        bottomNavBar?.let { bar ->
            bar.visibility = View.VISIBLE
            bar.selectTab(0)
            bar.initWithActivity(this)
            bar.setOnTabSelectedListener(androidx.activity.compose.BottomBarTabListener(this, 27))
        }
    }

    /**
     * Writes to the badge only after onCreate has set it. For example, 0 hides it, 7 shows "7" and
     * 150 shows "99+". Visibility is changed only when it differs from the current value.
     */
    fun updateConversationBadge(count: Int) {
        conversationBadge?.let { badge ->
            if (count == 0) {
                if (badge.visibility != View.GONE) {
                    badge.visibility = View.GONE
                }
            } else {
                val text = if (count > 99) "99+" else count.toString()
                badge.text = text
                if (badge.visibility != View.VISIBLE) {
                    badge.visibility = View.VISIBLE
                }
            }
        }
    }

    fun updateDrawerMenu() {
        navigationView?.also { navView ->
            recentClubs = ClubService.getRecentClubs()
            // The multi-club group is used when there are no recent clubs or single-club mode is
            // off. The single item club_4 is used only in single-club mode with at least one
            // recent club.
            if (recentClubs.isNullOrEmpty() || !AppSession.getInstance().isSingleClubMode()) {
                navView.menu.setGroupVisible(R.id.single_club, false)
                navView.menu.setGroupVisible(R.id.clubs, true)
                // Hides the unused slots. For example, with two recent clubs the range is 2 until
                // 3, so only club_3 is hidden. With three or more the range is empty.
                for (i in recentClubs!!.size until 3) {
                    navView.menu.findItem(clubMenuIds[i]).isVisible = false
                }
                var index = 0
                for (club in recentClubs!!) {
                    // The loop stops at three because clubMenuIds has only three slots. A fourth
                    // index would be out of bounds.
                    if (index >= 3) break
                    val menuItem = navView.menu.findItem(clubMenuIds[index])
                    menuItem.isVisible = true
                    menuItem.title = club.name
                    index++
                }
            } else {
                navView.menu.setGroupVisible(R.id.clubs, false)
                navView.menu.setGroupVisible(R.id.single_club, true)
                // This branch is reached only when the list is non-empty, so index 0 exists.
                navView.menu.findItem(R.id.club_4).title = recentClubs!![0].name
            }
            navView.setNavigationItemSelectedListener(MenuItemSelectionHandler(this, 14))

            // If club_2 or club_3 was checked, the check moves to club_1, because after the
            // rebuild those slots may be hidden or hold a different club.
            if (checkedMenuItem != null) {
                if (checkedMenuItem!!.itemId == R.id.club_2 || checkedMenuItem!!.itemId == R.id.club_3) {
                    val first = navView.menu.findItem(R.id.club_1)
                    checkedMenuItem?.isChecked = false
                    first.isChecked = true
                    checkedMenuItem = first
                }
            }

            // A missing "settings_developer" key reads as 0, which keeps developer settings
            // hidden.
            navView.menu.findItem(R.id.developer_settings).isVisible =
                getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).getInt("settings_developer", 0) != 0

            if (AppSession.getInstance().isConversationEnabled()) {
                navView.menu.findItem(R.id.conversation).isVisible = true
            } else {
                navView.menu.findItem(R.id.conversation).isVisible = false
            }

            if (AppSession.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null) != null) {
                navView.menu.findItem(R.id.language).isVisible = true
            } else {
                navView.menu.findItem(R.id.language).isVisible = false
            }

            navView.menu.findItem(R.id.accounts).isVisible = true

            // Staff login is shown by default (the preference defaults to true), but only while no
            // trainer is stored locally.
            if (AppSession.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN", true) &&
                Trainer.getFromLocalStore() == null
            ) {
                navView.menu.findItem(R.id.staff_login).isVisible = true
            } else {
                navView.menu.findItem(R.id.staff_login).isVisible = false
            }

            // Single-club mode hides both My Clubs and Notifications.
            navView.menu.findItem(R.id.my_clubs).isVisible = !AppSession.getInstance().isSingleClubMode()

            navView.menu.findItem(R.id.notifications).isVisible = !AppSession.getInstance().isSingleClubMode()

            // Header view 0 takes the primary colour. The safe call skips this when the drawer has
            // no header.
            navView.getHeaderView(0)?.setBackgroundColor(
                AppCapabilities.getInstance().getPrimaryColor()
            )
            val itemVersion = navView.menu.findItem(R.id.version)
            try {
                val pInfo: PackageInfo = packageManager.getPackageInfo(
                    packageName, 0
                )
                val version = getString(R.string.app_version)
                // The app_version string is used as a format pattern that takes versionName and
                // then versionCode. If the package lookup fails, the version item keeps its
                // previous title.
                itemVersion.title = String.format(version, pInfo.versionName, pInfo.versionCode)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The result goes to the fragment in the container first. Request 5423 then broadcasts an
     * event to local listeners. Last, the activity finishes if no default club is set.
     */
    override fun onActivityResult(request: Int, result: Int, data: Intent?) {
        super.onActivityResult(request, result, data)
        request.toString()
        result.toString()

        try {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container)

            fragment?.onActivityResult(request, result, data)
        } catch (e: NullPointerException) {
        }

        if (request == 5423) {
            postEvent(
                this,
                "ON_MODULE_OPEN_AND_RETURN_TO_SCREEN"
            )
        }
        if (AppSession.getInstance().getDefaultClub() == null) {
            finish()
        }
    }

    /**
     * Back closes an open drawer first. Otherwise it pops the framework (non-support) fragment
     * back stack while that stack has entries. Only then does it fall back to the default
     * behaviour.
     */
    override fun onBackPressed() {
        if (drawerLayout?.isDrawerOpen(Gravity.START) == true) {
            drawerLayout!!.closeDrawer(Gravity.START)
        } else if (getFragmentManager().backStackEntryCount > 0) {
            popFragmentAndResetMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Refuse to run on rooted devices
        if (ActivityUtils.isDeviceRooted(this)) {
            val intent = Intent(this, RootedDeviceActivity::class.java)
            this.startActivity(intent)
            return
        }

        if (AppSession.getInstance().getLaunchSource() != null) {
            AppSession.getInstance().getLaunchSource()
        }
        val user: ExternalUser? =
            UserStore.getMFUserForCurrentAccount()
        if (user != null) {
            user.getMemberId()
        }
        // With app id 0 the activity does not build its screen. It starts the splash screen in a
        // new cleared task and copies the launch data URI and "link" extra so the link survives
        // the restart. It returns before setContentView, so no receiver is registered.
        if (AppSession.getInstance().getAppId() == 0L) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val launchingIntent: Intent? = getIntent()

            if (launchingIntent != null) {
                if (launchingIntent.getData() != null) {
                    intent.setData(launchingIntent.getData())
                }
                if (launchingIntent.hasExtra("link")) {
                    intent.putExtra("link", launchingIntent.getStringExtra("link"))
                }
            }

            startActivity(intent)
            return
        }
        setContentView(R.layout.main_activity)

        // Drop an external login that has been pending for more than 30 minutes
        if (ExternalLoginHelper.hasPendingExternalLogin(this)) {
            // 30 × 60 × 1000 = 1,800,000 ms. For example, a login marked pending 31 minutes ago is
            // cleared. A stored time of 0 (missing) never expires, because of the pendingAt > 0
            // check.
            val keepaliveMs = 30L * 60L * 1000L
            val prefs = applicationContext.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE)
            val pendingAt = prefs.getLong("clerk_ext_login_pending_at", 0L)
            if (pendingAt > 0L && (System.currentTimeMillis() - pendingAt) > keepaliveMs) {
                ExternalLoginHelper.clearExternalLoginState(this)

                val uiHandler = Handler(Looper.getMainLooper())
                // This is posted to the main looper from onCreate, so the action runs only after
                // onCreate has finished.
                uiHandler.post(DelayedActivityAction(this, 0))
            }
        }

        val toolbar: MFToolbar = findViewById(R.id.toolbar)
        // The layout's toolbar is the home's bar (its drawer button and Messages), shown only in
        // the toolbar home.
        setSupportActionBar(toolbar)
        toolbar.setVisibility(View.GONE)
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout!!.addDrawerListener(
            DrawerStateListener(this, 1)
        )
        // navigationView must be set before showInitialFragment, which reads it with !!.
        navigationView = findViewById(R.id.nav_view)
        showInitialFragment()
        applyThemeIfLoaded()

        // The receiver is registered with the app-local broadcast manager for the family-access
        // action only. onDestroy unregisters it if it was created, which the early returns above
        // can prevent.
        belroLorReceiver = DispatchReceiver(this, 8)
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter(
            "com.mfa.FAMILY_ACCESS"
        )
        localBroadcastManager.registerReceiver(belroLorReceiver!!, filter)

        initScreen()

        initServices()

        // Runs StartupRunnable(7) on a new background thread, so onCreate does not wait for it.
        val bgThread = Thread(StartupRunnable(7))
        bgThread.start()

        // Conversations badge
        val conversationItem = navigationView!!.menu.findItem(R.id.conversation)

        // The badge is the action view of the conversation menu item. It is styled here so that
        // onStart, which runs after onCreate, can feed it counts.
        conversationBadge = conversationItem.getActionView() as TextView?
        conversationBadge!!.setGravity(Gravity.CENTER_VERTICAL)
        conversationBadge!!.setTypeface(null, Typeface.BOLD)
        conversationBadge!!.setTextColor(getResources().getColor(R.color.ios_tint))

        val bundle = getIntent().extras
        if (bundle != null) {
            for (key in bundle.keySet()) {
                bundle.getString(key)
            }
        }

        // A "link" extra takes priority over the intent's data URI. It opens the personal
        // communications module with the link as both the deep link and the source.
        val link = getIntent().getStringExtra("link")
        if (link != null) {
            openModule(
                Module(Module.Type.PERSONAL_COMM),
                DeepLinkInfo(link),
                SourceInfo(2, link),
                false
            )
        } else {
            val uri: Uri? = getIntent().getData()
            if (uri != null) {
                val path = uri.toString()
                // When handleProviderRedirect returns true for the path, nothing else runs. Otherwise the login
                // redirect check comes before the app-link and universal-link checks.
                if (!ExternalLoginHelper.handleProviderRedirect(this, path)) {
                    if (ExternalLoginHelper.handleLoginRedirect(this, path)) {
                        // handled as an external login redirect
                    } else if (ActivityUtils.isAppLink(path)) {
                        openDeepLink(path)
                    } else if (ActivityUtils.isUniversalLink(path)) {
                        // universal link
                        openDeepLink(path)
                    }
                }
            }
        }

        // The Play services error dialog uses this request code, so its result comes back through
        // onActivityResult.
        val requestCode: Int = 9000
        val errorDialogCodes =
            GoogleApiAvailability.getInstance()
        val errorCode: Int = errorDialogCodes.isGooglePlayServicesAvailable(
            this,
            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )

        // 0 is ConnectionResult.SUCCESS. Any nonzero code outside the listed four closes the
        // activity.
        if (errorCode != 0) {
            // Only these results can be resolved by the user
            if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9) {
                errorDialogCodes.getErrorDialog(
                    this,
                    errorCode,
                    requestCode,
                    null
                )?.show()
            } else {
                finish()
            }
        } else {
            // Only when Play services is available is the messaging token fetched. Its completion
            // goes to a new PushNotificationCallback, not to sessionListener.
            val messaging = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance()
            }
            val tokenTask = messaging.token
            tokenTask.addOnCompleteListener(
                PushNotificationCallback(this)
            )
        }

        // install tracking
        AppInstallationManager.getInstance()
        // The installation is updated, and the user identity fetched, only once an installation id
        // exists.
        if (AppSession.getInstallationId() != null) {
            AppInstallationManager.updateAppInstallation()
            AppInstallationManager.fetchUserIdentity()
        }
    }

    public override fun onDestroy() {
        belroLorReceiver?.let {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(it)
        }
        super.onDestroy()
    }

    /**
     * setIntent makes later getIntent calls return this intent. Deep links are routed in the same
     * order as in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        if (!nfcScanHandled) {
            val action = intent.getAction()
            if ("android.nfc.action.TAG_DISCOVERED" == action
                || "android.nfc.action.TECH_DISCOVERED" == action
                || "android.nfc.action.NDEF_DISCOVERED" == action
            ) {
                nfcScanHandled = true
                // Handler() binds to the calling thread's looper, here the main thread. The action
                // runs 5000 ms after the first NFC discovery intent.
                val handler = Handler()
                handler.postDelayed(DelayedActivityAction(this, 1), 5000)
            }

            // Deep link
            val uri: Uri? = intent.getData()
            if (uri != null) {
                val path = uri.toString()
                if (!ExternalLoginHelper.handleProviderRedirect(this, path)) {
                    if (ExternalLoginHelper.handleLoginRedirect(this, path)) {
                        return
                    } else if (ActivityUtils.isAppLink(path)) {
                        openDeepLink(path)
                    } else if (ActivityUtils.isUniversalLink(path)) {
                        // universal link
                        openDeepLink(path)
                    }
                }
            }
        }
    }

    /**
     * The home button is the drawer indicator set by applyNavigationIcon, so pressing it opens the
     * start drawer.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            drawerLayout!!.openDrawer(Gravity.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // When the "userRegistrationUpdate" preference is true, push registration is sent again on
        // every resume.
        if (androidx.compose.runtime.AppHelpers.getBooleanPreference("userRegistrationUpdate", false)) {
            PushRegistrationRequest(RegistrationListener(App.instance, 13)).execute()
        }

        // A pending family booking dialog is shown on resume unless one is already on screen.
        if (!BookingListener.isShowing) {
            showPendingDialog(this)
        }
        applyThemeIfLoaded()
    }

    /**
     * The badge is first filled with the last known total. After that, each value from the
     * unread-count subject goes to the StartupCallback consumer.
     */
    override fun onStart() {
        super.onStart()

        // Get initial unread conversation count
        val initialCount = AppSyncSubscriptionManager.getInstance().lastUpdatedTotalUnreadCount
        updateConversationBadge(initialCount)

        val unreadCountSubject = AppSyncSubscriptionManager.getInstance().unreadCountSubject
        val mapper = Functions.identity<Int>()
        val countConsumer = StartupCallback(this, 26)
        // ON_ERROR_MISSING sends any stream error to RxJavaPlugins instead of to this class.
        val observer = io.reactivex.internal.observers.LambdaObserver<Int>(countConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // This follows RxJava's own subscribe contract. A NullPointerException is rethrown as is.
        // Any other non-fatal error is reported to RxJavaPlugins and rethrown wrapped in a
        // NullPointerException.
        try {
            unreadCountSubject.map(mapper).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(e)
            io.reactivex.plugins.RxJavaPlugins.onError(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        disposables.add(observer)
    }

    override fun onStop() {
        super.onStop()
        // Each onStart adds one observer and each onStop disposes it, so at most one count
        // subscription is live at a time.
        disposables.clear()
    }

    /**
     * When the framework back stack is empty and the container holds ClubListFragment, the initial
     * fragment is rebuilt. Otherwise one framework entry is popped and the drawer check returns to
     * club_1.
     */
    fun popFragmentAndResetMenu() {

        // show home if on ClubListFragment
        if (getFragmentManager().backStackEntryCount == 0 &&
            supportFragmentManager.findFragmentById(R.id.fragment_container)
                    is ClubListFragment
        ) {
            showInitialFragment()
        } else {
            fragmentManager.popBackStack()
            if (checkedMenuItem != null) {
                checkedMenuItem!!.isChecked = false
            }
            val first = navigationView!!.menu.findItem(R.id.club_1)
            first.isChecked = true
            checkedMenuItem = first
        }
    }

    fun showInitialFragment() {
        // A nonzero account id counts as signed in. The drawer icon and menu are built only then.
        val isAuthenticated = AppSession.getInstance().getAccountId() != 0L
        hideProgress()
        ActivityUtils.updateLoginState(this, isAuthenticated)
        if (isAuthenticated) {
            applyNavigationIcon()
            updateDrawerMenu()
        }
        //update the menu item to show club_1 is selected
        if (checkedMenuItem != null) {
            checkedMenuItem!!.isChecked = false
        }
        checkedMenuItem = navigationView!!.menu.findItem(R.id.club_1)
        checkedMenuItem!!.isChecked = true
        var fragment: Fragment? = null

        // The fragment is chosen this way: with a default club, HomeFragment. With no default club
        // but stored clubs, ClubListFragment. With no clubs at all, club search starts and no
        // transaction runs.
        if (AppSession.getInstance().getDefaultClub() == null) {
            if (ClubService.getAll().size > 0) {
                fragment = ClubListFragment()
            } else {
                val prefs = AppSession.getInstance()
                // The install flag is written only while its key is absent, so it marks the first
                // time the app opened with no clubs.
                if (!prefs
                        .getPreferences()
                        .contains("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL")
                ) {
                    prefs.getEditor().putBoolean(
                        "SHARED_PREFERENCE_APP_OPENED_BY_INSTALL",
                        true
                    )
                    prefs.getEditor().commit()
                }
                startActivity(Intent(this, ClubSearchActivity::class.java))
                return
            }
        } else {
            fragment = HomeFragment()
        }

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        fragment.arguments = Bundle()
        // Fade animations play on enter and exit. Pops get none (0).
        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0)
        // replace is not added to a back stack, so Back cannot return to the fragment it replaces.
        fragmentTransaction.replace(R.id.fragment_container, fragment, null)
        fragmentTransaction.commit()
    }

    fun applyNavigationIcon() {
        // supportActionBar exists only after setSupportActionBar in onCreate, which runs before
        // showInitialFragment calls this.
        val actionBar = supportActionBar
        val indicator =
            getResources().getDrawable(
                2131231207,
                null
            )
        // SRC_IN keeps the drawable's shape and alpha and replaces its colour with the accent
        // colour. This is why selectRecentClub calls this again after a club change.
        indicator.setColorFilter(
            PorterDuffColorFilter(
                AppCapabilities.getInstance().getAccentColor(),
                PorterDuff.Mode.SRC_IN
            )
        )
        actionBar!!.setHomeAsUpIndicator(indicator)
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    /** Rebuilds the drawer and the bottom bar for the session as it stands. */
    fun initScreen() {
        updateDrawerMenu()
        applyThemeIfLoaded()
    }

    /**
     * Reads the unread count that feeds the conversation badge; the message subscriptions are
     * started by the start-up runnable (StartupRunnable 7) that onCreate runs next.
     */
    fun initServices() {
        AppSyncSubscriptionManager.getInstance().fetchUnreadCount()
    }

    /**
     * A family-access broadcast arrived: the booking dialog it asks for is shown unless a
     * booking is already on screen.
     */
    fun handleBroadcast(activity: MainActivity) {
        if (!BookingListener.isShowing) {
            showPendingDialog(activity)
        }
    }

    /** Tells the screens that listen locally (the home screen) about an event of the activity. */
    fun postEvent(activity: MainActivity, event: String) {
        // The event name is the intent action, so a receiver must filter on that exact string. An
        // example is "ON_MODULE_OPEN_AND_RETURN_TO_SCREEN" from onActivityResult.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(event))
    }

    /**
     * Shows the family booking dialog that a family-access broadcast left pending: the linked
     * members' bookings for the scanner, once they are loaded.
     */
    fun showPendingDialog(activity: MainActivity) {
        // The flag is set before show, and both OK and dismiss clear it. Together with the loaded
        // check, this allows at most one dialog at a time, and only after the booking list has
        // loaded.
        if (BookingListener.bookingListLoaded && !BookingListener.isShowing) {
            BookingListener.isShowing = true
            AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.family_access_booking_message)
                .setPositiveButton(R.string.ok) { _, _ -> BookingListener.isShowing = false }
                .setOnDismissListener { BookingListener.isShowing = false }
                .show()
        }
    }

    /**
     * A framework DialogFragment that asks for a numeric password. Its host must be MainActivity,
     * because onClick casts the activity to it.
     */
    class PasswordDialogFragment() : DialogFragment(), DialogInterface.OnClickListener {
        var passwordInput: EditText? = null

        /**
         * The value argument is ignored. This delegates to the no-argument constructor.
         */
        constructor(value: Int) : this()

        /**
         * onCreateDialog has already run by this point, so passwordInput exists when the keyboard
         * is requested for it.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            dialog!!.window!!
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            passwordInput = EditText(activity)
            passwordInput!!.setInputType(InputType.TYPE_CLASS_NUMBER)
            passwordInput!!.requestFocus()
            val builder = AlertDialog.Builder(activity)
            // Stops touches outside the activity's window from finishing the host activity.
            activity.setFinishOnTouchOutside(false)
            return builder
                .setTitle(net.zetetic.database.R.string.app_name)
                .setMessage("Please Enter Password")
                .setPositiveButton("OK", this)
                .setNegativeButton("CANCEL", null)
                .setView(passwordInput)
                .create()
        }

        /**
         * Runs only for the positive button. The negative button has no listener and just
         * dismisses. Progress is shown before the request, and the outcome is delivered to the
         * host's sessionListener.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            val password =
                passwordInput!!.text.toString()
            // show progress while the password is checked
            (activity as MainActivity).showProgress()
            EnableConsoleRequest(
                (activity as MainActivity).sessionListener,
                password
            ).execute()
        }
    }

    companion object {
        @JvmField
        var lastRefreshMillis: Long? = 0L
        @JvmField
        var launchCount = 0

        @JvmStatic
        fun selectRecentClub(activity: MainActivity, index: Int) {
            val selectedClub = activity.recentClubs!![index]
            ClubService.setAsDefaultClub(selectedClub)
            activity.applyNavigationIcon()
            App.instance.clearPending()
            AppSession.setClubChanged(true)
            AppInstallationManager.updateAppInstallationIfNeeded()
            AppSyncSubscriptionManager.getInstance().subscribeAll()

            // When ActivityUtils.shouldRelaunch is true, the splash screen is started on top. The
            // analytics event below is still recorded.
            if (ActivityUtils.shouldRelaunch()) {
                activity.startActivity(Intent(activity, SplashActivity::class.java))
            }

            // Log Club Select from Left Nav Drawer
            val eventRecorder =
                AnalyticsEventRecorder()
            // putHeadParam takes the value first and the key second. The event is recorded as a
            // club selection from the drawer with a natural source type and a null sourceId.
            eventRecorder.putHeadParam(
                AnalyticsEventType.CLUB_SELECTED.value,
                "eventType"
            )
            eventRecorder.putHeadParam(
                EventSourceType.NATURAL.value,
                "sourceTypeId"
            )
            eventRecorder.putHeadParam(null, "sourceId")
            eventRecorder.putDetailParam("clubName", selectedClub.name)
            eventRecorder.putDetailParam("clubId", selectedClub.id)
            eventRecorder.putDetailParam("clubSelectedFrom", "Drawer")
            // The event is recorded and then flushed immediately, rather than left queued.
            eventRecorder.recordEvent()
            eventRecorder.flushEvents()
        }
    }

}

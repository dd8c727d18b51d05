/*
 * Shows the preferences list and handles taps on its items. The lazy properties build on each
 * other. Reading preferenceItems in onCreate builds preferenceSource, which reads
 * resourcesProvider, so all three come to life on that first access. A tap is routed by the item's
 * section type: to a web module, the QR scanner, or another activity. Any other type is ignored.
 */
package com.albelix.v2.preferences

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.NavigationSection
import app.navigation3.SectionItem
import app.session.AppSession
import app.settings.PreferenceDataProvider
import app.ui.profile.ProfileItemClickListener
import app.ui.profile.ProfileMenuAdapter
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.module.QRCodeScanner
import com.albelix.module.WebModule
import com.albelix.notifications.NotificationsActivity
import com.albelix.preference.DeveloperActivity
import com.albelix.utils.BaseActivity
import com.albelix.utils.DeepLinkIntentFactory
import com.albelix.v2.trainerLogin.view.StaffLoginActivity

/**
 * The preferences reached from the profile tab: language, scanner, push settings, staff log-in,
 * legal information, privacy policy and, once unlocked, the developer settings
 * (app.settings.ProfilePreferenceSource builds the list). Its parts are made lazily by
 * PreferencesFunction: 0 the list adapter, 1 the resources, 2 the list source, 3 the items.
 */
class PreferencesActivity : BaseActivity(), ProfileItemClickListener {

    /**
     * Each lazy initializer is cast to a typed function; the cast is unchecked, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    val adapter: ProfileMenuAdapter by lazy(PreferencesFunction(this, 0) as () -> ProfileMenuAdapter)

    @Suppress("UNCHECKED_CAST")
    val resourcesProvider: AppResourcesProvider by lazy(PreferencesFunction(this, 1) as () -> AppResourcesProvider)

    @Suppress("UNCHECKED_CAST")
    val preferenceSource: PreferenceDataProvider by lazy(PreferencesFunction(this, 2) as () -> PreferenceDataProvider)

    @Suppress("UNCHECKED_CAST")
    val preferenceItems: List<SectionItem> by lazy(PreferencesFunction(this, 3) as () -> List<SectionItem>)

    companion object {
        const val classInitMarker = 0

        @JvmStatic
        fun createLazyDependency(activity: PreferencesActivity): AppResourcesProvider = AppResourcesProviderImpl(activity)

        // Reading activity.resourcesProvider here forces that lazy value when the source is first
        // built.
        @JvmStatic
        fun createLazyController(activity: PreferencesActivity): PreferenceDataProvider =
            app.settings.ProfilePreferenceSource(activity.resourcesProvider)

        // The items come from the source's preferenceData when preferenceItems is first read.
        @JvmStatic
        fun createLazyState(activity: PreferencesActivity): List<SectionItem> = activity.preferenceSource.preferenceData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)
        // The null-safe call on the next line leaves the title unset if no action bar is present.
        setupToolbar()
        supportActionBar?.title = getString(R.string.profile_preferences)
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Reading preferenceItems here first triggers the items, source and resources chain.
        adapter.setData(preferenceItems)
    }

    override fun onProfileItemClick(item: SectionItem, position: Int) {
        when (item.type) {
            // The language page's URL comes from the stored preferences under
            // MFLanguageSwitcherUrl. When it is missing, openWeb opens nothing.
            NavigationSection.LANGUAGE -> openWeb(item.name, AppSession.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null))
            NavigationSection.WEB_VIEW -> openWeb(item.name, item.url)
            NavigationSection.SCANNER -> {
                // A fresh scanner module carrying only the item's name is turned into an intent by
                // DeepLinkIntentFactory.
                val scanner = QRCodeScanner()
                scanner.name = item.name
                startActivity(DeepLinkIntentFactory.buildModuleIntent(this, scanner))
            }
            NavigationSection.NOTIFICATION -> startActivity(Intent(this, NotificationsActivity::class.java))
            NavigationSection.STAFF_LOGIN -> startActivity(Intent(this, StaffLoginActivity::class.java))
            NavigationSection.DEVELOPER_SETTINGS -> startActivity(Intent(this, DeveloperActivity::class.java))
            else -> {}
        }
    }

    private fun openWeb(title: String?, url: String?) {
        // A null or empty URL opens nothing, so the tap is silently ignored.
        if (url.isNullOrEmpty()) return
        val module = WebModule(Module.ModuleType.WEB_VIEW)
        module.name = title
        module.webViewUrl = url
        startActivity(DeepLinkIntentFactory.buildModuleIntent(this, module))
    }
}

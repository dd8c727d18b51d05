/*
 * Builds the rows of a profile settings list in a fixed order, each with a resource string, an
 * icon and the section it opens. The scanner, legal information and privacy policy rows are always
 * added. The language, push settings, staff login and developer settings rows depend on session or
 * preference state read at call time, so the list holds between three and seven rows.
 */
package app.settings

import app.session.AppSession
import com.albelix.lambethcouncil.R
import com.albelix.v2.preferences.AppResourcesProvider
import com.albelix.v2.preferences.AppResourcesProviderImpl
import app.navigation3.SectionItem
import app.navigation3.NavigationSection

/**
 * Each call builds a fresh list, so a change in session or preference state shows up on the next
 * call.
 */
class ProfilePreferenceSource(private val appResourcesProvider: AppResourcesProvider) : PreferenceDataProvider {
    override fun getPreferenceData(): List<SectionItem>
        {
            val items = mutableListOf<SectionItem>()

            // Language is offered only when the preferences return a non-null string for
            // MFLanguageSwitcherUrl.
            if (AppSession.getInstance().getPreferences().getString("MFLanguageSwitcherUrl",null) != null ) items.add(
                SectionItem(
                    text = appResourcesProvider.getString(R.string.language),
                    iconResId = R.drawable.language,
                    section = NavigationSection.LANGUAGE
                )
            )
            items.add(
                SectionItem(
                    text = appResourcesProvider.getString(R.string.profile_scanner),
                    iconResId = R.drawable.scanner,
                    section = NavigationSection.SCANNER
                )
            )
            // Shown unless the session reports that push settings are hidden.
            if (!AppSession.getInstance().isPushSettingsHidden()) items.add(
                SectionItem(
                    text = appResourcesProvider.getString(R.string.profile_push_settings),
                    iconResId = R.drawable.bell,
                    section = NavigationSection.NOTIFICATION
                )
            )
            // Staff login depends on the boolean stored under
            // SHARED_PREFERENCE_ENABLE_STAFF_LOGIN, and true is passed as the call's second
            // argument.
            if (androidx.compose.runtime.AppHelpers.getBooleanPreference("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN",true)) items.add(
                SectionItem(
                    text = appResourcesProvider.getString(R.string.profile_staff_login),
                    iconResId = R.drawable.key,
                    section = NavigationSection.STAFF_LOGIN
                )
            )

            // Legal info and privacy policy share this section, so only their url values tell the
            // two web rows apart.
            val webViewSection = NavigationSection.WEB_VIEW

            items.add(
                SectionItem(
                    text = appResourcesProvider.getString(R.string.profile_legal_info),
                    iconResId = R.drawable.book,
                    url = AppSession.getLegalInfoUrl(),
                    section = webViewSection
                )
            )
            items.add(
                SectionItem(
                    text = appResourcesProvider.getString(R.string.profile_privacy_policy),
                    iconResId = R.drawable.eye,
                    url = AppSession.getPrivacyPolicyUrl(),
                    section = webViewSection
                )
            )

            // Developer settings, when enabled, is always the last row.
            if ((appResourcesProvider as AppResourcesProviderImpl).isDeveloperSettingsEnabled()) items.add(
                SectionItem(
                    text = appResourcesProvider.getString(R.string.SET_DEVELOPER_SETTINGS),
                    iconResId = R.drawable.developer__settings,
                    section = NavigationSection.DEVELOPER_SETTINGS
                )
            )

            // Example: with no language URL, push settings hidden, staff login off and developer
            // settings off, the result is scanner, legal info and privacy policy, in that order.
            return items
        }
}

package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation3.NavigationSection
import app.navigation3.SectionItem
import com.albelix.lambethcouncil.R
import com.albelix.v2.profile.AppVersionProvider

/**
 * The profile tab's menu: accounts, locations, preferences and the app version, in that order.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val versionProvider = AppVersionProvider(application)

    private val _profileList = MutableLiveData(buildItems())
    val profileList: LiveData<List<SectionItem>> get() = _profileList

    private fun buildItems(): List<SectionItem> = listOf(
        SectionItem(
            text = versionProvider.getString(R.string.SET_ACCOUNTS_SECTION_TITLE),
            iconResId = R.drawable.key,
            section = NavigationSection.ACCOUNT
        ),
        SectionItem(
            text = versionProvider.getString(R.string.my_clubs),
            iconResId = R.drawable.ic_location,
            section = NavigationSection.LOCATIONS
        ),
        SectionItem(
            text = versionProvider.getString(R.string.profile_preferences),
            iconResId = R.drawable.book,
            section = NavigationSection.PREFERENCES
        ),
        SectionItem(
            text = versionProvider.getAppVersionText(),
            iconResId = R.drawable.book,
            section = NavigationSection.VERSION
        )
    )
}

/*
 * Routes a selected navigation drawer item to its action, then marks that item as the checked one
 * and closes the drawer. Recent club entries pass an index to the activity, list entries swap a
 * fragment into the container through show, and the other entries start a screen, open a stored
 * link or show a dialog. The activity holds the checked item between calls, so each selection can
 * uncheck the one before it.
 */
package navigation

import android.content.Intent
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import app.accounts.AccountsFragment
import app.clubs.ClubListFragment
import app.notifications.ui.NotificationsFragment
import app.session.AppSession
import com.albelix.home.MainActivity
import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.Preferences
import com.albelix.personalComm.ConversationListFragment
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.ActivityUtils
import com.google.android.material.navigation.NavigationView

/**
 * Opens what the main screen's drawer item names (kind 14): a recent club becomes the default
 * club, the lists open in the screen's fragment container, staff login and developer settings
 * open their screens, the version shows the developer password dialog. The drawer then closes.
 */
class MenuItemSelectionHandler(private val activity: MainActivity, private val kind: Int) :
    NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.club_1, R.id.club_4 -> MainActivity.selectRecentClub(activity, 0)
            R.id.club_2 -> MainActivity.selectRecentClub(activity, 1)
            R.id.club_3 -> MainActivity.selectRecentClub(activity, 2)
            R.id.my_clubs -> show(ClubListFragment())
            R.id.accounts -> show(AccountsFragment())
            R.id.notifications -> show(NotificationsFragment())
            R.id.conversation -> show(ConversationListFragment())
            R.id.staff_login -> activity.startActivity(Intent(activity, TrainerLoginActivity::class.java))
            R.id.developer_settings -> activity.startActivity(Intent(activity, Preferences::class.java))
            // A link opens only when the preferences hold one under this key; otherwise the tap
            // does nothing here but still updates the checked item below.
            R.id.language -> AppSession.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null)
                ?.let { ActivityUtils.openExternalUrl(activity, it) }
            R.id.version -> MainActivity.PasswordDialogFragment().show(activity.fragmentManager, "password")
        }
        // Unchecking the previous item before checking this one leaves a single item checked, and
        // ids not matched above still pass through here.
        activity.checkedMenuItem?.isChecked = false
        item.isChecked = true
        activity.checkedMenuItem = item
        activity.drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Replaces the container's fragment and adds the step to the back stack, so Back returns to
     * the previous fragment.
     */
    private fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }
}

/*
 * Routes tab selections from a Material TabLayout to one of several screens or pagers, chosen by
 * an integer mode fixed at construction. For list screens it records which tab is active on the
 * target, then either redisplays data the target already holds or asks it to load again. For
 * pagers it moves to the page that matches the tab's position. Only selection does work, since the
 * unselected and reselected callbacks have empty bodies, and the target must be of the type its
 * mode expects or the cast throws ClassCastException.
 */
package app.listeners

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.booking.callbacks.ActivityListFragment
import app.booking.callbacks.BookingsController
import app.home2.BannerView
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.albelix.achievements.presentation.AchievementsActivity
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.blClass.BLMyBookingsViewActivity
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.MyBookingsListViewActivity
import com.albelix.mfClass.MFBookingsListViewActivity

/**
 * target is held as Any and cast inside each branch; modes 0 to 9 pick specific screens, and any
 * other value treats target as a BannerView.
 */
class TabListener(
    val target: Any,
    val mode: Int,
) : OnTabSelectedListener {
    override fun onTabSelected(tab: Tab) {
        when (mode) {
            0 -> { // LegendActivityListActivity
                val activity = target as LegendActivityListActivity
                // Tab 0 maps to grouping_type 1 and any other tab to 0, which is the reverse of
                // the position; the adapter is given the value before populateList runs.
                if (tab.position == 0) {
                    activity.grouping_type = 1
                } else {
                    activity.grouping_type = 0
                }
                activity.listAdapter.groupMode = activity.grouping_type
                LegendActivityListActivity.populateList(activity)
            }
            1 -> { // MyBookingsListViewActivity
                val activity = target as MyBookingsListViewActivity
                // Any exception from raising the list or hiding the flash message is swallowed, so
                // the tab switch below still runs.
                try {
                    activity.bookingsList.bringToFront()
                    activity.flashMessage.hide()
                } catch (ex: Exception) {
                }
                // An absent or empty list for the chosen tab triggers loadBookings(true);
                // otherwise updateBookingList redraws from the list already held.
                if (tab.position == 0) {
                    activity.selectedTab = 0
                    val upcoming = activity.upcomingBookings
                    if (upcoming == null || upcoming.size == 0) {
                        activity.loadBookings(true)
                    } else {
                        activity.updateBookingList()
                    }
                } else {
                    activity.selectedTab = 1
                    val past = activity.pastBookings
                    if (past == null || past.size == 0) {
                        activity.loadBookings(true)
                    } else {
                        activity.updateBookingList()
                    }
                }
            }
            2 -> { // AchievementsActivity
                val activity = target as AchievementsActivity
                // The tab's tag is passed as is to pick the category, then the adapter receives
                // freshly built categories and the list animates on its next layout pass.
                AchievementsActivity.selectCategory(activity, tab.tag)
                activity.adapter.setCategories(activity.buildCategories())
                activity.recyclerView.scheduleLayoutAnimation()
            }
            3 -> {
                val activity = target as MFBookingsListViewActivity
                try {
                    activity.recyclerView.bringToFront()
                    activity.flashMessage.hide()
                } catch (ex: Exception) {
                }
                // Tab 0 shows cachedItems and any other tab shows visibleItems; the adapter's
                // items are replaced and refreshed only when that list has entries, otherwise
                // loadBookings(true) fetches again.
                if (tab.position == 0) {
                    activity.groupByIndex = 0
                    val cached = activity.cachedItems
                    if (cached != null && cached.size != 0) {
                        activity.adapter.items = activity.cachedItems
                        activity.adapter.refresh()
                    } else {
                        activity.loadBookings(true)
                    }
                } else {
                    activity.groupByIndex = 1
                    val visible = activity.visibleItems
                    if (visible != null && visible.size != 0) {
                        activity.adapter.items = activity.visibleItems
                        activity.adapter.refresh()
                    } else {
                        activity.loadBookings(true)
                    }
                }
            }
            4 -> { // MFAgreementsListActivity
                val activity = target as MFAgreementsListActivity
                // Both lists are read before the tab is inspected; tab 0 shows allAgreements and
                // any other tab shows visibleAgreements, falling back to loadAgreements(true) when
                // the chosen list is null or empty.
                val visibleList = activity.visibleAgreements
                val allList = activity.allAgreements
                try {
                    activity.recyclerView.bringToFront()
                    activity.flashMessage.hide()
                } catch (ex: Exception) {
                }
                if (tab.position == 0) {
                    activity.selectedTabIndex = 0
                    if (allList == null || allList.size == 0) {
                        activity.loadAgreements(true)
                    } else {
                        activity.agreementsAdapter.items = allList
                        activity.agreementsAdapter.refresh()
                    }
                } else {
                    activity.selectedTabIndex = 1
                    if (visibleList == null || visibleList.size == 0) {
                        activity.loadAgreements(true)
                    } else {
                        activity.agreementsAdapter.items = visibleList
                        activity.agreementsAdapter.refresh()
                    }
                }
            }
            5 -> { // ActivityListFragment
                val fragment = target as ActivityListFragment
                // Same inverted mapping as mode 0: tab 0 sets groupMode 1, other tabs set 0, and
                // the adapter takes the value before refreshList runs.
                if (tab.position == 0) {
                    fragment.groupMode = 1
                } else {
                    fragment.groupMode = 0
                }
                fragment.adapter.groupMode = fragment.groupMode
                ActivityListFragment.refreshList(fragment)
            }
            6 -> { // BookingsController
                val controller = target as BookingsController
                try {
                    controller.recyclerView.bringToFront()
                    controller.flashMessage.hide()
                } catch (ex: Exception) {
                }
                // The adapter mode follows the tab (0 or 1) and notifyDataSetChanged redraws the
                // existing rows; refreshItems then runs for either tab.
                if (tab.position == 0) {
                    controller.adapter.mode = 0
                    controller.adapter.notifyDataSetChanged()
                } else {
                    controller.adapter.mode = 1
                    controller.adapter.notifyDataSetChanged()
                }
                controller.refreshItems()
            }
            7 -> { // ViewPager
                val vp = target as ViewPager
                // Tab position maps straight to page index, so the tab at position 2 shows page 2.
                vp.setCurrentItem(tab.position)
            }
            8 -> { // ViewPager2
                val vp2 = target as ViewPager2
                // The true argument asks for an animated scroll to the page rather than a jump.
                vp2.setCurrentItem(tab.position, true)
            }
            9 -> { // BLMyBookingsViewActivity
                val activity = target as BLMyBookingsViewActivity
                val filterState = activity.filterState
                val outputList = activity.listItems
                try {
                    activity.recyclerView.bringToFront()
                    activity.flashMessage.hide()
                } catch (ex: Exception) {
                }
                // Tab 0 is gated by flagTwo and any other tab by flagOne; when the flag is set,
                // listItems is cleared and refilled in place from bookings or pendingItems and the
                // adapter refreshed, otherwise loadBookings(true) runs.
                if (tab.position == 0) {
                    activity.showHistory = 0
                    if (filterState.flagTwo) { // upcoming bookings loaded
                        outputList.clear()
                        outputList.addAll(activity.bookings)
                        activity.adapter.refresh()
                    } else {
                        activity.loadBookings(true)
                    }
                } else {
                    activity.showHistory = 1
                    if (filterState.flagOne) { // history (showHistory 1) loaded
                        outputList.clear()
                        outputList.addAll(activity.pendingItems)
                        activity.adapter.refresh()
                    } else {
                        activity.loadBookings(true)
                    }
                }
            }
            else -> { // BannerView
                // Any mode outside 0 to 9 lands here and scrolls the banner's pager, animated, to
                // the tab's position.
                val banner = target as BannerView
                banner.pager.setCurrentItem(tab.position, true)
            }
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again neither reloads nor
     * scrolls.
     */
    override fun onTabUnselected(tab: Tab) {}

    override fun onTabReselected(tab: Tab) {}

    private fun legendActivityListTabUnselected(tab: Tab) {}

    private fun legendActivityListTabReselected(tab: Tab) {}

    private fun myBookingsTabUnselected(tab: Tab) {}

    private fun myBookingsTabReselected(tab: Tab) {}

    private fun mfBookingsTabUnselected(tab: Tab) {}

    private fun mfBookingsTabReselected(tab: Tab) {}

    private fun agreementsTabUnselected(tab: Tab) {}

    private fun agreementsTabReselected(tab: Tab) {}

    private fun activityListTabUnselected(tab: Tab) {}

    private fun activityListTabReselected(tab: Tab) {}

    private fun bookingsControllerTabUnselected(tab: Tab) {}

    private fun bookingsControllerTabReselected(tab: Tab) {}

    private fun viewPagerTabUnselected(tab: Tab) {}

    private fun viewPagerTabReselected(tab: Tab) {}

    private fun viewPager2TabUnselected(tab: Tab) {}

    private fun viewPager2TabReselected(tab: Tab) {}

    private fun blBookingsTabUnselected(tab: Tab) {}

    private fun blBookingsTabReselected(tab: Tab) {}

    private fun bannerTabUnselected(tab: Tab) {}

    private fun bannerTabReselected(tab: Tab) {}
}

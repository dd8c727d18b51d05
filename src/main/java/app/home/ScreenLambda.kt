/*
 * Packs two kinds of composable content behind one invoke call, chosen by the integer kind given
 * at construction. For kind 0, payload, extra and index are cast to a WidgetModel, an item click
 * handler and a page index, and one explore banner card is drawn. Any other kind casts them to a
 * Module, an l1_2 and a NavBackStackEntry and shows the appointment detail screen.
 */
package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import appointmentmodel.AppointmentDetailArgs
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.AppointmentDetailScreen
import com.albelix.v2.appointments.ui.NavigationActions
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModelFactory
import h4.l1_2
import java.net.URLDecoder
import challenge2.ChallengeItem as WidgetItem
import widget.WidgetModel

class ScreenLambda(
    private val kind: Int,
    private val payload: Any?,
    private val extra: Any?
) {

    @Composable
    operator fun invoke(scope: Any?, index: Any?) {
        when (kind) {
            // Page content of the explore banner pager
            0 -> {
                val widget      = payload as WidgetModel
                val onClick     = extra as (WidgetItem) -> Unit
                val pageIndex   = index as Int

                // Expects the widget to have items and pageIndex to fall within them.
                val item = widget.items!![pageIndex]
                ExploreBannerCard(
                    item     = item,
                    modifier = Modifier.clickable { onClick(item) }.fillMaxWidth()
                )
            }
            // Content of the appointment detail destination
            else -> {
                val appModule           = payload as Module
                val navigationController = extra as l1_2
                val backStackEntry      = index  as NavBackStackEntry

                // Without a navArgs string on the entry, this destination draws nothing.
                val uri  = backStackEntry.arguments?.getString("navArgs") ?: return
                val decoded = URLDecoder.decode(uri, "UTF-8")
                // The argument is URL-decoded as UTF-8 first, then parsed as JSON into
                // AppointmentDetailArgs.
                val args = Gson().fromJson(decoded, AppointmentDetailArgs::class.java)
                // The key ties the view model to one service and appointment, so serviceId 3 and
                // appointmentId 42 give appointment_detail_3_42. Because it is stored on this back
                // stack entry, other entries or other ids get their own instance.
                val vmKey = "appointment_detail_${args.serviceId}_${args.appointmentId}"
                val viewModel: AppointmentsViewModel = viewModel(
                    viewModelStoreOwner = backStackEntry,
                    key = vmKey,
                    factory = AppointmentsViewModelFactory(appModule, args),
                    extras = backStackEntry.defaultViewModelCreationExtras
                )
                AppointmentDetailScreen(
                    viewModel = viewModel,
                    onBack = remember(navigationController) {
                        NavigationActions(
                            navigationController     = navigationController,
                            actionIndex = 7
                        )
                    },
                    onReschedule     = remember(navigationController) {
                        NavigationActions(
                            navigationController     = navigationController,
                            actionIndex = 8
                        )
                    }
                )
            }
        }
    }
}

/*
 * Maps an integer kind to one fixed two-argument behaviour, so one class can stand in for many
 * small lambdas. Most kinds treat the arguments as a Composer and an Int change mask, and pass a
 * piece of UI (an icon, a text or an empty slot) to the private composable helper. Kind 0 instead
 * computes a horizontal offset, and kind 10 produces a list item key. The kind is fixed when the
 * object is built, so each instance does the same thing on every invoke.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.albelix.lambethcouncil.R
import com.albelix.mfmodules.presentation.ui.CenteredLoadingIndicator

/**
 * kind picks the branch in invoke. Any value outside 0 to 28 falls to the else branch.
 */
class LambdaDispatcher(val kind: Int, marker: Byte) : (Any?, Any?) -> Any? {

    // Ignores its argument and always builds the loading indicator lambda.
    constructor(unused: Int) : this(4, 0)

    /**
     * The argument types depend on kind. A wrong pairing, such as a non-Composer p1 for a UI kind
     * or a non-Int p1 for kind 0, throws ClassCastException from the casts. UI kinds return Unit,
     * while kinds 0 and 10 return their computed values.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // p1 is the available width and the content size is 0. Start therefore yields 0 in
            // left-to-right layout and the full width in right-to-left; for example, p1 = 100
            // under Rtl gives 100.
            0 -> Alignment.Start.align(0, p1 as Int, p2 as LayoutDirection)
            // Kinds 1 to 3 give an icon with a localized content description, so accessibility
            // services can announce it.
            1 -> composable(p1, p2) { androidx.compose.material3.Icon(painterResource(R.drawable.ic_close_black_24dp), stringResource(R.string.close)) }
            2 -> composable(p1, p2) { androidx.compose.material3.Icon(painterResource(R.drawable.ic_spot_zoom_in), stringResource(R.string.spot_booking_zoom_in)) }
            3 -> composable(p1, p2) { androidx.compose.material3.Icon(painterResource(R.drawable.ic_spot_zoom_out), stringResource(R.string.spot_booking_zoom_out)) }
            // The indicator is composed on every call, without skipping.
            4 -> composable(p1, 1) { CenteredLoadingIndicator() }
            // Kinds 5, 6, 15, 17 and 26 pass empty content, so they emit nothing.
            5 -> composable(p1, p2) {}
            6 -> composable(p1, p2) {}
            // Kinds 7 to 9 differ only in drawable and in the tint taken from the matching
            // AlertType. contentDescription is null, so the 36 dp icon is treated as decorative.
            7 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_v2_warning), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Warning.iconTint()) }
            8 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_fitness_tick), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Success.iconTint()) }
            9 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_v2_error), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Error.iconTint()) }
            10 -> {
                // Both casts must hold: p1 an Int index and p2 an AppointmentItem. The key is
                // slotId when it is set, otherwise the position; index 3 with a null slotId yields
                // 3.
                val (index, item) = p1 as Int to p2 as app.appointments.AppointmentItem
                item.slotId ?: index
            }
            // Kind 11 shows the navigation bar title using the localized cart title string.
            11 -> composable(p1, p2) {
                app.mfa.navigation.MFANavigationBarDefaultTitle(
                    androidx.compose.ui.res.stringResource(R.string.v2_cart_title),
                )
            }
            // The row has no children, so its negative spacing has no effect and it only reserves
            // its 48 dp height.
            12 -> composable(p1, p2) {
                androidx.compose.foundation.layout.Row(
                    modifier = androidx.compose.ui.Modifier.height(48.dp),
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy((-4).dp),
                ) {}
            }
            13 -> composable(p1, p2) { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.no_account_found)) }
            14 -> composable(p1, p2) { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.we_couldnt_find_an_account_description)) }
            15 -> composable(p1, p2) {}
            // Kinds 16 and 18 tint with Color.Unspecified, so the drawable keeps its own colours
            // instead of being recoloured.
            16 -> composable(p1, p2) { androidx.compose.material3.Icon(painterResource(R.drawable.ic_back), stringResource(R.string.back), tint = Color.Unspecified) }
            17 -> composable(p1, p2) {}
            18 -> composable(p1, p2) { androidx.compose.material3.Icon(painterResource(R.drawable.ic_v2_back_black), stringResource(R.string.back), tint = Color.Unspecified) }
            // Kinds 19 to 22 compose identical Text calls.
            19 -> composable(p1, p2) { androidx.compose.material3.Text(text = "") }
            20 -> composable(p1, p2) { androidx.compose.material3.Text(text = "") }
            21 -> composable(p1, p2) { androidx.compose.material3.Text(text = "") }
            22 -> composable(p1, p2) { androidx.compose.material3.Text(text = "") }
            // Kinds 23, 25 and 27 repeat the warning icon of kind 7. Kinds 24 and 28 repeat the
            // error icon of kind 9.
            23 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_v2_warning), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Warning.iconTint()) }
            24 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_v2_error), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Error.iconTint()) }
            25 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_v2_warning), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Warning.iconTint()) }
            26 -> composable(p1, p2) {}
            27 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_v2_warning), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Warning.iconTint()) }
            28 -> composable(p1, p2) { androidx.compose.material3.Icon(painter = painterResource(R.drawable.ic_v2_error), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Error.iconTint()) }
            // Any other kind shows the warning icon.
            else -> composable(p1, p2) { androidx.compose.material3.Icon(painter = androidx.compose.ui.res.painterResource(R.drawable.ic_v2_warning), contentDescription = null, modifier = androidx.compose.ui.Modifier.size(36.dp), tint = app.alert.AlertType.Warning.iconTint()) }
        }
    }

    // Runs the composable content with the composer and change flags this lambda receives.
    @Suppress("UNCHECKED_CAST")
    private fun composable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}

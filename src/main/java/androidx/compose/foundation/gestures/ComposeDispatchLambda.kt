/*
 * Packs many small callbacks into one two-argument function object: each instance holds three
 * captured values and a variant number, and invoke uses the number to choose a branch that casts
 * those values back to their real types. Variants 0 and 3 handle a pointer change and drag offset,
 * variant 1 takes a float, variant 5 takes a float and starts a coroutine, and the other branches
 * treat the two arguments as a composer and change flags and run a composable through
 * runComposable. The Ref holders passed in carry state from one call to the next, because the same
 * instance is invoked again and again.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.SelectionLayout
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.TextSelectionController
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.internal.ObserveState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import bookings.BookingEntry
import cards.CardData
import cardsui.CardView
import com.albelix.lambethcouncil.R
import com.albelix.module.AchievementsModule
import com.albelix.module.FitnessModule
import com.albelix.v2.appointments.ui.AppointmentsCallback
import com.albelix.v2.mybookings.ui.MyBookingCard
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendColors
import com.albelix.v2.sessions.ui.CartToolbarBadgeIcon
import com.albelix.v2.sessions.ui.SessionsCallback
import com.albelix.v2.sessions.ui.subviews.MFAStatusLabel
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import app.navigation2.FitnessMainScreen
import header.HeaderConfig
import header.HeaderSection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import labels.LabelSet
import app.mfa.navigation.MFANavigationBarIconStrip
import app.mfa.navigation.MFANavigationBarIconItem as NavBarIcon
import occupancy.OccupancyTrend
import status.StatusLabels
import app.theme.ThemePalette as ThemeColors
import unnamed.ComposeLambdas

/**
 * One two-argument function shared by several lambdas: [variant] selects the body that runs and
 * [first], [second] and [third] hold the values that body captured.
 */
class ComposeDispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Fixes the variant at 3. The selection state goes in as first, but branch 3 passes second to
     * handleDrag ahead of first, so the order of the two LongRef arguments matters.
     */
    constructor(state: TextFieldSelectionState, second: Ref.LongRef, third: Ref.LongRef) :
        this(state, second, third, 3)

    constructor(first: Any?, second: Any?, third: Any?, unused: Int, variant: Int) :
        this(first, second, third, variant)

    /**
     * Every cast below throws ClassCastException if the captured values or arguments do not match
     * the types that the chosen variant expects. The caller must pair each variant number with
     * values of the right types.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any variant outside 0 to 12, including negative ones, falls into the last branch, which
        // expects a TopAppBarScrollBehavior and two nullable strings.
        when (variant) {
            0 -> {
                // previousPositionOnScreen keeps the node's last screen position as a packed long,
                // so it survives between drag callbacks.
                val node = first as DragGestureNode
                val previousPositionOnScreen = second as Ref.LongRef
                val velocityTracker = third as VelocityTracker
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
                // Shift the tracked offset by however far the node itself moved on screen.
                val positionOnScreen = node.requireLayoutCoordinates().positionOnScreen()
                // For example, if the node was at (10, 20) and is now at (10, 50), nodeOffset
                // grows by (0, 30). The pointer's offset therefore stays in one fixed frame even
                // when the node itself moves during the drag.
                if (positionOnScreen != Offset(previousPositionOnScreen.element)) {
                    val delta = positionOnScreen - Offset(previousPositionOnScreen.element)
                    node.nodeOffset += delta
                }
                // Stored after the comparison so the next call only measures movement since this
                // one.
                previousPositionOnScreen.element = positionOnScreen.packedValue
                // Each sample is recorded with the accumulated nodeOffset, so node movement is not
                // mixed into the computed velocity.
                velocityTracker.addPointerInputChange(change, node.nodeOffset)
                // trySend does not suspend. If the channel is null, no delta is delivered.
                node.channel?.trySend(DragEvent.DragDelta(dragAmount))
            }
            1 -> {
                val previousValue = first as Ref.FloatRef
                val scrollingLogic = second as ScrollingLogic
                val scope = third as NestedScrollScope
                val currentValue = p1 as Float
                with(scrollingLogic) {
                    // Only the part not yet consumed is sent. reverseIfNeeded is applied on the
                    // way out and on the way back, so previousValue stays in the caller's sign
                    // convention.
                    val delta = (currentValue - previousValue.element).reverseIfNeeded().toOffset()
                    val consumed = scope.scrollBy(delta, NestedScrollSource.UserInput).toFloat().reverseIfNeeded()
                    // previousValue advances by what was actually consumed, not by the full delta.
                    // With previous 0, current 10 and 6 consumed, previous becomes 6, and a next
                    // value of 15 sends a delta of 9, so unconsumed scroll is tried again.
                    previousValue.element += consumed
                }
            }
            2 -> {
                val modifier = first as Modifier
                val controller = second as TextSelectionController
                val content = third as @Composable () -> Unit
                // For the composable branches, p1 is the Composer and p2 is the Int change mask
                // passed on by runComposable.
                runComposable(p1, p2) { SelectionLayout(modifier, controller, content) }
            }
            // This is the only branch that returns the callee's result. Every other branch returns
            // Unit.
            3 -> return TextFieldSelectionState.handleDrag(
                second as Ref.LongRef,
                first as TextFieldSelectionState,
                third as Ref.LongRef,
                p1 as PointerInputChange,
                p2 as Offset,
            )
            4 -> {
                val lifecycleOwner = first as LifecycleOwner
                val handleEvent = second as (Lifecycle.Event) -> Unit
                val onDispose = third as () -> Unit
                runComposable(p1, p2) { ObserveState(lifecycleOwner, handleEvent, onDispose) }
            }
            5 -> {
                val scope = first as CoroutineScope
                val transitionState = second as SeekableTransitionState<NavBackStackEntry>
                val backStackEntry = third as NavBackStackEntry
                val value = p1 as Float
                // Each call starts a separate coroutine and returns at once, so seekTo finishes
                // after invoke has returned.
                scope.launch { transitionState.seekTo(value, backStackEntry) }
            }
            6 -> {
                val data = first as CardData
                val onAction = second as (Any?) -> Unit
                val modifier = third as Modifier
                runComposable(p1, p2) { CardView(data, onAction, modifier) }
            }
            7 -> {
                val booking = first as BookingEntry
                val themeColors = second as ThemeColors
                val onClick = third as () -> Unit
                runComposable(p1, p2) { MyBookingCard(booking, themeColors, onClick) }
            }
            8 -> {
                val colors = first as OccupancyTrendColors
                val trend = second as OccupancyTrend
                val onNavigationClick = third as () -> Unit
                runComposable(p1, p2) {
                    // The title and navigation icon are themselves remembered composable lambdas.
                    // They capture trend and colors, and the navigation click handler, through
                    // ComposeLambdas instances.
                    val title = rememberComposableLambda(-395035202, true, ComposeLambdas(26, trend, colors))
                    val navigationIcon =
                        rememberComposableLambda(2137106368, true, ComposeLambdas(27, colors, onNavigationClick))
                    // The three colors from OccupancyTrendColors are mapped onto the matching
                    // topAppBarColors slots. The other slots keep their defaults.
                    TopAppBar(
                        title = title as @Composable () -> Unit,
                        navigationIcon = navigationIcon as @Composable () -> Unit,
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = colors.containerColor,
                            navigationIconContentColor = colors.navigationIconColor,
                            titleContentColor = colors.titleColor,
                        ),
                    )
                }
            }
            9 -> {
                val viewModel = first as SessionsViewModel
                val navController = second as NavHostController
                val cartCount = third as State<Int>
                runComposable(p1, p2) {
                    // A negative spacing of 4 dp makes adjacent icons overlap by 4 dp instead of
                    // leaving a gap.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy((-4).dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val searchLabel = stringResource(R.string.search)
                        // Keyed on viewModel, so the same callback instance is kept across
                        // recompositions until the view model changes.
                        val onSearchClick = remember(viewModel) { SessionsCallback(viewModel, 4) }
                        MFANavigationBarIconStrip(
                            listOf(NavBarIcon(R.drawable.ic_v2_search, onSearchClick, searchLabel)),
                            spacing = 0.dp,
                        )
                        // isCartVisible is checked on each recomposition of this Row. When it is
                        // false, no cart icon or cart callback is created.
                        if (viewModel.isCartVisible()) {
                            val onCartClick = remember(navController) { AppointmentsCallback(navController, 9) }
                            // Reading cartCount.value here ties this Row to that State, so a
                            // change in the count recomposes the badge.
                            CartToolbarBadgeIcon(
                                cartCount.value,
                                onCartClick,
                                painterResource(R.drawable.ic_v2_cart),
                                Modifier,
                                24,
                                true,
                            )
                        }
                    }
                }
            }
            10 -> {
                val item = first as StatusLabels.Item
                val labelSet = second as LabelSet
                val themeColors = third as ThemeColors
                runComposable(p1, p2) {
                    // Only the item's state and style are passed on. The modifier is always the
                    // plain Modifier.
                    MFAStatusLabel(item.state, item.style, labelSet, Modifier, themeColors)
                }
            }
            11 -> {
                val title = first as String
                val fitnessModule = second as FitnessModule
                val achievementsModule = third as AchievementsModule
                runComposable(p1, p2) {
                    // The id is read from the module during composition and passed to
                    // FitnessMainScreen along with the title and achievements module.
                    val bradaLorId = fitnessModule.bradaLorId
                    FitnessMainScreen(title, bradaLorId, achievementsModule)
                }
            }
            12 -> {
                val title = first as String
                val config = second as HeaderConfig
                val onClick = third as () -> Unit
                // The captured title, config and click handler are forwarded unchanged.
                runComposable(p1, p2) { HeaderSection(title, config, onClick) }
            }
            else -> {
                val scrollBehavior = first as TopAppBarScrollBehavior
                val title = second as String?
                val subtitle = third as String?
                runComposable(p1, p2) {
                    scrollBehavior.state.collapsedFraction
                    // When both strings are null or blank, nothing is drawn.
                    if (!title.isNullOrBlank() || !subtitle.isNullOrBlank()) {
                        Box(Modifier.fillMaxWidth()) {
                            // Aligned to the bottom start of a full-width box, so the text sits at
                            // the bottom left however tall the box is.
                            Column(Modifier.align(Alignment.BottomStart)) {
                                // The subtitle is placed above the title. The 4 dp spacer is added
                                // only when a subtitle is shown, so a lone title gets no gap above
                                // it.
                                if (!subtitle.isNullOrBlank()) {
                                    Text(
                                        subtitle,
                                        color = Color(0xFFCEFFCC),
                                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
                                    )
                                    Spacer(Modifier.height(4.dp))
                                }
                                if (!title.isNullOrBlank()) {
                                    Text(
                                        title,
                                        color = Color.White,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                        lineHeight = 24.sp,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The non-composable branches 0, 1 and 5 end here too, so only branch 3 returns anything
        // other than Unit.
        return Unit
    }
}

/** Runs [content] with the composer and change flags this lambda was invoked with. */
@Suppress("UNCHECKED_CAST")
private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
}

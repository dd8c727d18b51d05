/*
 * Renders a slot-picking screen for one of two flows, appointments or trial offers, chosen once at
 * construction and stored as kind. The object is itself a composable function taking padding, so
 * it is invoked with a screen's inner padding. On each composition it reads apiState. Loading and
 * idle show a spinner, an error shows a full-screen ErrorView whose retry calls back into the view
 * model, and success shows a 100 dp date strip above a tab view of slots. The casts of the view
 * model, contentData and onSlotSelected all rely on the pairing that the matching secondary
 * constructor sets up.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.albelix.v2.appointments.ui.subviews.MFAClassCalendarSlotProtocol
import app.appointments.AppointmentItem
import app.welvanor.WelvaNorSlotItem
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.sessions.ui.subviews.calendarView.MFACalendarView
import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import com.albelix.v2.trialoffers.ui.WelvaNorSelectionHandler
import com.albelix.v2.trialoffers.ui.subviews.WelvaNorSlotTabView
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import sessions.badges.StatusLabelResolver
import app.theme.ThemePalette

/**
 * The suppression covers the casts of contentData and onSlotSelected back to their flow-specific
 * types. Because the primary constructor is private, only the two constructors below can set kind,
 * so kind 0 always comes with an AppointmentSlotViewModel, a String label and an AppointmentItem
 * callback.
 */
@Suppress("UNCHECKED_CAST")
class WelvaNorSlotTabContent private constructor(
    // 0 renders appointment slots, 1 renders trial offer slots
    private val kind: Int,
    private val backgroundColor: Color,
    private val viewModel: ViewModel,
    private val theme: ThemePalette,
    private val apiState: State<Any?>,
    private val highlightColor: Color,
    private val slotsState: State<List<MFACalendarDataProtocol>>,
    private val selectedIndexState: State<Int>,
    private val slotsByDateState: State<Map<Int, List<MFAClassCalendarSlotProtocol>>>,
    private val selectedTabState: State<Int?>,
    private val contentData: Any?,
    private val onSlotSelected: Function1<Nothing, Unit>,
    private val primaryColor: Color,
    private val secondaryColor: Color,
    private val tertiaryColor: Color
) : @Composable (PaddingValues) -> Unit {

    /**
     * Fixes kind to 0 and stores label as contentData, which the appointment path later casts back
     * to String for AppointmentSlotContent.
     */
    constructor(
        backgroundColor: Color,
        viewModel: AppointmentSlotViewModel,
        theme: ThemePalette,
        apiState: State<Any?>,
        highlightColor: Color,
        slotsState: State<List<MFACalendarDataProtocol>>,
        selectedIndexState: State<Int>,
        slotsByDateState: State<Map<Int, List<MFAClassCalendarSlotProtocol>>>,
        selectedTabState: State<Int?>,
        label: String,
        onSlotSelected: (AppointmentItem) -> Unit,
        primaryColor: Color,
        secondaryColor: Color,
        tertiaryColor: Color
    ) : this(
        0, backgroundColor, viewModel, theme, apiState, highlightColor, slotsState, selectedIndexState,
        slotsByDateState, selectedTabState, label, onSlotSelected, primaryColor, secondaryColor, tertiaryColor
    )

    /**
     * This constructor fixes kind to 1 and stores offer as contentData. That is why contentData
     * can later be cast to StatusLabelResolver (the slots' badge styles) on the trial offer path.
     */
    constructor(
        backgroundColor: Color,
        viewModel: TrialOffersSlotsViewModel,
        theme: ThemePalette,
        apiState: State<Any?>,
        highlightColor: Color,
        slotsState: State<List<MFACalendarDataProtocol>>,
        selectedIndexState: State<Int>,
        slotsByDateState: State<Map<Int, List<MFAClassCalendarSlotProtocol>>>,
        selectedTabState: State<Int?>,
        onSlotSelected: (WelvaNorSlotItem) -> Unit,
        primaryColor: Color,
        secondaryColor: Color,
        tertiaryColor: Color,
        offer: StatusLabelResolver
    ) : this(
        1, backgroundColor, viewModel, theme, apiState, highlightColor, slotsState, selectedIndexState,
        slotsByDateState, selectedTabState, offer, onSlotSelected, primaryColor, secondaryColor, tertiaryColor
    )

    /**
     * Reads apiState, slotsState and the other State values during composition, so a change to any
     * of them recomposes this content.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Padding is applied before background, so the background color fills only the area inside
        // the padding.
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues).background(backgroundColor), contentAlignment = Alignment.TopStart) {
            // The when has no else branch, so a state value of any other type renders nothing but
            // the background box.
            when (val state = apiState.value) {
                is LoadingState -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                is ApiStateSuccess<*> -> Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // With no calendar data the date strip is left out, and the tab view takes the
                    // whole column.
                    if (slotsState.value.isNotEmpty()) {
                        Box(modifier = Modifier.fillMaxWidth().height(100.dp).background(backgroundColor), contentAlignment = Alignment.TopStart) {
                            // The strip counts its days by position; the callbacks take day ids.
                            val days = slotsState.value.flatMap { it.days }
                            // selectedIndexState holds a day id, not a position. If the days have
                            // ids 7, 9 and 12 and the selected id is 9, selectedPosition is 1. If
                            // no id matches, indexOfFirst gives -1, and that is what the strip
                            // receives.
                            val selectedPosition = days.indexOfFirst { it.id == selectedIndexState.value }
                            if (kind == 0) {
                                val appointmentViewModel = viewModel as AppointmentSlotViewModel
                                // remember keyed on the view model builds one handler per view
                                // model instance instead of a new one on each recomposition. The
                                // date strip's handler gets 0 and the tab view's handler below
                                // gets 1.
                                val onDateSelected = remember(appointmentViewModel) { SlotSelectionHandler(appointmentViewModel, 0) }
                                // The strip reports a tapped position, and days[it].id turns it
                                // back into the id the handler takes. This relies on the strip's
                                // positions following the same flattened days order.
                                MFACalendarView(slotsState.value, selectedPosition, { onDateSelected.invoke(days[it].id) }, Modifier.fillMaxWidth().background(backgroundColor))
                            } else {
                                val trialOffersViewModel = viewModel as TrialOffersSlotsViewModel
                                val onDateSelected = remember(trialOffersViewModel) { WelvaNorSelectionHandler(trialOffersViewModel, 0) }
                                MFACalendarView(slotsState.value, selectedPosition, { onDateSelected.invoke(days[it].id) }, Modifier.fillMaxWidth().background(backgroundColor))
                            }
                        }
                    }
                    if (kind == 0) {
                        val appointmentViewModel = viewModel as AppointmentSlotViewModel
                        val onTabSelected = remember(appointmentViewModel) { SlotSelectionHandler(appointmentViewModel, 1) }
                        // The content object is rebuilt only when the view model, label, theme or
                        // callback changes. The three colors are not keys, so a change to a color
                        // alone keeps the earlier object.
                        val slotContent = remember(appointmentViewModel, contentData, theme, onSlotSelected) {
                            AppointmentSlotContent(appointmentViewModel, contentData as String, theme, onSlotSelected as (AppointmentItem) -> Unit, primaryColor, secondaryColor, tertiaryColor)
                        }
                        // weight(1f, true) gives the tab view all the column height left after the
                        // 100 dp strip, or the full height when the strip is absent.
                        WelvaNorSlotTabView(slotsState.value, selectedIndexState.value, { onTabSelected.invoke(it) }, slotsByDateState.value, selectedTabState.value, highlightColor, theme, { slotContent(it) }, Modifier.weight(1f, true))
                    } else {
                        val trialOffersViewModel = viewModel as TrialOffersSlotsViewModel
                        val onTabSelected = remember(trialOffersViewModel) { WelvaNorSelectionHandler(trialOffersViewModel, 1) }
                        // Keyed the same way as the appointment path, so a change to a color alone
                        // does not rebuild this content either.
                        val slotContent = remember(trialOffersViewModel, contentData, theme, onSlotSelected) {
                            WelvaNorSlotContent(theme, trialOffersViewModel, onSlotSelected as (WelvaNorSlotItem) -> Unit, primaryColor, secondaryColor, tertiaryColor, contentData as StatusLabelResolver)
                        }
                        WelvaNorSlotTabView(slotsState.value, selectedIndexState.value, { onTabSelected.invoke(it) }, slotsByDateState.value, selectedTabState.value, highlightColor, theme, { slotContent(it) }, Modifier.weight(1f, true))
                    }
                }
                is ApiError -> {
                    // The elvis operator keeps ErrorView's message argument non-null when the
                    // error carries no message.
                    val message = state.error.message ?: ""
                    if (kind == 0) {
                        val appointmentViewModel = viewModel as AppointmentSlotViewModel
                        // Retry calls refresh on the appointment view model, while the trial offer
                        // path calls reloadLastRange. Each retry lambda is remembered per view
                        // model instance.
                        val onRetry = remember(appointmentViewModel) { { appointmentViewModel.refresh() } }
                        ErrorView(null, message, fullScreen = true, onRetry = onRetry, backgroundColor = backgroundColor, theme = theme)
                    } else {
                        val trialOffersViewModel = viewModel as TrialOffersSlotsViewModel
                        val onRetry = remember(trialOffersViewModel) { { trialOffersViewModel.reloadLastRange() } }
                        ErrorView(null, message, fullScreen = true, onRetry = onRetry, backgroundColor = backgroundColor, theme = theme)
                    }
                }
                is IdleState -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

/*
 * Declares what a sessions view model offers its screen: suspending and plain calls for loading,
 * day selection, search, cart and payment results, plus StateFlows for lasting state and
 * SharedFlows for one-off events. Six calls, covering schedule buttons, licenses, grants and
 * payment results, have empty default bodies, so an implementation may leave them out.
 */
package com.albelix.v2.sessions.viewmodel

import android.app.Activity
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.PermissionResponse
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.ShowScheduleButtonAlert
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.SessionsAction
import com.albelix.v2.sessions.ui.SessionsEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import viewstate.SessionsViewState

interface SessionsViewModelActions {
    /**
     * Suspending, so callers need a coroutine; the two flags are passed separately and do not
     * depend on each other.
     */
    suspend fun getSessions(forceRefresh: Boolean, showLoader: Boolean)
    fun onListButtonClicked(item: SessionListItemPresentable)
    fun selectDay(day: Int)
    fun setSearchQuery(value: String)
    fun clearSearch()
    fun getListButtonStatus(sessionModel: SessionListItemPresentable): ListButtonStatus
    /**
     * The return type is nullable, so callers must handle an id with no session.
     */
    fun getSessionById(id: String): SessionListItemPresentable?
    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {}
    fun clearScheduleButtonAlert() {}
    fun clearLicenseUserMessage() {}
    fun processGrantAction(activity: Activity, grantAction: PermissionResponse) {}
    fun requestLicenseCheck(activity: Activity, licence: String, orderId: String?) {}
    fun hasLoadedSessions(): Boolean
    fun cartCountProgramIdHint(): String
    fun refreshCartCount(programId: String)
    fun isSearchEnabled(): Boolean
    fun refreshSessions()
    /** Sessions changed elsewhere (a booking, the cart): the list is loaded again. */
    fun onSessionsDataChanged()
    /**
     * Also empty by default; a view model that takes no payments can leave it out.
     */
    fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {}
    /** What the sessions screen (SessionsScreenKt.kt) hands on: its buttons, search, reloads and alerts. */
    fun handleAction(action: SessionsAction)
    fun onSearchActivate()
    fun resetSearchTimeLimitAfter14days()
    fun isCartEnabled(): Boolean
    /** One-off messages for the screen: a snackbar, a booking's confirmation, a payment's success. */
    val events: SharedFlow<SessionsEvent>

    /**
     * StateFlows always hold a current value, so a screen that starts collecting gets the latest
     * state at once.
     */
    val state: StateFlow<SessionsViewState>
    val sessionsListVersion: StateFlow<Int>
    val currentSelectedId: StateFlow<Int?>
    val currentSessions: StateFlow<List<SessionListItemPresentable>>
    val dayErrors: StateFlow<Map<Int, String>>
    val isSearchActive: StateFlow<Boolean>
    val searchQuery: StateFlow<String>
    val showLoader: StateFlow<Boolean>
    /**
     * A SharedFlow keeps no current value, so an event emitted while nothing collects can be lost
     * unless the flow replays or buffers it.
     */
    val listEvents: SharedFlow<SessionsListEvent>
    val licenseUserMessage: StateFlow<Pair<String, String>?>
    val cartItemCount: StateFlow<Int?>
    val scheduleButtonAlert: StateFlow<ShowScheduleButtonAlert?>
    /**
     * These last two are plain properties rather than flows: readers get the value at the moment
     * they read it and are not told when it changes.
     */
    val moduleName: String
    val allSessionsForSearch: List<SessionListItemPresentable>
}

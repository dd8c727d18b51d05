// okhttp's internal listener and connection name are read directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.albelix.mfmodules.presentation.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.appointment.model.AppointmentBooking
import app.appointments.AppointmentItem
import com.albelix.aws.repository.CredentialRepository
import com.albelix.v2.appointments.viewmodel.AppointmentDetailsViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.cart.ui.CartActionHandler
import com.albelix.v2.fitness.challengeDetail.refreshChallengeDetail
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import com.albelix.v2.fitness.challenges.vm.ChallengesViewModel
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.memberShip.ui.fetchMembershipCard
import com.albelix.v2.memberShip.viewmodel.MembershipStateHolder
import com.albelix.v2.nps.vm.NpsToggleState
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions
import com.albelix.v2.sessionDetail.viewmodel.ShowScheduleButtonAlert
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.markSessionsEventsCacheCleared
import com.albelix.v2.sessions.viewmodel.ScheduleButtonAlert
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import okhttp3.internal.closeQuietly
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform
import selection.SelectionItem
import app.welvanor.WelvaNorSlotItem

/**
 * Runs one of several no-argument callbacks, chosen by [caseId], on [target] and [argument].
 */
class DispatchLambda(
    val caseId: Int,
    val target: Any?,
    val argument: Any?
) : () -> Any? {

    /**
     * The opt-in is needed because buildSerialDescriptor in the fallback branch is marked as
     * internal serialization API.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // Each branch casts target and argument with unchecked casts, so a caseId paired with the
        // wrong types fails with ClassCastException at call time. Most branches return Unit, but
        // cases 19, 22 and 24 and the fallback return whatever their callee returns.
        return when (caseId) {
            0 -> {
                (target as (SelectionItem) -> Unit).invoke(argument as SelectionItem)
                Unit
            }
            1 -> {
                (target as AppointmentsViewModel).onScheduleActionClick(argument as AppointmentBooking)
                Unit
            }
            2 -> {
                // The booking is read once when the lambda runs, not when it is built, so a null
                // selection at that moment means nothing is scheduled.
                val selectedBooking = target as MutableState<AppointmentBooking?>
                val viewModel = argument as AppointmentsViewModel
                val value = selectedBooking.value
                if (value != null) {
                    viewModel.onScheduleActionClick(value)
                }
                Unit
            }
            3 -> {
                val isVisible = target as MutableState<Boolean>
                val selected = argument as MutableState<Any?>
                // Hides the element first and then clears the selection, so both states change in
                // the same invocation.
                isVisible.value = false
                selected.value = null
                Unit
            }
            4 -> {
                (target as AppointmentSlotViewModel)
                    .onConfirmBookingAction((argument as AppointmentDetailsViewModel).button)
                Unit
            }
            5 -> {
                (target as (AppointmentItem) -> Unit).invoke(argument as AppointmentItem)
                Unit
            }
            6 -> {
                (target as AppointmentSlotViewModel).onBookButtonClicked(argument as AppointmentItem)
                Unit
            }
            7 -> {
                // The dialog flag is cleared before the view model is told the dialog closed.
                val viewModel = target as ChallengeDetailViewModel
                (argument as MutableState<Boolean>).value = false
                viewModel.onDialogClosed()
                Unit
            }
            8 -> {
                val scope = target as CoroutineScope
                val viewModel = argument as ChallengeDetailViewModel
                // The refresh runs in a new coroutine, so invoke returns before the refresh
                // finishes.
                scope.launch { refreshChallengeDetail(viewModel) }
                Unit
            }
            9 -> {
                (target as ChallengesViewModel).load(argument as String)
                Unit
            }
            10 -> {
                val keyboardController = target as SoftwareKeyboardController?
                val viewModel = argument as EmailVerificationViewModel
                // The safe call skips hiding when no keyboard controller is available, and submit
                // runs only when validateInput(true) returns true.
                keyboardController?.hide()
                if (viewModel.validateInput(true)) {
                    viewModel.submit()
                }
                Unit
            }
            11 -> {
                val scope = target as CoroutineScope
                val stateHolder = argument as MembershipStateHolder
                // As in case 8, the fetch is launched and not awaited.
                scope.launch { fetchMembershipCard(stateHolder) }
                Unit
            }
            12 -> {
                (target as (Boolean) -> Unit).invoke(!(argument as NpsToggleState).isEnabled)
                Unit
            }
            13 -> {
                (target as SessionDetailActions)
                    .onConfirmScheduleButtonAction((argument as ShowScheduleButtonAlert).button)
                Unit
            }
            14 -> {
                (target as SessionsViewModelActions)
                    .onConfirmScheduleButtonAction((argument as ScheduleButtonAlert).button)
                Unit
            }
            15 -> {
                val navController = target as NavHostController
                val actions = argument as SessionsViewModelActions
                // Sets a reload flag on the previous back stack entry's saved state; with no
                // previous entry or no handle the safe calls make this a no-op.
                navController.previousBackStackEntry?.savedStateHandle?.set("sessions_should_reload", true)
                // Only a SessionsViewModel2 instance also marks the events cache as cleared; other
                // implementations get just the reload flag.
                if (actions is SessionsViewModel2) {
                    markSessionsEventsCacheCleared(navController)
                }
                Unit
            }
            16 -> {
                (target as NavController).navigate("sessionDetail/" + (argument as SessionListItemPresentable).id)
                Unit
            }
            17 -> {
                (target as (WelvaNorSlotItem) -> Unit).invoke(argument as WelvaNorSlotItem)
                Unit
            }
            18 -> {
                val index = target as MutableIntState
                val items = argument as Array<*>
                // Advances to the next item, wrapping around at the end
                index.intValue = (index.intValue + 1) % items.size
                Unit
            }
            19 -> NavController.a_2.a(target as NavController.a_2, argument as NavBackStackEntry)
            20 -> {
                val connection = target as Http2Connection
                val stream = argument as Http2Stream
                try {
                    // If the listener throws IOException, the failure is logged with the
                    // connection name and the stream is closed with PROTOCOL_ERROR.
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    Platform.get().log("Http2Connection.Listener failure for " + connection.connectionName, 4, e)
                    try {
                        // An IOException raised while closing is swallowed, so the original
                        // failure is the only one that is logged.
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                Unit
            }
            21 -> {
                val connection = target as Http2Connection
                val settings = argument as Ref.ObjectRef<*>
                // The settings are read from the ref's element when the lambda runs, so the latest
                // value stored in the ref is the one passed to the listener.
                connection.listener.onSettings(connection, settings.element as Settings)
                Unit
            }
            // The target and argument strings are passed in that order, and the call's result is
            // returned.
            22 -> CredentialRepository.getInstance().saveCredentialsAsync(target as String, argument as String)
            23 -> {
                val first = target as Ref.ObjectRef<*>
                val second = argument as Ref.ObjectRef<*>
                (first.element as Closeable).closeQuietly()
                val element = second.element as to.d_2.c_2?
                element?.closeQuietly()
                Unit
            }
            24 -> yn.f0_2.a(target as yn.f0_2, argument as String)
            else -> {
                val serialName = target as String
                val serializer = argument as yn.q1_2
                // Every caseId outside 0 to 24, negative ones included, lands here and builds a
                // descriptor named by the target string, with no type-parameter descriptors and a
                // CartActionHandler built from the argument.
                buildSerialDescriptor(
                    serialName,
                    wn.b0_2,
                    *emptyArray<SerialDescriptor>(),
                    builder = CartActionHandler(serializer, 20)
                )
            }
        }
    }
}

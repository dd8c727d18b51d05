/*
 * Implements the session repository contract by running each network call on Dispatchers.IO and
 * returning its outcome as a Result, with the payment-status and schedule-button calls delegated
 * to suspending helpers. A companion object exposes the module and a mapper that turns a schedule
 * item into the SessionModel used for display. The mapper formats times and duration through
 * App.instance, falls back to empty strings for missing required text, and leaves optional fields
 * null.
 */
package com.albelix.v2.sessions.repository

import com.albelix.module.Module
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.myfitapplib.App
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.model.SessionModel
import com.albelix.v2.utility.DurationFormatter
import com.albelix.v2.utility.EventDateFormatter
import java.net.URL
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.PaymentFlowResponse
import sessions.badges.mapV2SessionBadges

class SessionRepository(val module: Module) : SessionRepositoryContract {

    override suspend fun fetchClassSessions(
        queryParams: Map<String, Any>
    ): Result<List<Any?>> = withContext(Dispatchers.IO) {
        // The repository is passed with a qualified this because inside the withContext lambda a
        // plain this refers to the CoroutineScope.
        requestSessionFilters(queryParams, this@SessionRepository)
    }

    override suspend fun fetchPaymentStatus(
        payload: PaymentStatusRequestPayload
    ): Result<PaymentStatusOutcome> = withContext(Dispatchers.IO) {
        // The helper already wraps success and failure in a Result, so its value is returned as
        // is.
        paymentStatus(payload)
    }

    override suspend fun executeScheduleButtonAction(
        buttons: MFEventScheduleButtons,
        programId: String?
    ): Result<PaymentFlowResponse> = withContext(Dispatchers.IO) {
        // programId may be null; the helper adds the programid header only when it is non-blank.
        scheduleButtonAction(buttons, programId)
    }

    companion object {

    @JvmStatic
    fun getModule(session : SessionRepository) = session.module

    @JvmStatic
    fun mapToSessionModel(self: SessionRepository, item: MFScheduleItem): SessionModel {
        val app = App.instance
        val badges = item.mapV2SessionBadges()
        // A malformed imageURL makes the URL constructor throw, and the exception is swallowed so
        // the session just has no image instead of failing the whole mapping.
        val image: URL? = try {
            item.imageURL?.let { URL(it) }
        } catch (e: Exception) { null }

        // A null duration is formatted as 0 minutes, and activityGroup takes only the first
        // category's name, becoming empty when there are none.
        return SessionModel(
            id               = item.id ?: "",
            startTime        = EventDateFormatter.format(app, item.startTime, item.site?.timeZone),
            endTime          = EventDateFormatter.format(app, item.endTime,   item.site?.timeZone),
            duration         = DurationFormatter.formatMinutes(app, item.duration ?: 0),
            title            = item.title ?: "",
            location         = item.subSite?.name ?: "",
            secondaryName    = item.secondaryName,
            site             = item.site?.name ?: "",
            activityGroup    = item.categories.firstOrNull()?.name ?: "",
            level            = item.levels?.name,
            trainer          = item.leader?.name,
            status           = badges.status,
            message          = item.userStatusMsg,
            // Defaults to now when the item has no start time.
            date             = item.startTime ?: Date(),
            imageUrl         = image,
            slotReference    = item.timeSlotId,
            details          = item.description,
            statusStyle      = badges.statusStyle,
            sessionStatus    = badges.sessionStatus,
            sessionStatusStyle = badges.sessionStatusStyle,
            scheduleButtons  = item.scheduleButtons,
            isShowAddToCal   = item.isShowAddToCal,
            isShowShare      = item.isShowShare,
            isShowFavourite  = item.isShowFavourite,
            programId        = item.programId,
            priceText        = item.formattedPriceText
        )
    }
    }
}

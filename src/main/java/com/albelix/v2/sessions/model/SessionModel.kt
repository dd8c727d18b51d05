/*
 * Holds one session's data as a data class implementing SessionListItemPresentable, so every
 * property overrides a member of that interface. Strings, a Date, an optional image URL, status
 * values and schedule buttons are kept as given, and no value is computed or checked here.
 */
package com.albelix.v2.sessions.model

import sessions.badges.SessionStatus
import com.albelix.mfClass.model.MFEventScheduleButtons
import java.net.URL
import java.util.Date

/**
 * The last eight properties default to null, so callers may omit them. startTime and endTime are
 * var and take part in equals and hashCode, so reassigning them changes both.
 */
data class SessionModel(
    override val id: String,
    override var startTime: String,
    override var endTime: String,
    override val duration: String?,
    override val title: String,
    override val location: String,
    override val secondaryName: String?,
    override val site: String?,
    override val activityGroup: String,
    override val level: String?,
    override val trainer: String?,
    override val status: SessionStatus?,
    override val message: String?,
    override val date: Date,
    override val imageUrl: URL?,
    override val slotReference: String?,
    override val details: String?,
    override val statusStyle: MFAStatusLabelStyle?,
    override val sessionStatus: SessionStatus? = null,
    override val sessionStatusStyle: MFAStatusLabelStyle? = null,
    override val scheduleButtons: List<MFEventScheduleButtons>? = null,
    override val isShowAddToCal: Boolean? = null,
    override val isShowShare: Boolean? = null,
    override val isShowFavourite: Boolean? = null,
    override val programId: String? = null,
    override val priceText: String? = null,
) : SessionListItemPresentable

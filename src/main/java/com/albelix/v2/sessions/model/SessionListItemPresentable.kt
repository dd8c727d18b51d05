package com.albelix.v2.sessions.model

import com.albelix.mfClass.model.MFEventScheduleButtons

import java.net.URL
import java.util.Date

import sessions.badges.SessionStatus

/**
 * Read-only view of one session row in a list. The Boolean flags are boxed, so callers must handle
 * null as well as true and false.
 */
interface SessionListItemPresentable {

    val isShowAddToCal: Boolean?

    val duration: String?

    val title: String

    val scheduleButtons: List<MFEventScheduleButtons>?

    val isShowShare: Boolean?

    val priceText: String?

    val imageUrl: URL?

    val secondaryName: String?

    val sessionStatusStyle: MFAStatusLabelStyle?

    val status: SessionStatus?

    val details: String?

    val slotReference: String?

    val sessionStatus: SessionStatus?

    val programId: String?

    val isShowFavourite: Boolean?

    val trainer: String?

    val date: Date

    val endTime: String

    val message: String?

    val statusStyle: MFAStatusLabelStyle?

    val level: String?

    val id: String

    val location: String

    val activityGroup: String

    val startTime: String

    val site: String?
}

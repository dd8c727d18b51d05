package com.albelix.v2.sessions.viewmodel

/** One-off events of the sessions list for its screen. */
sealed class SessionsListEvent {
    data class NavigateToDetail(val sessionId: String) : SessionsListEvent()
}

/** The style of a session's list button (see SessionCategory). */
typealias ScheduleButtonStyle = SessionCategory

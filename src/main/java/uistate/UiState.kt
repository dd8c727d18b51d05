package uistate

import sessions.badges.Idle
import sessions.badges.Loading
import sessions.badges.Success
import viewstate.SessionsViewState

/** The sessions screen's states under the names its views use. */
typealias UiState = SessionsViewState
typealias EmptyState = Idle
typealias LoadingState = Loading
typealias ErrorState = SessionsViewState.Error
typealias LoadedState = Success

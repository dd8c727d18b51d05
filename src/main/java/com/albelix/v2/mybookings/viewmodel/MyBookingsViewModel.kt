/*
 * Holds the My Bookings screen state as read-only state flows fed by the repository. Construction
 * immediately loads upcoming and waiting bookings. Past bookings load only when page 2 is first
 * selected; if that happens while the upcoming load is still running, the past load is queued and
 * run right after it. Pull-to-refresh reloads one list without touching the loading flag. Both
 * loaders share the error message and the loading flag, so the most recent request decides what
 * they show.
 */
package com.albelix.v2.mybookings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.repository.BookingsRepository
import bookings.BookingLists
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyBookingsViewModel(
    private val repository: BookingsRepository,
    private val bookingModule: MFBookingModule?,
    private val eventIdFromDeepLink: String?,
    private val deepLinkType: String?
) : ViewModel(), MyBookingsViewModelContract {

    private val _lists = MutableStateFlow(BookingLists())
    override val lists: StateFlow<BookingLists> = _lists.asStateFlow()
    /**
     * Starts true because init launches the first upcoming load straight away.
     */
    private val _isLoading = MutableStateFlow(true)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _isPastLoading = MutableStateFlow(false)
    override val isPastLoading: StateFlow<Boolean> = _isPastLoading.asStateFlow()
    private val _hasLoadedPast = MutableStateFlow(false)
    override val hasLoadedPast: StateFlow<Boolean> = _hasLoadedPast.asStateFlow()
    private val _loadError = MutableStateFlow<String?>(null)
    override val loadError: StateFlow<String?> = _loadError.asStateFlow()
    private val _upcomingRequestFailed = MutableStateFlow(false)
    override val upcomingRequestFailed: StateFlow<Boolean> = _upcomingRequestFailed.asStateFlow()
    private val _pastRequestFailed = MutableStateFlow(false)
    override val pastRequestFailed: StateFlow<Boolean> = _pastRequestFailed.asStateFlow()

    /**
     * Kept private, unlike the past flag, and used only to decide whether a failed refresh may
     * keep the lists already shown.
     */
    private var hasLoadedUpcoming = false

    // Set when the past page is opened while upcoming bookings are still loading
    private var pastLoadPending = false
    /**
     * Only the launch from resetAndLoad is tracked here; loads started by onPageSelected or
     * pullToRefresh are not cancelled by it.
     */
    private var reloadJob: Job? = null

    init {
        resetAndLoad()
    }

    /**
     * Clears every flag but keeps the current lists; they are replaced only when the new upcoming
     * request succeeds or fails.
     */
    fun resetAndLoad() {
        hasLoadedUpcoming = false
        _hasLoadedPast.value = false
        pastLoadPending = false
        _isPastLoading.value = false
        _loadError.value = null
        _upcomingRequestFailed.value = false
        _pastRequestFailed.value = false

        // The previous reload is cancelled, so an older answer cannot overwrite a newer one.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            loadUpcoming(refreshAll = true, showLoadingState = true)
        }
    }

    /**
     * Page 2 is the past list; any other page, or a past list already loaded, ends here. While
     * isLoading is true the request is only remembered, and loadUpcoming runs it once it finishes.
     */
    fun onPageSelected(page: Int) {
        if (page != 2 || _hasLoadedPast.value) {
            return
        }

        if (_isLoading.value) {
            pastLoadPending = true
        } else {
            _isPastLoading.value = true
            viewModelScope.launch {
                try {
                    loadPast(refreshAll = false, showLoadingState = true)
                } finally {
                    _isPastLoading.value = false
                }
            }
        }
    }

    /**
     * Suspends until the request ends, so the caller can stop its refresh indicator afterwards;
     * pages 0 and 1 both refresh upcoming and waiting, and any other page does nothing.
     */
    override suspend fun pullToRefresh(page: Int) {
        when (page) {
            0, 1 -> loadUpcoming(refreshAll = true, showLoadingState = false)
            2 -> loadPast(refreshAll = true, showLoadingState = false)
        }
    }

    private suspend fun loadUpcoming(refreshAll: Boolean, showLoadingState: Boolean) {
        // With refreshAll true the load always runs, even if upcoming bookings were already
        // loaded.
        if (!refreshAll && hasLoadedUpcoming) {
            return
        }

        if (showLoadingState) {
            _isLoading.value = true
        }
        // Clearing the shared error here also drops a message left by a failed past load.
        _loadError.value = null
        _upcomingRequestFailed.value = false

        repository.loadUpcomingAndWaiting(bookingModule)
            .onSuccess { result ->
                _lists.value = _lists.value.copy(
                    upcoming = result.upcoming,
                    waiting = result.waiting
                )
                hasLoadedUpcoming = true
                _upcomingRequestFailed.value = false
            }
            .onFailure { error ->
                _loadError.value = error.message ?: error.toString()
                // A failed pull-to-refresh after an earlier success keeps the old lists and only
                // sets the error; a failed first or spinner load empties them.
                if (showLoadingState || !hasLoadedUpcoming) {
                    _lists.value = _lists.value.copy(
                        upcoming = emptyList(),
                        waiting = emptyList()
                    )
                }
                _upcomingRequestFailed.value = true
            }

        if (showLoadingState) {
            _isLoading.value = false
        }

        // Runs whether the upcoming request succeeded or failed, and only if the past list was not
        // loaded in the meantime.
        if (pastLoadPending && !_hasLoadedPast.value) {
            pastLoadPending = false
            _isPastLoading.value = true
            try {
                loadPast(refreshAll = false, showLoadingState = true)
            } finally {
                _isPastLoading.value = false
            }
        }
    }

    private suspend fun loadPast(refreshAll: Boolean, showLoadingState: Boolean) {
        if (!refreshAll && _hasLoadedPast.value) {
            return
        }

        if (showLoadingState) {
            // Uses the same isLoading flag as the upcoming load.
            _isLoading.value = true
        }
        _loadError.value = null
        _pastRequestFailed.value = false

        repository.loadPast(bookingModule)
            .onSuccess { past ->
                _lists.value = _lists.value.copy(past = past)
                _hasLoadedPast.value = true
                _pastRequestFailed.value = false
            }
            .onFailure { error ->
                _loadError.value = error.message ?: error.toString()
                // Same rule as for upcoming: past bookings already shown survive a failed refresh.
                if (showLoadingState || !_hasLoadedPast.value) {
                    _lists.value = _lists.value.copy(past = emptyList())
                }
                _pastRequestFailed.value = true
            }

        if (showLoadingState) {
            _isLoading.value = false
        }
    }
}

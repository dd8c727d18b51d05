package com.albelix.v2.userProfile.viewmodel;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Exposes the one-off event stream and the UI state stream separately.
 */
public interface UserProfileViewModelApi {
    SharedFlow getEvents();

    StateFlow getUi();
}

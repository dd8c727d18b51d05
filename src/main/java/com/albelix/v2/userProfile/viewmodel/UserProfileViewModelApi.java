/*
 * Contract giving callers a view model's events and ui objects through two getters.
 */
package com.albelix.v2.userProfile.viewmodel;

import kotlinx.coroutines.flow.c8_2;
import kotlinx.coroutines.flow.k7;

public interface UserProfileViewModelApi {
    k7 getEvents();

    c8_2 getUi();
}

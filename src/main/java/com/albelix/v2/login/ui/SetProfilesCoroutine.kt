package com.albelix.v2.login.ui

import com.albelix.v2.login.viewmodel.LoginViewModel
import models.Profile

/**
 * Hands the list to the view model unchanged; ordering and empty lists are left to setProfiles.
 */
private fun SetProfilesCoroutine(
    viewModel: LoginViewModel,
    profiles: List<Profile>
) {
    viewModel.setProfiles(profiles)
}

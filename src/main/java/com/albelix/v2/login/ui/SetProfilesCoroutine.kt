/*
 * Passes the profile list unchanged to the log in view model.
 */
package com.albelix.v2.login.ui

import com.albelix.v2.login.viewmodel.LoginViewModel
import model.Item

fun SetProfilesCoroutine(
    viewModel: LoginViewModel,
    profiles: List<Item>
) {
    viewModel.setProfiles(profiles)
}

package com.albelix.v2.userProfile.view

import com.albelix.v2.userProfile.viewmodel.UserProfileViewModelApi

/**
 * The profile screen as its list rows see it: the host of the account actions, with the view
 * model they act on.
 */
interface UserProfileView {
    fun getViewModel(): UserProfileViewModelApi
}

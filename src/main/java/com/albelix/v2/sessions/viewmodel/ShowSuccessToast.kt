/*
 * Carries a success toast message as a SessionsViewModelBase value.
 */
package com.albelix.v2.sessions.viewmodel

data class ShowSuccessToast(val message: String) : SessionsViewModelBase()

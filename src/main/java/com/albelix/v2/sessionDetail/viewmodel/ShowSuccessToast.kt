/*
 * A screen state that carries a message for a success toast.
 */
package com.albelix.v2.sessionDetail.viewmodel

data class ShowSuccessToast(val message: String) : SessionDetailState()

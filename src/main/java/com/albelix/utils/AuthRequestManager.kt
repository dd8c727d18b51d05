package com.albelix.utils

/**
 * The log-in and licence flow under the name most screens use: the shared LoginFlowController is
 * one of these, so getInstance() here and there is the same object.
 */
class AuthRequestManager(mode: Int) : LoginFlowController(mode) {
    companion object {
        @JvmStatic
        fun getInstance(): AuthRequestManager = LoginFlowController.getInstance() as AuthRequestManager
    }
}

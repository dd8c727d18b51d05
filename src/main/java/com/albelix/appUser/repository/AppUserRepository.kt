package com.albelix.appUser.repository

import com.albelix.v2.utility.AsyncTaskRunner
import mf.UserStore
import users.ExternalUser
import java.util.concurrent.CompletableFuture

/**
 * The stored users of the app (the app's own user and the booking-provider logins), for callers
 * that want the work off the main thread; the users themselves live in [UserStore].
 */
class AppUserRepository private constructor() {

    /** Removes every stored user. */
    fun deleteAllAsync(): CompletableFuture<Unit> = AsyncTaskRunner.runAsync {
        for (user in UserStore.getAllExternalUsers()) {
            UserStore.removeUserByProvider(user.providerId)
        }
    }

    /** True when the current account has a stored booking-provider user. */
    fun hasAnyExternalUsersForCurrentAccountAsync(): CompletableFuture<Boolean> = AsyncTaskRunner.runAsync {
        UserStore.getFirstExternalUserForCurrentAccount() != null
    }

    /** Stores the user, replacing the one of the same provider. */
    fun saveModelAsync(user: ExternalUser): CompletableFuture<Unit> = AsyncTaskRunner.runAsync {
        UserStore.save(user)
    }

    companion object {
        private val instance = AppUserRepository()

        @JvmStatic
        fun getInstance(): AppUserRepository = instance
    }
}

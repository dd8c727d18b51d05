/*
 * Suspending account operations: deleting an external user's account, fetching a user's token for
 * each of three module kinds, reading deletion and provider settings, and loading a member's
 * profile.
 */
package app.account

import app.accounts.UserAccountInfo
import com.albelix.module.BLModule
import com.albelix.module.GSActivityModule
import com.albelix.module.LegendModule
import com.albelix.module.Module
import app.config.AccountDeleteSetup
import users.ExternalUser

interface AccountRepository {
   suspend fun deleteAccount(externalUserId: String, providerId: String?)

   suspend fun fetchBLToken(blModule: BLModule, user: ExternalUser): String

   suspend fun fetchGSToken(gsModule: GSActivityModule, user: ExternalUser): String

   suspend fun fetchLegendToken(legendModule: LegendModule, user: ExternalUser): String

   /**
    * The result type allows null, so callers must handle a provider that has no deletion setup.
    */
   suspend fun getAccountDeleteSetup(providerId: String): AccountDeleteSetup?

   suspend fun getAccountProviderSettings(provider: String): Module

   suspend fun getUserProfile(memberId: String, token: String?, type: String?): UserAccountInfo
}

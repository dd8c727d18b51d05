/*
 * Declares the account calls: deleting an account, fetching a token for each of three module
 * kinds, and loading delete setup, provider settings and a user profile. Each follows the Kotlin
 * suspending convention, returning its result or COROUTINE_SUSPENDED and completing later through
 * the Continuation.
 */
package app.account;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;

import kotlin.coroutines.Continuation;
import users.ExternalUser;

public interface AccountRepository {
   Object deleteAccount(String externalUserId, String providerId, Continuation continuation);

   Object fetchBLToken(BLModule blModule, ExternalUser user, Continuation continuation);

   Object fetchGSToken(GSActivityModule gsModule, ExternalUser user, Continuation continuation);

   Object fetchLegendToken(LegendModule legendModule, ExternalUser user, Continuation continuation);

   Object getAccountDeleteSetup(String providerId, Continuation continuation);

   Object getAccountProviderSettings(String providerId, Continuation continuation);

   Object getUserProfile(String accountId, String tokenId, String providerId, Continuation continuation);
}

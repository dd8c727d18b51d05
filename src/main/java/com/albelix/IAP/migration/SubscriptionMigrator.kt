/*
 * Reads every record returned by the Realm query, maps each to an IapSubscriptionEntity and passes
 * them all to SubscriptionRepository in one insertAll call, then sets a SharedPreferences flag so
 * later calls do nothing. migrateAsync checks the flag on the calling thread and again inside the
 * task given to AsyncTaskRunner. The Realm instance is closed in the finally block before the
 * repository is called. The flag is written only after the insert returns, so if reading or
 * inserting throws, the flag stays unset and the next call starts over.
 */
package com.albelix.IAP.migration

import android.content.Context
import com.albelix.IAP.repository.SubscriptionRepository
import com.albelix.v2.utility.AsyncTaskRunner
import io.realm.Realm
import io.realm.RealmQuery
import app.actions.ClubCall
import app.billing.model.IapSubscriptionEntity
import java.util.concurrent.CompletableFuture

object SubscriptionMigrator {

    private const val PREF_NAME = "iapsubscription_migration"
    private const val KEY_MIGRATED = "migrated_to_room"
    private const val STEP = "IAPSubscription"

    @JvmStatic
    fun migrateAsync(context: Context): CompletableFuture<Unit> {
        // When the flag is already set, this returns a completed future and schedules no work.
        if (hasMigrated(context)) return CompletableFuture.completedFuture(Unit)

        return AsyncTaskRunner.runAsync {
            // The flag is read again on the worker, so a task queued before an earlier run set the
            // flag returns without reading Realm.
            if (hasMigrated(context)) return@runAsync

            val realm = Realm.n()
            // Declared outside the try so that it can be used after finally; if the try throws,
            // the code below never runs.
            val entities: ArrayList<IapSubscriptionEntity>

            try {
                realm.b()
                val transactions = RealmQuery(realm, ClubCall::class.java).a()
                // Nulls get defaults: a record whose h() is null gets transactionId "", and a null
                // f(), d() or i() becomes false, while isSynced is passed through unchanged.
                entities = ArrayList(transactions.map { transaction ->
                    IapSubscriptionEntity(
                        transactionId = transaction.h() ?: "",
                        originalTransactionId = transaction.m(),
                        productId = transaction.q(),
                        storeCode = transaction.j(),
                        subscriptionId = transaction.e(),
                        purchaseDate = transaction.k(),
                        expiryDate = transaction.p(),
                        status = transaction.o(),
                        platform = transaction.r(),
                        environmentCode = transaction.l(),
                        registrationEndPoint = transaction.n(),
                        isPaymentPending = transaction.f() ?: false,
                        isPromotionalOfferSet = transaction.d() ?: false,
                        isUpgradedSubscription = transaction.i() ?: false,
                        metaData = transaction.s(),
                        isSynced = transaction.g()
                    )
                })
            } finally {
                realm.close()
            }

            SubscriptionRepository.getInstance().let {
                // An empty result skips insertAll but still sets the flag below, so an empty store
                // is marked migrated and never read again.
                if (entities.isNotEmpty()) {
                    it.insertAll(entities)
                }
            }

            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_MIGRATED, true)
                .apply()
        }
    }

    private fun hasMigrated(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_MIGRATED, false)
}

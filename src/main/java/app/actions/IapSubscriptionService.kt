/*
 * Exposes the subscription repository in terms of PurchaseRecord, converting records to entities
 * with toEntity on writes and entities back with PurchaseRecord.fromEntity on reads. Each blocking
 * method waits on the matching repository future through awaitResult, and the Async methods return
 * the transformed future without waiting. persistPurchaseToLocalStoreAsync chains a lookup by
 * product id into an insert of an updated copy.
 */
package app.actions

import com.albelix.IAP.repository.SubscriptionRepository
import app.subscriptions.PurchaseRecord
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONObject

/**
 * Convenience operations on the IAP subscription repository.
 * The blocking variants wait on the repository futures for up to ten seconds.
 */
object IapSubscriptionService {

    /**
     * Upper bound in milliseconds for every blocking call in this object.
     */
    private const val TIMEOUT_MS = 10_000L
    /**
     * Interruption, a failed future and a timeout are all rethrown as one RuntimeException with
     * the same message and the original exception as cause, so callers only need to handle one
     * unchecked type.
     */
    private fun <T> CompletableFuture<T>.awaitResult(): T =
        try {
            get(TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            throw RuntimeException("IAPSubscriptionService operation failed", e)
        } catch (e: ExecutionException) {
            throw RuntimeException("IAPSubscriptionService operation failed", e)
        } catch (e: TimeoutException) {
            throw RuntimeException("IAPSubscriptionService operation failed", e)
        }

    // =========================================================================
    // MARK: Insert / Update
    // =========================================================================

    @JvmStatic
    fun insert(model: PurchaseRecord) {
        // Blocks until the insert finishes, so an insert failure or a timeout surfaces here as
        // RuntimeException.
        insertAsync(model).awaitResult()
    }

    @JvmStatic
    fun insertAsync(model: PurchaseRecord): CompletableFuture<Unit> =
        SubscriptionRepository.getInstance().insertAsync(model.toEntity())

    /**
     * Runs the repository update with the converted record and both ids, then blocks on it like
     * the other synchronous calls.
     */
    @JvmStatic
    fun updateSubscription(
        subscription: PurchaseRecord,
        subscriptionId: String,
        productId: String
    ) {
        SubscriptionRepository.getInstance()
            .updateSubscriptionAsync(subscription.toEntity(), subscriptionId, productId)
            .awaitResult()
    }

    /**
     * Completes with null and writes nothing when no record is stored for productId. Otherwise it
     * copies the stored record, replaces only the six purchase fields and inserts the copy.
     * Nullable arguments are written as given, so a null orderId replaces a stored one.
     */
    @JvmStatic
    fun persistPurchaseToLocalStoreAsync(
        productId: String,
        orderId: String?,
        purchaseToken: String?,
        purchaseTime: Long,
        packageName: String?,
        purchaseState: Int,
        acknowledged: Boolean?
    ): CompletableFuture<PurchaseRecord?> {
        // thenCompose is used because the non-null branch returns the insert's own future, which
        // would otherwise be nested inside the outer one.
        return getSubscriptionAsync(productId).thenCompose { fetched: PurchaseRecord? ->
            if (fetched == null) {
                CompletableFuture.completedFuture<PurchaseRecord?>(null)
            } else {
                val updated = fetched.copy(
                    orderId = orderId,
                    purchaseToken = purchaseToken,
                    purchaseTime = purchaseTime,
                    packageName = packageName,
                    purchaseState = purchaseState,
                    acknowledged = acknowledged
                )

                // Completes with the updated record once the insert finishes; an insert
                // failure fails the returned future.
                insertAsync(updated).thenApply<PurchaseRecord?> { updated }
            }
        }
    }

    // =========================================================================
    // MARK: Queries
    // =========================================================================

    @JvmStatic
    fun getSubscription(productId: String): PurchaseRecord? {
        val entity = SubscriptionRepository.getInstance().getSubscriptionAsync(productId).awaitResult()
        // The fetched entity goes straight to fromEntity, so the nullable return covers a missing
        // subscription.
        return PurchaseRecord.fromEntity(entity)
    }

    @JvmStatic
    fun getSubscriptionAsync(productId: String): CompletableFuture<PurchaseRecord?> =
        SubscriptionRepository.getInstance()
            .getSubscriptionAsync(productId)
            .thenApply { entity -> PurchaseRecord.fromEntity(entity) }

    @JvmStatic
    fun getPendingSubscription(): PurchaseRecord? {
        val entity = SubscriptionRepository.getInstance().getPendingSubscriptionAsync().awaitResult()
        return PurchaseRecord.fromEntity(entity)
    }

    /**
     * mapNotNull drops entities that fromEntity turns into null, so the list can be shorter than
     * the repository result; with no pending rows it is empty.
     */
    @JvmStatic
    fun getAllPendingSubscriptionAsync(): CompletableFuture<List<PurchaseRecord>> =
        SubscriptionRepository.getInstance()
            .getAllPendingSubscriptionAsync()
            .thenApply { entities ->
                entities.mapNotNull { PurchaseRecord.fromEntity(it) }
            }

    /**
     * Pure delegation to PurchaseRecord.fromJson; the repository is not touched.
     */
    @JvmStatic
    fun fromJson(json: JSONObject): PurchaseRecord = PurchaseRecord.fromJson(json)

    // =========================================================================
    // MARK: Transaction management
    // =========================================================================

    @JvmStatic
    fun markTransactionUpdated(id: String) {
        // Blocking form of markTransactionUpdatedAsync, which returns the repository future
        // directly.
        SubscriptionRepository.getInstance()
            .markTransactionUpdatedAsync(id)
            .awaitResult()
    }

    @JvmStatic
    fun markTransactionUpdatedAsync(id: String): CompletableFuture<Unit> =
        SubscriptionRepository.getInstance().markTransactionUpdatedAsync(id)

    @JvmStatic
    fun getPendingSubscriptionAsync(): CompletableFuture<PurchaseRecord?> =
        SubscriptionRepository.getInstance()
            .getPendingSubscriptionAsync()
            .thenApply { entity -> PurchaseRecord.fromEntity(entity) }

}

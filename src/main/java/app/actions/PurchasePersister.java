/*
 * Updates a stored subscription record with fresh Play purchase data and saves it. invoke takes
 * the current PurchaseRecord and copies its entity, replacing the order, package, time, token,
 * state and acknowledged values with those given at construction. The copy is inserted through
 * IapSubscriptionService, and the returned future completes with the updated record. A null input
 * record, or a copy that fromEntity cannot turn back into a record, gives a future already
 * completed with null, and no insert happens.
 */
package app.actions;

import app.billing.model.IapSubscriptionEntity;
import app.lambdas.DispatchingFunction1;
import app.subscriptions.PurchaseRecord;

import java.util.concurrent.CompletableFuture;

public final class PurchasePersister implements kotlin.jvm.functions.Function1 {
    public final String orderId;
    public final String packageName;
    public final long purchaseTime;
    public final String purchaseToken;
    public final int purchaseState;
    public final Boolean acknowledged;

    public PurchasePersister(String str, String str2, long j, String str3, int i, Boolean bool) {
        this.orderId = str;
        this.packageName = str2;
        this.purchaseTime = j;
        this.purchaseToken = str3;
        this.purchaseState = i;
        this.acknowledged = bool;
    }

    @Override
    public final Object invoke(Object obj) {
        CompletableFuture future;
        PurchaseRecord purchaseRecord = (PurchaseRecord) obj;

        if (purchaseRecord == null) {
            future = CompletableFuture.completedFuture(null);
        } else {
            // Copy the entity with the purchase values
            IapSubscriptionEntity entity = purchaseRecord.toEntity();
            // The fourteenth argument is always Boolean.FALSE; id, product, status, method,
            // amount, subscription id, auto-renew flag, user and currency are kept from the stored
            // entity.
            IapSubscriptionEntity updatedEntity = new IapSubscriptionEntity(entity.getId(), entity.getProductId(), entity.getStatus(), entity.getMethodId(), entity.getAmount(), orderId, packageName, purchaseTime, entity.getSubscriptionId(), purchaseToken, purchaseState, entity.getAutoRenewing(), acknowledged, Boolean.FALSE, entity.getUserId(), entity.getCurrency());
            PurchaseRecord updatedRecord = PurchaseRecord.Companion.fromEntity(updatedEntity);

            if (updatedRecord == null) {
                future = CompletableFuture.completedFuture(null);
            } else {
                future = IapSubscriptionService.insertAsync(updatedRecord);
                DispatchingFunction1 dispatchFunction = new DispatchingFunction1(updatedRecord, 1);
                // DispatchFunction selector 0 replaces the insert's result with updatedRecord once
                // the insert finishes.
                future = future.thenApply(new DispatchFunction(dispatchFunction, 0));
            }
        }

        return future;
    }
}

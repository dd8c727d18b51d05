/*
 * Holds one in-app purchase subscription, keyed by id, with every other field nullable so partial
 * purchase data can be stored.
 */
package billing

import androidx.room.PrimaryKey

/**
 * In-app purchase subscription record, keyed by [id].
 */
data class IAPSubscriptionEntity(

    @PrimaryKey
    var id: String,

    var productId: String?,

    var status: String?,

    var methodId: String?,

    var amount: Double?,

    var orderId: String?,

    var purchaseToken: String?,

    var purchaseTime: Long?,

    var subscriptionId: String?,

    var packageName: String?,

    var purchaseState: Int?,

    var autoRenewing: Boolean?,

    var acknowledged: Boolean?,

    var isUpdated: Boolean?,

    var userId: String?,

    var currency: String?,

    ) {
    /**
     * Returns a new copy where only isUpdated differs and leaves the receiver unchanged.
     */
    fun withUpdated(updated: Boolean?): IAPSubscriptionEntity {
        return copy(isUpdated = updated)
    }
}

package app.billing.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One in-app subscription purchase as stored in the iap_subscription table; isUpdated marks a
 * purchase the server has been told about.
 */
@Entity(tableName = "iap_subscription")
data class IapSubscriptionEntity(
    @PrimaryKey val id: String,
    val productId: String?,
    val status: String?,
    val methodId: String?,
    val amount: Double?,
    val orderId: String?,
    val purchaseToken: String?,
    val purchaseTime: Long?,
    val subscriptionId: String?,
    val packageName: String?,
    val purchaseState: Int?,
    val autoRenewing: Boolean?,
    val acknowledged: Boolean?,
    val isUpdated: Boolean?,
    val userId: String?,
    val currency: String?
)

/*
 * Moves one subscription purchase between three forms: the stored entity, the server's JSON object
 * and this immutable value. toEntity and fromEntity pass all sixteen fields in one positional
 * order. fromJson maps each key by name and turns absent values into nulls. The with methods give
 * changed copies and leave the record itself unchanged.
 */
package app.subscriptions

import app.billing.model.IapSubscriptionEntity
import org.json.JSONObject

/**
 * An in-app subscription purchase as the app works with it: the row of the iap_subscription table
 * (IapSubscriptionEntity) and the server's subscription object.
 */
data class PurchaseRecord(
    val id: String,
    val productId: String? = null,
    val status: String? = null,
    val methodId: String? = null,
    val amount: Double? = null,
    val orderId: String? = null,
    val purchaseToken: String? = null,
    val purchaseTime: Long? = null,
    val subscriptionId: String? = null,
    val packageName: String? = null,
    val purchaseState: Int? = null,
    val autoRenewing: Boolean? = null,
    val acknowledged: Boolean? = null,
    val isUpdated: Boolean? = null,
    val userId: String? = null,
    val currency: String? = null
) {
    /**
     * The arguments are positional, so they must follow the entity's constructor order. Swapping
     * two fields of the same type, such as status and methodId, would still compile but store each
     * value under the wrong column.
     */
    fun toEntity(): IapSubscriptionEntity = IapSubscriptionEntity(
        id, productId, status, methodId, amount, orderId, purchaseToken, purchaseTime,
        subscriptionId, packageName, purchaseState, autoRenewing, acknowledged, isUpdated, userId, currency
    )

    /**
     * Passing null gives a copy whose user id is cleared.
     */
    fun withUserId(userId: String?): PurchaseRecord = copy(userId = userId)

    fun withProductId(productId: String?): PurchaseRecord = copy(productId = productId)

    /**
     * In fromJson, a number or boolean is read only when its key is present. subscriptionId falls
     * back to "id" when its own key is absent or null, so {"id":"s1"} gives subscriptionId "s1".
     */
    companion object {
        @JvmStatic
        fun fromEntity(entity: IapSubscriptionEntity?): PurchaseRecord? = entity?.let {
            PurchaseRecord(
                it.id, it.productId, it.status, it.methodId, it.amount, it.orderId, it.purchaseToken,
                it.purchaseTime, it.subscriptionId, it.packageName, it.purchaseState, it.autoRenewing,
                it.acknowledged, it.isUpdated, it.userId, it.currency
            )
        }

        /** The server's subscription object: "id" and the same names as the table's columns. */
        @JvmStatic
        fun fromJson(json: JSONObject): PurchaseRecord = PurchaseRecord(
            id = json.optString("id"),
            productId = json.optStringOrNull("productId"),
            status = json.optStringOrNull("status"),
            methodId = json.optStringOrNull("methodId"),
            amount = if (json.has("amount")) json.optDouble("amount") else null,
            orderId = json.optStringOrNull("orderId"),
            purchaseToken = json.optStringOrNull("purchaseToken"),
            purchaseTime = if (json.has("purchaseTime")) json.optLong("purchaseTime") else null,
            subscriptionId = json.optStringOrNull("subscriptionId") ?: json.optStringOrNull("id"),
            packageName = json.optStringOrNull("packageName"),
            purchaseState = if (json.has("purchaseState")) json.optInt("purchaseState") else null,
            autoRenewing = if (json.has("autoRenewing")) json.optBoolean("autoRenewing") else null,
            acknowledged = if (json.has("acknowledged")) json.optBoolean("acknowledged") else null,
            isUpdated = if (json.has("isUpdated")) json.optBoolean("isUpdated") else null,
            userId = json.optStringOrNull("userId"),
            currency = json.optStringOrNull("currency")
        )

        // isNull is true both for a missing key and for an explicit JSON null, and both give null
        // here. Any other value comes back as text, so a number 5 becomes "5".
        private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
    }
}

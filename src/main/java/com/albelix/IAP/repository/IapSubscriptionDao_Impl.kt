/*
 * Carries out each DAO call as SQL on a connection that performSuspending provides: writes run as
 * read-write transactions, reads run read-only without a transaction. Inserts and the update share
 * bindEntity, which binds the sixteen columns in one fixed order, and every read goes through
 * query, which maps each result row back into an IapSubscriptionEntity. Prepared statements are
 * closed in finally blocks, so a failed bind, step or read still releases them.
 */
package com.albelix.IAP.repository

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import app.billing.model.IapSubscriptionEntity

/**
 * Room's implementation of [IapSubscriptionDao], in the form its compiler gives one.
 */
@Suppress("UNCHECKED_CAST")
class IapSubscriptionDao_Impl(private val __db: RoomDatabase) : IapSubscriptionDao {

    /**
     * INSERT OR REPLACE means an entity whose id already exists overwrites that row instead of
     * failing.
     */
    private val __insertAdapterOfIapSubscriptionEntity = object : EntityInsertAdapter<IapSubscriptionEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `iap_subscription` (`id`,`productId`,`status`,`methodId`,`amount`,`orderId`,`purchaseToken`,`purchaseTime`,`subscriptionId`,`packageName`,`purchaseState`,`autoRenewing`,`acknowledged`,`isUpdated`,`userId`,`currency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Uses the same binding as updateSubscription, so the sixteen placeholders follow the
        // column list above.
        override fun bind(statement: SQLiteStatement, entity: IapSubscriptionEntity) {
            bindEntity(statement, entity)
        }
    }

    override suspend fun insert(entity: IapSubscriptionEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfIapSubscriptionEntity.insert(_connection, entity)
    }

    /**
     * All entities go in within one transaction; an empty list inserts nothing.
     */
    override suspend fun insertAll(entities: List<IapSubscriptionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfIapSubscriptionEntity.insert(_connection, entities)
    }

    /**
     * Positions 1 to 16 come from the entity and 17 and 18 from the arguments, so rows are matched
     * on the given subscriptionId and productId rather than the entity's own; the SET also writes
     * id, so a matched row takes the entity's id as its key.
     */
    override suspend fun updateSubscription(entity: IapSubscriptionEntity, subscriptionId: String, productId: String): Int =
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(
                "UPDATE `iap_subscription` SET `id` = ?,`productId` = ?,`status` = ?,`methodId` = ?,`amount` = ?,`orderId` = ?,`purchaseToken` = ?,`purchaseTime` = ?,`subscriptionId` = ?,`packageName` = ?,`purchaseState` = ?,`autoRenewing` = ?,`acknowledged` = ?,`isUpdated` = ?,`userId` = ?,`currency` = ? WHERE `subscriptionId` = ? AND `productId` = ?"
            )
            try {
                bindEntity(_stmt, entity)
                _stmt.bindText(17, subscriptionId)
                _stmt.bindText(18, productId)
                _stmt.step()
                // changes() counts the rows changed by the last statement on this connection: 0
                // when nothing matched, 2 if two rows share the pair.
                _connection.prepare("SELECT changes()").use { if (it.step()) it.getLong(0).toInt() else 0 }
            } finally {
                _stmt.close()
            }
        }

    /**
     * LIMIT 1 with firstOrNull gives null when no row has this id.
     */
    override suspend fun getSubscription(id: String): IapSubscriptionEntity? =
        performSuspending(__db, true, false) { _connection ->
            query(_connection, "SELECT * FROM iap_subscription WHERE id = ? LIMIT 1", id).firstOrNull()
        }

    /**
     * Pending here also needs an orderId; with several such rows and no ORDER BY, the one given is
     * whichever SQLite returns first.
     */
    override suspend fun getPendingSubscription(userId: String): IapSubscriptionEntity? =
        performSuspending(__db, true, false) { _connection ->
            query(_connection, "SELECT * FROM iap_subscription WHERE userId = ? AND COALESCE(isUpdated, 0) = 0 AND orderId IS NOT NULL LIMIT 1", userId).firstOrNull()
        }

    /**
     * An empty list means the user has nothing pending.
     */
    override suspend fun getAllPendingSubscription(userId: String): List<IapSubscriptionEntity> =
        performSuspending(__db, true, false) { _connection ->
            // COALESCE makes a NULL isUpdated count as 0, so rows that were never flagged are
            // returned along with rows flagged 0.
            query(_connection, "SELECT * FROM iap_subscription WHERE userId = ? AND COALESCE(isUpdated, 0) = 0", userId)
        }

    /**
     * Setting isUpdated to 1 takes the row out of both pending queries; an unknown id changes
     * nothing.
     */
    override suspend fun markTransactionUpdated(id: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("UPDATE `iap_subscription` SET `isUpdated` = 1 WHERE `id` = ?")
        try {
            _stmt.bindText(1, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    private companion object {
        /**
         * Binds the single argument to the first placeholder and looks up each column index by
         * name once, before any row is stepped; getColumnIndexOrThrow throws if a column is absent
         * from the result.
         */
        fun query(connection: SQLiteConnection, sql: String, argument: String): List<IapSubscriptionEntity> {
            val _stmt = connection.prepare(sql)
            try {
                _stmt.bindText(1, argument)
                val id = getColumnIndexOrThrow(_stmt, "id")
                val productId = getColumnIndexOrThrow(_stmt, "productId")
                val status = getColumnIndexOrThrow(_stmt, "status")
                val methodId = getColumnIndexOrThrow(_stmt, "methodId")
                val amount = getColumnIndexOrThrow(_stmt, "amount")
                val orderId = getColumnIndexOrThrow(_stmt, "orderId")
                val purchaseToken = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val purchaseTime = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val subscriptionId = getColumnIndexOrThrow(_stmt, "subscriptionId")
                val packageName = getColumnIndexOrThrow(_stmt, "packageName")
                val purchaseState = getColumnIndexOrThrow(_stmt, "purchaseState")
                val autoRenewing = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val acknowledged = getColumnIndexOrThrow(_stmt, "acknowledged")
                val isUpdated = getColumnIndexOrThrow(_stmt, "isUpdated")
                val userId = getColumnIndexOrThrow(_stmt, "userId")
                val currency = getColumnIndexOrThrow(_stmt, "currency")
                val _result = mutableListOf<IapSubscriptionEntity>()
                // Each successful step is one row, and the loop ends after the last row, giving an
                // empty list when none matched.
                while (_stmt.step()) {
                    // Numeric columns are checked with isNull first because SQLite reads NULL as
                    // 0, which would turn a missing amount into 0.0; id is read directly because
                    // it is NOT NULL.
                    _result.add(
                        IapSubscriptionEntity(
                            _stmt.getText(id),
                            _stmt.textOrNull(productId),
                            _stmt.textOrNull(status),
                            _stmt.textOrNull(methodId),
                            if (_stmt.isNull(amount)) null else _stmt.getDouble(amount),
                            _stmt.textOrNull(orderId),
                            _stmt.textOrNull(purchaseToken),
                            if (_stmt.isNull(purchaseTime)) null else _stmt.getLong(purchaseTime),
                            _stmt.textOrNull(subscriptionId),
                            _stmt.textOrNull(packageName),
                            if (_stmt.isNull(purchaseState)) null else _stmt.getLong(purchaseState).toInt(),
                            _stmt.booleanOrNull(autoRenewing),
                            _stmt.booleanOrNull(acknowledged),
                            _stmt.booleanOrNull(isUpdated),
                            _stmt.textOrNull(userId),
                            _stmt.textOrNull(currency),
                        )
                    )
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

        /**
         * Any non-zero integer reads as true, so 2 gives true; NULL stays null.
         */
        fun SQLiteStatement.booleanOrNull(index: Int): Boolean? = if (isNull(index)) null else getLong(index) != 0L

        /**
         * Fills positions 1 to 16 only; updateSubscription binds its WHERE values after these.
         */
        fun bindEntity(statement: SQLiteStatement, entity: IapSubscriptionEntity) {
            statement.bindText(1, entity.id)
            statement.bindNullableText(2, entity.productId)
            statement.bindNullableText(3, entity.status)
            statement.bindNullableText(4, entity.methodId)
            if (entity.amount == null) statement.bindNull(5) else statement.bindDouble(5, entity.amount)
            statement.bindNullableText(6, entity.orderId)
            statement.bindNullableText(7, entity.purchaseToken)
            if (entity.purchaseTime == null) statement.bindNull(8) else statement.bindLong(8, entity.purchaseTime)
            statement.bindNullableText(9, entity.subscriptionId)
            statement.bindNullableText(10, entity.packageName)
            // purchaseState is an Int on the entity but is stored through bindLong.
            if (entity.purchaseState == null) statement.bindNull(11) else statement.bindLong(11, entity.purchaseState.toLong())
            statement.bindNullableBoolean(12, entity.autoRenewing)
            statement.bindNullableBoolean(13, entity.acknowledged)
            statement.bindNullableBoolean(14, entity.isUpdated)
            statement.bindNullableText(15, entity.userId)
            statement.bindNullableText(16, entity.currency)
        }

        fun SQLiteStatement.bindNullableText(index: Int, value: String?) {
            if (value == null) bindNull(index) else bindText(index, value)
        }

        fun SQLiteStatement.bindNullableBoolean(index: Int, value: Boolean?) {
            // true is stored as 1 and false as 0, which booleanOrNull reads back; null stays NULL.
            if (value == null) bindNull(index) else bindLong(index, if (value) 1L else 0L)
        }
    }
}

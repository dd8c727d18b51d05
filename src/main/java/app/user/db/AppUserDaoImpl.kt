/*
 * Implements AppUserDao over a RoomDatabase, sending every call through performSuspending. The two
 * inserts and both deletes run on a writable connection inside a transaction, while every lookup
 * runs read-only without one. Inserts share one insert adapter. Each lookup or delete hands
 * performSuspending a function object built from an integer selector and, where needed, its string
 * arguments.
 */
package app.user.db

import androidx.compose.foundation.j0_2
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.data.iap.AppUserInsertAdapter
import app.data.iap.ExternalUserQuery
import app.support.SwitchFunction
import app.entity.AppUserEntity

/**
 * Room DAO for [AppUserEntity].
 */
@Suppress("unchecked_cast")
class AppUserDaoImpl(
    private val __db: RoomDatabase,
) : AppUserDao {
    /**
     * Created once per DAO and shared by insert and insertAll, so both write rows through the same
     * adapter.
     */
    private val __insertAdapterOfAppUserEntity: EntityInsertAdapter<AppUserEntity> = AppUserInsertAdapter(3)

    override suspend fun insert(entity: AppUserEntity): Unit = performSuspending(
        db = __db,
        isReadOnly = false,
        inTransaction = true,
    ) { _connection ->
        __insertAdapterOfAppUserEntity.insert(_connection, entity)
    }

    /**
     * The whole list is written in one transaction, so an exception part-way through rolls back
     * the rows already inserted.
     */
    override suspend fun insertAll(users: List<AppUserEntity>): Unit = performSuspending(
        db = __db,
        isReadOnly = false,
        inTransaction = true,
    ) { _connection ->
        __insertAdapterOfAppUserEntity.insert(_connection, users)
    }

    /**
     * Read-only and outside a transaction; the entity or null comes from whatever
     * SwitchFunction(26) yields.
     */
    override suspend fun getFirst(): AppUserEntity? {
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            SwitchFunction(26),
        )
    }

    /**
     * Same read path as getFirst, with selector 27 and a Boolean result.
     */
    override suspend fun hasAny(): Boolean {
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            SwitchFunction(27),
        )
    }

    /**
     * ExternalUserQuery takes providerId before accountId, the reverse of this method's
     * parameters; the three methods below follow the same order.
     */
    override suspend fun getExternalUsersByAccountId(accountId: String, providerId: String): List<AppUserEntity> {
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            ExternalUserQuery(2, providerId, accountId),
        )
    }

    override suspend fun hasExternalUsersForAccount(accountId: String, providerId: String): Boolean {
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            ExternalUserQuery(4, providerId, accountId),
        )
    }

    override suspend fun getFirstExternalByAccountId(accountId: String, providerId: String): AppUserEntity? {
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            ExternalUserQuery(1, providerId, accountId),
        )
    }

    override suspend fun getGsUserWithoutMemberId(accountId: String, providerId: String): AppUserEntity? {
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            ExternalUserQuery(3, providerId, accountId),
        )
    }

    /**
     * Same read path as the account lookups, but the j0_2 wrapper carries only providerId.
     */
    override suspend fun getByProviderId(providerId: String): AppUserEntity? {
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
            j0_2(providerId, 28),
        )
    }

    /**
     * Runs writable and in a transaction, like the inserts, so a failing delete commits nothing.
     */
    override suspend fun deleteAll() {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            SwitchFunction(28),
        )
    }

    /**
     * Uses the same j0_2 wrapper as getByProviderId, with selector 29 instead of 28, inside a
     * write transaction.
     */
    override suspend fun deleteByProviderId(providerId: String) {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            j0_2(providerId, 29),
        )
    }

    companion object
}

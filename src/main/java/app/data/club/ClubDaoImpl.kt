/*
 * Implements ClubDao with hand-written SQL on club_table through Room's performBlocking. Writes
 * pass isReadOnly false and inTransaction true, and reads pass true and false. Each method
 * prepares a statement on the given connection, binds its values, steps it, and closes it in a
 * finally block. Inserts and updates share bindColumns, which fills parameters 1 to 7 in a fixed
 * column order, with id bound at 8. Reads share readClubs, which maps each row to a ClubEntity by
 * looking up columns by name.
 */
package app.data.club

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import club.ClubEntity

/**
 * ClubDao on the club database's connections, each call blocking until its statement is done.
 */
class ClubDaoImpl(private val db: RoomDatabase) : ClubDao {

    override fun insert(club: ClubEntity): Unit = performBlocking(db, false, true) { connection ->
        insertOnConnection(connection, club)
    }

    /**
     * All clubs are written in one performBlocking call, so they share one transaction. Each
     * insert prepares its own statement, and an empty list runs no statement.
     */
    override fun insertAll(clubs: List<ClubEntity>): Unit = performBlocking(db, false, true) { connection ->
        for (club in clubs) {
            insertOnConnection(connection, club)
        }
    }

    override fun update(club: ClubEntity): Unit = performBlocking(db, false, true) { connection ->
        val stmt = connection.prepare(
            "UPDATE `club_table` SET `name` = ?, `zip` = ?, `city` = ?, `street` = ?, `country` = ?, `lastSelected` = ?, `accountId` = ? WHERE `id` = ?"
        )
        try {
            // The SET placeholders are in the same order as the insert's columns, so bindColumns
            // starting at 1 fits both. The WHERE id then takes the 8th placeholder.
            bindColumns(stmt, club, 1)
            stmt.bindLong(8, club.id.toLong())
            // If no row has this id, stepping changes nothing and raises no error.
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    /**
     * Only club.id is used. The entity's other fields play no part in which row is deleted.
     */
    override fun delete(club: ClubEntity): Unit = performBlocking(db, false, true) { connection ->
        val stmt = connection.prepare("DELETE FROM `club_table` WHERE `id` = ?")
        try {
            stmt.bindLong(1, club.id.toLong())
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    override fun deleteAll(): Unit = performBlocking(db, false, true) { connection ->
        val stmt = connection.prepare("DELETE FROM `club_table`")
        try {
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    override fun getById(clubId: Int): ClubEntity? = performBlocking(db, true, false) { connection ->
        val stmt = connection.prepare("SELECT * FROM `club_table` WHERE `id` = ?")
        try {
            stmt.bindLong(1, clubId.toLong())
            // readClubs collects every matching row, and firstOrNull turns "no row" into null.
            readClubs(stmt).firstOrNull()
        } finally {
            stmt.close()
        }
    }

    override fun getAllSortedByName(): List<ClubEntity> = query("SELECT * FROM `club_table` ORDER BY `name` ASC")

    /**
     * Clubs with a NULL lastSelected are left out. Descending order puts a lastSelected of 300
     * before one of 200.
     */
    override fun getRecentClubs(): List<ClubEntity> =
        query("SELECT * FROM `club_table` WHERE `lastSelected` IS NOT NULL ORDER BY `lastSelected` DESC")

    override fun getAllIds(): List<Int> = performBlocking(db, true, false) { connection ->
        val stmt = connection.prepare("SELECT `id` FROM `club_table`")
        try {
            val ids = mutableListOf<Int>()
            while (stmt.step()) {
                // Only id is selected, so it is column 0.
                ids.add(stmt.getLong(0).toInt())
            }
            ids
        } finally {
            stmt.close()
        }
    }

    private fun query(sql: String): List<ClubEntity> = performBlocking(db, true, false) { connection ->
        val stmt = connection.prepare(sql)
        try {
            readClubs(stmt)
        } finally {
            stmt.close()
        }
    }

    /**
     * INSERT OR REPLACE makes a row that conflicts on a key or unique constraint be replaced
     * instead of failing. The column list puts id last, so it is placeholder 8.
     */
    private fun insertOnConnection(connection: SQLiteConnection, club: ClubEntity) {
        val stmt = connection.prepare(
            "INSERT OR REPLACE INTO `club_table` (`name`,`zip`,`city`,`street`,`country`,`lastSelected`,`accountId`,`id`) VALUES (?,?,?,?,?,?,?,?)"
        )
        try {
            bindColumns(stmt, club, 1)
            stmt.bindLong(8, club.id.toLong())
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    /**
     * The parameters start at `first`: the five texts go to first to first+4, lastSelected to
     * first+5, and accountId to first+6. With first = 1 they fill 1 to 7. Null values are bound as
     * SQL NULL.
     */
    private fun bindColumns(stmt: SQLiteStatement, club: ClubEntity, first: Int) {
        val texts = listOf(club.name, club.zip, club.city, club.street, club.country)
        for ((i, value) in texts.withIndex()) {
            if (value == null) stmt.bindNull(first + i) else stmt.bindText(first + i, value)
        }
        val lastSelected = club.lastSelected
        if (lastSelected == null) stmt.bindNull(first + 5) else stmt.bindLong(first + 5, lastSelected)
        val accountId = club.accountId
        if (accountId == null) stmt.bindNull(first + 6) else stmt.bindText(first + 6, accountId)
    }

    /**
     * Column indices are looked up once by name, so SELECT * works whatever the column order. A
     * missing column throws. Rows are read until step() returns false, and no rows give an empty
     * list.
     */
    private fun readClubs(stmt: SQLiteStatement): List<ClubEntity> {
        val id = getColumnIndexOrThrow(stmt, "id")
        val name = getColumnIndexOrThrow(stmt, "name")
        val zip = getColumnIndexOrThrow(stmt, "zip")
        val city = getColumnIndexOrThrow(stmt, "city")
        val street = getColumnIndexOrThrow(stmt, "street")
        val country = getColumnIndexOrThrow(stmt, "country")
        val lastSelected = getColumnIndexOrThrow(stmt, "lastSelected")
        val accountId = getColumnIndexOrThrow(stmt, "accountId")
        val result = mutableListOf<ClubEntity>()
        while (stmt.step()) {
            result.add(
                ClubEntity(
                    stmt.getLong(id).toInt(),
                    text(stmt, name), text(stmt, zip), text(stmt, city), text(stmt, street), text(stmt, country),
                    if (stmt.isNull(lastSelected)) null else stmt.getLong(lastSelected),
                    text(stmt, accountId)
                )
            )
        }
        return result
    }

    /**
     * A NULL column comes back as null instead of going through getText.
     */
    private fun text(stmt: SQLiteStatement, column: Int): String? = if (stmt.isNull(column)) null else stmt.getText(column)
}

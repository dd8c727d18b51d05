/*
 * IndexedLambda packs many unrelated one-argument function bodies into a single function object,
 * and the index fixed at construction picks which branch every later invoke runs. The branches
 * wrap a float in an Animatable, call the observer list read through w_2 under its lock, restore a
 * TextFieldValue from a saved two-entry list, build a SavedStateHandle from CreationExtras, return
 * 700 ms fade transitions, and run SQL against the club table that maps rows to ClubEntity. The
 * branches share no state; each one reads only p1, so one instance can be reused freely. An index
 * with no branch of its own falls to else and returns Unit.
 */
package androidx.compose.material3.pulltorefresh

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.q0_2
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.compose.a_2
import androidx.room.RoomRawQuery
import androidx.room.TransactorKt
import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import club.ClubEntity

import h4.b0_2

import unnamed.ComposeHelpers

// Bodies of several small lambdas, selected by index.
class IndexedLambda(val index: Int) : (Any?) -> Any? {
    /**
     * Dispatches on index, and p1 is cast to whatever the chosen branch expects; a wrong argument
     * type throws a ClassCastException from that cast rather than being ignored.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {

            // Casts p1 to Float, wraps it in an Animatable that animates through
            // Float.VectorConverter, and returns what v_2 gives back for it.
            0 -> v_2(Animatable(p1 as Float, Float.VectorConverter))

            1 -> {
                // Notify every registered observer while holding the snapshot lock
                synchronized(w_2.getLock()) {
                    val observers = w_2.f()
                    // Each entry is cast to a one-argument function and called with p1 in list
                    // order while the lock is still held.
                    for (i in 0 until observers.size) {
                        (observers[i] as (Any?) -> Any?).invoke(p1)
                    }
                }
                Unit
            }

            // Indexes 2, 3 and 4 do nothing and return Unit, whatever p1 is.
            2 -> Unit

            3 -> Unit

            4 -> Unit

            5 -> {
                // The companion reference is read and discarded, so this branch's result is Unit.
                q0_2.Companion
                Unit
            }

            // This branch never returns; it always throws the exception built from p1.
            6 -> throw ComposeHelpers.newClassCastException(p1)

            7 -> {
                // p1 is the saved form of a text field value: entry 0 holds the annotated text and
                // entry 1 holds the selection.
                val list = p1 as List<Any?>
                val annotatedStringValue = list[0]
                val annotatedStringSaver = AnnotatedStringSaver
                // An entry is treated as absent when it is null, or when it is false and the saver
                // is not a NonNullValueClassSaver; otherwise the saver restores it.
                val annotatedString =
                    if ((annotatedStringValue == false && annotatedStringSaver !is NonNullValueClassSaver<*, *>) || annotatedStringValue == null) null
                    else annotatedStringSaver.restore(annotatedStringValue)
                val selectionValue = list[1]
                val selectionSaver = TextRange.Saver
                val selection =
                    if ((selectionValue == false && selectionSaver !is NonNullValueClassSaver<*, *>) || selectionValue == null) null
                    else selectionSaver.restore(selectionValue)
                // Both restored parts are asserted non-null here, so a saved list with a missing
                // entry throws a NullPointerException instead of producing a value.
                TextFieldValue(
                    annotatedString!!,
                    selection!!,
                    null
                )
            }

            8 -> {
                // Builds a SavedStateHandle from the creation extras passed in and returns the
                // result of a_2 applied to it.
                val savedStateHandle = (p1 as CreationExtras).createSavedStateHandle()
                a_2(savedStateHandle)
            }

            // Indexes 9 through 17 each return a fade, in or out, that runs 700 ms on a tween; the
            // exception is index 15.
            9 -> fadeIn(tween(700))

            10 -> fadeIn(tween(700))

            11 -> fadeOut(tween(700))

            12 -> fadeIn(tween(700))

            13 -> fadeOut(tween(700))

            14 -> fadeIn(tween(700))

            // Returns the id of p1 after casting it to b0_2.
            15 -> (p1 as b0_2).id

            16 -> fadeOut(tween(700))

            17 -> fadeOut(tween(700))

            // Indexes 18 to 20 each hand the statement to a static helper and return its result
            // unchanged.
            18 -> RoomRawQuery.a(p1 as SQLiteStatement)

            19 -> TransactorKt.a(p1 as SQLiteStatement)

            20 -> TriggerBasedInvalidationTracker.c(p1 as SQLiteStatement)

            // A null Long becomes 0L, so null gives 0 and 42L gives 42L.
            21 -> (p1 as Long?) ?: 0L

            22 -> {
                val _connection = p1 as SQLiteConnection
                // Rows come back sorted by name in ascending order.
                val _sql: String = "SELECT * FROM club ORDER BY name ASC"
                // The statement is prepared once, and the finally block below closes it even when
                // a column lookup or row mapping throws.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)!!
                try {
                    // Each lookup throws if the named column is missing, so a changed schema fails
                    // before any row is read.
                    val _columnIndexOfId: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")!!
                    val _columnIndexOfName: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name")!!
                    val _columnIndexOfZip: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zip")!!
                    val _columnIndexOfCity: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city")!!
                    val _columnIndexOfStreet: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "street")!!
                    val _columnIndexOfCountry: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country")!!
                    val _columnIndexOfLastSelected: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSelected")!!
                    val _columnIndexOfAccountid: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accountId")!!
                    val _result: MutableList<ClubEntity> = ArrayList()
                    // Each step moves to the next row and returns false after the last one; an
                    // empty table gives an empty list.
                    while (_stmt.step()) {
                        // The id is read as a Long and truncated to Int, so 4294967297 becomes 1.
                        // Every text column, and lastSelected as a Long, maps to null when the
                        // stored value is NULL.
                        val _item: ClubEntity = ClubEntity(
                            _stmt.getLong(_columnIndexOfId).toInt()!!,
                            if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(
                                _columnIndexOfName
                            )!!,
                            if (_stmt.isNull(_columnIndexOfZip)) null else _stmt.getText(
                                _columnIndexOfZip
                            )!!,
                            if (_stmt.isNull(_columnIndexOfCity)) null else _stmt.getText(
                                _columnIndexOfCity
                            )!!,
                            if (_stmt.isNull(_columnIndexOfStreet)) null else _stmt.getText(
                                _columnIndexOfStreet
                            )!!,
                            if (_stmt.isNull(_columnIndexOfCountry)) null else _stmt.getText(
                                _columnIndexOfCountry
                            )!!,
                            if (_stmt.isNull(_columnIndexOfLastSelected)) null else _stmt.getLong(
                                _columnIndexOfLastSelected
                            )!!,
                            if (_stmt.isNull(_columnIndexOfAccountid)) null else _stmt.getText(
                                _columnIndexOfAccountid
                            )!!
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            23 -> {
                val _connection = p1 as SQLiteConnection
                // Removes every row of club in a single statement; one step runs the whole delete,
                // and the branch returns Unit.
                val _sql: String = "DELETE FROM club"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)!!
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }

            24 -> {
                val _connection = p1 as SQLiteConnection
                // Most recently selected clubs come first; SQLite treats NULL as smaller than any
                // value, so rows with no lastSelected come last.
                val _sql: String = "SELECT * FROM club ORDER BY lastSelected DESC"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)!!
                try {
                    val _columnIndexOfId: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")!!
                    val _columnIndexOfName: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name")!!
                    val _columnIndexOfZip: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zip")!!
                    val _columnIndexOfCity: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city")!!
                    val _columnIndexOfStreet: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "street")!!
                    val _columnIndexOfCountry: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country")!!
                    val _columnIndexOfLastSelected: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSelected")!!
                    val _columnIndexOfAccountid: Int =
                        SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accountId")!!
                    val _result: MutableList<ClubEntity> = ArrayList()
                    while (_stmt.step()) {
                        // Uses the same row mapping as the name-ordered query: the id is truncated
                        // to Int, and NULL columns become null.
                        val _item: ClubEntity = ClubEntity(
                            _stmt.getLong(_columnIndexOfId).toInt()!!,
                            if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(
                                _columnIndexOfName
                            )!!,
                            if (_stmt.isNull(_columnIndexOfZip)) null else _stmt.getText(
                                _columnIndexOfZip
                            )!!,
                            if (_stmt.isNull(_columnIndexOfCity)) null else _stmt.getText(
                                _columnIndexOfCity
                            )!!,
                            if (_stmt.isNull(_columnIndexOfStreet)) null else _stmt.getText(
                                _columnIndexOfStreet
                            )!!,
                            if (_stmt.isNull(_columnIndexOfCountry)) null else _stmt.getText(
                                _columnIndexOfCountry
                            )!!,
                            if (_stmt.isNull(_columnIndexOfLastSelected)) null else _stmt.getLong(
                                _columnIndexOfLastSelected
                            )!!,
                            if (_stmt.isNull(_columnIndexOfAccountid)) null else _stmt.getText(
                                _columnIndexOfAccountid
                            )!!
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            25 -> {
                val _connection = p1 as SQLiteConnection
                // Only the id column is selected, so column 0 in each row is the id, read as a
                // Long and narrowed to Int.
                val _sql: String = "SELECT id FROM club"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)!!
                try {
                    val _result: MutableList<Int> = ArrayList()
                    while (_stmt.step()) {
                        val _item: Int
                        _item = _stmt.getLong(0).toInt()
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Returns p1 unchanged as an Int; any other type throws at the cast.
            26 -> p1 as Int

            // Indexes 27 and 28 return Unit, and so does any index not listed, including negative
            // ones.
            27 -> Unit


            28 -> Unit

            else -> Unit

        }
    }
}

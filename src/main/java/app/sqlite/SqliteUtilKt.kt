/*
 * Helpers for an androidx SQLiteConnection: run one statement by preparing and stepping it, or
 * raise SQLException carrying the error code and message.
 */
package app.sqlite

import android.database.SQLException
import androidx.sqlite.SQLiteConnection

fun SQLiteConnection.execSQL(sql: String) {
    prepare(sql).use { it.step() }
}

fun throwSQLiteException(errorCode: Int, errorMsg: String?): Nothing {
    val message = buildString {
        append("Error code: ")
        append(errorCode)
        if (errorMsg != null) {
            append(", message: ")
            append(errorMsg)
        }
    }
    throw SQLException(message)
}

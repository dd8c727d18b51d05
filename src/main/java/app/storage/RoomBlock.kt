package app.storage

import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.graphics.u3_2
import androidx.compose.ui.text.font.c1_2
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import c2.a0_2
import c2.i0_2
import c2.l0_2
import c2.p_2
import c2.s_2
import c2.u_2
import c2.v_2
import f2.d0_2
import f2.g0_2
import h4.y_2
import h4.z1_2
import app.favourites.MFFavouriteEntity
import okio.internal.r_2
import okio.internal.t_2
import app.conversations.data.ConversationEntity
import credentials.AwsCredentialsEntity
import t1.j0_2
import t1.r1_2
import t1.s1_2
import t1.y0_2
import app.auth3.CredentialsModel
import unnamed.ComposeHelpers
import y1.f_2

/**
 * Shared function bodies; [kind] selects which one [invoke] runs.
 */
class RoomBlock(val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts value to the type it expects, so passing the wrong argument for the chosen
     * kind throws ClassCastException. Kinds 0 to 28 have their own branch, and any other kind
     * falls through to the last branch.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // This reads every row, so an empty table gives an empty list rather than null.
            val statement = (value as SQLiteConnection).prepare("SELECT * FROM mf_favourite")
            try {
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val meta1Index = getColumnIndexOrThrow(statement, "meta1")
                val meta2Index = getColumnIndexOrThrow(statement, "meta2")
                val meta3Index = getColumnIndexOrThrow(statement, "meta3")
                val meta4Index = getColumnIndexOrThrow(statement, "meta4")
                val list = ArrayList<MFFavouriteEntity>()
                while (statement.step()) {
                    // id and type are read without an isNull check, so these columns must never
                    // hold NULL for this mapping to hold.
                    val id = statement.getText(idIndex)
                    val type = statement.getLong(typeIndex).toInt()
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val meta1 = if (statement.isNull(meta1Index)) null else statement.getText(meta1Index)
                    val meta2 = if (statement.isNull(meta2Index)) null else statement.getText(meta2Index)
                    val meta3 = if (statement.isNull(meta3Index)) null else statement.getText(meta3Index)
                    val meta4 = if (statement.isNull(meta4Index)) null else statement.getText(meta4Index)
                    list.add(MFFavouriteEntity(id, type, name, meta1, meta2, meta3, meta4))
                }
                list
            } finally {
                // The statement is closed in finally, so it is released even when a column lookup
                // throws because a column is missing.
                statement.close()
            }
        }
        1 -> Unit
        2 -> {
            // There is no WHERE clause, so every row is removed. An empty table is not an error.
            val statement = (value as SQLiteConnection).prepare("DELETE FROM pc_conversation")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        3 -> {
            // Rows come newest first by lastMessageAtDate. SQLite sorts NULL as the smallest
            // value, so under DESC, rows with no date come last.
            val statement = (value as SQLiteConnection).prepare("SELECT * FROM pc_conversation ORDER BY lastMessageAtDate DESC")
            try {
                val userConversationIdIndex = getColumnIndexOrThrow(statement, "userConversationId")
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val descriptionIndex = getColumnIndexOrThrow(statement, "description")
                val displayPictureUrlIndex = getColumnIndexOrThrow(statement, "displayPictureUrl")
                val userIdIndex = getColumnIndexOrThrow(statement, "userId")
                val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
                val unreadCountIndex = getColumnIndexOrThrow(statement, "unreadCount")
                val lastMessageIndex = getColumnIndexOrThrow(statement, "lastMessage")
                val lastMessageAtIndex = getColumnIndexOrThrow(statement, "lastMessageAt")
                val lastMessageAtDateIndex = getColumnIndexOrThrow(statement, "lastMessageAtDate")
                val notificationStatusIndex = getColumnIndexOrThrow(statement, "notificationStatus")
                val isDeletedIndex = getColumnIndexOrThrow(statement, "isDeleted")
                val list = ArrayList<ConversationEntity>()
                while (statement.step()) {
                    val userConversationId = statement.getText(userConversationIdIndex)
                    val id = if (statement.isNull(idIndex)) null else statement.getText(idIndex)
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val description = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
                    val displayPictureUrl = if (statement.isNull(displayPictureUrlIndex)) null else statement.getText(displayPictureUrlIndex)
                    val userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                    val conversationId = if (statement.isNull(conversationIdIndex)) null else statement.getText(conversationIdIndex)
                    // toInt keeps only the low 32 bits, so a stored count outside the Int range
                    // would wrap.
                    val unreadCount: Int? = if (statement.isNull(unreadCountIndex)) null else statement.getLong(unreadCountIndex).toInt()
                    val lastMessage = if (statement.isNull(lastMessageIndex)) null else statement.getText(lastMessageIndex)
                    val lastMessageAt = if (statement.isNull(lastMessageAtIndex)) null else statement.getText(lastMessageAtIndex)
                    val lastMessageAtDate: Long? = if (statement.isNull(lastMessageAtDateIndex)) null else statement.getLong(lastMessageAtDateIndex)
                    val notificationStatusValue: Int? = if (statement.isNull(notificationStatusIndex)) null else statement.getLong(notificationStatusIndex).toInt()
                    // The flag is stored as an integer. Any nonzero value reads as true, and NULL
                    // stays null instead of turning into false.
                    val notificationStatus: Boolean? = if (notificationStatusValue != null) notificationStatusValue != 0 else null
                    val isDeletedValue: Int? = if (statement.isNull(isDeletedIndex)) null else statement.getLong(isDeletedIndex).toInt()
                    val isDeleted: Boolean? = if (isDeletedValue != null) isDeletedValue != 0 else null
                    list.add(
                        ConversationEntity(
                            userConversationId, id, name, description, displayPictureUrl, userId, conversationId,
                            unreadCount, lastMessage, lastMessageAt, lastMessageAtDate, notificationStatus, isDeleted,
                        ),
                    )
                }
                list
            } finally {
                statement.close()
            }
        }
        4 -> {
            val statement = (value as SQLiteConnection).prepare("DELETE FROM pc_message")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        5 -> {
            val statement = (value as SQLiteConnection).prepare("DELETE FROM pc_sync_conversation_api_details")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        6 -> r_2.b(value as t_2)
        7 -> true
        8 -> CredentialsModel.fromEntity(value as AwsCredentialsEntity)
        9 -> {
            (value as y_2).type = z1_2.StringType
            Unit
        }
        10 -> {
            // LIMIT 1 together with the single step means only the first row is ever read. An
            // empty table returns null.
            val statement = (value as SQLiteConnection).prepare("SELECT * FROM aws_credentials LIMIT 1")
            try {
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val tokenIndex = getColumnIndexOrThrow(statement, "token")
                val identityIndex = getColumnIndexOrThrow(statement, "identity")
                if (statement.step()) {
                    val id = statement.getText(idIndex)
                    val token = if (statement.isNull(tokenIndex)) null else statement.getText(tokenIndex)
                    val identity = if (statement.isNull(identityIndex)) null else statement.getText(identityIndex)
                    AwsCredentialsEntity(id, token, identity)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        11 -> {
            val statement = (value as SQLiteConnection).prepare("DELETE FROM aws_credentials")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        12 -> (value as t1.d_2) !is j0_2
        13 -> {
            val range = value as t1.e0_2
            // With a equal to 2 and b equal to 5, the builder holds "[2, " before the helper
            // receives b and ')'.
            ComposeHelpers.appendAndToString(StringBuilder("[").append(range.a).append(", "), range.b, ')')
        }
        14 -> y0_2.f(value)
        15 -> y0_2.h(value)
        16 -> a0_2(value as Int)
        17 -> {
            val list = value as List<Float>
            i0_2(list[0], list[1])
        }
        18 -> {
            val list = value as List<Any>
            val firstValue = list[0]
            val firstSaver = y0_2.getSaver(d0_2.Companion)
            // A saved false stands for a missing value unless the saver is a t1.c0_2
            val first = if (firstValue == false && firstSaver !is t1.c0_2 || firstValue == null) null else firstSaver.restore(firstValue) as d0_2?
            val firstPacked = first!!.a
            val secondValue = list[1]
            val secondSaver = y0_2.getSaver(d0_2.Companion)
            // The same rule as the first element applies here. A saved false or null gives null,
            // and the !! below then throws, so both entries must hold a restorable value.
            val second = if (secondValue == false && secondSaver !is t1.c0_2 || secondValue == null) null else secondSaver.restore(secondValue) as d0_2?
            val secondPacked = second!!.a
            l0_2(firstPacked, secondPacked)
        }
        19 -> c1_2(value as Int)
        20 -> c2.b_2(value as Float)
        21 -> {
            val list = value as List<Any>
            // A null entry makes !! throw NullPointerException instead of defaulting.
            val start = (list[0] as Int?)!!
            val end = (list[1] as Int?)!!
            r1_2(s1_2.a(start, end))
        }
        22 -> {
            val list = value as List<Any>
            val colorValue = list[0]
            val colorSaver = y0_2.getSaver(d1_2.Companion)
            val color = if (colorValue == false && colorSaver !is t1.c0_2 || colorValue == null) null else colorSaver.restore(colorValue) as d1_2?
            val colorPacked = color!!.a
            val offsetValue = list[1]
            val offsetSaver = y0_2.getSaver(d1.g_2.Companion)
            val offset = if (offsetValue == false && offsetSaver !is t1.c0_2 || offsetValue == null) null else offsetSaver.restore(offsetValue) as d1.g_2?
            val offsetPacked = offset!!.a
            val blurRadius = (list[2] as Float?)!!
            u3_2(colorPacked, offsetPacked, blurRadius)
        }
        23 -> {
            // A saved false restores to d0_2.b rather than reading a list.
            if (value == false) {
                d0_2(d0_2.b)
            } else {
                val list = value as List<Any>
                val number = (list[0] as Float?)!!
                val unitType = (list[1] as g0_2?)!!
                d0_2(f2.e0_2.e(number, unitType.a))
            }
        }
        24 -> y0_2.j(value)
        25 -> {
            if (value == false) {
                // A saved false restores to this fixed packed value rather than reading a list.
                d1.g_2(9205357640488583168L)
            } else {
                val list = value as List<Any?>
                val x = (list[0] as Float?)!!
                val y = (list[1] as Float?)!!
                // x in the high 32 bits, y in the low 32 bits
                val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                // For example, x = 1.0f (0x3F800000) and y = 2.0f (0x40000000) pack to
                // 0x3F80000040000000. The mask keeps a negative y's sign extension out of the high
                // half.
                d1.g_2(packed)
            }
        }
        26 -> {
            val list = value as List<Any>
            val locales = ArrayList<y1.d_2>(list.size)
            // The output always has the same size as the input. A false or null entry makes !!
            // throw, so the result never contains gaps.
            for (i in 0 until list.size) {
                val item = list[i]
                val saver = y0_2.getSaver(y1.d_2.Companion)
                val locale = if (item == false && saver !is t1.c0_2 || item == null) null else saver.restore(item) as y1.d_2?
                locales.add(locale!!)
            }
            f_2(locales)
        }
        27 -> y0_2.c(value)
        28 -> y1.d_2(value as String)
        else -> {
            // The list must have at least three elements in this order, and none may be null.
            val list = value as List<Any>
            val alignment = (list[0] as p_2?)!!
            val trim = (list[1] as u_2?)!!
            val mode = (list[2] as s_2?)!!
            v_2(alignment.a, trim.a, mode.a)
        }
    }
}

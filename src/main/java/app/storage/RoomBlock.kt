/*
 * Runs one of several fixed Room statements or conversions over mf_favourite, pc_conversation,
 * pc_message, pc_sync_conversation_api_details and aws_credentials. Kinds 0, 2, 3, 4, 5, 10 and 11
 * expect the argument to be an SQLiteConnection; each prepares one SQL statement, steps it and
 * closes it in finally. Kind 8 expects an AwsCredentialsEntity, and kinds 1 and 7 ignore the
 * argument. Results come back as Any?, so the caller must know which kind it built and cast
 * accordingly: a list for 0 and 3, a nullable AwsCredentialsEntity for 10, a CredentialsModel for
 * 8, true for 7 and Unit otherwise.
 */
package app.storage

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.favourites.FavouriteEntity as MFFavouriteEntity
import app.conversations.data.ConversationEntity
import credentials.AwsCredentialsEntity
import app.auth3.CredentialsModel

/**
 * Shared function bodies; [kind] selects which one [invoke] runs.
 */
class RoomBlock(val kind: Int) : (Any?) -> Any? {
    /**
     * A kind that is not listed, such as 6 or 9, falls to else and returns Unit without touching
     * value; a value of the wrong type for a connection-based kind fails its cast with
     * ClassCastException before any SQL runs.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Builds the same rows as FavouriteDaoImpl.getAll: every row of mf_favourite, with id and
        // type read as non-null and name and meta1 to meta4 nullable, returned as an ArrayList.
        0 -> {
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
                    val id = statement.getText(idIndex)
                    // toInt keeps the low 32 bits of the stored integer, so values outside the Int
                    // range wrap.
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
                statement.close()
            }
        }
        1 -> Unit
        // Kinds 2, 4, 5 and 11 share one shape: a DELETE with no WHERE clause, so every row of the
        // named table is removed, and Unit is returned after the statement is closed.
        2 -> {
            val statement = (value as SQLiteConnection).prepare("DELETE FROM pc_conversation")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        3 -> {
            // Newest first by lastMessageAtDate; SQLite orders NULLs below every other value, so
            // conversations with no date come after all dated ones in this descending order.
            val statement = (value as SQLiteConnection).prepare("SELECT * FROM pc_conversation ORDER BY lastMessageAtDate DESC")
            try {
                // All thirteen indexes are looked up before stepping, so a renamed or missing
                // column throws before any row is built.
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
                    // userConversationId is the only column read without a null check; every other
                    // field may come back null.
                    val userConversationId = statement.getText(userConversationIdIndex)
                    val id = if (statement.isNull(idIndex)) null else statement.getText(idIndex)
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val description = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
                    val displayPictureUrl = if (statement.isNull(displayPictureUrlIndex)) null else statement.getText(displayPictureUrlIndex)
                    val userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                    val conversationId = if (statement.isNull(conversationIdIndex)) null else statement.getText(conversationIdIndex)
                    val unreadCount: Int? = if (statement.isNull(unreadCountIndex)) null else statement.getLong(unreadCountIndex).toInt()
                    val lastMessage = if (statement.isNull(lastMessageIndex)) null else statement.getText(lastMessageIndex)
                    val lastMessageAt = if (statement.isNull(lastMessageAtIndex)) null else statement.getText(lastMessageAtIndex)
                    val lastMessageAtDate: Long? = if (statement.isNull(lastMessageAtDateIndex)) null else statement.getLong(lastMessageAtDateIndex)
                    val notificationStatusValue: Int? = if (statement.isNull(notificationStatusIndex)) null else statement.getLong(notificationStatusIndex).toInt()
                    // SQLite has no boolean type, so the flag is stored as an integer: NULL maps
                    // to null, 0 maps to false, and any other value, such as 1 or 2, maps to true.
                    val notificationStatus: Boolean? = if (notificationStatusValue != null) notificationStatusValue != 0 else null
                    val isDeletedValue: Int? = if (statement.isNull(isDeletedIndex)) null else statement.getLong(isDeletedIndex).toInt()
                    val isDeleted: Boolean? = if (isDeletedValue != null) isDeletedValue != 0 else null
                    // Constructor arguments follow the order in which the columns are read above,
                    // thirteen in all; adding a column means changing both the index lookups and
                    // this call.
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
        // Returns true whatever value is passed.
        7 -> true
        // Does no database work: value must already be an AwsCredentialsEntity, and the whole
        // conversion is left to CredentialsModel.fromEntity.
        8 -> CredentialsModel.fromEntity(value as AwsCredentialsEntity)
        10 -> {
            // Reads at most one row from aws_credentials and returns it as an entity, or null when
            // the table is empty.
            val statement = (value as SQLiteConnection).prepare("SELECT * FROM aws_credentials LIMIT 1")
            try {
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val tokenIndex = getColumnIndexOrThrow(statement, "token")
                val identityIndex = getColumnIndexOrThrow(statement, "identity")
                if (statement.step()) {
                    val id = statement.getText(idIndex)
                    // token and identity may be NULL and then map to null; id is read as non-null.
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
            // Clears aws_credentials; after this runs, kind 10 returns null until a row is
            // inserted again.
            val statement = (value as SQLiteConnection).prepare("DELETE FROM aws_credentials")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        else -> Unit
    }
}

/*
 * Room entity stored in club_table, keyed by an integer id, with every other column nullable.
 */
package club

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "club_table")
data class ClubEntity (@PrimaryKey val id: Int, var name:String?, var zip:String?, var city: String?, var street: String?, var country: String?, var lastSelected:Long?, var accountId:String?)

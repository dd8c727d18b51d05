/*
 * Room row for table mf_user_favourites, keyed by the id and type pair, so one id may appear once
 * per type; toString prints every field.
 */
package app.favourites

import androidx.room.Entity

@Entity(tableName = "mf_user_favourites", primaryKeys = ["id","type"])
data class FavouriteEntity(
    var id: String,

    val type: Int,

    var name: String?,

    var meta1: String?,

    var meta2: String?,

    var meta3: String?,

    var meta4: String?

) {
    override fun toString(): String {
        return "MFFavouriteEntity(id=$id, type=$type, name=$name, meta1=$meta1, meta2=$meta2, meta3=$meta3, meta4=$meta4)"
    }
}

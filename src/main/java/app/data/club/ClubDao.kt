package app.data.club

import club.ClubEntity

/**
 * Storage of the clubs the app knows (club_table).
 */
interface ClubDao {
    fun insert(club: ClubEntity)

    fun insertAll(clubs: List<ClubEntity>)

    fun update(club: ClubEntity)

    fun delete(club: ClubEntity)

    fun deleteAll()

    fun getById(clubId: Int): ClubEntity?

    fun getAllSortedByName(): List<ClubEntity>

    /** Clubs chosen before, most recently chosen first. */
    fun getRecentClubs(): List<ClubEntity>

    fun getAllIds(): List<Int>
}

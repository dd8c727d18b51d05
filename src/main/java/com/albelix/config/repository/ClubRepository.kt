package com.albelix.config.repository

import android.content.Context
import com.albelix.myfitapplib.App
import com.albelix.utils.PushRegistrationRequest
import com.albelix.v2.utility.AsyncTaskRunner
import app.data.club.ClubDao
import club.ClubEntity
import club.Club
import app.session.AppSession
import java.util.concurrent.CompletableFuture

/**
 * Club Repository
 *
 * App-scoped repository managing Club entity access.
 * Accessed via ClubRepository.getInstance().
 */
class ClubRepository {

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, so only the first callers take the lock.
     */
    companion object {
        @Volatile private var instance: ClubRepository? = null

        @JvmStatic
        fun getInstance(): ClubRepository =
            instance ?: synchronized(this) {
                // Re-checked inside the lock so two threads racing past the first null check still
                // create only one repository.
                instance ?: ClubRepository().also { instance = it }
            }
    }

    /**
     * Get the ClubDao from ClubDatabase (lazy initialization).
     */
    private val clubDao: ClubDao by lazy { ClubDatabase.getInstance(App.instance).clubDao() }

    /**
     * Insert or update a Club.
     */
    suspend fun insertOrUpdate(club: ClubEntity) {
        clubDao.insert(club)
    }

    /**
     * Insert or update a Club asynchronously (Java-friendly).
     */
    @JvmName("insertOrUpdateAsync")
    fun insertOrUpdateAsync(club: ClubEntity): CompletableFuture<Unit> {
        // Each Async variant wraps the suspend call so Java callers get a CompletableFuture.
        return AsyncTaskRunner.runAsync { insertOrUpdate(club) }
    }

    /**
     * Insert a Club.
     */
    suspend fun insert(club: ClubEntity) {
        clubDao.insert(club)
    }

    /**
     * Insert a Club asynchronously (Java-friendly).
     */
    @JvmName("insertAsync")
    fun insertAsync(club: ClubEntity): CompletableFuture<Unit> {
        return AsyncTaskRunner.runAsync { insert(club) }
    }

    /**
     * Get a Club by ID.
     */
    suspend fun getById(clubId: Int): ClubEntity? {
        return clubDao.getById(clubId)
    }

    /**
     * Get a Club by ID asynchronously (Java-friendly).
     */
    @JvmName("getByIdAsync")
    fun getByIdAsync(clubId: Int): CompletableFuture<ClubEntity?> {
        return AsyncTaskRunner.runAsync { getById(clubId) }
    }

    /**
     * Delete a Club.
     */
    suspend fun delete(club: ClubEntity) {
        clubDao.delete(club)
    }

    /**
     * Delete a Club asynchronously (Java-friendly).
     */
    @JvmName("deleteAsync")
    fun deleteAsync(club: ClubEntity): CompletableFuture<Unit> {
        return AsyncTaskRunner.runAsync { delete(club) }
    }

    /**
     * Get all Clubs ordered by name.
     */
    suspend fun getAll(): List<ClubEntity> {
        return clubDao.getAllSortedByName()
    }

    /**
     * Get all Clubs asynchronously (Java-friendly).
     */
    @JvmName("getAllAsync")
    fun getAllAsync(): CompletableFuture<List<ClubEntity>> {
        return AsyncTaskRunner.runAsync { getAll() }
    }

    /**
     * Delete all Clubs.
     */
    suspend fun deleteAll() {
        clubDao.deleteAll()
    }

    /**
     * Delete all Clubs asynchronously (Java-friendly).
     */
    @JvmName("deleteAllAsync")
    fun deleteAllAsync(): CompletableFuture<Unit> {
        return AsyncTaskRunner.runAsync { deleteAll() }
    }

    /**
     * Insert list of Clubs.
     */
    suspend fun insertAll(clubs: List<ClubEntity>) {
        clubDao.insertAll(clubs)
    }

    /**
     * Add a Club from a model object.
     */
    suspend fun addClub(club: Club) {
        insert(club.toEntity())
    }

    /**
     * Add a Club asynchronously (Java-friendly).
     */
    @JvmName("addClubAsync")
    fun addClubAsync(model: Club): CompletableFuture<Unit> {
        return AsyncTaskRunner.runAsync { addClub(model) }
    }

    /**
     * Update a Club.
     */
    suspend fun update(club: ClubEntity) {
        clubDao.update(club)
    }

    /**
     * Update a Club asynchronously (Java-friendly).
     */
    @JvmName("updateAsync")
    fun updateAsync(club: ClubEntity): CompletableFuture<Unit> {
        return AsyncTaskRunner.runAsync { update(club) }
    }

    /**
     * Get recent Clubs.
     */
    suspend fun getRecentClubs(): List<ClubEntity> {
        return clubDao.getRecentClubs()
    }

    /**
     * Get recent Clubs asynchronously (Java-friendly).
     */
    @JvmName("getRecentClubsAsync")
    fun getRecentClubsAsync(): CompletableFuture<List<ClubEntity>> {
        return AsyncTaskRunner.runAsync { getRecentClubs() }
    }

    /**
     * Get all Club IDs as a comma-separated string.
     */
    suspend fun getAllIdsAsString(): String {
        // Joined with no spaces, e.g. ids 3, 7 and 12 give "3,7,12"; no clubs gives an empty
        // string.
        return clubDao.getAllIds().joinToString(",")
    }

    /**
     * Get all Club IDs as a comma-separated string asynchronously (Java-friendly).
     */
    @JvmName("getAllIdsAsStringAsync")
    fun getAllIdsAsStringAsync(): CompletableFuture<String> {
        return AsyncTaskRunner.runAsync { getAllIdsAsString() }
    }

    /**
     * Set a Club as the default/active Club.
     * Saves the clubId to the session, marks the club as recently used,
     * re-registers push, updates the session club and clears the cached config.
     */
    suspend fun setAsDefaultClub(club: ClubEntity) {
        // Order matters: the club id is saved and the cached config cleared before the row is
        // written and push is re-registered, so later steps see the new club.
        val session = AppSession.getInstance()

        // Save clubId and clear the cached club config
        session.setClubId(club.id)
        AppSession.getInstance().clubConfig = null

        // Update club as recently used
        val updatedClub = club.copy(lastSelected = System.currentTimeMillis() / 1000)
        // Written with insert rather than update, the same call insertOrUpdate uses, so the row is
        // stored even if it was not saved before.
        clubDao.insert(updatedClub)

        // Re-register push for the new club
        PushRegistrationRequest(null).execute()

        // The session club is built from the copy with the new timestamp, not from the argument.
        AppSession.getInstance().currentClub = Club.fromEntity(updatedClub)

        // Clear cached config object and preferences
        AppSession.getInstance().clubConfig = null
        // Mode 0 is the private mode, so only this app reads these preferences.
        val sharedPref = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE)
        val edit = sharedPref.edit()
        edit.remove("BLCONFIG_IS_LAST_SYNC_KEY")
        // commit writes synchronously and blocks this call until the sync key is removed.
        edit.commit()
    }

    /**
     * Set a Club as the default/active Club asynchronously (Java-friendly).
     */
    @JvmName("setAsDefaultClubAsync")
    fun setAsDefaultClubAsync(entity: ClubEntity): CompletableFuture<Unit> {
        return AsyncTaskRunner.runAsync { setAsDefaultClub(entity) }
    }

    /**
     * Update club name.
     */
    suspend fun updateClubName(club: ClubEntity, newName: String) {
        // Only the name changes on the copy; the caller's entity keeps its old name.
        val updated = club.copy(name = newName)
        clubDao.update(updated)
    }

    /**
     * Update club name asynchronously (Java-friendly).
     */
    @JvmName("updateClubNameAsync")
    fun updateClubNameAsync(entity: ClubEntity, name: String): CompletableFuture<Unit> {
        return AsyncTaskRunner.runAsync { updateClubName(entity, name) }
    }
}

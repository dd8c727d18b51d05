package app.session

import club.Club
import com.albelix.config.repository.ClubRepository
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Wraps ClubRepository with blocking calls for callers
 * that need a direct return value.
 */
object ClubService {

    /**
     * Every blocking call in this object waits at most 10 000 ms for the repository.
     */
    private const val TIMEOUT_MS = 10_000L
    /**
     * Interruption, failure and timeout all surface as one RuntimeException wrapping the cause.
     */
    private fun <T> CompletableFuture<T>.awaitResult(): T =
        try {
            get(TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: ExecutionException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: TimeoutException) {
            throw RuntimeException("ClubService operation failed", e)
        }

    // =========================================================================
    // Mark: Queries
    // =========================================================================

    /** Returns all stored clubs. */
    @JvmStatic
    fun getAll(): ArrayList<Club> {
        // A null result from the repository is treated as an empty list, so callers always get a
        // list.
        val entities = ClubRepository.getInstance().getAllAsync().awaitResult() ?: emptyList()
        // Entities that fromEntity maps to null are skipped; the result is a fresh mutable
        // ArrayList.
        return ArrayList(entities.mapNotNull { Club.fromEntity(it) })
    }


    /** Returns all club IDs joined into one string. */
    @JvmStatic
    fun getAllIdsAsString(): String {
        // Blocks up to ten seconds; the joined format comes from the repository.
        return ClubRepository.getInstance().getAllIdsAsStringAsync().awaitResult()
    }

    /** Returns the club with the given id. */
    @JvmStatic
    fun getById(uniqueId: Int): Club? {
        // Returns whatever fromEntity gives for an absent entity, so the result may be null.
        val entity = ClubRepository.getInstance().getByIdAsync(uniqueId).awaitResult()
        return Club.fromEntity(entity)
    }

    /** Returns the recent clubs. */
    @JvmStatic
    fun getRecentClubs(): ArrayList<Club> {
        // Same null-to-empty and skip-null handling as getAll.
        val entities = ClubRepository.getInstance().getRecentClubsAsync().awaitResult()?: emptyList()
        return ArrayList(entities.mapNotNull { Club.fromEntity(it) })
    }

    // =========================================================================
    // Mark: Mutations
    // =========================================================================

    /** Adds the club. */
    @JvmStatic
    fun addClub(club: Club) {
        // Blocks until the add completes; failures come back as a RuntimeException.
        ClubRepository.getInstance().addClubAsync(club).awaitResult()
    }

    /** Updates the name of the given club. */
    @JvmStatic
    fun updateClubName(club: Club, name: String) {
        ClubRepository.getInstance()
            .updateClubNameAsync(club.toEntity(), name)
            .awaitResult()
    }

    /** Marks the given club as the default club. */
    @JvmStatic
    fun setAsDefaultClub(club: Club) {
        // Blocks until the repository has applied the default flag.
        ClubRepository.getInstance().setAsDefaultClubAsync(club.toEntity()).awaitResult()
    }
}

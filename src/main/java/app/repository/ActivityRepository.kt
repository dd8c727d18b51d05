/*
 * Exposes the favourites repository's async operations to Java as static methods that deal in
 * ActivityItems instead of stored entities. Each call takes the repository's instance, turns an
 * item into an entity or entities back into items, and returns a CompletableFuture.
 */
package app.repository

import com.albelix.mfFavourite.repository.FavouriteRepository
import favourites.ActivityItem
import java.util.concurrent.CompletableFuture

/**
 * The user's favourite activities for Java callers: [ActivityItem]s stored through the favourites
 * repository (table mf_user_favourites, keyed by id and type).
 */
object ActivityRepository {
    @JvmStatic
    fun insertAsync(item: ActivityItem): CompletableFuture<Void> =
        FavouriteRepository.getInstance().insertAsync(item.toEntity()).thenRun {}

    @JvmStatic
    fun deleteByIdAndTypeAsync(id: String?, type: Int): CompletableFuture<Void> =
        FavouriteRepository.getInstance().deleteByIdAndTypeAsync(id, type).thenRun {}

    @JvmStatic
    fun getByIdAndTypeAsync(id: String?, type: Int): CompletableFuture<ActivityItem?> =
        FavouriteRepository.getInstance().getByIdAndTypeAsync(id, type)
            .thenApply { entity -> entity?.let { ActivityItem.fromEntity(it) } }

    @JvmStatic
    fun getAllAsync(): CompletableFuture<List<ActivityItem>> =
        FavouriteRepository.getInstance().getAllAsync()
            .thenApply { entities -> entities.map { ActivityItem.fromEntity(it) } }
}

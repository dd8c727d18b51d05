/*
 * Defers one favourite-repository call, either a delete or a lookup by item id and type, until
 * invoke is called, and then returns that call's result.
 */
package app.sync.requests;

import com.albelix.mfFavourite.repository.FavouriteRepository;

import kotlin.jvm.functions.Function0;

public final class RepositoryInvoker implements Function0 {
    public final int operation;
    public final String itemId;
    public final int itemType;

    /**
     * The operation code is the last constructor argument, after itemId and itemType.
     */
    public RepositoryInvoker(String itemId, int itemType, int i) {
        this.operation = i;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    // Operation 0 deletes the entry, any other value fetches it
    @Override
    public final Object invoke() {
        // The shared repository instance is looked up on every invocation instead of being held in
        // a field.
        switch (this.operation) {
            case 0:
                return FavouriteRepository.Companion.getInstance().deleteByIdAndTypeAsync(this.itemId, this.itemType);
            default:
                return FavouriteRepository.Companion.getInstance().getByIdAndTypeAsync(this.itemId, this.itemType);
        }
    }
}

package app.session;

import androidx.compose.foundation.ScrollState;

import com.albelix.config.repository.ClubRepository;

import kotlin.jvm.functions.Function0;

public final class FavouriteLoader implements Function0 {
    public final int kind;
    public final int key;

    public FavouriteLoader(int key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    /**
     * Kind 0 looks up a club by key and kind 1 makes a ScrollState at key; any other kind reads favourites
     * treating key as a type.
     */
    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return ClubRepository.Companion.getInstance().getByIdAsync(this.key);
            case 1:
                return new ScrollState(this.key);
            default:
                return com.albelix.mfFavourite.repository.FavouriteRepository.Companion.getInstance().getByTypeAsync(this.key);
        }
    }
}

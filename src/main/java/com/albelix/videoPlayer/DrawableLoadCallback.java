package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

/**
 * Stores a loaded image on its reaction; a failed load leaves the drawable unchanged.
 */
public final class DrawableLoadCallback implements f8.g_2 {
    public final Reaction reaction;

    public DrawableLoadCallback(Reaction reaction) {
        this.reaction = reaction;
    }

    @Override
    public final void b(Object obj) {
        this.reaction.drawable = (Drawable) obj;
    }

    @Override
    public final void c(p7.x_2 loadError) {
    }
}

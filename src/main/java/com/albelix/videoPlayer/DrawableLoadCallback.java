/*
 * Glide listener that stores the loaded image on its Reaction. Both methods return false, so Glide
 * still goes on with its normal handling of the target after each call.
 */
package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableLoadCallback implements RequestListener<Drawable> {
    public final Reaction reaction;

    public DrawableLoadCallback(Reaction reaction) {
        this.reaction = reaction;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.reaction.drawable = drawable;
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves the reaction's drawable unchanged.
        return false;
    }
}

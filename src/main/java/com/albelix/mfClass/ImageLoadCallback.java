/*
 * Glide target that writes a loaded bitmap into the thumbnail of the screen that started the load.
 * A kind of 0 casts the target to MFActivityScheduleDetail, and any other value casts it to
 * PlayListActivityDetail. The kind must therefore match the activity's real class, or the cast
 * throws ClassCastException.
 */
package com.albelix.mfClass;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.BaseActivity;

public final class ImageLoadCallback extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    public final int kind;
    public final BaseActivity target;

    public ImageLoadCallback(BaseActivity target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void onLoadingStarted(Drawable drawable) {
    }

    private final void onLoadingFailed(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        switch (kind) {
            case 0: {
                ImageView image = ((MFActivityScheduleDetail) target).thumbnail;
                // When the thumbnail field is null, the bitmap is dropped.
                if (image != null) {
                    image.setImageBitmap(bitmap);
                }
                break;
            }
            default: {
                ImageView image = ((PlayListActivityDetail) target).thumbnail;
                if (image != null) {
                    image.setImageBitmap(bitmap);
                }
                break;
            }
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // No branch touches the view, so the last bitmap stays set when Glide clears the load.
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}

package app.home2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * TileImageTarget
 *
 * Bitmap target for the fragment's images. Mode 0 shows the bitmap in the
 * fragment's image view, shifted up by the current scroll offset; any other
 * mode sets it as the background of the fragment's background view.
 */
public final class TileImageTarget extends CustomTarget<Bitmap> {

    public final BaseFragment fragment;
    public final int mode;

    public TileImageTarget(BaseFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * Bitmaps arrive as plain objects and are cast to Bitmap in both modes.
     */
    @Override
    public final void onResourceReady(Bitmap o, Transition<? super Bitmap> transition) {
        switch (mode) {
            case 0: {
                Bitmap bitmap = (Bitmap) o;
                fragment.bgImage.setImageBitmap(bitmap);
                // The image is moved up by the current scroll offset so it lines up with the
                // scrolled position at load time, e.g. an offset of 120 gives a translation of
                // -120.
                float translation = -fragment.scrollView.getScrollY();
                fragment.bgImage.setTranslationY(translation);
                return;
            }
            default: {
                Bitmap bitmap = (Bitmap) o;
                // Wrapping with the fragment's resources gives the drawable the screen's density.
                BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(), bitmap);
                fragment.contentLayout.setBackground(drawable);
                return;
            }
        }
    }

    /**
     * Clearing the target replaces the last bitmap with the given drawable.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
        if (mode == 0) {
            fragment.bgImage.setImageDrawable(drawable);
        } else {
            fragment.contentLayout.setBackground(drawable);
        }
    }

    private void showPlaceholder(Drawable drawable) {
        
    }

    private void showError(Drawable drawable) {
        
    }
}

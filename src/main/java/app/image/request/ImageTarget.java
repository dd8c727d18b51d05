/*
 * A RenderTarget that also exposes a Drawable and a View.
 */
package app.image.request;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.image.target.RenderTarget;

public interface ImageTarget extends RenderTarget {
    Drawable getDrawable();

    View getView();
}

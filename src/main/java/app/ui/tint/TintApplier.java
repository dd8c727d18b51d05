/*
 * Applies a TintableView's tint list to a drawable whenever a DrawableCallback event arrives.
 */
package app.ui.tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import app.drawable.DrawableCallback;

public final class TintApplier extends DrawableCallback {
    public final TintableView state;

    public TintApplier(TintableView state) {
        this.state = state;
    }

    @Override
    public final void onDrawableEvent(Drawable drawable) {
        TintableView state = this.state;
        ColorStateList colorStateList = state.tintList;
        // With no tint list, the drawable keeps whatever tint it had. A state with no entry falls
        // back to the list's default color.
        if (colorStateList != null) {
            drawable.setTint(colorStateList.getColorForState(state.currentState, colorStateList.getDefaultColor()));
        }
    }
}

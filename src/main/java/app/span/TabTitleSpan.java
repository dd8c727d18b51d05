/*
 * Sets a typeface from TypefaceProvider on the paint both when tab title text is measured and when
 * it is drawn, so measured widths match the drawn glyphs.
 */
package app.span;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.theme.TypefaceProvider;

/**
 * Sets a tab title in the app's bold typeface.
 */
public final class TabTitleSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TabTitleSpan(Context context) {
        this.typeface = TypefaceProvider.INSTANCE.copy02BoldTypeface(context);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // A null typeface leaves the paint's current typeface unchanged.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}

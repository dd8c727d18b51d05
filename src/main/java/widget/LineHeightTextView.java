/*
 * Text view that, after applying a text appearance, also applies the line height stored in that
 * appearance. setTextAppearance checks a theme flag, reads the appearance's attributes, and uses
 * resolveDimension to take the first usable dimension among two attribute indices, resolving theme
 * references through the current theme. A result of -1 means nothing was found and leaves the line
 * height unchanged.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.albelix.lambethcouncil.R;

import resources.ActionBarController;

import compat.CompatTextView;

/**
 * A {@link CompatTextView} that applies the line height set in a text appearance.
 */
public final class LineHeightTextView extends CompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (!ActionBarController.resolveBoolean(context, true, R.attr.textAppearanceLineHeightEnabled))
            return;
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                resId, styles.Styleables.TEXT_APPEARANCE);
        // Indices 1 and 2 point into Styleables.TEXT_APPEARANCE; index 1 wins whenever it yields a
        // size.
        int lineHeight = resolveDimension(
                this.getContext(), ta, 1, 2);
        // The TypedArray is recycled once the int has been read, before it is applied.
        ta.recycle();
        if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
        }
    }

    // Returns the first dimension found among the given indices, following theme attribute references.
    public static int resolveDimension(Context context, TypedArray ta, int... attrIndices) {
        int size = -1;

        // The loop stops at the first index giving a non-negative size; -1 is returned if none
        // does.
        for (int index = 0; index < attrIndices.length && size < 0; ++index) {
            int attr = attrIndices[index];
            TypedValue value = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a reference to a theme attribute, so the theme
            // resolves value.data before the size is read.
            if (ta.getValue(attr, value) && value.type == 2) {
                TypedArray fallbackTa = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                size = fallbackTa.getDimensionPixelSize(0, -1);
                fallbackTa.recycle();
            } else {
                // A direct value is read as a pixel size, with -1 when the attribute is absent.
                size = ta.getDimensionPixelSize(attr, -1);
            }
        }

        return size;
    }
}

package com.albelix.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's toolbar, whose title and icons can take the screen's theme colour.
 */
public class MFToolbar extends Toolbar {
    public MFToolbar(Context context) {
        super(context);
    }

    public MFToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours the title, the navigation icon and the overflow icon. */
    public void setItemColor(int color) {
        setTitleTextColor(color);
        setSubtitleTextColor(color);
        Drawable navigationIcon = getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable overflowIcon = getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}

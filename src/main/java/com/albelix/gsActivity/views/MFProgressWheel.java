package com.albelix.gsActivity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's spinning progress indicator, shown over a screen while it loads.
 */
public class MFProgressWheel extends ProgressBar {

    public MFProgressWheel(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public MFProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

package com.albelix.views;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Measures and text alignment for the views that screens build in code.
 */
public final class CommentPanel {

    private CommentPanel() {
    }

    /** Density-independent pixels in pixels of this screen. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The height of the status bar over the activity, in pixels. */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) return 0;
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Aligns the text as a message part asks: "left", "center" or "right" (start when unknown). */
    public static void setTextAlign(TextView view, String alignment) {
        if (view == null || alignment == null) return;
        switch (alignment.toLowerCase()) {
            case "center":
            case "centre":
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                break;
            case "right":
            case "end":
                view.setGravity(Gravity.END);
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
                break;
            default:
                view.setGravity(Gravity.START);
                view.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
        }
    }
}

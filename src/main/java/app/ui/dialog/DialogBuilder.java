/*
 * Collects the settings DialogPlus reads when it builds a dialog: gravity, cancelability, colours,
 * header and footer layouts, animations, spacing and content layout params. A value of -1 marks a
 * setting as unset.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.albelix.views.AlertDialogBuilder;

import com.albelix.lambethcouncil.R;

import java.util.Arrays;

public final class DialogBuilder {
    public final int overlayColor;
    public DialogHolder holder;
    public final int backgroundColor;
    public final int[] margin;
    public final Context context;
    public boolean cancelable;
    public final int headerResId;
    public int footerResId;
    public final int[] padding;
    public final int inAnimationResId, outAnimationResId;
    public int gravity;
    public final FrameLayout.LayoutParams contentParams;
    public final int[] contentMargin;
    public AlertDialogBuilder listener;

    public DialogBuilder(Context context) {
        this.gravity = Gravity.BOTTOM;
        this.cancelable = true;
        this.backgroundColor = android.R.color.white;
        // A header or footer of -1 is not inflated, and in and out animations of -1 are derived
        // from gravity by DialogPlus.
        this.headerResId = -1;
        this.footerResId = -1;
        this.padding = new int[4];
        this.margin = new int[4];
        this.inAnimationResId = -1;
        this.outAnimationResId = -1;
        this.overlayColor = R.color.dialogplus_black_overlay;
        this.contentMargin = new int[4];
        // Full width (-1 is MATCH_PARENT), wrap-content height (-2), bottom gravity.
        this.contentParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        this.context = context;
        // Only margin starts at -1, so DialogPlus swaps each side for its gravity default; padding
        // and contentMargin start at 0.
        Arrays.fill(this.margin, -1);
    }
}

/*
 * Static, stateless pass-throughs to Android platform calls. Each method forwards its argument to
 * one framework method. All but touchNetwork and setFirstBaselineToTop hand back what that method
 * returns. No call order is needed.
 */
package app.work.util;

import android.app.job.JobParameters;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.List;

import app.widget.TextMetricsView;

public abstract class AndroidCompat {

    /**
     * This has the same body as createAsyncHandler: both use Handler.createAsync, so messages
     * posted to the handler are asynchronous and are not held back by sync barriers.
     */
    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static List getBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    /**
     * The network returned by getNetwork is discarded, and nothing is passed back to the caller.
     */
    public static void touchNetwork(JobParameters jobParameters) {
        jobParameters.getNetwork();
    }

    /**
     * The icon parameters are typed Object and cast to Icon. Any other type throws
     * ClassCastException, here and in getIconResPackage, getIconType and getIconUri.
     */
    public static int getIconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static String getIconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    /**
     * The four safe-inset getters each return the cutout's safe inset for one edge.
     */
    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextMetricsView params) {
        return params.getTextMetricsParams();
    }

    public static int getIconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    /**
     * The int is passed unchanged to setFirstBaselineToTopHeight.
     */
    public static void setFirstBaselineToTop(TextView textView, int i) {
        textView.setFirstBaselineToTopHeight(i);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}

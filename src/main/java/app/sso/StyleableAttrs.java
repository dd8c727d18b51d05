/*
 * Holds static attribute-id arrays for reading styled attributes: one empty array and two filled
 * ones. The position of each entry must match the index its reader uses.
 */
package app.sso;

import com.albelix.lambethcouncil.R;

public abstract class StyleableAttrs {

    public static final int[] emptyAttrs = new int[0];
    // HeartsView reads these three in this order.
    public static final int[] searchViewAttrs = new int[] {R.attr.floatingTimeCoeff, R.attr.xMax, R.attr.sizeCoeff};
    public static final int[] bannerAttrs = new int[] {2130968722, 2130968878, 2130969100, 2130969456, 2130969790, 2130969866, 2130970112};

}

package app.sso;

import com.albelix.lambethcouncil.R;

public abstract class StyleableAttrs {

    public static final int[] emptyAttrs = new int[0];
    // The first commit named these three by number (0x7f04027f, 0x7f040519, 0x7f040649); aapt 1
    // numbers attributes as type 1, so they are named here: HeartsView reads them in this order.
    public static final int[] searchViewAttrs = new int[] {R.attr.floatingTimeCoeff, R.attr.xMax, R.attr.sizeCoeff};
    public static final int[] bannerAttrs = new int[] {2130968722, 2130968878, 2130969100, 2130969456, 2130969790, 2130969866, 2130970112};

}

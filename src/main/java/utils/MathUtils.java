package utils;

import android.view.Gravity;

import com.albelix.lambethcouncil.R;

/**
 * The slide or fade animation a DialogPlus dialog enters and leaves with, by its gravity.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int getAnimationResId(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.TOP:
                return isInAnimation ? R.anim.slide_in_top : R.anim.slide_out_top;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
            default:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
    }
}

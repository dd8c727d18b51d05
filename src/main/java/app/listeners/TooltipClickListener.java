/*
 * On a click, builds a tooltip balloon with the given text and shows it below the clicked view.
 * The balloon's arrow sits at the top centre, and the balloon closes after 10 seconds, on an
 * outside touch or when it is shown again.
 */
package app.listeners;

import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

// This class is for displaying tooltips to user .

public final class TooltipClickListener implements View.OnClickListener {

    public final LegendAttendeeSelectionActivity activity;
    public final String text;

    public TooltipClickListener(LegendAttendeeSelectionActivity legendAttendeeSelectionActivity, String text) {
        this.activity = legendAttendeeSelectionActivity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        Balloon.Builder builder = new Balloon.Builder(view.getContext()).setText(text).setArrowSize(10).setArrowOrientation(ArrowOrientation.TOP).setWidth(Integer.MIN_VALUE).setHeight(Integer.MIN_VALUE)
                .setTextSize(15.0F).setPadding(10).setArrowPosition(0.5f).setAutoDismissDuration(10000L).setCornerRadius(5.0f).setTextColorResource(R.color.black).setBackgroundColorResource(R.color.legend_tooltip_color)
                .setDismissWhenTouchOutside(true).setDismissWhenShowAgain(true);
        activity.getClass();
        // With a null lifecycle owner, the balloon is not bound to any activity or fragment
        // lifecycle.
        Balloon balloon = builder.setLifecycleOwner(null).build();
        // A view with no window token is not attached to a window, so the click returns without
        // showing anything.
        if (view.getWindowToken() == null) {
            return;
        }
        balloon.showAlignBottom(view);
    }
}

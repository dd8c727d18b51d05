package com.albelix.rewards;

import android.view.View;

/**
 * The "get more points" buttons of the rewards screen (index 0 in the header, 1 in the overlay
 * that stays on top while scrolling): both open the incentives, the ways of earning points.
 */
public final class TabButtonListener implements View.OnClickListener {
    public final RewardsActivity activity;
    public final int index;

    public TabButtonListener(RewardsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.openIncentives();
    }
}

package com.albelix.rewards;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Shows the rewards screen's overlay menu (the copy of the points and tabs) once the header has
 * scrolled out of sight, and hides it again when the header comes back.
 */
public final class OverlayMenuScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final RewardsActivity activity;
    public final View overlayMenu;

    public OverlayMenuScrollListener(RewardsActivity activity, View overlayMenu) {
        this.activity = activity;
        this.overlayMenu = overlayMenu;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int headerBottom = activity.subNavBar == null ? 0 : activity.subNavBar.getBottom();
        overlayMenu.setVisibility(scrollY > headerBottom ? View.VISIBLE : View.GONE);
    }
}

package com.albelix.rewards;

import tabs.TabItem;
import tabs.TabListener;

/**
 * Keeps two tab layouts in step; kind 0 listens on tabLayout and mirrors to tabLayoutCopy, other
 * kinds the reverse.
 */
public final class RewardActionListener implements TabListener {
    public final int kind;
    public final RewardsActivity activity;

    public RewardActionListener(RewardsActivity rewardsActivity, int i) {
        this.kind = i;
        this.activity = rewardsActivity;
    }

    private void onEventStart(TabItem tab) {
    }

    private void onEventEnd(TabItem tab) {
    }

    private void onEventPause(TabItem tab) {
    }

    private void onEventResume(TabItem tab) {
    }

    @Override // tabs.TabListener
    public final void onTabUnselected(TabItem tab) {
    }

    @Override // tabs.TabListener
    public final void onTabReselected(TabItem tab) {
    }

    @Override // tabs.TabListener
    public final void onTabSelected(TabItem tab) {
        // Selecting the matching tab on the other layout fires that layout's listener too; it
        // selects the tab already chosen here.
        switch (this.kind) {
            case 0: {
                int position = tab.position;
                RewardsActivity rewardsActivity = this.activity;
                rewardsActivity.setViewMode(position);
                // Keep the other tab layout on the same tab
                rewardsActivity.tabLayoutCopy.getTabAt(tab.position).select();
                return;
            }
            default: {
                int position = tab.position;
                RewardsActivity rewardsActivity = this.activity;
                rewardsActivity.setViewMode(position);
                // Any kind other than 0 mirrors into the primary tabLayout, so only two values are
                // meaningful.
                rewardsActivity.tabLayout.getTabAt(tab.position).select();
                return;
            }
        }
    }
}

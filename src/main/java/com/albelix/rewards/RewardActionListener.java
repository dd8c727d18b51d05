/*
 * Keeps two TabLayouts in RewardsActivity on the same tab. A selection in one sets the activity's
 * view mode to the tab's position and selects the tab at that position in the other. kind gives
 * the direction: 0 mirrors into tabLayoutCopy, and any other value mirrors into tabLayout.
 */
package com.albelix.rewards;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;

public final class RewardActionListener implements OnTabSelectedListener {
    /**
     * Chooses which layout is mirrored; only 0 is tested, so every other value takes the default
     * branch.
     */
    public final int kind;
    public final RewardsActivity activity;

    public RewardActionListener(RewardsActivity rewardsActivity, int kind) {
        this.kind = kind;
        this.activity = rewardsActivity;
    }

    private void onEventStart(Tab tab) {
    }

    private void onEventEnd(Tab tab) {
    }

    private void onEventPause(Tab tab) {
    }

    private void onEventResume(Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(Tab tab) {
        switch (this.kind) {
            case 0: {
                int position = tab.getPosition();
                RewardsActivity rewardsActivity = this.activity;
                rewardsActivity.setViewMode(position);
                // Keep the other tab layout on the same tab
                rewardsActivity.tabLayoutCopy.getTabAt(tab.getPosition()).select();
                return;
            }
            default: {
                int position = tab.getPosition();
                RewardsActivity rewardsActivity = this.activity;
                rewardsActivity.setViewMode(position);
                // Selecting a tab that is already selected reaches onTabReselected, which is
                // empty, so the mirroring stops after one echo instead of looping.
                rewardsActivity.tabLayout.getTabAt(tab.getPosition()).select();
                return;
            }
        }
    }
}

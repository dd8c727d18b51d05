package com.albelix.rewards;

import android.content.Intent;
import android.view.View;

/**
 * The buttons of the reward detail screen: kind 0 closes it; kind 1 is the submit button, which
 * asks to redeem the reward when it can be redeemed and otherwise goes back to the rewards screen
 * to open the incentives (the ways of earning more points).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final RewardDetailActivity activity;
    public final int kind;

    public ActionClickListener(RewardDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        if (activity.model != null && activity.model.getRedeemable()) {
            RedeemDialog dialog = new RedeemDialog(activity);
            dialog.activity = activity;
            dialog.state = RedeemState.ToRedeem;
            activity.redeemDialog = dialog;
            dialog.show();
        } else {
            // result 1 makes the rewards screen open the incentives
            Intent data = new Intent();
            data.putExtra("REWARD_PARCEL_RESULT_KEY", 1);
            activity.setResult(151, data);
            activity.finish();
        }
    }
}
